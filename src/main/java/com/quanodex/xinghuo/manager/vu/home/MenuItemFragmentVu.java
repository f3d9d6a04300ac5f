/*
 * Supplies the o_gridview layout and exposes its grid view publicly so a caller can fill it;
 * findView looks the grid up by id, and initView adds nothing.
 */
package com.quanodex.xinghuo.manager.vu.home;

import android.widget.GridView;

import android.view.View;
import butterknife.BindView;

import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.vu.BaseVuImp;

public class MenuItemFragmentVu extends BaseVuImp {
    @Override
    protected void initView() {

    }

    @BindView(R.id.gridview)
    public GridView gridview;

    @Override
    protected void findView(View view) {
        gridview = (GridView) view.findViewById(R.id.gridview);
    }

    @Override
    public int getResouceId() {
        return R.layout.o_gridview;
    }
}
