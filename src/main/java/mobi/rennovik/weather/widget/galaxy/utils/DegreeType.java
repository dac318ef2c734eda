/*
 * Temperature unit chosen by a one-letter code, which defaults to Centigrade.
 */
package mobi.rennovik.weather.widget.galaxy.utils;

public enum DegreeType{
	
	Centigrade("C"),
	Fahrenheit("F");
	
	String value;
	
	private DegreeType(String value){
		this.value = value;
	}
	
	public String value(){
		return value;
	}
	
	/**
	 * An unknown or null code returns Centigrade.
	 */
	public static DegreeType obtain(String value){
		DegreeType defaultType = Centigrade;
		for(DegreeType type : DegreeType.values()){
			if(type.value.equals(value)){
				return type;
			}
		}
		return defaultType;
	}
}
