/*
 * Notification handed to AccuWeatherManager observers: an integer action code plus an optional
 * payload, which stays null with the one-argument constructor.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

public class AccuMessage {
	public int action;
	public Object object;

	public AccuMessage(int action) {
		this.action = action;
	}

	public AccuMessage(int action, Object obj) {
		this.action = action;
		this.object = obj;
	}

	@Override
	public String toString() {
		return "UIAccuMsg{" +
				"action=" + action +
				", mObject=" + object +
				'}';
	}
}
