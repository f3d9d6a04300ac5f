/*
 * Extends the report contract with a rank lookup by name.
 */
package com.quanodex.xinghuo.manager.frg.report;

public interface ReportLeftI extends ReportI {
    public String getRank(String name);
}
