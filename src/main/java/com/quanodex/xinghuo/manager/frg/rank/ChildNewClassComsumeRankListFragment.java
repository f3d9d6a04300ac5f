/*
 * Ranking page for class-consumption figures, one instance per product tab. newInstance packs
 * role, organization ids, date range, page index and product type into the arguments, and
 * getObservable sends the inherited values to getUserRankListOf, which takes the product type.
 */
package com.quanodex.xinghuo.manager.frg.rank;

import android.os.Bundle;

import com.quanodex.entity.RankEntity;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.vu.rank.AbstractRankListFragmentVu;

import java.util.List;

import rx.Observable;

public class ChildNewClassComsumeRankListFragment  extends AbstractRankListFragment<AbstractRankListFragmentVu> {

    public static ChildNewClassComsumeRankListFragment newInstance(String role, String orgIds, String startDate, String endDate, int vpIndex, String productType) {
        Bundle bundle = new Bundle();
        ChildNewClassComsumeRankListFragment childNewClassComsumeRankListFragment = new ChildNewClassComsumeRankListFragment();
        bundle.putString(EXTRA_KEY_ROLE, role);
        bundle.putString(EXTRA_KEY_ORGIDS, orgIds);
        bundle.putString(EXTRA_KEY_STARTDATE, startDate);
        bundle.putString(EXTRA_KEY_ENDDATE, endDate);
        bundle.putInt(EXTRA_KEY_INDEX, vpIndex);
        bundle.putString(EXTRA_KEY_PRODUCT, productType);
        childNewClassComsumeRankListFragment.setArguments(bundle);
        return childNewClassComsumeRankListFragment;
    }


    /**
     * The four product values below are what the manage fragment passes per tab, in tab order
     * total, one-on-one, small class, others.
     */
    public static String PRODUCT_TOTAL = "TOTAL";
    public static String PRODUCT_SMALL_CLASS = "SMALL_CLASS";
    public static String PRODUCT_ONE_ON_ONE_COURSE = "ONE_ON_ONE_COURSE";
    public static String PRODUCT_OTHERS = "OTHERS";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the offline-to-online account display in the list adapter for these pages.
        vu.adapter.setShowOff2OnlineAccout(false);
    }

    @Override
    protected Class<AbstractRankListFragmentVu> getVuClass() {
        return AbstractRankListFragmentVu.class;
    }

    @Override
    Observable<List<RankEntity>> getObservable() {
        // The single organization id string is wrapped as a one-element array.
        return ManagerApi.getIns().getUserRankListOf(startDate, endDate, role, new String[]{orgIds}, getProductType());
    }

}
