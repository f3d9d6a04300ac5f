/*
 * Android screen that shows the full app menu, grouped into sections, above the user's own
 * shortcut grid, and lets the user add, remove and drag-reorder shortcuts in an edit mode before
 * saving them to the server. On creation it shows cached menus from HomeMenuSp at once and
 * refreshes in the background; a refresh chains three requests (groups, then the user's apps, then
 * red dots), and each success writes the cache. afterLoadDataSuccess feeds both adapters.
 * mMyChoiceAppList is the shared state that the section adapter callbacks, grid taps and drag
 * moves all change. Entering edit mode copies it to mMyChoiceAppTempList so back can undo, and
 * "完成" sends its ids in order.
 */
package com.quanodex.xinghuo.manager.frg.newhome.menu.all;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xiao.framework.bus.RxBus;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.quanodex.xinghuo.manager.frg.DragGridView;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuEvents;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuRedDotsHelper;
import com.quanodex.xinghuo.manager.frg.newhome.sp.HomeMenuSp;
import com.quanodex.xinghuo.manager.vu.home.UpdateMenuItemOrderFragmentVu;

import java.util.ArrayList;
import java.util.Collections;

import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.app.base.widget.seletionrecyclerview.SectionedSpanSizeLookup;
import calsadex.app.server.bean.request.oa.menu.MenuSaveParams;
import calsadex.app.server.bean.response.common.BaseResultEntity;
import calsadex.app.server.bean.response.common.EmptyEntity;
import calsadex.app.server.bean.response.gate.menu.MenuRedDotItem;
import calsadex.app.server.bean.response.oa.menu.MenuApp;
import calsadex.app.server.bean.response.oa.menu.MenuAppList;
import calsadex.app.server.bean.response.oa.menu.MenuGroup;
import calsadex.app.server.bean.response.oa.menu.MenuGroupList;
import calsadex.app.server.retrofit.BaseSubscriber;
import calsadex.app.server.retrofit.KRetrofit;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import org.json.JSONObject;

import retrofit2.HttpException;

public class AllMenuFragment extends BaseBannerOnePagePresenterFragment<UpdateMenuItemOrderFragmentVu> implements EmptyActivity.IFragmentOnBackPressHandler {

    /**
     * Boolean intent extra, read only the first time data arrives; when true the screen opens
     * straight into edit mode.
     */
    public static final String KEY_IS_EDIT_DEFAULT = "is_edit_default";

    private static final String TAG = "AllMenuFragment";
    protected static final int MY_CHOICE_MAX_COUNT = 12;

    /**
     * Sections from the last applied load (cached or network); reused whenever the section adapter
     * is rebuilt after a change to the chosen list.
     */
    private ArrayList<MenuGroup> mGroupList = new ArrayList<>();
    /**
     * The user's chosen apps in display order; its order becomes the saved id array, so every
     * handler that edits it must also refresh the grid.
     */
    private ArrayList<MenuApp> mMyChoiceAppList = new ArrayList<>();

    private AllMenuAdapter mAllMenuAdapter;
    private MyChoiceGridAdapter mMyChoiceGridAdapter;
    /**
     * Decides whether taps edit or open apps; while true, newly loaded data is not applied and
     * pull refresh is off.
     */
    private boolean mIsEditMode = false;

    /**
     * Copy of the chosen list taken on entering edit mode, copied back into mMyChoiceAppList when
     * back cancels the edit.
     */
    private ArrayList<MenuApp> mMyChoiceAppTempList = new ArrayList<>();
    /**
     * Skips the first onResume, because the initial load already includes a red-dot request; later
     * resumes refetch only the dots.
     */
    private boolean mHasResume = false;
    private LoadingDialog mLoadingDialog;

    @Override
    protected Class<UpdateMenuItemOrderFragmentVu> getVuClass() {
        return UpdateMenuItemOrderFragmentVu.class;
    }

    /**
     * Consumes every back press: in edit mode it cancels the edit, otherwise handleBackClick
     * finishes the activity.
     */
    @Override
    public boolean onBackPress() {
        handleBackClick();
        return true;
    }

    /**
     * 标题栏按钮（返回、编辑）
     */
    private OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == vu.backIv) {
                handleBackClick();
            } else if (v == vu.rightv) {
                // 进入编辑模式
                handleEditClick();
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarUtil.setColor(getActivity(), Color.WHITE, 0);
        StatusBarUtils.StatusBarLightMode(getActivity(), true);
        vu.backIv.setOnClickListener(mOnSingleClickListener);
        vu.rightv.setOnClickListener(mOnSingleClickListener);

        vu.swipeRefresh.setOnRefreshListener(mOnRefreshListener);

        mMyChoiceGridAdapter = new MyChoiceGridAdapter();
        vu.dragGridView.setAdapter(mMyChoiceGridAdapter);
        // Sized once before any data is set and again after each change to the chosen list, since
        // the grid's height is set explicitly.
        setListViewHeightBasedOnChildren(vu.dragGridView);
        vu.dragGridView.setLongClickable(true);
        vu.dragGridView.setOnItemLongClickListener(mOnMyItemLongClickListener);
        vu.dragGridView.setOnItemClickListener(mOnMyItemClickListener);
        vu.dragGridView.setOnChangeListener(mOnMyChanageListener);

        mAllMenuAdapter = new AllMenuAdapter();
        mAllMenuAdapter.setOnEditStatusChangeListener(mOnEditStatusChangeListener);
        // Four columns; the span of each position comes from SectionedSpanSizeLookup over the
        // section adapter, so the layout follows its sections.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAllMenuAdapter, manager));
        vu.oters_list.setLayoutManager(manager);
        vu.oters_list.setNestedScrollingEnabled(false);
        vu.oters_list.setAdapter(mAllMenuAdapter);

        // The edit button and the "my choice" title stay hidden until the first
        // afterLoadDataSuccess; the button's visibility also marks whether the intent extra has
        // been applied.
        vu.rightv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(vu.rightv, View.GONE);
        vu.titleMyChoice.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(vu.titleMyChoice, View.GONE);

        // 获取缓存的菜单
        MenuGroupList allMenu = HomeMenuSp.getAllMenu();
        MenuAppList myMenu = HomeMenuSp.getMyMenu();
        // Both caches present: show them at once and refresh quietly. Otherwise autoRefresh shows
        // the refresh indicator and fires mOnRefreshListener, which starts the same load.
        if (allMenu != null && myMenu != null) {
            afterLoadDataSuccess(allMenu, myMenu);
            loadAllData();
        } else {
            vu.swipeRefresh.autoRefresh();
        }
    }


    private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            loadAllData();
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Only returning to this screen refreshes the dots; the first resume follows the full load
        // started in onActivityCreated.
        if (mHasResume) {
            refreshRedDots();
        }

        mHasResume = true;

    }

    //展示加载对话框
    private void showLoadingDialog() {
        // Keeps repeated save taps from stacking a second dialog.
        if (null != mLoadingDialog && mLoadingDialog.isShowing())
            return;
        mLoadingDialog = new LoadingDialog(getContext());
        mLoadingDialog.show();
        VdsAgent.showDialog((Dialog) mLoadingDialog);
    }

    //隐藏加载对话框
    private void hideLoadingDialog() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
        // Cleared so the next showLoadingDialog builds a fresh dialog.
        mLoadingDialog = null;
    }

    /**
     * All菜单选项
     */
    private void loadAllData() {
        // First step of the chain. A failure here or in loadMyMenuApps toasts and ends the refresh
        // as failed, leaving the cache and screen as they were.
        KRetrofit.subscriber(KRetrofit.getInstance().getOaHttpServer().getOaApi().getMenuGroupList(), new BaseSubscriber<MenuGroupList>() {
            @Override
            public void onFailed(Throwable throwable, String errTipsMsg, boolean hasShowToast) {
                // Responses can arrive after the fragment or activity is gone; every callback
                // checks this before touching views.
                if (LifeUtils.isDead(getActivity(), AllMenuFragment.this))
                    return;
                afterLoadDataFailed();
            }

            @Override
            public void onSuccess(final MenuGroupList response) {
                if (LifeUtils.isDead(getActivity(), AllMenuFragment.this))
                    return;

                HomeMenuSp.setAllMenu(response);
                loadMyMenuApps(response);
            }
        });
    }

    /**
     * 加载MyMenu
     */
    private void loadMyMenuApps(final MenuGroupList menuGroupList) {
        KRetrofit.subscriber(KRetrofit.getInstance().getOaHttpServer().getOaApi().getMyDefaultMenuAppList(), new BaseSubscriber<MenuAppList>() {
            @Override
            public void onFailed(Throwable throwable, String errTipsMsg, boolean hasShowToast) {
                if (LifeUtils.isDead(getActivity(), AllMenuFragment.this))
                    return;
                afterLoadDataFailed();
            }

            @Override
            public void onSuccess(final MenuAppList response) {
                if (LifeUtils.isDead(getActivity(), AllMenuFragment.this))
                    return;

                HomeMenuSp.setMyMenu(response);
                // Third step. Both lists are already loaded, so a red-dot failure still shows the
                // menus; the dot state and the event change only on success.
                KRetrofit.subscriber(KRetrofit.getInstance().getGateHttpServer().getGateApi().getMenuRedDots(), new BaseSubscriber<BaseResultEntity<ArrayList<MenuRedDotItem>>>() {
                    @Override
                    public void onFailed(Throwable throwable, String errTipsMsg, boolean hasShowToast) {
                        if (LifeUtils.isDead(getActivity(), AllMenuFragment.this))
                            return;
                        afterLoadDataSuccess(menuGroupList, response);
                    }

                    @Override
                    public void onSuccess(final BaseResultEntity<ArrayList<MenuRedDotItem>> menuRedDots) {
                        if (LifeUtils.isDead(getActivity(), AllMenuFragment.this))
                            return;
                        if (menuRedDots.isOk()) {
                            MenuRedDotsHelper.getInstance().update(menuRedDots.getResultData());
                        }
                        afterLoadDataSuccess(menuGroupList, response);
                        // Posted after the helper is updated, so listeners read the new dot state.
                        RxBus.getInstance().post(new MenuEvents.AllMenuRedDotsEvent());
                    }
                });
            }
        });
    }

    private void refreshRedDots() {
        KRetrofit.subscriber(KRetrofit.getInstance().getGateHttpServer().getGateApi().getMenuRedDots(), new BaseSubscriber<BaseResultEntity<ArrayList<MenuRedDotItem>>>() {
            // Failure is ignored; the previous dot state stays in place.
            @Override
            public void onFailed(Throwable throwable, String errTipsMsg, boolean hasShowToast) {

            }

            @Override
            public void onSuccess(final BaseResultEntity<ArrayList<MenuRedDotItem>> menuRedDots) {
                if (LifeUtils.isDead(getActivity(), AllMenuFragment.this))
                    return;
                if (menuRedDots.isOk()) {
                    MenuRedDotsHelper.getInstance().update(menuRedDots.getResultData());
                }
                // Both adapters redraw so their items pick up the updated dot state from
                // MenuRedDotsHelper.
                if (mMyChoiceGridAdapter != null) {
                    mMyChoiceGridAdapter.notifyDataSetChanged();
                }
                if (mAllMenuAdapter != null) {
                    mAllMenuAdapter.notifyDataSetChanged();
                }
                RxBus.getInstance().post(new MenuEvents.AllMenuRedDotsEvent());
            }
        });
    }


    private void afterLoadDataFailed() {
        XToast.show(getContext(), "网络异常，请稍后重试", Toast.LENGTH_LONG);
        vu.swipeRefresh.finishRefresh(false);
    }

    private void afterLoadDataSuccess(MenuGroupList menuGroupList, MenuAppList menuAppList) {
        // The refresh indicator is stopped before the edit-mode check, so it ends even when the
        // data is not applied; in edit mode unsaved changes are kept and the new data is dropped.
        vu.swipeRefresh.finishRefresh(true);
        if (mIsEditMode) {
            return;
        }
        // First load only: reveal the edit button and apply the intent extra once, so a later
        // reload cannot push the user back into edit mode.
        if (vu.rightv.getVisibility() != View.VISIBLE) {
            vu.rightv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vu.rightv, View.VISIBLE);
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                mIsEditMode = intent.getBooleanExtra(KEY_IS_EDIT_DEFAULT, false);
            }
            updateEditStatusUI();
        }
        vu.titleMyChoice.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(vu.titleMyChoice, View.VISIBLE);

        // 所有的list
        mGroupList = menuGroupList == null ? new ArrayList<MenuGroup>() : menuGroupList.getGroups();
        // 我的list
        mMyChoiceAppList = menuAppList == null ? new ArrayList<MenuApp>() : menuAppList.getApps();
        // Needed when the intent extra switched on edit mode above: no edit click happened, so the
        // undo copy is taken here.
        if (mIsEditMode) {
            mMyChoiceAppTempList.clear();
            mMyChoiceAppTempList.addAll(mMyChoiceAppList);
        }
        mMyChoiceGridAdapter.setDataAndNotify(mMyChoiceAppList, mIsEditMode);
        setListViewHeightBasedOnChildren(vu.dragGridView);
        // The section adapter receives only the chosen ids, rebuilt from the current list every
        // time that list changes.
        ArrayList<Integer> idList = new ArrayList<Integer>();
        for (MenuApp app : mMyChoiceAppList) {
            idList.add(app.getId());
        }
        mAllMenuAdapter.setDataAndNotify(mGroupList, idList, mIsEditMode);
    }

    /**
     * 更新编辑模式UI
     */
    private void updateEditStatusUI() {
        if (mIsEditMode) {
            vu.rightv.setText("完成");
            vu.titleTipsTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vu.titleTipsTv, View.VISIBLE);
            // Pull refresh is off while editing, matching afterLoadDataSuccess, which ignores
            // loads in edit mode.
            vu.swipeRefresh.setEnabled(false);
        } else {
            vu.rightv.setText("编辑");
            vu.titleTipsTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vu.titleTipsTv, View.GONE);
            vu.swipeRefresh.setEnabled(true);
        }
    }

    /**
     * 处理返回按钮点击事件
     */
    private void handleBackClick() {
        // 取消编辑模式
        if (mIsEditMode) {
            // Cancelling restores the copy and rebuilds both adapters, so the section adapter's
            // ids match the restored list again.
            mIsEditMode = false;
            updateEditStatusUI();

            // 恢复原始值
            mMyChoiceAppList.clear();
            mMyChoiceAppList.addAll(mMyChoiceAppTempList);
            mMyChoiceGridAdapter.setDataAndNotify(mMyChoiceAppList, mIsEditMode);
            setListViewHeightBasedOnChildren(vu.dragGridView);
            ArrayList<Integer> idList = new ArrayList<Integer>();
            for (MenuApp app : mMyChoiceAppList) {
                idList.add(app.getId());
            }
            mAllMenuAdapter.setDataAndNotify(mGroupList, idList, mIsEditMode);
        } else {
            getActivity().finish();
        }
    }

    /**
     * 处理编辑按钮点击事件
     */
    private void handleEditClick() {
        // 完成
        if (mIsEditMode) {
            // The mode stays on until the server confirms; on failure the user stays in edit mode
            // and can retry or back out.
            saveMyChoice();
        } else {    // 进入编辑状态
            mIsEditMode = true;
            updateEditStatusUI();

            // 保存当前值
            mMyChoiceAppTempList.clear();
            // Copies the elements into a separate list, so later adds, removes and swaps on
            // mMyChoiceAppList leave the copy unchanged.
            mMyChoiceAppTempList.addAll(mMyChoiceAppList);
            mMyChoiceGridAdapter.setDataAndNotify(mMyChoiceAppList, mIsEditMode);
            setListViewHeightBasedOnChildren(vu.dragGridView);
            ArrayList<Integer> idList = new ArrayList<Integer>();
            for (MenuApp app : mMyChoiceAppList) {
                idList.add(app.getId());
            }
            mAllMenuAdapter.setDataAndNotify(mGroupList, idList, mIsEditMode);
        }
    }

    /**
     * 保存我的选择
     */
    private void saveMyChoice() {
        showLoadingDialog();
        // 创建请求参数
        int size = mMyChoiceAppList.size();
        int[] appIds = new int[size];
        for (int i = 0; i < size; i++) {
            appIds[i] = mMyChoiceAppList.get(i).getId();
        }
        MenuSaveParams params = new MenuSaveParams(appIds);

        KRetrofit.subscriber(KRetrofit.getInstance().getOaHttpServer().getOaApi().saveMyDefaultMenuAppList(params), new BaseSubscriber<EmptyEntity>() {

            @Override
            public void onFailed(Throwable throwable, String errTipsMsg, boolean hasShowToast) {
                if (LifeUtils.isDead(getActivity(), AllMenuFragment.this))
                    return;
                hideLoadingDialog();
                String errTips = null;
                // For HTTP errors the response body is parsed as JSON and its "msg" is shown. Any
                // read or parse failure is logged, and the generic toast below is used.
                if (throwable instanceof HttpException) {
                    try {
                        HttpException httpException = (HttpException) throwable;
                        String body = httpException.response().errorBody().string();
                        JSONObject jsonObject = new JSONObject(body);
                        jsonObject.optInt("errorCode", -99999);
                        errTips = jsonObject.optString("msg", null);
                    } catch (Exception e) {
                        KLog.throwable(TAG, "saveMyDefaultMenuAppList failed", e, false);
                    }
                }

                if (!TextUtils.isEmpty(errTips)) {
                    XToast.show(getContext(), errTips, Toast.LENGTH_LONG);
                } else {
                    XToast.show(getContext(), "保存失败，请稍后重试", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onSuccess(EmptyEntity response) {
                if (LifeUtils.isDead(getActivity(), AllMenuFragment.this))
                    return;
                hideLoadingDialog();
                // The edited list becomes the current state; both adapters are rebuilt in normal
                // mode.
                mIsEditMode = false;
                updateEditStatusUI();

                mMyChoiceGridAdapter.setDataAndNotify(mMyChoiceAppList, mIsEditMode);
                setListViewHeightBasedOnChildren(vu.dragGridView);
                ArrayList<Integer> idList = new ArrayList<Integer>();
                for (MenuApp app : mMyChoiceAppList) {
                    idList.add(app.getId());
                }
                mAllMenuAdapter.setDataAndNotify(mGroupList, idList, mIsEditMode);
            }
        });
    }

    private AllMenuAdapter.OnEditStatusChangeListener mOnEditStatusChangeListener = new AllMenuAdapter.OnEditStatusChangeListener() {
        @Override
        public void add(MenuApp app) {
            // Appended to the end of the chosen list; only the grid is refreshed, because the
            // change came from the section adapter.
            mMyChoiceAppList.add(app);
            mMyChoiceGridAdapter.setDataAndNotify(mMyChoiceAppList, mIsEditMode);
            setListViewHeightBasedOnChildren(vu.dragGridView);
        }

        @Override
        public void remove(MenuApp app) {
            // Matches by id, not by reference, since the adapter's object may be another instance.
            // The break stops the loop right after the removal, which a for-each loop over an
            // ArrayList needs to avoid ConcurrentModificationException.
            for (MenuApp item : mMyChoiceAppList) {
                if (item.getId() == app.getId()) {
                    mMyChoiceAppList.remove(item);
                    break;
                }
            }
            mMyChoiceGridAdapter.setDataAndNotify(mMyChoiceAppList, mIsEditMode);
            setListViewHeightBasedOnChildren(vu.dragGridView);
        }
    };


    // ----------------------- dragGridView ------------------------//
    private AdapterView.OnItemLongClickListener mOnMyItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // 在非编辑模式，禁止所有事件
            if (!mIsEditMode) {
                return true;
            }

            // 在编辑模式
            vu.dragGridView.getParent().requestDisallowInterceptTouchEvent(true);
            vu.dragGridView.mHandler.post(vu.dragGridView.mLongClickRunnable);
            return true;
        }
    };

    private AdapterView.OnItemClickListener mOnMyItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // The position indexes the chosen list directly, relying on the grid adapter showing
            // it in the same order.
            MenuApp item = mMyChoiceAppList.get(position);
            if (mIsEditMode) {
                // Removing from the grid changes which apps are chosen, so the section adapter
                // also gets the new id list.
                mMyChoiceAppList.remove(item);
                mMyChoiceGridAdapter.setDataAndNotify(mMyChoiceAppList, mIsEditMode);
                setListViewHeightBasedOnChildren(vu.dragGridView);
                ArrayList<Integer> idList = new ArrayList<Integer>();
                for (MenuApp app : mMyChoiceAppList) {
                    idList.add(app.getId());
                }
                mAllMenuAdapter.setDataAndNotify(mGroupList, idList, mIsEditMode);
            } else {
                MenuActionHelper.handleMenuClick(getContext(), item);
            }
        }
    };
    private DragGridView.OnChanageListener mOnMyChanageListener = new DragGridView.OnChanageListener() {
        @Override
        public void onChange(int from, int to) {
            // Moves one item by adjacent swaps. For example, [A,B,C,D] with from 0 and to 2:
            // swap(0,1) gives [B,A,C,D] and swap(1,2) gives [B,C,A,D], so A ends at index 2 and
            // the items between shift left. Only the grid redraws, because membership is
            // unchanged.
            MenuApp temp = mMyChoiceAppList.get(from);  //获取移动的数据
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(mMyChoiceAppList, i, i + 1);
                }
            } else if (from > to) {
                for (int i = from; i > to; i--) {
                    Collections.swap(mMyChoiceAppList, i, i - 1);
                }
            }
            mMyChoiceAppList.set(to, temp);

            mMyChoiceGridAdapter.setDataAndNotify(mMyChoiceAppList, mIsEditMode);
        }

        @Override
        public boolean isLastPage() {
            // 不翻页
            return true;
        }
    };

    /**
     * 动态设置ListView的高度
     */
    private static void setListViewHeightBasedOnChildren(GridView listView) {

        // The adapter must be a BaseAdapter for this cast. With no adapter, the height is left
        // unchanged.
        BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // 每行4列，每行取一个子项计算高度
        for (int i = 0; i < listAdapter.getCount(); i += 4) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

}
