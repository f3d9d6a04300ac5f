/*
 * Checks FormulaUtils.computing, which fills a formula's {n} placeholders with the given values in
 * order and returns the result as text rounded to `precise` decimal places.
 */
package com.quanodex.oa.fragment.formula;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The totals of OA form controls: a formula over the other controls' values. */
public class FormulaUtilsTest {

    /**
     * The values follow the precision in the argument list, where computing() takes them before
     * the precision.
     */
    private static String total(String formula, int precise, Object... values) {
        return FormulaUtils.computing(formula, values, precise);
    }

    @Test
    public void precedenceBracketsAndRounding() {
        assertEquals("7", total("{0}+{1}*{2}", 0, "1", "2", "3"));
        // Square brackets group like parentheses: (1+4)*(1+3) gives 20.
        assertEquals("20", total("[{0}+{1}]*[{2}+{3}]", 0, "1", "4", "1", "3"));
        assertEquals("0.33333", total("{0}/{1}", 5, "1", "3"));
        // 5/2 at five places reads "2.5", so trailing zeros are dropped.
        assertEquals("2.5", total("{0}/{1}", 5, "5", "2"));
        // 1.001-1.002 is -0.001, which at two places must read "0" with no minus sign.
        assertEquals("0", total("{0}-{1}", 2, "1.001", "1.002"));
    }

    @Test
    public void negativeGroupResults() {
        assertEquals("-4", total("({0}-{1})*{2}", 0, "1", "3", "2"));
        assertEquals("7", total("{0}-({1}-{2})", 0, "5", "1", "3"));
        assertEquals("-4", total("{0}*({1}-{2})", 0, "2", "1", "3"));
        assertEquals("3", total("{0}+({1}-{2})", 0, "5", "1", "3"));
    }

    @Test
    public void aProductIsDividedAfterItIsMultiplied() {
        // 10*1 is 10, and 10/3 at two places is 3.33.
        assertEquals("3.33", total("{0}*{1}/{2}", 2, "10", "1", "3"));
    }
}
