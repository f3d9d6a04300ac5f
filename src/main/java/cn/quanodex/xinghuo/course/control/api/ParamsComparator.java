/*
 * Orders strings by String.compareTo, comparing UTF-16 code units; a null argument throws.
 */
package cn.quanodex.xinghuo.course.control.api;

import java.util.Comparator;

public class ParamsComparator implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        return lhs.compareTo(rhs);
    }
}
