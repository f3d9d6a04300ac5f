/*
 * Holds no state and can't be instantiated; only its class object is used.
 */
package calsadex.app.utils;

/**
 * Lock object class for lazily made singletons (callers synchronise on SingletonUtils.class).
 */
public class SingletonUtils {

    private SingletonUtils() {
    }
}
