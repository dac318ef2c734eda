/*
 * Fills a RecyclerView with one card per WidgetApp constant, in the order of WidgetApp.values(),
 * and shows each constant's icon and name. Binding tags each card with its WidgetApp. A click
 * casts the clicked view's tag back to WidgetApp and opens its url with an ACTION_VIEW intent
 * started from the application context.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.rennovik.weather.widget.galaxy.App;
import mobi.rennovik.weather.widget.galaxy.AppEnv;
import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.utils.WidgetApp;

public class WidgetAppAdapter extends RecyclerView.Adapter<WidgetAppAdapter.WidgetAppViewHolder> implements View.OnClickListener {

    @Override
    public int getItemCount() {
        // Positions index straight into WidgetApp.values(), so the count and bindWidgetApp rely on
        // the same array and order.
        return WidgetApp.values().length;
    }

    @Override
    public WidgetAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(WidgetAppViewHolder holder, int position) {
        bindWidgetApp(holder, position);
    }

    public WidgetAppViewHolder createHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_widget, parent, false);
        // One adapter instance is the click listener for every row, so a row is identified only
        // through its tag.
        root.setOnClickListener(this);
        return new WidgetAppViewHolder(root);
    }

    public void bindWidgetApp(WidgetAppViewHolder holder, int position) {
        WidgetApp widgetApp = WidgetApp.values()[position];
        holder.card.setTag(widgetApp);
        holder.icon.setImageResource(widgetApp.resIcon());
        holder.title.setText(widgetApp.resName());
    }

    @Override
    public void onClick(View v) {
        WidgetApp widgetApp = (WidgetApp) v.getTag();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(widgetApp.url()));
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getAppContext().startActivity(intent);
    }

    public static class WidgetAppViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        ImageView icon;
        TextView title;

        public WidgetAppViewHolder(View itemView) {
            super(itemView);
            card = (CardView)itemView.findViewById(R.id.widget_bg);
            icon = (ImageView)itemView.findViewById(R.id.widget_img);
            title = (TextView)itemView.findViewById(R.id.widget_tv);
            // Icons are made square at one sixth of the screen width, e.g. 180 px on a 1080 px
            // screen; lp and icon.getLayoutParams() are the same object.
            int dimen = AppEnv.getScreenWidth() / 6;
            ViewGroup.LayoutParams lp = icon.getLayoutParams();
            icon.getLayoutParams().height = dimen;
            lp.width = dimen;
        }
    }
}
