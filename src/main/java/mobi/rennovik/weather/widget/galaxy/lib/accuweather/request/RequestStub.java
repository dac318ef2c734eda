/*
 * Declares an empty package-private class with no fields or methods.
 */
package mobi.rennovik.weather.widget.galaxy.lib.accuweather.request;

class RequestStub {
}
