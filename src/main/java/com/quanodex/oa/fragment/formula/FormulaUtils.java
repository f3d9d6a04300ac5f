/*
 * Turns a formula pattern into a number string. MessageFormat fills the {n} placeholders with the
 * arguments, RunStringReg evaluates the resulting expression, and the result is rounded half-up to
 * precise decimal places.
 */
package com.quanodex.oa.fragment.formula;

import java.math.BigDecimal;
import java.text.MessageFormat;

public class FormulaUtils {

    private static String toStringFormula(String formula, Object[] arguments) {
        return MessageFormat.format(formula, arguments);
    }

    /**
     * @param precise   保留的小数位数
     */
    public static String computing(String formula, Object[] arguments, int precise) {
        String ret = RunStringReg.cacComplex(toStringFormula(formula, arguments), precise);
        // With precise 2, a result of 2.499 becomes 2.50 and is returned as "2.5".
        BigDecimal decimal = new BigDecimal(ret).setScale(precise, BigDecimal.ROUND_HALF_UP);
        float lowDouble = 0.0f;
        // Any value that rounds to zero at this scale, such as 0.000001 with precise 5, is
        // returned as the plain string "0".
        if ((Math.abs(lowDouble - decimal.floatValue())) < 1.0e-7) {
            return "0";
        }
        return decimal.stripTrailingZeros().toPlainString();
    }

    /**
     * Prints sample evaluations to the console and is not called by computing.
     */
    public static void main(String[] args) {
        String a = "5+(1-1)*1/1";
        System.out.println("1+(1-1)*1/1:" + RunStringReg.cacComplex(a, 5));
        System.out.println("1+1/(1-1):" + RunStringReg.cacComplex("1+1.6/(1-1)", 5));

        System.out.println(new BigDecimal("1E-10").setScale(5, BigDecimal.ROUND_HALF_UP));
    }


}
