/*
 * Shows an order-form screen: a horizontal tab strip on top and, below it, a child
 * FormFoodListFragment for the selected tab. initView builds the two-tab list, marks the requested
 * index as selected and commits a new list fragment that receives the chosen FormTab as its "info"
 * argument. onSelect repeats that swap whenever the adapter reports a tap. A bus subscription,
 * started in onActivityCreated and dropped in onDestroyView, records whether the unpaid entrance
 * may show; onSelect reads that flag so the entrance appears only on the first tab.
 */
package com.quanodex.canteen.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.canteen.adapter.FormStatusAdapter;
import com.quanodex.canteen.entity.FormTab;
import com.quanodex.canteen.vu.FormFoodFragmentVu;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Subscription;
import rx.functions.Action1;

public class FormFoodFragment extends BaseBannerOnePagePresenterFragment<FormFoodFragmentVu> implements FormStatusAdapter.OnSelectorListener {
    /**
     * Recreated on every initView call; onSelect refreshes it after rewriting the selection flags
     * in dataList.
     */
    private FormStatusAdapter adapter;
    private List<FormTab> dataList;
    private FormFoodListFragment themeFragment;
    /**
     * Last value carried by an UnPayShow event, false until one arrives; onSelect uses it to
     * restore the entrance when tab 0 is picked again.
     */
    private boolean mIsShowUnpay;
    /**
     * Kept so onDestroyView can cancel the bus subscription.
     */
    private Subscription mUnPaySubscription;


    public static Fragment newFragment() {
        Bundle args = new Bundle();
        FormFoodFragment fragment = new FormFoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts on tab 0; this runs here rather than earlier because initView needs getView() and
        // vu to exist.
        initView(0);
        observeUnPayShow();
    }

    private void observeUnPayShow() {
        // The bus delivers every posted object, so the handler filters by type and acts only on
        // UnPayShow.
        mUnPaySubscription = XhBusProvider.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object integer) {
                if (integer instanceof XhEvent.UnPayShow) {
                    // Skips the update while vu is null, so the flag is neither stored nor applied
                    // then.
                    if (vu != null) {
                        mIsShowUnpay = ((XhEvent.UnPayShow) integer).mIsShowUnpay;
                        int visibility = mIsShowUnpay ? View.VISIBLE : View.GONE;
                        vu.unpaidEntrance.setVisibility(visibility);
                        // Mirrors each visibility change to the VdsAgent tracker after the real
                        // setVisibility.
                        VdsAgent.onSetViewVisibility(vu.unpaidEntrance, visibility);
                    }
                }
            }
        });
    }

    private void notifyItem() {
        XhBusProvider.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object integer) {
                if (integer instanceof XhEvent.SwitchTab) {
                    if (vu != null) {
                        initView(((XhEvent.SwitchTab) integer).mShowTab);
                    }
                }
            }
        });
    }

    /**
     * showTab indexes the list from getData, so only 0 or 1 are valid; any other value makes
     * dataList.get throw.
     */
    private void initView(int showTab) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getView().getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        vu.recycleView.setLayoutManager(layoutManager);

        adapter = new FormStatusAdapter(getView().getContext());
        adapter.setOnSelectorListener(this);
        dataList = getData();
        adapter.setData(dataList);
        vu.recycleView.setAdapter(adapter);
        // Sets the selection flag on the list after handing it to the adapter; the flag lives on
        // the shared FormTab object.
        dataList.get(showTab).setChick(true);
        themeFragment = new FormFoodListFragment();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // transaction.replace runs first as an argument and its result is passed to VdsAgent, so
        // the replace happens whatever the agent does.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_container_form, themeFragment,
                transaction.replace(R.id.fragment_container_form, themeFragment));
        // Arguments are attached before commit, so the list fragment can read "info" in its own
        // onActivityCreated.
        Bundle bundle1= new Bundle();
        bundle1.putSerializable("info",dataList.get(showTab));
        themeFragment.setArguments(bundle1);
        transaction.commit();

        // Reattached on each initView call; a tap opens WaitingPayActivity.
        vu.mPayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                WaitingPayActivity.start(getContext());
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super.onDestroyView stops bus events from reaching a view that is
        // being torn down.
        if (mUnPaySubscription != null) {
            mUnPaySubscription.unsubscribe();
            mUnPaySubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    protected Class<FormFoodFragmentVu> getVuClass() {
        return FormFoodFragmentVu.class;
    }


    @Override
    public void onSelect(View view, int position) {
        // For example, position 0 with mIsShowUnpay true shows the entrance, while position 1
        // hides it whatever the flag is.
        if (position == 0 && mIsShowUnpay) {
            vu.unpaidEntrance.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vu.unpaidEntrance, View.VISIBLE);
        } else {
            vu.unpaidEntrance.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vu.unpaidEntrance, View.GONE);
        }
        // Selection is matched by name, so every tab with the tapped name is flagged; with the two
        // distinct names only the tapped one is.
        String name = dataList.get(position).getName();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getName().equals(name)) {
                dataList.get(i).setChick(true);
            } else {
                dataList.get(i).setChick(false);
            }
        }
        adapter.notifyDataSetChanged();
        // Each tap builds a fresh list fragment and replaces the previous one, which makes the new
        // one load its data from the start.
        themeFragment = new FormFoodListFragment();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_container_form, themeFragment,
                transaction.replace(R.id.fragment_container_form, themeFragment));
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", dataList.get(position));
        themeFragment.setArguments(bundle);
        transaction.commit();

    }

    /**
     * List order fixes the mapping: position 0 carries id 1, which loads orders, and position 1
     * carries id 2, which loads appeals in FormFoodListFragment.
     */
    public List<FormTab> getData() {
        List<FormTab> list = new ArrayList<>();
        list.add(new FormTab("全部",1));
        list.add(new FormTab("申诉",2));
        return list;
    }

}
