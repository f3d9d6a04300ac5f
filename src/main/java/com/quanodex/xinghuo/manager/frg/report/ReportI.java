/*
 * Contract for a report data source: three decimal totals, a flag for skipping the second report
 * step, and lookups from a name to a campus id and from a campus id to a company name.
 */
package com.quanodex.xinghuo.manager.frg.report;

import java.math.BigDecimal;

public interface ReportI {
    BigDecimal getItem1BigDecimal();

    BigDecimal getItem3BigDecimal();

    BigDecimal getItem4BigDecimal();

    /**
     * 是否跳过第二步
     */
    boolean isSkipSecondReport();


    public String getCampusId(String name);

    public String getCompanyName(String campusId);
}
