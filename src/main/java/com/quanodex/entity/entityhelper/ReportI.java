/*
 * Common read contract for report rows: campus id and company name with a fallback string, three
 * BigDecimal figures, and a skip flag.
 */
package com.quanodex.entity.entityhelper;

import java.math.BigDecimal;

public interface ReportI {
    /**
     * The argument is the text the implementation may return in place of a null value.
     */
    String getCampusId(String defaultNullTransString);
    String getCompanyName(String defaultNullTransString);
    BigDecimal getItem1BigDecimal();
    BigDecimal getItem4BigDecimal();
    BigDecimal getItem3BigDecimal();

    boolean isSkipSecondReport();
}
