/*
 * Inflates a screen with four widget preview images and a three-column grid of WidgetApp cards.
 * Each preview is scaled to the screen width minus 16 dp at a 640:360 aspect ratio. Tapping any
 * preview opens the widget help screen through Navigator. The grid is backed by WidgetAppAdapter,
 * which handles taps on its own cards.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import mobi.rennovik.weather.widget.galaxy.AppEnv;
import mobi.rennovik.weather.widget.galaxy.Navigator;
import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.utils.DisplayUtils;

public class WidgetPickerView extends FrameLayout implements View.OnClickListener {
    private ImageView widgetImage1;
    private ImageView widgetImage2;
    private ImageView widgetImage3;
    private ImageView widgetImage4;

    private RecyclerView recyclerView;
    private WidgetAppAdapter adapter;
    private ScrollableGridLayoutManager layoutManager;

    public WidgetPickerView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {

        // Inflating with this as root attaches the layout to this FrameLayout and returns this
        // view, so the lookups below search the whole inflated tree.
        final View view = LayoutInflater.from(context).inflate(R.layout.widget_fragment, this);

        widgetImage1 = (ImageView) view.findViewById(R.id.widget_img);
        widgetImage2 = (ImageView) view.findViewById(R.id.widget_img2);
        widgetImage3 = (ImageView) view.findViewById(R.id.widget_img3);
        widgetImage4 = (ImageView) view.findViewById(R.id.widget_img4);
        int w = AppEnv.getScreenWidth() - DisplayUtils.dpToPx(context, 16f);
        // Keeps the previews at 640:360; on a 1080 px screen where 16 dp is 48 px, w = 1032 and h
        // = 1032 × 360 / 640 = 580 after integer truncation.
        int h = w * 360 / 640;
        widgetImage1.getLayoutParams().width = w;
        widgetImage1.getLayoutParams().height = h;
        widgetImage2.getLayoutParams().width = w;
        widgetImage2.getLayoutParams().height = h;
        widgetImage3.getLayoutParams().width = w;
        widgetImage3.getLayoutParams().height = h;
        widgetImage4.getLayoutParams().width = w;
        widgetImage4.getLayoutParams().height = h;

        widgetImage1.setOnClickListener(this);
        widgetImage2.setOnClickListener(this);
        widgetImage3.setOnClickListener(this);
        widgetImage4.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        layoutManager = new ScrollableGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        layoutManager.setScrollEnabled(false);
        adapter = new WidgetAppAdapter();
        recyclerView.addItemDecoration(new GridDividerDecoration(context));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All four preview ids lead to the same help screen; clicks from any other view are
        // ignored.
        switch (id) {
            case R.id.widget_img:
            case R.id.widget_img2:
            case R.id.widget_img3:
            case R.id.widget_img4:
                Navigator.openWidgetHelp(getContext());
                break;
        }
    }
}
