/*
 * Supplies the two child pages of the office-document card, receive at position 0 and send at
 * position 1, as HomeOfficeDocListFragment instances. It remembers the latest instance made for
 * each position so HomeOfficeDocView can push loaded data into them. Only the current page is
 * resumed.
 */
package com.quanodex.xinghuo.manager.frg.newhome.officedoc;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * 公文页面适配器 <br/>
 * Description:<br/>
 */
public class HomeOfficeDocPagerAdapter extends FragmentStatePagerAdapter {

  /**
   * Page order; its length sets the page count here and the tab count and offscreen page limit in
   * HomeOfficeDocView.
   */
  protected static final int[] OFFICE_DOC_PAGE_TYPE_ARRAY = {
      HomeOfficeDocConstant.OFFICE_DOC_PAGE_TYPE_RECEIVE,
      HomeOfficeDocConstant.OFFICE_DOC_PAGE_TYPE_SEND,
  };

  protected static final int OFFICE_DOC_PAGE_INDEX_RECEIVE = 0;
  protected static final int OFFICE_DOC_PAGE_INDEX_SEND = 1;

  public HomeOfficeDocPagerAdapter(FragmentManager fm) {
    super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
  }

  @Override
  public Fragment getItem(int position) {
    // Any position other than 0 builds the send page.
    if (position == OFFICE_DOC_PAGE_INDEX_RECEIVE) {
      mReceiveFragment = HomeOfficeDocListFragment
          .newInstance(HomeOfficeDocConstant.OFFICE_DOC_PAGE_TYPE_RECEIVE);
      return mReceiveFragment;
    }
    mSendFragment = HomeOfficeDocListFragment
        .newInstance(HomeOfficeDocConstant.OFFICE_DOC_PAGE_TYPE_SEND);
    return mSendFragment;
  }

  @Override
  public int getCount() {
    return OFFICE_DOC_PAGE_TYPE_ARRAY.length;
  }

  protected HomeOfficeDocListFragment getReceiveFragment() {
    return mReceiveFragment;
  }

  protected HomeOfficeDocListFragment getSendFragment() {
    return mSendFragment;
  }

  private HomeOfficeDocListFragment mReceiveFragment;
  private HomeOfficeDocListFragment mSendFragment;

  /**
   * @param object object
   * @return POSITION_NONE
   */
  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged instead
    // of keeping existing fragments.
    return POSITION_NONE;
  }

}
