/*
 * Maps each radar layer kind to its label string resource, its short lowercase name and its unit
 * text. Both obtain methods search the constants in declaration order and fall back to RH when
 * nothing matches.
 */
package mobi.rennovik.weather.widget.galaxy.radar;

import mobi.rennovik.weather.widget.galaxy.R;

public enum RadarType {

	RH(R.string.radar_rh, "rh", "%"),

	WIND(R.string.radar_wind, "wind", "m/s"),

	TEMP(R.string.radar_temp, "temp", "°C"),

	PRESSURE(R.string.radar_pressure, "pressure", "hPa"),

	CLOUDS(R.string.radar_clouds, "clouds", "mm"),

	WAVES(R.string.radar_waves, "waves", "m");

	private String desc;
	private String metric;
	private int resId;

	private RadarType(int resId, String desc, String metric) {
		this.resId = resId;
		this.desc = desc;
		this.metric = metric;
	}

	public String desc() {
		return desc;
	}
	
	public int resId(){
		return resId;
	}

	public String metric() {
		return metric;
	}
	
	/**
	 * Looks up a type by the string resource id from its constructor. For example, an id that
	 * belongs to no constant returns RH.
	 */
	public static RadarType obtain(int resId){
		RadarType defaultType = RH;

		RadarType[] types = RadarType.values();
		for (RadarType current : types) {
			if (current.resId == resId) {
				return current;
			}
		}

		return defaultType;
	}
	
	/**
	 * A null desc matches no constant, because equals(null) is false, so it also returns RH.
	 */
	public static RadarType obtain(String desc){
		RadarType defaultType = RH;

		RadarType[] types = RadarType.values();
		for (RadarType current : types) {
			if (current.desc.equals(desc)) {
				return current;
			}
		}

		return defaultType;
	}
}
