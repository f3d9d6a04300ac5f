/*
 * Removes duplicate elements from a list in place, using a HashSet.
 */
package com.quanodex.xinghuo.manager.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

public class CalculateHelp {


    private static ArrayList<String> splitString(String formula) {
        //检查表达式格式
        if (!checkFormulaFormat()) {
            return new ArrayList<>(0);
        }

        //表达式合法
        final Pattern pattern = Pattern.compile("[0-9\\.]+");

        pattern.matcher(formula).matches();

        return null;
    }


    /**
     * Modifies and returns the caller's list. Duplicates are judged by equals and hashCode, and
     * the result follows HashSet iteration order. For example, [b, a, b] becomes a two-element
     * list whose order is not fixed. A list that cannot be modified throws on clear().
     */
    public static List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    public static String calculateFormula(String formula) {

        return "";
    }


    private static boolean checkFormulaFormat() {
        return true;
    }

}
