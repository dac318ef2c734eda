package mobi.rennovik.weather.widget.galaxy;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.aidl.RAccuCity;

import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import mobi.rennovik.weather.widget.galaxy.accu.AccuMessage;
import mobi.rennovik.weather.widget.galaxy.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.galaxy.utils.ToastHelper;

/**
 * Drawer content: the saved cities with an edit mode for deleting them, plus add-city and settings
 * entries. Observes the weather manager and reloads the list on action 5.
 */
public class CityListFragment extends Fragment implements View.OnClickListener, Observer {

    private FrameLayout editContainer;
    private RelativeLayout addCityContainer;
    private RelativeLayout settingContainer;
    private ImageView editImage;
    private boolean editMode;

    private ListView listView;
    private CityListAdapter adapter;

    private DrawerCallback drawerCallback;

    private Context context;

    /**
     * Returns null if the package info cannot be read.
     */
    private String getAppVersion() {
        String verName = null;
        try {
            String pkName = context.getPackageName();
            verName = context.getPackageManager().
                    getPackageInfo(pkName,0).versionName;
        } catch (Exception ignored) {
        }
        return verName;
    }

    private void initViews(View root) {
        editContainer = (FrameLayout) root.findViewById(R.id.edit_container);
        editImage = (ImageView) root.findViewById(R.id.edit);
        addCityContainer = (RelativeLayout) root.findViewById(R.id.add_city_container);
        settingContainer = (RelativeLayout) root.findViewById(R.id.setting_container);
        listView = (ListView) root.findViewById(R.id.list_view);

        adapter = new CityListAdapter(getActivity());
        listView.setAdapter(adapter);
        // refreshCityList needs both adapter and addCityContainer, so it runs only after both are
        // assigned.
        refreshCityList();
        listView.setOnItemClickListener(adapter);

        ((TextView)root.findViewById(R.id.version_name)).setText(getAppVersion());

        editContainer.setOnClickListener(this);
        addCityContainer.setOnClickListener(this);
        settingContainer.setOnClickListener(this);
    }


    /**
     * Three or more cities hide the add entry. For example, two cities show it and three hide it,
     * which keeps additions from here at three.
     */
    private void refreshCityList() {
        List<RAccuCity> cities = weatherManager.getCityList();
        adapter.setCities(cities);
        if (cities.size() >= 3) {
            addCityContainer.setVisibility(View.GONE);
        } else {
            addCityContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main2_drawer, container, false);
        initViews(root);
        return root;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

        // The observer added here is removed again in onDestroy().
        weatherManager = AccuWeatherManager.getInstance();
        weatherManager.addObserver(this);
    }

    public void setCallback(DrawerCallback callback) {
        this.drawerCallback = callback;
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_container) {
            // Toggling swaps the icon and redraws the rows, so the delete buttons appear or hide.
            if (editMode) {
                editImage.setImageResource(R.mipmap.ic_edit_n);
                editMode = false;
            } else {
                editImage.setImageResource(R.mipmap.ic_edit);
                editMode = true;
            }
            adapter.notifyCityChanged();
        } else if (id == R.id.setting_container) {
            Navigator.openSettings(context);
        } else if (id == R.id.add_city_container) {
            Navigator.openAddCity(getActivity(), false);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        weatherManager.deleteObserver(this);
    }

    @Override public void update(Observable observable, Object data) {
        AccuMessage msg = (AccuMessage) data;
        // Only action 5 refreshes the list.
        switch (msg.action) {
            case 5: {
                refreshCityList();
                break;
            }
        }
    }

    public interface DrawerCallback {
        void onDrawerClose();
    }

    private AccuWeatherManager weatherManager;

    /**
     * Keeps its own copy of the cities. setCities replaces the contents, and a null list leaves
     * the old contents in place.
     */
    private class CityListAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {
        private LayoutInflater inflater;
        private List<RAccuCity> items = new LinkedList<RAccuCity>();

        public CityListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void notifyCityChanged() {
            notifyDataSetChanged();
        }

        public void setCities(List<RAccuCity> cities) {
            if (cities != null) {
                items.clear();
                items.addAll(cities);
                notifyDataSetChanged();
            }
        }

        @Override public int getCount() {
            return items.size();
        }

        @Override public Object getItem(int position) {
            return items.get(position);
        }

        @Override public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across list changes.
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            CityViewHolder holder;
            // Row views are recycled. The holder is cached in the view tag, and the delete
            // listener is attached once, at inflation.
            if (convertView == null) {
                view = inflater.inflate(R.layout.fragment_main2_drawer_city_list_itm, null);
                holder = new CityViewHolder();
                holder.iconView = (ImageView)view.findViewById(R.id.locating_city_icon);
                holder.nameView = (TextView)view.findViewById(R.id.city_name);
                holder.deleteContainer = (FrameLayout) view.findViewById(R.id.delete_container);
                holder.deleteContainer.setOnClickListener(this);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (CityViewHolder)view.getTag();
            }

            RAccuCity city = (RAccuCity)getItem(position);

            holder.iconView.setVisibility(city.cityType == RAccuCity.CityType.LOCATING ? View.VISIBLE : View.INVISIBLE);
            holder.nameView.setText(city.localizedName);
            // The row position is stored on every bind, because recycled views move between
            // positions; onClick reads it back.
            holder.deleteContainer.setTag(position);

            // Delete is shown only in edit mode with at least two rows, so the last city cannot be
            // removed from here.
            final boolean canDelete = editMode && getCount() > 1;
            holder.deleteContainer.setVisibility(canDelete ? View.VISIBLE : View.INVISIBLE);

            return view;
        }

        @Override public void onClick(View v) {
            // Checks the manager's current list rather than the adapter copy. With a single city
            // an error toast is shown instead.
            if (weatherManager.getCityList().size() >= 2) {
                // The tag holds the boxed Integer set in getView.
                int position = (int)v.getTag();
                RAccuCity city = (RAccuCity) getItem(position);
                weatherManager.removeCity(city);
            } else {
                ToastHelper.getInstance().show(getString(R.string.delete_city_error));
            }
        }

        /**
         * drawerCallback must be set through setCallback before any click, or this throws.
         */
        @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
            final RAccuCity city = (RAccuCity) getItem(position);
            weatherManager.setCurrentCity(city);
            editMode = false;
            drawerCallback.onDrawerClose();
        }

        public class CityViewHolder {
            ImageView iconView;
            TextView nameView;
            FrameLayout deleteContainer;
        }
    }
}
