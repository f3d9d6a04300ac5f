/*
 * Null-tolerant list helpers: isEmpty treats null as empty, and emptyIfNull replaces null with a
 * new list.
 */
package calsadex.app.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    private ListUtils() {
    }

    public static <V> boolean isEmpty(List<V> sourceList) {
        return sourceList == null || sourceList.size() == 0;
    }

    /** The list itself, or a new empty list for null, so that callers can loop without a check. */
    public static <V> List<V> emptyIfNull(List<V> sourceList) {
        // For null, a new list is made on each call and is not stored, so additions to it do not
        // reach the caller's variable.
        return sourceList == null ? new ArrayList<V>() : sourceList;
    }
}
