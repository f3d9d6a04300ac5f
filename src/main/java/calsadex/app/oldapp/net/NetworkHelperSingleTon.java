/*
 * Enum singleton; the helper is created once, when INSTANCE first loads.
 */
package calsadex.app.oldapp.net;

/**
 * Holds the one {@link NetworkHelper}.
 */
enum NetworkHelperSingleTon {
    INSTANCE;

    final NetworkHelper helper = new NetworkHelper();
}
