/*
 * A custom preference row that inflates its layout and sets it up from the Preference styleable
 * attributes: the trailing control, title, summary, title size and divider. The constructor
 * records whether the checkbox or the switch is the active control. setEnabled and
 * setOnCheckedChangeListener route to that one control, and switchView is also public. Later
 * setters change the text, status, title color and an optional custom right-hand view.
 */
package mobi.rennovik.weather.widget.galaxy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;

import mobi.rennovik.weather.widget.galaxy.AttrIds;
import mobi.rennovik.weather.widget.galaxy.R;

public class CheckBoxPreference extends RelativeLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView summaryView;
    private final TextView statusView;
    public final CompoundButton switchView;
    private final CompoundButton checkBox;
    private final FrameLayout rightContainer;
    private final View dividerView;
    /**
     * Set only in the constructor: true for type 2, false for types 0, 1 and any other value, in
     * which case the switch gets the listener and enabled state.
     */
    private boolean usesCheckBox;

    public CheckBoxPreference(Context context, AttributeSet attrs) {

        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.Styleable.Preference);
        View.inflate(context, R.layout.preference_checkbox, this);
        iconView = (ImageView) findViewById(R.id.preference_child_icon);
        titleView = (TextView) findViewById(R.id.preference_child_title);
        summaryView = (TextView) findViewById(R.id.preference_child_summary);
        statusView = (TextView) findViewById(R.id.preference_child_status);
        rightContainer = (FrameLayout) findViewById(R.id.preference_child_right);
        switchView = (CompoundButton) findViewById(R.id.preference_child_switcher);
        checkBox = (CheckBox) findViewById(R.id.preference_child_checkbox);
        dividerView = findViewById(R.id.preference_child_divider);

        // 0: no control, 1: switch, 2: checkbox
        int preferenceType = a.getInt(R.styleable.Preference_type, 0);
        // Types 1 and 2 make only their own control visible and leave the other at its layout
        // visibility; any unlisted value leaves both untouched.
        switch (preferenceType) {
            case 0:
                switchView.setVisibility(GONE);
                checkBox.setVisibility(GONE);
                usesCheckBox = false;
                break;
            case 1:
                switchView.setVisibility(VISIBLE);
                usesCheckBox = false;
                break;
            case 2:
                checkBox.setVisibility(VISIBLE);
                usesCheckBox = true;
                break;
        }

        // Set title text
        int titleResId = a.getResourceId(R.styleable.Preference_title, 0);
        CharSequence titleText = a.getText(R.styleable.Preference_title);

        // A resource id takes precedence over literal text; with neither, the title is hidden.
        if (titleResId != 0) {
            titleView.setText(titleResId);
            titleView.setVisibility(VISIBLE);
        } else if (titleText != null) {
            titleView.setText(titleText);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }

        // getDimension returns pixels, hence COMPLEX_UNIT_PX; 0, the default when the attribute is
        // absent, keeps the layout's size.
        float titleTextSize = a.getDimension(R.styleable.Preference_titleTextSize, 0);
        if (titleTextSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }

        // Set summary text
        int summaryResId = a.getResourceId(R.styleable.Preference_summary, 0);
        CharSequence summaryText = a.getText(R.styleable.Preference_summary);
        if (summaryResId != 0) {
            summaryView.setText(summaryResId);
            summaryView.setVisibility(VISIBLE);
        } else if (summaryText != null) {
            summaryView.setText(summaryText);
            summaryView.setVisibility(VISIBLE);
        } else {
            summaryView.setVisibility(GONE);
        }

        // The divider is shown unless the attribute is explicitly false.
        boolean showDivider = a.getBoolean(R.styleable.Preference_showDivider, true);
        dividerView.setVisibility(showDivider ? VISIBLE : GONE);

        // Must come after the last attribute read, since the TypedArray is not usable once
        // recycled.
        a.recycle();

        // Replaces any background the superclass constructor applied from the XML attributes.
        this.setBackgroundResource(R.drawable.selector_list_item_bg);
    }

    public void setRightView(View view) {
        // Clearing first keeps at most one custom view in the right container.
        rightContainer.removeAllViews();
        rightContainer.addView(view);
    }

    public void setDividerVisibility(int visibility) {
        dividerView.setVisibility(visibility);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (usesCheckBox) {
            checkBox.setEnabled(enabled);
        } else {
            switchView.setEnabled(enabled);
        }
        // Disabled rows fade to 40% opacity through ViewHelper, which also works on API levels
        // without View.setAlpha.
        ViewHelper.setAlpha(this, enabled ? 1.0F : 0.4F);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (usesCheckBox) {
            checkBox.setOnCheckedChangeListener(listener);
        } else {
            switchView.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * Each call makes the status view visible and replaces its text.
     */
    public void setStatus(int resid) {
        if (statusView != null) {
            statusView.setVisibility(VISIBLE);
            statusView.setText(resid);
        }
    }

    public void setStatus(CharSequence text) {
        if (statusView != null) {
            statusView.setVisibility(VISIBLE);
            statusView.setText(text);
        }
    }

    /**
     * Shows the summary even when the constructor hid it for lack of a summary attribute.
     */
    public void setSummary(int resid) {
        if (this.summaryView.getVisibility() != VISIBLE)
            summaryView.setVisibility(VISIBLE);
        summaryView.setText(resid);
    }

    public void setSummary(String string) {
        if (this.summaryView.getVisibility() != VISIBLE)
            summaryView.setVisibility(VISIBLE);
        summaryView.setText(string);
    }

    /**
     * Only the text changes; a title hidden in the constructor because no title attribute was
     * given stays hidden.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }
}
