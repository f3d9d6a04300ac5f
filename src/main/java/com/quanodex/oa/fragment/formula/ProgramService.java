/*
 * Parses both operands as BigDecimal and returns the result as a plain string without exponent
 * notation, so 0.1 plus 0.2 gives exactly 0.3. A string that is not a number makes the BigDecimal
 * constructor throw NumberFormatException.
 */
package com.quanodex.oa.fragment.formula;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on number strings for the form formulas.
 */
public class ProgramService {

    public String add(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
    }

    public String sub(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).toPlainString();
    }

    public String mul(String a, String b) {
        // The product keeps the combined scale of both operands: 1.5 times 2.25 gives 3.375.
        return new BigDecimal(a).multiply(new BigDecimal(b)).toPlainString();
    }

    /**
     * Rounded half-up to scale decimal places; a zero divisor throws ArithmeticException.
     */
    public String div(String a, String b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).toPlainString();
    }
}
