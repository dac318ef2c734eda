/*
 * Package-private interface that declares no methods.
 */
package mobi.rennovik.weather.widget.galaxy.view;

interface DayItemCallback {

}
