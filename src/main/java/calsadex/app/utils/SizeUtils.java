/*
 * Holds the byte counts for one kilobyte, megabyte and gigabyte as powers of 1024, and the class
 * cannot be instantiated.
 */
package calsadex.app.utils;

public class SizeUtils {

	public static final long KB_2_BYTE = 1024;
	public static final long MB_2_BYTE = 1048576;
	public static final long GB_2_BYTE = 1073741824;

	private SizeUtils() {
		/* cannot be instantiated */
		throw new AssertionError();
	}
}
