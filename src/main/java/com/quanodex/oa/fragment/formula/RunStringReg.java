/*
 * Evaluates an arithmetic expression held in a string, and keeps every intermediate number as a
 * string. Bracketed groups are solved innermost first, then '*' and '/', then '+' and '-'. Each
 * step splices its result back into the text and recurses until no operator of that level is left.
 * The arithmetic itself goes to one static ProgramService shared by all calls, and scale reaches
 * only its division.
 */
package com.quanodex.oa.fragment.formula;

public class RunStringReg {

    private static ProgramService programService = new ProgramService();

    public static String cacComplex(String value, int scale) {
        if(value.equals("")) {
            return "0";
        }
        // Collapses "+-" on every pass, so a negative group result spliced after '+' turns, for
        // example, "4+-2" into "4-2".
        if (value.contains("+-")) {
            value = value.replace("+-", "-");
        }
        int squareBracketsBegin = value.indexOf("[");
        int bracesBegin = value.indexOf("{");
        if(squareBracketsBegin != -1 || bracesBegin != -1) {
            // Square brackets and braces become parentheses, so all three kinds of grouping nest
            // the same way.
            value = value.replaceAll("[\\[\\{]", "(").replaceAll("[\\]\\}]", ")");
        }
        // The last '(' together with the first ')' after it always encloses a group with no '('
        // inside. For example, "(1+(2*3))" first yields the group "2*3".
        int beginFlag = value.lastIndexOf('(');
        if(beginFlag == -1) {
            return cac(value, scale);
        }
        int end = value.indexOf(')', beginFlag);
        String prefix = value.substring(0, beginFlag);
        String sub = value.substring(beginFlag + 1, end);
        String suffix = value.substring(end + 1);
        // The rebuilt string goes through cacComplex again, so the next group outward is solved on
        // the following pass.
        return cacComplex(prefix + cac(sub, scale) + suffix, scale);
    }

    private static String cac(String value, int scale) {
        if(value.equals("")) {
            return "0";
        }
        int multiplyIndex = value.indexOf('*');
        int divIndex = value.indexOf('/');
        if(multiplyIndex == -1 && divIndex == -1) {
            return cacNoMD(value, scale);
        }

        // '*' and '/' are reduced left to right, the earlier of the two first.
        int index = multiplyIndex!=-1&&divIndex!=-1?Math.min(multiplyIndex, divIndex):Math.max(multiplyIndex, divIndex);


        String prefix = value.substring(0, index);
        // lastNumber takes only digits and dots, so a sign in front of the left operand stays in
        // the prefix. "-2*3" becomes "-" followed by the product, and cacNoMD then negates it.
        String lastNumber = lastNumber(prefix);
        prefix = prefix.substring(0, prefix.length() - lastNumber.length());


        String suffix = value.substring(index + 1);
        String firstNumber = firstNumber(suffix);
        // firstNumber may include a leading '-', so its length removes the sign from the suffix
        // along with the digits.
        suffix = suffix.substring(firstNumber.length());

        String ret = "0";

        if (index == multiplyIndex) {
            ret = programService.mul(lastNumber, firstNumber);
        } else if (index == divIndex) {
            ret = programService.div(lastNumber, firstNumber, scale);
        }

        // Recursing on the rewritten string reduces one operator per call until cacNoMD takes
        // over.
        return cac(prefix + ret + suffix, scale);

    }

    /**
     * Scans backwards from the operator and reverses the collected characters. For "12+3.5" it
     * yields "3.5".
     */
    private static String lastNumber(String prefix) {
        StringBuilder builder = new StringBuilder();
        for (int i = prefix.length() - 1; i >= 0; i--) {
            char ch = prefix.charAt(i);
            if(Character.isDigit(ch) || ch == '.') {
                builder.append(ch);
            } else {
                break;
            }
        }
        return builder.reverse().toString();
    }

    private static String firstNumber(String suffix) {
        StringBuilder builder = new StringBuilder();
        for (char ch : suffix.toCharArray()) {
            // A negative operand, as in "2*-2" after a group gave "-2", keeps its sign.
            if(Character.isDigit(ch) || ch == '.' || (ch == '-' && builder.length() == 0)) {
                builder.append(ch);
            } else {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * The appended '+' flushes the final number. Only '+' adds the next number; every other
     * separator subtracts it. A '-' right after an operator or at the start is the number's sign,
     * so "5--2" gives 7 and "-4" gives -4.
     */
    private static String cacNoMD(String value, int scale) {
        StringBuilder buffer = new StringBuilder();
        char flag = '+';
        value += '+';
        String ret = "0";
        for (char ch : value.toCharArray()) {
            if(Character.isDigit(ch) || ch == '.') {
                buffer.append(ch);
            } else {
                if(buffer.length() != 0) {
                    ret = flag == '+' ? programService.add(ret, buffer.toString()) : programService.sub(ret, buffer.toString());
                    buffer = new StringBuilder();
                    flag = ch;
                } else if (ch == '-') {
                    flag = flag == '-' ? '+' : '-';
                }
            }
        }
        // Input with no digits at all leaves ret at its starting "0".
        return ret;
    }

    public static void main(String[] args) {
    }
}
