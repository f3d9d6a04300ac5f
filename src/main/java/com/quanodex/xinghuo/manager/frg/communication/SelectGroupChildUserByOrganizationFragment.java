/*
 * A screen for adding users to a new chat room by department or organization. The fragment only
 * names its vu class and does nothing when the vu is created.
 */
package com.quanodex.xinghuo.manager.frg.communication;

import calsadex.mvp.frg.BasePresenterFragment;
import com.quanodex.xinghuo.manager.vu.communication.SelectGroupChildUserByOrganizationFragmentVu;

/**
 * 创建聊天室以部门/组织管理的方式添加用户
 */
public class SelectGroupChildUserByOrganizationFragment extends BasePresenterFragment<SelectGroupChildUserByOrganizationFragmentVu> {
    @Override
    protected Class<SelectGroupChildUserByOrganizationFragmentVu> getVuClass() {
        return SelectGroupChildUserByOrganizationFragmentVu.class;
    }


    @Override
    protected void onVuCreate() {

    }


}
