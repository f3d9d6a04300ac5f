/*
 * Static helpers for null-tolerant emptiness checks, comma joining, and cutting an ArrayList into
 * chunks. Both split methods return null for a null list or a size limit below 1. When the list
 * already fits, both return a one-element result holding the caller's own list rather than a copy,
 * so later changes to either show in the other.
 */
package calsadex.app.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    public static final CharSequence DEFAULT_JOIN_SEPARATOR = ",";

    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private CollectionUtils() {
        throw new AssertionError();
    }

    public static <V> boolean isEmpty(Collection<V> c) {
        return c == null || c.size() == 0;
    }

    /**
     * Null gives an empty string. Otherwise TextUtils.join uses each element's toString, so [1, 2,
     * 3] becomes "1,2,3".
     */
    public static String join(Iterable collection) {
        if (collection == null) {
            return "";
        }

        return TextUtils.join(DEFAULT_JOIN_SEPARATOR, collection);
    }

    /**
     * @Description: 将ArrayList分割成多个指定大小的List
     */
    public static <T> List<ArrayList<T>> split(ArrayList<T> resList, int count) {
        if (resList != null && count >= 1) {
            List<ArrayList<T>> result = new ArrayList<ArrayList<T>>();
            int size = resList.size();
            // Also covers an empty list: size 0 yields a one-element result containing the empty
            // input list.
            if (size <= count) { // 数据量不足count指定的大小
                result.add(resList);
            } else {
                // Example: size 7 and count 3 give pre 2 and last 1, so the chunks are indices
                // 0–2, 3–5, then 6 alone.
                int pre = size / count;// 整数倍数
                int last = size % count;// 余数
                for (int i = 0; i < pre; i++) {// 整数部分,前pre个结果
                    ArrayList<T> itemList = new ArrayList<T>();
                    for (int j = 0; j < count; j++) {
                        itemList.add(resList.get(i * count + j));
                    }
                    result.add(itemList);
                }
                if (last > 0) {// 最后一个结果(余数)
                    ArrayList<T> itemList = new ArrayList<T>();
                    for (int i = 0; i < last; i++) {
                        itemList.add(resList.get(pre * count + i));
                    }
                    result.add(itemList);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * 将一个list分割为两个指定大小的集合
     */
    public static <T> List<ArrayList<T>> split2Size(ArrayList<T> resList, int firstMaxSize) {
        if (resList != null && firstMaxSize >= 1) {
            List<ArrayList<T>> result = new ArrayList<ArrayList<T>>();
            int size = resList.size();
            // Example: size 5 and firstMaxSize 2 give [0,1] and [2,3,4]. Size 2 returns only the
            // original list, so callers cannot assume two entries.
            boolean hasSecond = true;
            // 数据量不超过firstMaxSize时直接返回原集合
            if (size <= firstMaxSize) {
                hasSecond = false;
                result.add(resList);
            }
            if (hasSecond) {
                // 前firstMaxSize个放入第一个集合，其余放入第二个集合
                ArrayList<T> firstList = new ArrayList<T>();
                ArrayList<T> secondList = new ArrayList<T>();
                for (int i = 0; i < size; i++) {
                    if (i < firstMaxSize) {
                        firstList.add(resList.get(i));
                    } else {
                        secondList.add(resList.get(i));
                    }
                }
                result.add(firstList);
                result.add(secondList);
            }

            return result;
        }
        return null;
    }
}
