/*
 * Shows one tab page of the home office-document card: a short document list, an empty-state image
 * and text when there are none, and a "more" link that opens the full list's URL. The page type
 * comes from the arguments set in newInstance and is read in initData before the views are built
 * with it. HomeOfficeDocView pushes each loaded OfficeDocList through updateDataAndUI, which
 * stores it, refills the adapter and switches between the list and the empty state;
 * onActivityCreated replays the stored list.
 */
package com.quanodex.xinghuo.manager.frg.newhome.officedoc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.view.fragment.BaseFragment;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;

import calsadex.app.server.bean.response.oa.officedoc.OfficeDocList;

/**
 * 公文列表界面 <br/> Description:<br/>
 */
public class HomeOfficeDocListFragment extends BaseFragment {

  private static final String TAG = "HomeOfficeDocListFragment";

  private TextView mOfficeDocListMoreTv;
  private ImageView mOfficeDocListEmptyIv;
  private TextView mOfficeDocListEmptyTv;
  private RecyclerView mOfficeDocListRv;

  private HomeOfficeDocListAdapter mOfficeDocListAdapter;

  /**
   * Stays 0, the receive type, when no arguments were supplied.
   */
  private int mOfficeDocPageType;
  /**
   * Last list accepted by updateDataAndUI; null means nothing has loaded, which also makes the
   * more link do nothing.
   */
  private OfficeDocList mOfficeDocList;

  private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
    @Override
    public void onSingleClick(View v) {
      if (v == mOfficeDocListMoreTv) {
        handleMoreClick();
      }
    }
  };

  /**
   * Builds the fragment through its arguments Bundle rather than a constructor parameter, so the
   * page type is kept when Android re-creates the fragment.
   */
  public static HomeOfficeDocListFragment newInstance(int officeDocPageType) {
    HomeOfficeDocListFragment fragment = new HomeOfficeDocListFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("officeDocPageType", officeDocPageType);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    Bundle arguments = getArguments();
    if (arguments == null) {
      return;
    }
    mOfficeDocPageType = arguments.getInt("officeDocPageType");
  }

  @Override
  protected int getFragmentVisibleType() {
    return VIEWPAGER_RESUME_ONLY_CURRENT_FRAGMENT;
  }

  @Override
  protected int getRootViewResId() {
    return R.layout.home_office_doc_list_fragment;
  }

  @Override
  protected void initializeViews() {
    View view = getView();
    mOfficeDocListMoreTv = (TextView) view.findViewById(R.id.mOfficeDocListMoreTv);
    mOfficeDocListEmptyIv = (ImageView) view.findViewById(R.id.mOfficeDocListEmptyIv);
    mOfficeDocListEmptyTv = (TextView) view.findViewById(R.id.mOfficeDocListEmptyTv);
    mOfficeDocListRv = (RecyclerView) view.findViewById(R.id.mOfficeDocListRv);

    // Any type other than the two known ones would give null text here.
    mOfficeDocListMoreTv.setText(HomeOfficeDocConstant.getTypeMoreText(mOfficeDocPageType));

    mOfficeDocListRv.setNestedScrollingEnabled(false);
    mOfficeDocListRv.setLayoutManager(new LinearLayoutManager(getContext()));
    // The adapter starts with an empty list; documents arrive only through updateDataAndUI.
    mOfficeDocListAdapter = new HomeOfficeDocListAdapter(getContext(), mOfficeDocPageType, null);
    mOfficeDocListRv.setAdapter(mOfficeDocListAdapter);

    // Starts in the empty state until a non-empty list is delivered.
    showEmptyLayout();
  }

  @Override
  protected void setViewListeners() {
    mOfficeDocListMoreTv.setOnClickListener(mOnSingleClickListener);
  }

  @Override
  public String getStatisticTag() {
    return TAG;
  }

  private void showEmptyLayout() {
    mOfficeDocListRv.setVisibility(View.GONE);
    VdsAgent.onSetViewVisibility(mOfficeDocListRv, View.GONE);
    mOfficeDocListEmptyIv.setVisibility(View.VISIBLE);
    mOfficeDocListEmptyTv.setVisibility(View.VISIBLE);
    VdsAgent.onSetViewVisibility(mOfficeDocListEmptyTv, View.VISIBLE);
  }

  private void showNotEmptyLayout() {
    mOfficeDocListRv.setVisibility(View.VISIBLE);
    VdsAgent.onSetViewVisibility(mOfficeDocListRv, View.VISIBLE);
    mOfficeDocListEmptyIv.setVisibility(View.GONE);
    mOfficeDocListEmptyTv.setVisibility(View.GONE);
    VdsAgent.onSetViewVisibility(mOfficeDocListEmptyTv, View.GONE);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Re-applies whatever list was stored earlier, so data delivered before this point is shown in
    // the current views.
    updateDataAndUI(mOfficeDocList);
  }

  /**
   * Returns without storing anything when the fragment is not alive. A null list empties the
   * adapter and makes the more link INVISIBLE, keeping its space; a non-null list shows its docs
   * and the link. The empty state follows the adapter's count, so a non-null list with no docs
   * shows the empty image while the more link stays visible.
   */
  protected void updateDataAndUI(OfficeDocList officeDocList) {
    if (!isAlive()) {
      return;
    }
    mOfficeDocList = officeDocList;
    if (officeDocList == null) {
      mOfficeDocListAdapter.setDataAndNotify(null);
      mOfficeDocListMoreTv.setVisibility(View.INVISIBLE);
      VdsAgent.onSetViewVisibility(mOfficeDocListMoreTv, View.INVISIBLE);
    } else {
      mOfficeDocListAdapter.setDataAndNotify(officeDocList.getDocs());
      mOfficeDocListMoreTv.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(mOfficeDocListMoreTv, View.VISIBLE);
    }
    if (mOfficeDocListAdapter.getItemCount() > 0) {
      showNotEmptyLayout();
    } else {
      showEmptyLayout();
    }
  }

  /**
   * Does nothing until a list has been stored; the link target is that list's moreUrl.
   */
  private void handleMoreClick() {
    if (mOfficeDocList == null) {
      return;
    }
    String moreUrl = mOfficeDocList.getMoreUrl();
    MenuActionHelper.jumpH5(getContext(), moreUrl, HomeOfficeDocView.sAndroidWebView, null);
  }

}
