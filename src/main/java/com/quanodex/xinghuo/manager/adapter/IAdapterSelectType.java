package com.quanodex.xinghuo.manager.adapter;

/**
 * @comment 选择具体的类型
 * Select the specific type
 */
public interface IAdapterSelectType {
	 String getTextName();
	void setSelected(boolean selected);
	boolean isSelected();
	/**
	 * Interface fields are implicitly public static final. The view type codes are 0, 1 and 2.
	 */
	int View_Type_Select = 0;//默认是界面 Default is interface
	int View_Type_Radios = 1;//单选框界面 Radio interface
	int View_Type_Fuxuan = 2;//复选框界面Multiple options
}
