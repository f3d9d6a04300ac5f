/*
 * Drives the customer list screen's banner, which swaps between a standard header and a search box
 * while the inherited list delegate shows customers through a CustomerAdapter. findView caches the
 * two banner containers, and onCreateContentView then wraps them in SearchContentLayout and
 * StandarContentLayout, which attach the button and keyboard handlers. Opening search hides the
 * header, focuses the field and shows the keyboard. Closing fades back, hides the keyboard and
 * empties the field. Each step reports to the optional IViewHandleListener that the hosting screen
 * sets.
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
import com.quanodex.xinghuo.manager.adapter.CustomerAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.utils.AnimationUtil;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.vu.ICommonListSearchTipsBannerVuDelegate;

public class CustomerListFragmentVu extends ICommonListSearchTipsBannerVuDelegate<CustomerEntity>{

    /**
     * Both holders stay null until onCreateContentView builds them, so clearFocus and the search
     * button handler must not run earlier.
     */
    public SearchContentLayout searchContentLayout;
    public StandarContentLayout standarContentLayout;
    RelativeLayout standarLayout;
    BorderRelativeLayout searchLayout;
    /**
     * Base lookups run first; the two banner containers found here are read later by
     * onCreateContentView and by both holder classes.
     */
    @Override
    protected void findView(View view) {
        super.findView(view);
        searchLayout = (BorderRelativeLayout) view.findViewById(R.id.searchLayout);
        standarLayout = (RelativeLayout) view.findViewById(R.id.standarLayout);
    }

    /**
     * Callbacks for the hosting screen: submitting text from the keyboard, opening the search box,
     * and closing it after the field has been emptied.
     */
    public interface IViewHandleListener{
        void onSearchButtonClick(String keyword);
        void onStartSearchButtonClick();
        void onCloseSearch();
    }

    private IViewHandleListener mViewHandleListener;

    public IViewHandleListener getmViewHandleListener() {
        return mViewHandleListener;
    }

    public void setmViewHandleListener(IViewHandleListener mViewHandleListener) {
        this.mViewHandleListener = mViewHandleListener;
    }

    public class StandarContentLayout{
        public StandarContentLayout(View itemView) {
            // The search button must live inside the view passed in, which onCreateContentView
            // supplies as standarLayout.
            itemView.findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);

                    standarLayout.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(standarLayout, View.INVISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(searchLayout, View.VISIBLE);
                    // The field takes focus before showKeyboard is called so the keyboard opens
                    // for it; searchContentLayout already exists here because onCreateContentView
                    // builds it before this holder.
                    searchContentLayout.searchContent.requestFocus();

                    AnimationUtil.crossFadeViews(searchLayout, standarLayout);
                    //显示键盘
                    CommonUtil.showKeyboard(searchContentLayout.searchContent);

                    // With no listener set, the box still opens but nothing is notified.
                    if (null!=mViewHandleListener){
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
            sousuohint= (ImageView) itemView.findViewById(R.id.sousuohint);
            searchContent = (EditText) itemView.findViewById(R.id.searchContent);
            closeSearchBtn = (ImageButton) itemView.findViewById(R.id.closeSearchBtn);
            closeSearchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    closeSearchBtn();
                }
            });

            // Any editor action, whatever its actionId, submits the current text, even when the
            // field is empty; the event counts as consumed only when a listener is set, otherwise
            // returning false leaves it to the default editor handling.
            searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (null != mViewHandleListener){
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
         * Order matters: the fade back runs, then clearFocus hides the keyboard and empties the
         * field, and only then is onCloseSearch called, so the listener always sees an empty
         * field.
         */
        private void closeSearchBtn() {
            runAnimation();
            CustomerListFragmentVu.this.clearFocus();

            if (null!=mViewHandleListener){
                mViewHandleListener.onCloseSearch();
            }
        }

        /**
         * Called on its own, this switches the banner back but keeps the text and focus and
         * notifies nobody.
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
     * 初始化view
     *
     * @param bannerStub
     */
    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.fragment_customer_banner);
        bannerStub.inflate();
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        // The superclass part runs first; searchLayout is dereferenced right after it, so findView
        // must have filled it by then.
        super.onCreateContentView(contentStub);

        searchLayout.setBorderColor(view.getResources().getColor(R.color.wffffff));
        searchLayout.setBorderWidth(CommomUtil.dip2px(view.getContext(), 1));
        searchLayout.setBorders(8);
        searchLayout.setBorderBottomPaddingRight(CommomUtil.dip2px(view.getContext(), 18));

        // The search holder is built first because the standard holder's click handler reads
        // searchContentLayout.searchContent.
        searchContentLayout = new SearchContentLayout(searchLayout);
        standarContentLayout = new StandarContentLayout(standarLayout);
    }

    /**
     * Needs searchContentLayout, so it only works after onCreateContentView; the keyboard is
     * hidden through the root view, then the text is cleared before focus is dropped.
     */
    public void clearFocus() {
        //隐藏键盘
        CommonUtil.hideKeyboard(view);
        searchContentLayout.searchContent.getText().clear();
        searchContentLayout.searchContent.clearFocus();
    }

    /**
     * 返回recylerview的适配器
     *
     * @param context
     * @return
     */
    private UpdateItemRecyclerViewAdapter adapter;
    /**
     * Each call builds a new CustomerAdapter and keeps it in adapter, replacing any earlier one.
     */
    @Override
    public UpdateItemRecyclerViewAdapter<CustomerEntity> getRecylerViewAdapter(Context context) {
        adapter = new CustomerAdapter(context);
        return adapter;
    }

    /**
     * Binds banner controls by id on the root view, so it only works once the banner layout is
     * inflated. The two setBackBtnClickListener overloads target different views: the one with
     * tips sets both the click and the text of ctb_btn_back, while the one-argument form only sets
     * the click on frgFinish.
     */
    public IBannerOnePageListener.IBannerOnePageImpl mBannerImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setBackBtnClickListener(View.OnClickListener onBackClickListener, String tips) {
            view.findViewById(R.id.ctb_btn_back).setOnClickListener(onBackClickListener);
            TextView.class.cast(view.findViewById(R.id.ctb_btn_back)).setText(tips);
        }

        /**
         * 设置功能按钮点击监听器
         *
         * @param onFuncClickListener
         */
        @Override
        public void setFuncBtnClickListener(View.OnClickListener onFuncClickListener, int resId) {
            // resId is a string resource id passed to setText, not a literal label.
            view.findViewById(R.id.ctb_btn_func).setOnClickListener(onFuncClickListener);
            TextView.class.cast(view.findViewById(R.id.ctb_btn_func)).setText(resId);

        }

        /**
         * 设置返回按钮标题
         *
         * @param text
         */
        @Override
        public void setBackBtnLable(String text) {
            TextView.class.cast(view.findViewById(R.id.ctb_btn_back)).setText(text);
        }

        /**
         * 设置返回上一界面的点击的事件的监听器
         *
         * @param onBackBtnClickListener 按钮点击监听器
         */
        @Override
        public void setBackBtnClickListener(View.OnClickListener onBackBtnClickListener) {
            view.findViewById(R.id.frgFinish).setOnClickListener(onBackBtnClickListener);
        }
    };
}
