/*
 * Binds a list of daily forecast entries to fixed-width RecyclerView cells, each showing a
 * weekday, a date, an icon and one segment of a WeatherLineView. Every cell gets the same
 * temperature range from the constructor, so all segments share one vertical scale.
 * onBindViewHolder gives each segment three lows and three highs: the day's own value in the
 * centre, and at each edge the average with the neighbouring day. Adjacent cells therefore end
 * their lines at the same height, and the segments read as one continuous chart. Every item must
 * be a WeatherDailyData, because binding casts each one.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mobi.rennovik.weather.widget.galaxy.AppEnv;
import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.utils.DisplayUtils;

public class DailyForecastAdapter extends RecyclerView.Adapter {

    /**
     * Raw list; each element is cast to WeatherDailyData when it is bound, and its neighbours are
     * read for the edge values.
     */
    List items;
    private Context context;
    private LayoutInflater inflater;
    private DayItemCallback callback;

    private int rangeMin;
    private int rangeMax;

    private int itemWidth;

    /**
     * rangeMin and rangeMax go unchanged to every cell's line view. Width example: on a 1080 px
     * screen where 15dp is 45 px, each cell is (1080 - 135) / 5 = 189 px.
     */
    public DailyForecastAdapter(Context context, List items, int rangeMin, int rangeMax) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;

        this.rangeMin = rangeMin;
        this.rangeMax = rangeMax;

        // five items per screen width, minus the margins
        itemWidth = (AppEnv.getScreenWidth() - DisplayUtils.dpToPx(this.context,  15) * 3) / 5;
    }

    public static class DayViewHolder extends RecyclerView.ViewHolder {

        TextView dayOfWeekText;
        TextView dateText;
        ImageView iconImage;
        LinearLayout container;
        WeatherLineView lineView;

        private DayItemCallback callback;

        public DayViewHolder(View itemView, DayItemCallback callback) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.days_weather_liner_item);
            this.callback = callback;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so onCreateViewHolder always takes its inflating branch.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null for any view type other than 1.
        DayViewHolder holder = null;
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.days_forecast_item_layout, parent, false);
            holder = new DayViewHolder(v, callback);
            holder.dayOfWeekText = (TextView) v.findViewById(R.id.day_in_week);
            holder.dateText = (TextView) v.findViewById(R.id.date_tx);
            holder.iconImage = (ImageView) v.findViewById(R.id.weather_icon_img);
            holder.lineView = (WeatherLineView) v.findViewById(R.id.weather_line_View);
            
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DayViewHolder) {
            // The layout width is overridden on every bind so that each cell is exactly itemWidth
            // wide.
            holder.itemView.getLayoutParams().width = itemWidth;
            WeatherDailyData item = (WeatherDailyData) items.get(position);

            ((DayViewHolder) holder).dayOfWeekText.setText(item.getDayInWeek());
            ((DayViewHolder) holder).dateText.setText(item.getDate());
            ((DayViewHolder) holder).iconImage.setImageResource(item.getWeatherIcon());
            ((DayViewHolder) holder).lineView.setRange(rangeMin, rangeMax);
            // Index 0 is the left edge, 1 the centre and 2 the right edge of this cell's segment.
            float[] lows = new float[3];
            float[] highs = new float[3];
            lows[1] = item.getLow();
            highs[1] = item.getHigh();
            // edge points are the averages with the neighbouring days
            if (position <= 0){
                // The first day has no predecessor, so its left edge stays level with its own
                // value.
                lows[0] = lows[1];
                highs[0] = highs[1];
            }else{
                WeatherDailyData formerItem = (WeatherDailyData) items.get(position - 1);
                // Example: a low of 10 today and 14 yesterday give a left edge of 12. The previous
                // cell computes the same 12 for its right edge, so the lines join.
                lows[0] = (lows[1] + formerItem.getLow()) / 2;
                highs[0] = (highs[1] + formerItem.getHigh()) / 2;
            }
            // The last day has no successor, so its right edge stays level with its own value.
            if(position >= items.size() - 1){
                lows[2] = lows[1];
                highs[2] = highs[1];
            }else{
                WeatherDailyData behindItem = (WeatherDailyData) items.get(position + 1);
                lows[2] = (lows[1] + behindItem.getLow()) / 2;
                highs[2] = (highs[1] + behindItem.getHigh()) / 2;
            }
            ((DayViewHolder) holder).lineView.setData(lows, highs);
            ((DayViewHolder) holder).lineView.invalidate();
        }

    }

}
