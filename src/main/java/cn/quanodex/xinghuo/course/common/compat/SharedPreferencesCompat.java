/*
 * Stores a set of strings in SharedPreferences as a single comma-joined string and rebuilds the
 * set by splitting on commas. getStringSet and putStringSet share only the separator, and join
 * builds the stored text. An element that contains a comma is read back as several elements.
 */
package cn.quanodex.xinghuo.course.common.compat;

import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 兼容旧版本SharedPreferences
 * 用于向后兼容旧版本的SharedPreferences，目前支持Set<String>类型。
 * 使用前必须检查旧版本的key是否对应旧版本的value类型!
 */
public class SharedPreferencesCompat {
    private static final String TAG = "SharedPreferencesCompat";

    private static final String SPLITER = ",";

    public static Set<String> getStringSet(final SharedPreferences sharedPreferences,
                                           final String key) {
        // LinkedHashSet keeps the stored order and drops repeated pieces. It is returned empty
        // rather than null on bad input.
        final Set<String> out = new LinkedHashSet<>();
        if (sharedPreferences == null
                || key == null) {
            return out;
        }
        final String base = sharedPreferences.getString(key, null);
        if (base != null) {
            // For example, the stored text "a,b,a" yields {a, b}.
            out.addAll(Arrays.asList(base.split(SPLITER)));
        }
        return out;
    }

    public static void putStringSet(final SharedPreferences sharedPreferences,
                                    final String key,
                                    final Set<String> stringSet) {
        if (sharedPreferences == null
                || key == null
                || stringSet == null
                || stringSet.isEmpty()) {
            // An empty set returns without writing, so any earlier stored value stays in place
            // instead of being cleared.
            return;
        }
        // 用逗号连接
        final String concat = join(stringSet, SPLITER);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, concat);
        // apply() queues the write in the background and does not report failure.
        editor.apply();
    }

    private static String join(Set<String> stringSet, String spliter) {
        // Ten characters per element is only a starting capacity; the builder grows as needed.
        final StringBuilder sb = new StringBuilder(stringSet.size() * 10);
        final Iterator<String> it = stringSet.iterator();
        // The first element goes in without a separator, so {x, y} becomes "x,y".
        if (it.hasNext()) {
            sb.append(it.next());
        }
        while (it.hasNext()) {
            sb.append(spliter);
            sb.append(it.next());
        }
        return sb.toString();
    }
}
