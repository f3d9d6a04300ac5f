/*
 * Shows system notices in a home-page list through the view object
 * `InformationPortalFragmentNewVu`, which is told the context once it exists. New notice data
 * arrives through `onParamChanged`, which keeps only four known notice types, gives each a fixed
 * rank, sorts by that rank and hands the result to the view's adapter.
 */
package com.quanodex.xinghuo.manager.frg.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quanodex.entity.SystemNoticeEntity;
import calsadex.mvp.frg.BasePresenterFragment;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.vu.home.InformationPortalFragmentNewVu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class InformationPortalFragmentNew extends BasePresenterFragment<InformationPortalFragmentNewVu> implements IOnParamChangedListener<List<SystemNoticeEntity>> {

    Scheduler schedule;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        schedule = Schedulers.newThread();
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected Class<InformationPortalFragmentNewVu> getVuClass() {
        return InformationPortalFragmentNewVu.class;
    }

    @Override
    protected void onVuCreate() {
        // The view object receives the fragment's context only once it has been created.
        vu.setContext(getContext());
    }


    @Override
    public void onParamChanged(List<SystemNoticeEntity> param) {
        // Builds a fresh list, so the caller's list is never reordered or trimmed.
        List<SystemNoticeEntity> newDatas = new ArrayList<>();

        for (SystemNoticeEntity entity : param) {
            if (entity != null) {
                // Entries whose notice type matches none of the four cases are silently dropped
                // and never reach the adapter.
                switch (entity.getNoticeType()) {
                    case "GROUP_NEWS":
                        // Fixed ranks: INFORM_NOTICE 0, GROUP_NEWS 1, BRANCH_MAJOREVENT 2,
                        // SPARK_JOURNAL 3, so informs always come first.
                        entity.setOrder(1);
                        newDatas.add(entity);
                        break;
                    case "INFORM_NOTICE":
                        entity.setOrder(0);
                        newDatas.add(entity);
                        break;
                    case "BRANCH_MAJOREVENT":
                        entity.setOrder(2);
                        newDatas.add(entity);
                        break;
                    case "SPARK_JOURNAL":
                        entity.setOrder(3);
                        newDatas.add(entity);
                        break;
                }
            }
        }

        // `Collections.sort` is stable, so notices with the same rank keep their incoming order;
        // for input [SPARK_JOURNAL a, GROUP_NEWS b, GROUP_NEWS c], the result is [b, c, a].
        Collections.sort(newDatas, new Comparator<SystemNoticeEntity>() {
            @Override
            public int compare(SystemNoticeEntity lhs, SystemNoticeEntity rhs) {
                return Integer.valueOf(lhs.getOrder()).compareTo(rhs.getOrder());
            }
        });

        // The adapter receives the filtered, sorted list in place of its items.
        vu.adapter.updateItems(newDatas, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
