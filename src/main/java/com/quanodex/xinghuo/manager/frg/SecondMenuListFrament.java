/*
 * Builds a second-level menu from the logged-in user's full menu list. It keeps non-parent items
 * whose parent id matches the id from the intent, sorts them by order, and shows either an empty
 * state or a list. The banner title comes from the intent, and tapping the banner ripple finishes
 * the activity. A long press on an item whose mapped class is ConsumeFragment opens it inside
 * EmptyActivity.
 */
package com.quanodex.xinghuo.manager.frg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.course.ConsumeFragment;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.MenuListHelp;
import com.quanodex.xinghuo.manager.vu.SecondMenuListFramentVu;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 二级菜单列表
 */
public class SecondMenuListFrament extends BaseBannerOnePagePresenterFragment<SecondMenuListFramentVu> {

    /**
     * Stays null when the extra is absent; then no item matches, and the empty state is shown.
     */
    private String menuItemParentId;
    /**
     * Defaults to empty so the title is never set to null when the extra is absent.
     */
    private String fragmentName = "";

    public final static String EXTRA_KEY_MENUITEM_ID = "extra_key_menuitem_id";
    public final static String EXTRA_KEY_FRAGMENT_NAME = "extra_key_fragment_name";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra(EXTRA_KEY_MENUITEM_ID)) {
            menuItemParentId = intent.getStringExtra(EXTRA_KEY_MENUITEM_ID);
        }
        if (intent.hasExtra(EXTRA_KEY_FRAGMENT_NAME)) {
            fragmentName = intent.getStringExtra(EXTRA_KEY_FRAGMENT_NAME);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading state shows until one of the two branches below replaces it with the empty
        // view or the content.
        vu.progressListener.showLoading();
        final List<MenuItemEntity> secondsMenu = new LinkedList<MenuItemEntity>();
        List<MenuItemEntity> allItem = AppHelper.getIUser().getMenuList();
        vu.BannerOnePageImpl.setTitleLable(fragmentName);
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(final BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        for (int i = 0; i < allItem.size(); i++) {
            if (!MenuListHelp.isTreeParent(allItem.get(i))) {
                // The item's parent id is compared against the intent value. A null item parent id
                // would throw here.
                if (allItem.get(i).getParentId().equals(menuItemParentId)) {
                    secondsMenu.add(allItem.get(i));
                }
            }

        }
        // Ascending by getRorder. Each item needs a non-null order, or compareTo throws.
        Collections.sort(secondsMenu, new Comparator<MenuItemEntity>() {
            @Override
            public int compare(MenuItemEntity lhs, MenuItemEntity rhs) {
                return lhs.getRorder().compareTo(rhs.getRorder());
            }
        });
        if (secondsMenu.isEmpty()) {
            //加载空布局
            IconDrawable iconDrawable = new IconDrawable(getActivity(), Iconify.IconValue.zmdi_local_drink).colorRes(android.R.color.white);
            // Shown when the user has no child menus under this parent, with an empty action list.
            vu.progressListener.showEmpty(getResources().getDrawable(R.drawable.weikaitongyoujian), "暂无功能菜单", "如需开通，请联系管理人员，谢谢！", Collections.EMPTY_LIST);
        } else {
            // The adapter gets the same sorted list, so list positions line up with the indexes
            // used in the long-click handler.
            final SecondMenuListFramentVu.SecondMenuAdapter adapter = new SecondMenuListFramentVu.SecondMenuAdapter(secondsMenu, getActivity());
            vu.oListview.setAdapter(adapter);
            vu.oListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // The class list is rebuilt from secondsMenu on each press and indexed by
                    // position. Only ConsumeFragment items consume the long press; all others
                    // return false.
                    if (MenuListHelp.getMenuListClass(secondsMenu).get(position) == ConsumeFragment.class) {
                        Intent intent = EmptyActivity.newIntent(getActivity(), (Class) MenuListHelp.getMenuListClass(secondsMenu).get(position));
                        // The target screen reads this extra; it is fixed at 0 for launches from
                        // this menu.
                        intent.putExtra("CONSUME_STYLE", 0);
                        startActivity(intent);
                        return true;
                    }
                    return false;
                }
            });
            vu.progressListener.showContent();
        }

    }

    @Override
    protected Class<SecondMenuListFramentVu> getVuClass() {
        return SecondMenuListFramentVu.class;
    }
}
