/*
 * A screen for adding users by role. The fragment only names its vu class and does nothing extra
 * when that vu is created.
 */
package com.quanodex.xinghuo.manager.frg.communication;

import calsadex.mvp.frg.BasePresenterFragment;
import com.quanodex.xinghuo.manager.vu.communication.SelectGroupChildUserByRoleFragmentVu;

/**
 * 按角色添加用户
 */
public class SelectGroupChildUserByRoleFragment extends BasePresenterFragment<SelectGroupChildUserByRoleFragmentVu> {
    @Override
    protected Class<SelectGroupChildUserByRoleFragmentVu> getVuClass() {
        return SelectGroupChildUserByRoleFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {

    }
}
