/*
 * Report row for the left-hand list, adding a rank with a fallback string.
 */
package com.quanodex.entity.entityhelper;

public interface ReportLeftI extends ReportI {
    String getRank( String defaultNullTransString);
}
