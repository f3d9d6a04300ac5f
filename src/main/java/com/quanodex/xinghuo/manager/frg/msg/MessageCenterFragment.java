/*
 * Reads the title and the parent menu id from the hosting activity's intent. It then picks the
 * current user's menu items whose parent id matches and sorts them by their order value. It hands
 * them to the view's adapter, or shows the empty page when none match. The back control in the
 * banner closes the whole activity.
 */
package com.quanodex.xinghuo.manager.frg.msg;

import android.os.Bundle;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.vu.msg.MessageCenterFragmentVu;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

/**
 * 菜单的下级列表: the menu items under the item that was clicked (extra_key_menuitem_id), in menu
 * order; a click on a row runs the menu chain again.
 */
public class MessageCenterFragment extends BaseBannerOnePagePresenterFragment<MessageCenterFragmentVu> {
    public static final String EXTRA_KEY_FRAGMENT_NAME = "extra_key_fragment_name";
    public static final String EXTRA_KEY_MENUITEM_ID = "extra_key_menuitem_id";

    @Override
    protected Class<MessageCenterFragmentVu> getVuClass() {
        return MessageCenterFragmentVu.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both extras are read from the activity's intent, not from fragment arguments.
        String name = getActivity().getIntent().getStringExtra(EXTRA_KEY_FRAGMENT_NAME);
        String parentId = getActivity().getIntent().getStringExtra(EXTRA_KEY_MENUITEM_ID);
        vu.BannerOnePageImpl.setTitleLable(name);
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });

        List<MenuItemEntity> items = new ArrayList<MenuItemEntity>();
        for (MenuItemEntity item : AppHelper.getIUser().getMenuList()) {
            // Without a parent id nothing matches, so the empty page is shown.
            if (parentId != null && StringUtils.equals(parentId, item.getParentId())) {
                items.add(item);
            }
        }
        Collections.sort(items, new Comparator<MenuItemEntity>() {
            @Override
            public int compare(MenuItemEntity lhs, MenuItemEntity rhs) {
                // A missing order counts as 0, so orders 3, null and 1 sort as null, 1, 3.
                // Collections.sort is stable, so items with equal order keep their order from the
                // user's menu list.
                int l = lhs.getRorder() == null ? 0 : lhs.getRorder();
                int r = rhs.getRorder() == null ? 0 : rhs.getRorder();
                return l - r;
            }
        });
        // The empty page is shown with no retry actions.
        if (items.isEmpty()) {
            vu.getProgressListener().showEmpty(getResources().getDrawable(R.drawable.weikaitongyoujian), "暂无功能菜单", "如需开通，请联系管理人员，谢谢！", Collections.EMPTY_LIST);
        } else {
            vu.getAdapter().updateItems(items, true);
            vu.getProgressListener().showContent();
        }
    }
}
