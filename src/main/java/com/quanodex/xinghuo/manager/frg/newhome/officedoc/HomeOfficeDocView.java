/*
 * Renders the home-page office-document card: a title, a two-tab TabLayout bound to a ViewPager of
 * list fragments, and each tab's document total. The host fragment must be handed in through
 * onViewCreate before refreshData, because isAlive, the child FragmentManager and subscriber
 * registration all use it; onViewDestroy detaches the pager and forgets the fragment. refreshData
 * builds the pager once, then requests the receive and send lists; each response is cached,
 * written into its tab title and forwarded to the matching child fragment if the pager has created
 * it.
 */
package com.quanodex.xinghuo.manager.frg.newhome.officedoc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.xiao.framework.view.fragment.BaseFragment;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.common.HomeCardTitleView;
import com.quanodex.xinghuo.manager.frg.newhome.common.HomeViewInterface;

import calsadex.app.server.bean.response.oa.officedoc.OfficeDocList;
import calsadex.app.server.retrofit.BaseSubscriber;
import calsadex.app.server.retrofit.KRetrofit;

/**
 * 首页公文View <br/>
 * Description:<br/>
 */
public class HomeOfficeDocView extends FrameLayout implements HomeViewInterface {

  private static final String TAG = "HomeOfficeDocView";

  private HomeCardTitleView mHomeCardTitleView;
  private TabLayout mOfficeDocTabLayout;
  private ViewPager mOfficeDocVp;

  private BaseFragment mBaseFragment;

  private HomeOfficeDocPagerAdapter mPagerAdapter;

  private String mTypeName;
  private OfficeDocList mReceiveDocList;
  private OfficeDocList mSendDocList;
  // 公文跳转所用的WebView类型，由refreshData传入
  protected static String sAndroidWebView;

  public HomeOfficeDocView(Context context) {
    super(context);
    init(context);
  }

  public HomeOfficeDocView(Context context,
      AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public HomeOfficeDocView(Context context,
      AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public HomeOfficeDocView(Context context,
      AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.home_office_doc_view, this);
    mHomeCardTitleView = (HomeCardTitleView) findViewById(R.id.mHomeCardTitleView);
    mOfficeDocTabLayout = (TabLayout) findViewById(R.id.mOfficeDocTabLayout);
    mOfficeDocVp = (ViewPager) findViewById(R.id.mOfficeDocVp);

    // A limit equal to the page count keeps both pages alive off screen, so the hidden tab's
    // fragment can still take updates.
    mOfficeDocVp.setOffscreenPageLimit(HomeOfficeDocPagerAdapter.OFFICE_DOC_PAGE_TYPE_ARRAY.length);
    // Stops the parent view hierarchy from saving and restoring the pager's state.
    mOfficeDocVp.setSaveFromParentEnabled(false);
  }

  public void onViewCreate(BaseFragment fragment) {
    mBaseFragment = fragment;
  }

  /**
   * Clearing mPagerAdapter lets the next refreshData build a new pager; clearing mBaseFragment
   * makes isAlive false, so responses that arrive later are ignored.
   */
  public void onViewDestroy() {
    mOfficeDocVp.setAdapter(null);
    mPagerAdapter = null;
    mBaseFragment = null;
  }

  public boolean isAlive() {
    return mBaseFragment != null && mBaseFragment.isAlive();
  }

  /**
   * Runs at most once per adapter; the cached lists are replayed at the end so a rebuilt pager
   * shows the last loaded totals. Tabs are created to match the type array before
   * setupWithViewPager links them to the pages.
   */
  private void initViewPager() {
    if (mPagerAdapter != null) {
      return;
    }
    mOfficeDocTabLayout.removeAllTabs();
    for (int i = 0; i < HomeOfficeDocPagerAdapter.OFFICE_DOC_PAGE_TYPE_ARRAY.length; i++) {
      mOfficeDocTabLayout.addTab(mOfficeDocTabLayout.newTab());
    }
    mPagerAdapter = new HomeOfficeDocPagerAdapter(mBaseFragment.getChildFragmentManager());
    mOfficeDocVp.setAdapter(mPagerAdapter);
    mOfficeDocTabLayout.setupWithViewPager(mOfficeDocVp);

    //直接在这里更新adapter里面的两个子fragment的UI
    setReceiveDataAndUpdateUI(mReceiveDocList);
    setSendDataAndUpdateUI(mSendDocList);
  }

  public void refreshData(String typeName, String androidWebView) {
    if (!isAlive()) {
      return;
    }
    // Static, so every list row and more link reads the WebView type from the latest refresh.
    sAndroidWebView = androidWebView;
    setTypeName(typeName);
    initViewPager();

    // Both requests ask for LIST_MAX_SIZE documents; their results arrive independently and in
    // either order, each updating only its own tab and page.
    BaseSubscriber subscriberReceive = KRetrofit.subscriber(KRetrofit
        .getInstance()
        .getOaHttpServer()
        .getOaApi()
        .getHomeOfficeDocReceiveList(0, HomeOfficeDocConstant.LIST_MAX_SIZE, 1),
        new BaseSubscriber<OfficeDocList>() {
          @Override
          public void onSuccess(OfficeDocList response) {
            setReceiveDataAndUpdateUI(response);
          }

          // Failures are ignored, leaving that tab's text and list as they were.
          @Override
          public void onFailed(Throwable e, String errTipsMsg, boolean hasShowToast) {

          }
        });
    mBaseFragment.addRetrofitSubscriber(subscriberReceive);

    BaseSubscriber subscriberSend = KRetrofit.subscriber(KRetrofit
        .getInstance()
        .getOaHttpServer()
        .getOaApi()
        .getHomeOfficeDocSendList(0, HomeOfficeDocConstant.LIST_MAX_SIZE),
        new BaseSubscriber<OfficeDocList>() {
          @Override
          public void onSuccess(OfficeDocList response) {
            setSendDataAndUpdateUI(response);
          }

          @Override
          public void onFailed(Throwable e, String errTipsMsg, boolean hasShowToast) {

          }
        });
    mBaseFragment.addRetrofitSubscriber(subscriberSend);
  }

  private void setTypeName(String typeName) {
    mTypeName = typeName;
    mHomeCardTitleView.setName(typeName);
  }

  /**
   * Caches the list even when the pager or its fragment is not ready, so initViewPager can replay
   * it. The total is capped for display: 42 shows as "待办公文(42)", 1200 as "待办公文(999+)", and a null
   * list as "待办公文(0)".
   */
  private void setReceiveDataAndUpdateUI(OfficeDocList officeDocList) {
    if (!isAlive()) {
      return;
    }
    mReceiveDocList = officeDocList;
    int total = officeDocList == null ? 0 : officeDocList.getTotal();
    String totalString = total > 999 ? "999+" : String.valueOf(total);
    // The type value is used as the tab index, which holds only because each type equals its
    // position in OFFICE_DOC_PAGE_TYPE_ARRAY.
    mOfficeDocTabLayout
        .getTabAt(HomeOfficeDocPagerAdapter.OFFICE_DOC_PAGE_TYPE_ARRAY[0])
        .setText(
            HomeOfficeDocConstant.getTypeName(
                HomeOfficeDocPagerAdapter.OFFICE_DOC_PAGE_TYPE_ARRAY[0]) + "(" + totalString + ")");
    if (mPagerAdapter != null && mPagerAdapter.getReceiveFragment() != null) {
      mPagerAdapter.getReceiveFragment().updateDataAndUI(mReceiveDocList);
    }
  }

  /**
   * Same flow as the receive side, caching the send list and labelling the tab at index 1.
   */
  private void setSendDataAndUpdateUI(OfficeDocList officeDocList) {
    if (!isAlive()) {
      return;
    }
    mSendDocList = officeDocList;
    int total = officeDocList == null ? 0 : officeDocList.getTotal();
    String totalString = total > 999 ? "999+" : String.valueOf(total);
    mOfficeDocTabLayout
        .getTabAt(HomeOfficeDocPagerAdapter.OFFICE_DOC_PAGE_TYPE_ARRAY[1])
        .setText(
            HomeOfficeDocConstant.getTypeName(
                HomeOfficeDocPagerAdapter.OFFICE_DOC_PAGE_TYPE_ARRAY[1]) + "(" + totalString + ")");
    if (mPagerAdapter != null && mPagerAdapter.getSendFragment() != null) {
      mPagerAdapter.getSendFragment().updateDataAndUI(mSendDocList);
    }
  }

}
