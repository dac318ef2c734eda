package mobi.rennovik.weather.widget.galaxy;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Reuses four fixed views: 0 widgets, 1 current, 2 forecast, any other position radar. Since a view
 * can have only one parent, pageTitles must hold no more than four entries.
 */
class MainPagerAdapter extends PagerAdapter {

    final MainActivity activity;

    MainPagerAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.pageTitles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout view;
        // The widgets view gets no new data here. The other views are refreshed from
        // activity.weather each time they are added.
        if (position == 0) {
            view = activity.widgetsView;
        } else if (position == 1) {
            activity.currentCardView.setData(activity.weather);
            view = activity.currentCardView;
        } else if (position == 2) {
            activity.forecastCardView.setData(activity.weather);
            view = activity.forecastCardView;
        } else {
            activity.radarView.setData(activity.weather);
            view = activity.radarView;
        }
        container.addView(view);
        return view;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view without discarding it, so the same instance is added again later.
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view.
        return view == object;
    }
}
