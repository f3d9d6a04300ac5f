/*
 * The view layer of a customer list screen, typed on CustomerEntity, whose banner switches between
 * a standard row and a search row. Tapping the search button in the standard row hides that row,
 * shows the search row, focuses the search field and opens the keyboard. The close button reverses
 * this, empties the field, hides the keyboard and tells the listener. Pressing the keyboard action
 * sends the field text to the listener. Both rows must be found in findView before
 * onCreateContentView styles and wraps them. Every callback to the optional IViewHandleListener is
 * skipped when it is null.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRelativeLayout;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.entity.CustomerEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.FollowCustomerAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.utils.AnimationUtil;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.vu.ICommonListSearchTipsBannerVuDelegate;

public class SigningListFragmentVu extends ICommonListSearchTipsBannerVuDelegate<CustomerEntity> {

    /**
     * Row shown while not searching; each of the two click paths shows one of this row and
     * searchLayout and hides the other.
     */
    RelativeLayout standarLayout;
    BorderRelativeLayout searchLayout;
    public SearchContentLayout searchContentLayout;
    public StandarContentLayout standarContentLayout;
    private UpdateItemRecyclerViewAdapter adapter;
    /**
     * Optional receiver of search events; each use checks it for null first, so leaving it unset
     * only drops the events.
     */
    private SigningListFragmentVu.IViewHandleListener mViewHandleListener;

    @Override
    protected void findView(View view) {
        // The base lookups run first; the two banner rows are then found in the same root view.
        super.findView(view);
        searchLayout = (BorderRelativeLayout) view.findViewById(R.id.searchLayout);
        standarLayout = (RelativeLayout) view.findViewById(R.id.standarLayout);
    }

    public IViewHandleListener getmViewHandleListener() {
        return mViewHandleListener;
    }

    public void setmViewHandleListener(IViewHandleListener mViewHandleListener) {
        this.mViewHandleListener = mViewHandleListener;
    }

    /**
     * Banner hooks bound by resource id on the root view. Both back-click overloads attach to
     * frgFinish, while the back label text goes to ctb_btn_back.
     */
    public IBannerOnePageListener.IBannerOnePageImpl mBannerImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener, String textRes) {
            view.findViewById(R.id.frgFinish).setOnClickListener(backClickListener);
        }

        @Override
        public void setFuncBtnClickListener(View.OnClickListener funcClickListener, int textResId) {
            // The same func button gets both the click listener and its label, taken from a string
            // resource id.
            view.findViewById(R.id.ctb_btn_func).setOnClickListener(funcClickListener);
            ((TextView) view.findViewById(R.id.ctb_btn_func)).setText(textResId);
        }

        @Override
        public void setBackBtnLable(String textRes) {
            ((TextView) view.findViewById(R.id.ctb_btn_back)).setText(textRes);
        }

        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener) {
            view.findViewById(R.id.frgFinish).setOnClickListener(backClickListener);
        }
    };


    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.fragment_signing_banner);
        bannerStub.inflate();
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        // The base content is created first, then the search row gets a white border 1dp wide with
        // 18dp of bottom padding on the right.
        super.onCreateContentView(contentStub);
        searchLayout.setBorderColor(view.getResources().getColor(R.color.wffffff));
        searchLayout.setBorderWidth(CommomUtil.dip2px(view.getContext(), 1));
        searchLayout.setBorders(8);
        searchLayout.setBorderBottomPaddingRight(CommomUtil.dip2px(view.getContext(), 18));
        // The wrappers attach the click and editor listeners; the standard row's handler reads
        // searchContentLayout only when clicked, so building it second is enough.
        searchContentLayout = new SearchContentLayout(searchLayout);
        standarContentLayout = new StandarContentLayout(standarLayout);
    }


    /**
     * Hides the keyboard, then empties and unfocuses the search field, so a later search starts
     * blank.
     */
    public void clearFocus() {
        CommonUtil.hideKeyboard(view);
        searchContentLayout.searchContent.getText().clear();
        searchContentLayout.searchContent.clearFocus();
    }

    @Override
    public UpdateItemRecyclerViewAdapter<CustomerEntity> getRecylerViewAdapter(Context viewContext) {
        // Builds a new FollowCustomerAdapter on each call and keeps the latest one in the adapter
        // field.
        return adapter = new FollowCustomerAdapter(viewContext);
    }

    public class StandarContentLayout {
        public StandarContentLayout(View view) {
            view.findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click and visibility change is also reported to the GrowingIO SDK
                    // through VdsAgent.
                    VdsAgent.onClick(this, v);
                    standarLayout.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(standarLayout, View.INVISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(searchLayout, View.VISIBLE);
                    // Focus moves to the field before showKeyboard so the keyboard opens for the
                    // search text.
                    searchContentLayout.searchContent.requestFocus();
                    // The search row is passed first here and the standard row first in
                    // runAnimation, so the two fades mirror each other.
                    AnimationUtil.crossFadeViews(searchLayout, standarLayout);
                    CommonUtil.showKeyboard(searchContentLayout.searchContent);
                    if (mViewHandleListener != null) {
                        mViewHandleListener.onStartSearchButtonClick();
                    }
                }
            });
        }
    }

    public class SearchContentLayout {
        EditText searchContent;
        ImageButton closeSearchBtn;
        ImageView sousuohint;

        protected void initViews(View itemView) {
            sousuohint = (ImageView) itemView.findViewById(R.id.sousuohint);
            searchContent = (EditText) itemView.findViewById(R.id.searchContent);
            closeSearchBtn = (ImageButton) itemView.findViewById(R.id.closeSearchBtn);
            closeSearchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    closeSearchBtn();
                }
            });
            // Fires for any editor action id and forwards the whole field text. It returns true
            // only when a listener took the search; otherwise false leaves the default handling in
            // place.
            searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (mViewHandleListener != null) {
                        mViewHandleListener.onSearchButtonClick(searchContent.getText().toString());
                        return true;
                    }
                    return false;
                }
            });
        }

        public SearchContentLayout(View itemView) {
            initViews(itemView);
        }

        /**
         * Restores the standard row, clears the field and keyboard, and then notifies the
         * listener, in that order.
         */
        private void closeSearchBtn() {
            //关闭搜索布局
            runAnimation();
            clearFocus();
            if (null != mViewHandleListener) {
                mViewHandleListener.onCloseSearch();
            }
        }

        /**
         * Public so callers can go back to the standard row without clearing the field or
         * notifying the listener.
         */
        public void runAnimation() {
            searchLayout.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(searchLayout, View.INVISIBLE);
            standarLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(standarLayout, View.VISIBLE);
            AnimationUtil.crossFadeViews(standarLayout, searchLayout);
        }
    }

    /**
     * Callbacks for a submitted search with its text, for the opening of the search row, and for
     * its closing.
     */
    public interface IViewHandleListener {
        void onSearchButtonClick(String searchContent);

        void onStartSearchButtonClick();

        void onCloseSearch();
    }
}
