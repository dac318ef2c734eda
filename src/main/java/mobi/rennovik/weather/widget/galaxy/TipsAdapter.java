/*
 * Adapts the tips activity's tipsList for a RecyclerView. A Footer entry becomes a bare 16 dp
 * spacer with view type 0, and every other entry becomes a tips_item_view row with view type 1.
 * Binding a row fills its name, description and icon. It then picks a status label from the tip's
 * type and numeric value, and a rounded background in one of three colors from similar cut-offs.
 * The list is read from the activity on every call, so after the activity changes it, the adapter
 * has to be notified in the usual RecyclerView way.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import mobi.rennovik.weather.widget.galaxy.cards.tips.TipsWeatherCardView;
import mobi.rennovik.weather.widget.galaxy.utils.DisplayUtils;
import mobi.rennovik.weather.widget.galaxy.widget.RoundCornerDrawable;

class TipsAdapter extends RecyclerView.Adapter {

    final TipsActivity activity;

    TipsAdapter(TipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Reads the activity's list live, so the count follows it. A null tipsList would throw
        // here.
        return activity.tipsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Footer maps to 0 and every other type to 1. createTipViewHolder relies on exactly these
        // values to choose between the spacer and the inflated row.
        if (activity.tipsList.get(position).type == mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsType.Footer) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createTipViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds for both view types, because createTipViewHolder also wraps the footer
        // spacer in a TipsViewHolder.
        bindTipViewHolder((mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsViewHolder) viewHolder, position);
    }

    /**
     * Chooses the status label by type. UV uses the precomputed uvStatus text, and Dressing uses
     * the string resource from getDressTipRes. Stargazing and outdoor each have their own
     * poor/fair/good cut-offs, and every other type falls into a shared scale. A NaN value fails
     * every comparison and lands in the last branch of whichever scale applies.
     */
    private void setTipText(mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsViewHolder holder, mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsData data) {
        if (data.type == mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsType.UvIndex) {
            holder.statusView.setText(data.uvStatus);
        } else if (data.type == mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsType.Dressing) {
            holder.statusView.setText(mobi.rennovik.weather.widget.galaxy.cards.tips.TipsWeatherCardView.getDressTipRes(data.value));
        } else if (data.type == mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsType.StargazingForecast) {
            // Stargazing: 1 or less is poor, above 1 up to 2 is fair, and above 2 is good. For
            // example, 1.5 reads fair.
            if (data.value <= 1f) {
                holder.statusView.setText(R.string.tips_poor);
            } else if (data.value > 1 && data.value <= 2) {
                holder.statusView.setText(R.string.tips_fair);
            } else {
                holder.statusView.setText(R.string.tips_good);
            }
        } else if (data.type == mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsType.OutDoor) {
            // Outdoor has a wider fair band, above 1 up to 3. A value of 2.5 is fair here, but the
            // stargazing scale would call it good.
            if (data.value <= 1f) {
                holder.statusView.setText(R.string.tips_poor);
            } else if (data.value > 1 && data.value <= 3) {
                holder.statusView.setText(R.string.tips_fair);
            } else {
                holder.statusView.setText(R.string.tips_good);
            }
        } else {
            // All remaining types share bands split at 2 and 3. CommonCold uses its own labels,
            // and its highest band maps to tips_at_risk instead of tips_good.
            String tips;
            // Example: 2.5 is above 2 and at most 3, so a CommonCold tip reads tips_neutral and
            // any other type reads tips_fair.
            if (data.value <= 2f) {
                if (data.type == mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsType.CommonCold) {
                    tips = activity.getResources().getString(R.string.tips_beneficial);
                } else {
                    tips = activity.getResources().getString(R.string.tips_poor);
                }
            } else if (data.value > 2 && data.value <= 3) {
                if (data.type == mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsType.CommonCold) {
                    tips = activity.getResources().getString(R.string.tips_neutral);
                } else {
                    tips = activity.getResources().getString(R.string.tips_fair);
                }
            } else {
                if (data.type == mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsType.CommonCold) {

                    tips = activity.getResources().getString(R.string.tips_at_risk);
                } else {
                    tips = activity.getResources().getString(R.string.tips_good);
                }
            }
            // Only this branch upper-cases its text, using the default locale. The other branches
            // set resource ids or uvStatus unchanged.
            holder.statusView.setText(tips.toUpperCase());

        }
    }


    /**
     * Colors the status label with a RoundCornerDrawable built from activity.cornerRadii. The
     * bands for each type match those in setTipText. CommonCold puts its three colors in the
     * opposite order from Driving and SoilMoistureForecast. A type with no case here, or a UV or
     * Dressing resource that matches none of the checked ids, leaves the view's background as it
     * was.
     */
    private void setTipBackground(mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsViewHolder holder, mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsData data) {
        switch (data.type) {
            case CommonCold:
                if (data.value <= 2f) {
                    holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFF7ED321));
                } else if (data.value > 2 && data.value <= 3) {
                    holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFFF6A623));
                } else {
                    holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFFF55929));
                }
                break;
            case Driving:
            case SoilMoistureForecast:
                if (data.value <= 2f) {
                    holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFFF55929));
                } else if (data.value > 2 && data.value <= 3) {
                    holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFFF6A623));
                } else {
                    holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFF7ED321));
                }
                break;
            case OutDoor:
                if (data.value <= 1f) {
                    holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFFF55929));
                } else if (data.value > 1 && data.value <= 3) {
                    holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFFF6A623));
                } else {
                    holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFF7ED321));
                }
                break;
            case UvIndex:
                // The UV color comes from activity.uvIndex passed through getUvTipRes, not from
                // this item's value.
                int res = TipsWeatherCardView.getUvTipRes(activity.uvIndex);
                if (res == R.string.tips_uv_medium) {
                    holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFFF55929));
                } else if (res == R.string.tips_fair) {
                    holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFFF6A623));
                } else if (res == R.string.tips_uv_weakest) {
                    holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFF7ED321));
                }

                break;
            case Dressing:
                // Dressing switches on the same resource id that setTipText displayed for this
                // value, so the text and the color always agree.
                switch (TipsWeatherCardView.getDressTipRes(data.value)) {
                    case R.string.tips_dress_hot:
                        holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFFF55929));
                        break;
                    case R.string.tips_dress_cold:
                        holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFFF6A623));
                        break;
                    case R.string.tips_dress_comfortable:
                        holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFF7ED321));
                        break;
                }
                break;
            case StargazingForecast:
                // Same thresholds as the stargazing text: 1 or less, above 1 up to 2, and above 2.
                if (data.value <= 1f) {
                    holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFFF55929));
                } else if (data.value > 1 && data.value <= 2) {
                    holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFFF6A623));
                } else {
                    holder.statusView.setBackgroundDrawable(new RoundCornerDrawable(activity.cornerRadii, 0xFF7ED321));
                }
                break;
        }
    }

    /**
     * Fills a row for the entry at position. Footers are skipped, because their spacer has none of
     * these child views. For tips, the text and background are set before the icon, whose border
     * and shadow take the type's color.
     */
    public void bindTipViewHolder(TipsActivity.TipsViewHolder holder, int position) {
        final mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsData data = activity.tipsList.get(position);
        if (data.type != mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsType.Footer) {
            holder.nameView.setText(data.name);
            holder.descView.setText(data.desc);
            setTipText(holder, data);
            setTipBackground(holder, data);
            holder.iconView.setImageResource(data.type.iconResId);
            // Border style, overlay and colors are set on every bind, because RecyclerView reuses
            // holders across items of different types.
            holder.iconView.setBorderStyle(Paint.Style.FILL);
            holder.iconView.setBorderOverlay(false);
            holder.iconView.setBorderColor(data.type.color);
            holder.iconView.setShadowColor(data.type.color);
        }
    }

    /**
     * Builds the view for a type returned by getItemViewType.
     */
    public TipsActivity.TipsViewHolder createTipViewHolder(ViewGroup parent, int viewType) {
        mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsViewHolder holder;
        // Type 1 inflates the tip row without attaching it, so RecyclerView can add it itself. Its
        // icon is sized 40 by 56 dp with a 1 dp border.
        if (viewType == 1) {
            View v = activity.inflater.inflate(R.layout.tips_item_view, parent, false);
            holder = new mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsViewHolder(v);
            holder.iconView.setBorderWidth(DisplayUtils.dpToPx(activity, 1f));
            holder.iconView.getLayoutParams().width = DisplayUtils.dpToPx(activity, 40f);
            holder.iconView.getLayoutParams().height = DisplayUtils.dpToPx(activity, 56f);
        } else {
            // Any other type, which here is only the Footer's 0, becomes an empty view that spans
            // the width and is 16 dp tall.
            View v = new View(activity);
            v.setLayoutParams(new RecyclerView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(activity, 16f)));
            holder = new mobi.rennovik.weather.widget.galaxy.TipsActivity.TipsViewHolder(v);
        }
        return holder;
    }

}
