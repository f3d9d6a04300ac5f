/*
 * Runs a user search by name and shows the results in a recycler list. onActivityCreated builds a
 * delegate that wraps the vu's data list, progress view and adapter, and its callServer queries
 * users by the current searchParams. A search is started from two places: edits to the search box
 * and the vu's search listener set in onVuCreate. Both store the query before calling
 * loadData(-1), because callServer reads the field at call time. The keyboard is raised 800 ms
 * after each resume and hidden when the view is destroyed.
 */
package com.quanodex.xinghuo.manager.frg.communication;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.view.View;

import calsadex.app.utils.LifeUtils;
import com.quanodex.entity.UserInfoEntity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewSearchTipsDelegate;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;
import com.quanodex.xinghuo.manager.vu.communication.SearchFragmentVu;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * 搜索框
 */
public class SearchFragment extends BaseBannerOnePagePresenterFragment<SearchFragmentVu> {
    @Override
    protected Class<SearchFragmentVu> getVuClass() {
        return SearchFragmentVu.class;
    }

    /**
     * Null until onActivityCreated, so both search triggers depend on that having run first.
     */
    private IRecyclerViewSearchTipsDelegate<UserInfoEntity> delegate;
    //搜索的参数
    private String searchParams = "";
    public static final String RETURN_KEY_USERINFO = "RETURN_KEY_USERINFO";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate = new IRecyclerViewSearchTipsDelegate<UserInfoEntity>(
                vu.allUserData,vu.progressSearchTips,null,vu.adapter,vu.commonRecyclerView,getActivity(),this,vu.adapter) {
            @Override
            public boolean loadEndIsClearData() {
                return true;
            }

            @Override
            public Observable<List<UserInfoEntity>> callServer(int pageNo, int pageSize) {
                // The page arguments are ignored, so the whole result comes from one request for
                // the stored name.
                return ManagerApi.getIns().findUsersByUserName(searchParams);
            }
        };
        //RecyclerView Layout
        vu.commonRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //提前初始化RecyclerView 进度条提示信息
        vu.progressSearchTips.showSearchTips(Collections.<Integer>emptyList());

        //返回键
        vu.ctbBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //关闭键盘按钮
        vu.closeSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.hideKeyboard(vu.searchContent);
            }
        });
        //文本框监听
        vu.searchContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text starts no search, so clearing the box leaves the previous results on
                // screen.
                if (s.length() != 0) {
                    searchParams = s.toString();
                    vu.progressSearchTips.showLoading();
                    delegate.loadDataImpl.loadData(-1);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //显示键盘;
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                // This runs 800 ms later, by which time the view or the fragment may be gone, so
                // both are checked first.
                if (null == vu.searchContent
                        || LifeUtils.isDead(getActivity(), SearchFragment.this)) return;
                CommonUtil.showKeyboard(vu.searchContent);
            }
        }, 800);
    }

    @Override
    protected void onDestroyVu() {
        //隐藏键盘
        CommonUtil.hideKeyboard(vu.searchContent);
        // Hides the keyboard twice, first through the search field and then through the activity.
        CommonUtil.hideSoftKeyboard(getActivity(),getActivity());
        super.onDestroyVu();
    }

    @Override
    protected void onVuCreate() {
        vu.setSomeListener(new SearchFragmentVu.ISearchFragmentViewSomeListener() {
            @Override
            public void onSearchListener(String content) {
                searchParams = content;
                // This trigger shows progressActivity, while the text-change trigger shows
                // progressSearchTips.
                vu.progressActivity.showLoading();
                delegate.loadDataImpl.loadData(-1);
            }
        });
    }

}
