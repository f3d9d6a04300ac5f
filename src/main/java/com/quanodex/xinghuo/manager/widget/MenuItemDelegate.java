/*
 * Menu row delegate that adds an icon. It finds menu_item_img when built, sets the image through a
 * chainable setter, and applies background resources to the whole row view.
 */
package com.quanodex.xinghuo.manager.widget;

import android.view.View;
import android.widget.ImageView;

import com.quanodex.xinghuo.manager.R;

public class MenuItemDelegate extends DelegateMenuItemBase{

    private ImageView img;

    public MenuItemDelegate(View view) {
        super(view);
        img = (ImageView) view.findViewById(R.id.menu_item_img);
    }

    public MenuItemDelegate setImageResoure(int imgResId){
        img.setImageResource(imgResId);
        return this;
    }

    @Override
    public void setBackgroundResource(int resid) {
        parentView.setBackgroundResource(resid);
    }

}
