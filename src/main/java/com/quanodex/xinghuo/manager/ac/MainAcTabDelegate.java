/*
 * Keeps a bottom TabLayout and a ViewPager in step when tab icons are tapped. initOnclick puts a
 * click listener on the icon of each of the first three tabs. Each click calls updateTabUi, which
 * marks that tab's icon and label selected and all others unselected, and then moves the pager to
 * the same index. Every tab must have a custom view containing btnIcon and btnLabel, and
 * initOnclick must run after the tabs and their custom views exist.
 */
package com.quanodex.xinghuo.manager.ac;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;

public class MainAcTabDelegate {

    /**
     * Sets the selected state on both children of every tab, so only the tab at pos ends up
     * selected. A pos outside the tab range leaves every tab unselected.
     */
    void updateTabUi(int pos, TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (pos == i) {
                tabLayout.getTabAt(pos).getCustomView().findViewById(R.id.btnIcon).setSelected(true);
                tabLayout.getTabAt(pos).getCustomView().findViewById(R.id.btnLabel).setSelected(true);
            } else {
                tabLayout.getTabAt(i).getCustomView().findViewById(R.id.btnIcon).setSelected(false);
                tabLayout.getTabAt(i).getCustomView().findViewById(R.id.btnLabel).setSelected(false);
            }
        }
    }

    /**
     * Only indices 0, 1 and 2 get a listener, and it is bound to the icon view alone. Tabs past
     * index 2 and taps on labels are not handled here. Each listener passes its own fixed index to
     * both updateTabUi and setCurrentItem.
     */
    void initOnclick(final TabLayout tabLayout, final ViewPager viewPager) {
        /****************************底部导航栏的点击************************************/
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (i == 0) {
                // finalI copies the loop index because the anonymous listener can capture only a
                // final local.
                final int finalI = i;
                tabLayout.getTabAt(i).getCustomView().findViewById(R.id.btnIcon)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                updateTabUi(finalI, tabLayout);
                                viewPager.setCurrentItem(0);

                            }
                        });
            } else if (i == 1) {
                final int finalI = i;
                tabLayout.getTabAt(i).getCustomView().findViewById(R.id.btnIcon)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                updateTabUi(finalI, tabLayout);
                                viewPager.setCurrentItem(1);
                            }
                        });
            } else if (i == 2) {
                final int finalI = i;
                tabLayout.getTabAt(i).getCustomView().findViewById(R.id.btnIcon)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                updateTabUi(finalI, tabLayout);
                                viewPager.setCurrentItem(2);
                            }
                        });
            }
        }
    }
}
