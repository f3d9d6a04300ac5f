/*
 * Declares an empty class with no fields or methods.
 */
package calsadex.app.utils;

public class CacheManager {
}
