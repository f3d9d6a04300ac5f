/*
 * Describes one requisition list entry: its RequisitionType, name, icon string, integer style with
 * a display name, and a time string.
 */
package com.quanodex.oa.fragment;

import com.quanodex.oa.view.RequisitionType;

public interface IRequisitionItem
{
    public RequisitionType getRequisitionType();

    public String getName();

    public String getIcon();

    public int getStyle();

    public String getStyleName();

    public String getTime();
}
