/*
 * Asks the server for the user's customer role, then builds a tabbed pager of customer lists whose
 * tabs depend on that role, and shows a dot badge on two tabs from counts posted on an event bus.
 * onActivityCreated wires the back button and calls getMyRole. On success, the role callback
 * stores the role, builds the pager, subscribes to the bus, requests fresh counts through
 * CustomerHelp.sendNumEvent and sets hasLoadRole so that onResume asks for counts again. While the
 * tabs are built, their dot views are put in badgeViews keyed by tab title, and the bus subscriber
 * reads that map. The subscription is dropped in onDestroyView.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.prileria.layouts.BorderRippleViewTextView;
import com.xiao.framework.utils.XToast;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.entity.CustomerRole;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.StandarFragmentPagerAdapter;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.utils.WidgetUtil;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.vu.customer.CustomerListManagerFragmentVu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import calsadex.app.base.entity.base.BaseResponse;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Subscription;
import rx.functions.Action1;

public class CustomerListManagerFragment extends BaseBannerOnePagePresenterFragment<CustomerListManagerFragmentVu> {
    /**
     * Loads the role once; it is kept in a field so the request object lives as long as the
     * fragment.
     */
    private ICommonViewDelegate         mGetRoleDelegate;
    /**
     * Tab title to that tab's dot ImageView; only titles of tabs actually shown get an entry, so
     * lookups for absent tabs return null.
     */
    private Map<String, ImageView> badgeViews = new HashMap<>();

    /**
     * Titles of the visible tabs in adapter order; index i here must match adapter page i because
     * the tab loop uses one index for both.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * These four titles are the tab labels, the values sent as TAB_KEY to the pages, and the keys
     * of badgeViews.
     */
    public static final String TITLE_ASSIGN = "待分配客户";
    public static final String TITLE_TOGET = "待获取客户";
    public static final String TITLE_ATTACH = "跟进客户";
    public static final String TITLE_SIGNED = "签单客户";


    CustumerListFragment toAssignCustomerFrg;
    CustumerListFragment toGetCustomerFrg;
    CustumerListFragment attachCustomerFrg;
    ContractCustomerListFragment signedupCustomerFrg;
    /**
     * Null until the role request succeeds; initViewPager reads its result code to pick the tabs.
     */
    CustomerRole myRole;
    /**
     * Set only after a successful role load, so onResume does not request counts before the tabs
     * and badges exist.
     */
    private boolean hasLoadRole = false;
    private Subscription mBadgeSubscription;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initListeners();
        getMyRole();

    }

    private void initBadgeListeners() {
        // Drops any earlier subscriber so that a second call does not leave two listeners updating
        // the same badges.
        if (mBadgeSubscription != null) mBadgeSubscription.unsubscribe();
        mBadgeSubscription = XhBusProvider.BOSSCUSTOMERS.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Events that arrive after the activity is gone are ignored rather than touching
                // its views.
                if (LifeUtils.isDead(getActivity()))return;
                if (!(o instanceof CustomerNumEvent))return;
                CustomerNumEvent customerNumEvent = (CustomerNumEvent) o;
                // Only events with result code 0 change the badges; any other code leaves them as
                // they were.
                if (customerNumEvent.getResultCode() != 0) return;
                if (badgeViews.get(TITLE_ASSIGN) != null) {
                    int total = customerNumEvent.getData().getTOBEASSIGNED();
                    // A positive count shows the dot; zero or less hides it with INVISIBLE, which
                    // keeps its layout space so the tab text does not shift.
                    if (total > 0) {
                        badgeViews.get(TITLE_ASSIGN).setVisibility(View.VISIBLE);
                    } else {
                        badgeViews.get(TITLE_ASSIGN).setVisibility(View.INVISIBLE);
                    }
                }
                // STAY_FOLLOW drives the TITLE_TOGET dot, which is absent from the map for role
                // code 2, hence the null check.
                int stayFollow = customerNumEvent.getData().getSTAY_FOLLOW();
                if (badgeViews.get(TITLE_TOGET) != null) {
                    if (stayFollow > 0) {
                        badgeViews.get(TITLE_TOGET).setVisibility(View.VISIBLE);
                    } else {
                        badgeViews.get(TITLE_TOGET).setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    private void initViewPager() {
        // Without a role there is nothing to show, so the empty view with a no-permission message
        // is shown instead of tabs.
        if (myRole == null){
            vu.getIProgressListener().showEmpty(getResources().getDrawable(R.drawable.no_class), "暂无权限，请联系管理员", "", null);
            return;
        }
        // The child fragment manager ties the pages to this fragment's lifecycle.
        StandarFragmentPagerAdapter adapter = new StandarFragmentPagerAdapter(getChildFragmentManager());
        Bundle bundle = new Bundle();
        // FILTER_KEY is false for the assign and to-get pages and true for the follow-up and
        // signed pages; every page gets the same ROLE_KEY and its own title as TAB_KEY.
        bundle.putBoolean("FILTER_KEY", false);
        bundle.putInt("ROLE_KEY", myRole.getResultCode());
        bundle.putString("TAB_KEY", TITLE_ASSIGN);
        toAssignCustomerFrg = new CustumerListFragment();
        toAssignCustomerFrg.setArguments(bundle);


        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("FILTER_KEY", false);
        bundle2.putInt("ROLE_KEY", myRole.getResultCode());
        bundle2.putString("TAB_KEY", TITLE_TOGET);
        toGetCustomerFrg = new CustumerListFragment();
        toGetCustomerFrg.setArguments(bundle2);


        Bundle bundle3 = new Bundle();
        bundle3.putBoolean("FILTER_KEY", true);
        bundle3.putInt("ROLE_KEY", myRole.getResultCode());
        bundle3.putString("TAB_KEY", TITLE_ATTACH);
        attachCustomerFrg = new CustumerListFragment();
        attachCustomerFrg.setArguments(bundle3);


        Bundle bundle4 = new Bundle();
        bundle4.putBoolean("FILTER_KEY", true);
        bundle4.putInt("ROLE_KEY", myRole.getResultCode());
        bundle4.putString("TAB_KEY", TITLE_SIGNED);
        // Only the signed tab uses ContractCustomerListFragment; the other three share
        // CustumerListFragment and differ only by arguments.
        signedupCustomerFrg = new ContractCustomerListFragment();
        signedupCustomerFrg.setArguments(bundle4);

        // Role code 3 gets the no-permission view and no tabs, even though all four pages were
        // created above.
        if (myRole.getResultCode() == 3){

            vu.getIProgressListener().showEmpty(getResources().getDrawable(R.drawable.no_class), "暂无权限，请联系管理员", "", null);
        }else {

            // Cleared so a rebuild does not append a second set of titles. Role 2 gets assign,
            // follow-up and signed; role 0 gets all four; any other code gets to-get, follow-up
            // and signed.
            titles.clear();

            if (myRole.getResultCode() == 2){
                titles.add(TITLE_ASSIGN);
                titles.add(TITLE_ATTACH);
                titles.add(TITLE_SIGNED);
                adapter.addFragment(toAssignCustomerFrg, TITLE_ASSIGN);
                adapter.addFragment(attachCustomerFrg, TITLE_ATTACH);
                adapter.addFragment(signedupCustomerFrg, TITLE_SIGNED);
            }else if (myRole.getResultCode() == 0){
                adapter.addFragment(toAssignCustomerFrg, TITLE_ASSIGN);
                adapter.addFragment(toGetCustomerFrg, TITLE_TOGET);
                adapter.addFragment(attachCustomerFrg, TITLE_ATTACH);
                adapter.addFragment(signedupCustomerFrg, TITLE_SIGNED);
                titles.add(TITLE_ASSIGN);
                titles.add(TITLE_TOGET);
                titles.add(TITLE_ATTACH);
                titles.add(TITLE_SIGNED);
            }else {
                titles.add(TITLE_TOGET);
                titles.add(TITLE_ATTACH);
                titles.add(TITLE_SIGNED);
                adapter.addFragment(toGetCustomerFrg, TITLE_TOGET);
                adapter.addFragment(attachCustomerFrg, TITLE_ATTACH);
                adapter.addFragment(signedupCustomerFrg, TITLE_SIGNED);
            }
            vu.viewpager.setAdapter(adapter);
            // Setting the limit to the tab count keeps every page alive, so switching tabs does
            // not reload lists.
            vu.viewpager.setOffscreenPageLimit(titles.size());

            // Creates one tab per adapter page; the loop below then replaces each tab's view with
            // the dot-and-text layout.
            vu.mTabs.setupWithViewPager(vu.viewpager);


            for (int i = 0; i <adapter.getCount(); i++){
                TabLayout.Tab tab = vu.mTabs.getTabAt(i);
                tab.setCustomView(R.layout.boss_tab_item);
                View icon = tab.getCustomView();
                ImageView mTabIcon  = (ImageView)icon.findViewById(R.id.dot);
                addTabMSgView(mTabIcon, i);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tabtext);
                textView.setText(titles.get(i));
                // The first tab's text is marked selected by hand because the selection listener
                // is attached only after this loop.
                if(i==0){
                    textView.setSelected(true);
                }
            }


            // Centers a 71dp indicator under each tab by giving it equal side margins: with a
            // 1080px screen, 4 tabs and 71dp = 213px, (270 - 213) / 2 = 28px on each side, rounded
            // down by integer division.
            int distance = (JoyeEnvironment.Instance.getScreenWidth() / vu.mTabs.getTabCount() - CommomUtil.dip2px(getContext(), 71))/  2;
            WidgetUtil.setTabLine(vu.mTabs, distance, distance);

            vu.mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tabtext);
                    textView.setSelected(true);
                    // Moves the pager explicitly so that tapping a tab always changes the page
                    // along with the text state.
                    vu.viewpager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tabtext);
                    textView.setSelected(false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {}
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first load, each return to the screen asks for counts again so the badges
        // reflect changes made elsewhere.
        if (hasLoadRole)
        CustomerHelp.sendNumEvent(getContext());
    }

    @Override
    public void onDestroyView() {
        // Stops bus delivery before the views go away; nulling it lets initBadgeListeners start
        // fresh if the view is rebuilt.
        if (mBadgeSubscription != null) {
            mBadgeSubscription.unsubscribe();
            mBadgeSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * Keys the dot by the title at tabIndex, so titles must already be filled for that index.
     */
    private void addTabMSgView(ImageView img, int tabIndex) {
        badgeViews.put(titles.get(tabIndex), img);
    }

    private void initListeners() {
        vu.ctbBtnBack.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected Class<CustomerListManagerFragmentVu> getVuClass() {
        return CustomerListManagerFragmentVu.class;
    }

    public void getMyRole(){
        // The delegate runs the judgeUserIdentity request and reports progress through the view's
        // progress listener; disposeResults receives the parsed response.
        mGetRoleDelegate = new ICommonViewDelegate<BaseResponse<CustomerRole>>(getActivity(), this, vu.getIProgressListener(), ManagerApi.getIns().judgeUserIdentity() ) {
            @Override
            protected void disposeResults(BaseResponse<CustomerRole> parqamData) {
                if (parqamData.isSuccess()){
                    myRole = parqamData.getData();
                    // Order matters: the tabs, and with them the badge map, are built before
                    // subscribing and before counts are requested, so the first count event finds
                    // its dot views.
                    initViewPager();
                    initBadgeListeners();
                    CustomerHelp.sendNumEvent(CustomerListManagerFragment.this.getContext());
                    hasLoadRole = true;
                }else {
                    // On failure only a toast is shown; no tabs are built and hasLoadRole stays
                    // false, so onResume sends no count requests.
                    XToast.show(CustomerListManagerFragment.this.getContext(), parqamData.getResultMessage());
                }
            }
        };
        mGetRoleDelegate.loadData(true);
    }

    /**
     * Payload posted on the BOSSCUSTOMERS bus carrying a result code, a message and the
     * per-category counts; the subscriber matches it by type.
     */
    public class CustomerNumEvent{

        private DataBean data;
        private int resultCode;
        private String resultMessage;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public String getResultMessage() {
            return resultMessage;
        }

        public void setResultMessage(String resultMessage) {
            this.resultMessage = resultMessage;
        }

        /**
         * Per-category customer counts; only TOBEASSIGNED and STAY_FOLLOW are read by the badge
         * subscriber in this fragment.
         */
        public class DataBean {

            private int STAY_FOLLOW;
            private int TOBEASSIGNED;
            private int UNSIGNEUP;

            public int getSTAY_FOLLOW() {
                return STAY_FOLLOW;
            }

            public void setSTAY_FOLLOW(int STAY_FOLLOW) {
                this.STAY_FOLLOW = STAY_FOLLOW;
            }

            public int getTOBEASSIGNED() {
                return TOBEASSIGNED;
            }

            public void setTOBEASSIGNED(int TOBEASSIGNED) {
                this.TOBEASSIGNED = TOBEASSIGNED;
            }

            public int getUNSIGNEUP() {
                return UNSIGNEUP;
            }

            public void setUNSIGNEUP(int UNSIGNEUP) {
                this.UNSIGNEUP = UNSIGNEUP;
            }
        }

    }

}
