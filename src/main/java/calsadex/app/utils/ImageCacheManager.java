/*
 * Declares an empty class with no fields, constructors or methods beyond the defaults.
 */
package calsadex.app.utils;

public class ImageCacheManager {
}
