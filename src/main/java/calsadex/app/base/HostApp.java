/*
 * Declares an empty class with no fields or methods.
 */
package calsadex.app.base;

public class HostApp {
}
