/*
 * Ranking page for achievements that takes no product type. newInstance stores only role,
 * organization ids and page index, with no date keys, and getObservable sends the inherited dates,
 * role and a one-element array of the organization ids to getUserRankList.
 */
package com.quanodex.xinghuo.manager.frg.rank;

import android.os.Bundle;

import com.quanodex.entity.RankEntity;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.vu.rank.SprakRankListFragmentVu;

import java.util.List;

import rx.Observable;

public class ChildNewOutstandingAchievementRankListFragment extends AbstractRankListFragment<SprakRankListFragmentVu> {

    public static ChildNewOutstandingAchievementRankListFragment newInstance(String role, String orgIds, int vpIndex) {
        Bundle bundle = new Bundle();
        ChildNewOutstandingAchievementRankListFragment childNewOutstandingAchievementRankListFragment = new ChildNewOutstandingAchievementRankListFragment();
        bundle.putString(EXTRA_KEY_ROLE, role);
        bundle.putString(EXTRA_KEY_ORGIDS, orgIds);
        bundle.putInt(EXTRA_KEY_INDEX, vpIndex);
        childNewOutstandingAchievementRankListFragment.setArguments(bundle);
        return childNewOutstandingAchievementRankListFragment;
    }

    @Override
    protected Class<SprakRankListFragmentVu> getVuClass() {
        return SprakRankListFragmentVu.class;
    }

    @Override
    Observable<List<RankEntity>> getObservable() {
        return ManagerApi.getIns().getUserRankList(startDate, endDate, role, new String[]{orgIds});
    }

}
