/*
 * Keeps the user's cities in preferences as JSON arrays of objects with key and localized_name
 * fields. There are three slots: the current city, the locating city and the ordered list of
 * recent cities. Getters parse the stored array and rebuild RAccuCity objects. When the stored
 * text is null or empty they return null or an empty list, and they do the same on JSON errors
 * after logging them. Setters rebuild the array and write it back. Setting the current city, and
 * sending updates, asks widgets to redraw.
 */
package mobi.rennovik.weather.widget.galaxy.utils;

import android.content.Context;
import android.text.TextUtils;

import base.aidl.RAccuCity;

import java.util.LinkedList;
import java.util.List;

import mobi.rennovik.weather.widget.galaxy.beautywidget.WidgetUpdater;
import mobi.rennovik.weather.widget.galaxy.prefs.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentCities {

	/**
	 * Returns true only if a locating key is stored, it differs from newKey, and newKey also
	 * differs from the key_new_locating_rcity value. For example, with stored "A" and newKey "B",
	 * the result is true unless that pending value is "B". With nothing stored, it is always
	 * false.
	 */
	public static boolean isLocatingCityChanged(Context context, String newKey) {
		String oldKey = null;
		RAccuCity locatingCity = getLocatingCity(context);
		if (locatingCity != null) {
			oldKey = locatingCity.key;
		}

		boolean changed = false;
		if(!TextUtils.isEmpty(oldKey) && !TextUtils.equals(oldKey, newKey)){
			changed = !TextUtils.equals(getNewLocatingKey(context), newKey);
		}
		return changed;
	}

	public static String getNewLocatingKey(Context context) {
		return PreferenceStore.getStringWithDefault(context, "key_new_locating_rcity", "");
	}

	/**
	 * The check counts the locating city as well as recent cities, so it passes only when both
	 * slots are empty.
	 */
	public static void addRecentCityIfEmpty(Context context, String key,
			String localizedName) {
		List<RAccuCity> cities = RecentCities.getAllCities(context);
		if (cities.size() == 0) {
			RecentCities.setCurrentCity(context, key, localizedName);
		}
	}

	/**
	 * False only when there is no locating city and the recent list preference reads null. A
	 * stored empty array "[]" still counts as having a city.
	 */
	public static boolean hasAnyCity(Context context) {
		boolean has = true;
		RAccuCity locatingCity = getLocatingCity(context);
		if (locatingCity == null) {
			String recentCities = PreferenceStore.getString(context,
					"key_rcities");
			if (recentCities == null) {
				has = false;
			}
		}
		return has;
	}

	/**
	 * The locating city, if present, comes first, followed by the recent cities in stored order.
	 */
	public static List<RAccuCity> getAllCities(Context context) {
		List<RAccuCity> allCities = new LinkedList<RAccuCity>();

		RAccuCity locatingCity = getLocatingCity(context);
		if (locatingCity != null) {
			allCities.add(locatingCity);
		}

		allCities.addAll(getRecentCities(context));

		return allCities;
	}

	public static RAccuCity getDisplayCity(Context context) {
		RAccuCity displayCity = null;

		// prefer the locating city
		RAccuCity locatingCity = getLocatingCity(context);
		if (locatingCity != null) {
			displayCity = locatingCity;
		} else {
			// otherwise the first recent city
			displayCity = getFirstRecentCity(context);
		}

		return displayCity;
	}

	/**
	 * Only the first array element is read. An empty or missing value gives null, and a parsed
	 * city is tagged DEFAULT.
	 */
	public static RAccuCity getCurrentCity(Context context) {
		RAccuCity currentCity = null;

		String jsonString = PreferenceStore.getString(context,
				"key_current_rcity");

		try {
			JSONArray jsonArray = null;
			if (!TextUtils.isEmpty(jsonString)) {
				jsonArray = new JSONArray(jsonString);
			} else {
				jsonArray = new JSONArray();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				if (i > 0) {
					break;
				}
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				currentCity = new RAccuCity(jsonObject.getString("key"),
						jsonObject.getString("localized_name"));
				currentCity.cityType = RAccuCity.CityType.DEFAULT;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return currentCity;
	}

	/**
	 * An empty key or name stores an empty string, which clears the current city, because
	 * getCurrentCity then returns null. A widget update is sent either way.
	 */
	public static void setCurrentCity(Context context, String key,
			String localizedName) {
		try {
			String jsonString = "";

			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(localizedName)) {
				JSONArray jsonArray = new JSONArray();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("key", key);
				jsonObject.put("localized_name", localizedName);
				jsonArray.put(jsonObject);
				jsonString = jsonArray.toString();
			}

			PreferenceStore.putString(context, "key_current_rcity",
					jsonString);
			WidgetUpdater.sendUpdate(context, 0);
		} catch (JSONException e) {
		}
	}

	/**
	 * Same single-element parsing as getCurrentCity, but the city is tagged LOCATING.
	 */
	public static RAccuCity getLocatingCity(Context context) {
		RAccuCity locatingCity = null;

		String jsonString = PreferenceStore.getString(context,
				"key_locating_rcity");

		try {
			JSONArray jsonArray = null;
			if (!TextUtils.isEmpty(jsonString)) {
				jsonArray = new JSONArray(jsonString);
			} else {
				jsonArray = new JSONArray();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				if (i > 0) {
					break;
				}
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				locatingCity = new RAccuCity(jsonObject.getString("key"),
						jsonObject.getString("localized_name"));
				locatingCity.cityType = RAccuCity.CityType.LOCATING;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return locatingCity;
	}

	public static void setLocatingCity(Context context, String key,
			String localizedName) {
		try {
			// This must run before the locating slot is written. While both slots are still empty,
			// the new city also becomes the current city.
			addRecentCityIfEmpty(context, key, localizedName);

			String jsonString = "";

			// An empty key or name clears the locating slot.
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(localizedName)) {
				JSONArray jsonArray = new JSONArray();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("key", key);
				jsonObject.put("localized_name", localizedName);
				jsonArray.put(jsonObject);
				jsonString = jsonArray.toString();
			}

			PreferenceStore.putString(context, "key_locating_rcity",
					jsonString);
		} catch (JSONException e) {
		}
	}

	/**
	 * Unlike getCurrentCity, this tests only for null: an empty stored string fails to parse and
	 * is logged. The city type is left unset.
	 */
	public static RAccuCity getFirstRecentCity(Context context) {
		RAccuCity recentCity = null;
		String jsonString = PreferenceStore.getString(context,
				"key_rcities");
		try {
			JSONArray jsonArray = null;
			if (jsonString != null) {
				jsonArray = new JSONArray(jsonString);
			} else {
				jsonArray = new JSONArray();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				if (i > 0) {
					break;
				}
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				recentCity = new RAccuCity(jsonObject.getString("key"),
						jsonObject.getString("localized_name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return recentCity;
	}

	/**
	 * Appends without checking the keys already stored, so adding the same key twice keeps two
	 * entries. Returns true only when the recent list preference was null before this call.
	 */
	public static boolean addRecentCity(Context context, String key, String value) {
		boolean isFirst = false;

		// Read before addRecentCityIfEmpty runs. That method writes only the current slot, so this
		// value stays valid.
		String jsonString = PreferenceStore.getString(context,
				"key_rcities");
		try {
			addRecentCityIfEmpty(context, key, value);

			JSONArray jsonArray = null;
			if (jsonString != null) {
				jsonArray = new JSONArray(jsonString);
			} else {
				isFirst = true;
				jsonArray = new JSONArray();
			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("key", key);
			jsonObject.put("localized_name", value);
			jsonArray.put(jsonObject);

			PreferenceStore.putString(context, "key_rcities",
					jsonArray.toString());
		} catch (JSONException e) {
		}

		return isFirst;
	}

	/**
	 * Rebuilds the array without any entry whose key matches. If the removed key was the current
	 * city, the first entry that stays becomes current. For example, with [A, B, C] and current A,
	 * removing A leaves [B, C] with B as current. If no other entry exists, the current city is
	 * left as it was.
	 */
	public static void removeRecentCity(Context context, String key) {
		String jsonString = PreferenceStore.getString(context,
				"key_rcities");
		JSONArray jsonArray = null;
		try {
			if (jsonString != null) {
				RAccuCity defaultCity = getCurrentCity(context);
				boolean isCurrentCity = defaultCity.key.equals(key);

				jsonArray = new JSONArray();
				JSONArray oldJsonArray = new JSONArray(jsonString);
				for (int i = 0; i < oldJsonArray.length(); i++) {
					JSONObject jsonObject = oldJsonArray.getJSONObject(i);

					// If the removed key is the current city, the current city becomes the first
					// entry that stays.
					if (isCurrentCity && !jsonObject.getString("key").equals(key)) {
						String newKey = jsonObject.getString("key");
						String newName = jsonObject
								.getString("localized_name");

						setCurrentCity(context, newKey, newName);
						// Cleared so that only the first surviving entry is promoted.
						isCurrentCity = false;
					}

					if (!jsonObject.getString("key").equals(key)) {
						jsonArray.put(jsonObject);
					}
				}
				PreferenceStore.putString(context, "key_rcities",
						jsonArray.toString());
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * Entries come back in stored order and without a city type.
	 */
	public static List<RAccuCity> getRecentCities(Context context) {
		List<RAccuCity> cities = new LinkedList<RAccuCity>();
		String jsonString = PreferenceStore.getString(context,
				"key_rcities");
		try {
			JSONArray jsonArray = null;
			if (jsonString != null) {
				jsonArray = new JSONArray(jsonString);
			} else {
				jsonArray = new JSONArray();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				RAccuCity city = new RAccuCity(jsonObject.getString("key"),
						jsonObject.getString("localized_name"));
				cities.add(city);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cities;
	}

	/**
	 * Reads the deleting_city flag, which is false when unset.
	 */
	public static boolean isDeletingCity(Context context) {
		return PreferenceStore.getBoolean(context, "deleting_city",
				false);
	}
}
