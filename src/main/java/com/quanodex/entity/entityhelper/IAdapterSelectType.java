/*
 * Contract for adapter items that can be shown as selectable entries: each item reports and
 * changes its own selected flag and supplies the text to display.
 */
package com.quanodex.entity.entityhelper;

public interface IAdapterSelectType {

    /**
     * The four View_Type constants are plain ints 0 to 3 naming the widget kinds; nothing in this
     * interface uses them.
     */
    public static final int View_Type_Select = 0;//下拉框或选择框
    public static final int View_Type_Radios = 1;//单选框
    public static final int View_Type_Fuxuan = 2;//复选框
    public static final int View_Type_Read = 3;//可读框

    boolean isSelected();
    void setSelected(boolean isSelect);
    String getTextName();


}
