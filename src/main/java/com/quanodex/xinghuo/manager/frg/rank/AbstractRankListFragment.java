/*
 * Adds date and organization filtering to a rank list page that sits in a view pager.
 * onParamChanged only records new dates and marks the page stale. onVpIndex does the load when
 * this page becomes current, either the first time or after being marked stale. onNextData builds
 * an organization chooser whose selection sets orgIds and reloads, and wires the organization
 * label to open it. Pull-to-refresh goes through top10Details.reloadData.
 */
package com.quanodex.xinghuo.manager.frg.rank;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.entity.RankEntity;
import com.quanodex.entity.UserOrganizationEntity;
import com.quanodex.xinghuo.manager.utils.IEnum;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.vu.rank.AbstractRankListFragmentVu;
import com.quanodex.xinghuo.manager.widget.IEnumValueChooseDialog;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * desc: 抽象排名详情（有筛选条件）
 */
public abstract class AbstractRankListFragment<V extends AbstractRankListFragmentVu> extends BaseRankListFragment<V> implements IOnParamChangedListener<RankHelper.RankParamQuest>, RankHelper.UserOrganizationListI {

    // 旋转动画固定时长
    private static final long DEFAULT_ROTATE_DURATION_MS = 200L;

    // 旋转动画中心点距离左上角百分比
    private static final float PIVOT_VALUE = 0.5f;

    // 角度从0旋转到180度
    private static final float INITIAL_POSITION = 0.0F;
    private static final float ROTATED_POSITION = 180.0F;

    /**
     * Created in onNextData, so it stays null until the organization list arrives and the label
     * click listener is attached only after that.
     */
    public IEnumValueChooseDialog<UserOrganizationEntity> chooseOraganizationEntityDialog;

    /**
     * True until this page has done its first load from onVpIndex; page index 0 clears it in
     * onActivityCreated because onNextData loads that page directly.
     */
    protected boolean isFirstFlag = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.commonSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                vu.commonSwipeRefresh.setRefreshing(true);
                top10Details.reloadData();
            }
        });

        // 选中的是第一个item
        if (mVpIndex == 0) {
            isFirstFlag = false;
        }
        // With no organization ids, the organization label and its arrow are hidden, so the
        // chooser can't be opened.
        if (StringUtils.isBlank(orgIds)) {
            vu.xialaIv.setVisibility(View.GONE);
            vu.orgId.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vu.orgId, View.GONE);
        }
    }

    @Override
    public final void onParamChanged(RankHelper.RankParamQuest paramQuest) {

        // 需要刷新？
        if (StringUtils.equals(startDate, paramQuest.getStartDate())&&StringUtils.equals(endDate, paramQuest.getEndData())) {}
        else {
            // The reload is deferred: only the dates and the stale flag change here, and onVpIndex
            // loads once this page is current. When both dates equal the stored ones, nothing
            // changes.
            startDate = paramQuest.getStartDate();
            endDate = paramQuest.getEndData();
            isNeedUpdate = true;
        }
    }

    @Override
    public void onNextToFragment(List<RankEntity> mSubjectDetailsEntity) {
        super.onNextToFragment(mSubjectDetailsEntity);
        this.vu.data.clear();
        this.vu.data.addAll(mSubjectDetailsEntity);
        this.vu.adapter.notifyDataSetChanged();

    }

    @Override
    public void onNextData(UserOrganizationEntity[] organizationEntity, String ids) {
        /**
         * 机构列表控件
         */
        chooseOraganizationEntityDialog = new IEnumValueChooseDialog<>(getContext(), new IEnumValueChooseDialog.IEnumValueChooseListener() {
            @Override
            public void onChooseSelectd(IEnum iEnum) {
                vu.orgId.setText(iEnum.getName());
                orgIds = iEnum.getValue();
                // Clears the top three display before loading with the new orgIds.
                vu.cliearTop3();
                top10Details.loadData();
            }
        }, organizationEntity);
        chooseOraganizationEntityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Turns the arrow from 180 back to 0 degrees over 200 ms around its centre (pivot
                // 0.5 of its own width and height), then sets its rotation to 0 to match.
                RotateAnimation rotate = new RotateAnimation(ROTATED_POSITION, INITIAL_POSITION,
                        Animation.RELATIVE_TO_SELF, PIVOT_VALUE,
                        Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
                rotate.setDuration(DEFAULT_ROTATE_DURATION_MS);
                rotate.setFillAfter(true);
                vu.xialaIv.startAnimation(rotate);
                vu.xialaIv.setRotation(INITIAL_POSITION);

            }
        });
        chooseOraganizationEntityDialog.setFlag(Gravity.CENTER);
        // The ids passed in become the current filter until a choice in the dialog overrides them.
        orgIds = ids;
        //点击事件
        if (chooseOraganizationEntityDialog != null && vu != null && vu.orgId != null) {

            vu.orgId.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
                @Override
                public void onComplete(BorderRippleViewTextView rippleView) {
                    //箭头动画显示
                    RotateAnimation rotate = new RotateAnimation(ROTATED_POSITION, INITIAL_POSITION,
                            Animation.RELATIVE_TO_SELF, PIVOT_VALUE,
                            Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
                    rotate.setDuration(DEFAULT_ROTATE_DURATION_MS);
                    rotate.setFillAfter(true);
                    vu.xialaIv.startAnimation(rotate);
                    // The rotation is set to 180 so the arrow stays turned while the dialog is
                    // open; the dismiss listener turns it back.
                    vu.xialaIv.setRotation(ROTATED_POSITION);
                    //显示
                    chooseOraganizationEntityDialog.show();
                    VdsAgent.showDialog((Dialog) chooseOraganizationEntityDialog);
                }
            });
        }

        // Only page index 0 loads here; other pages wait for onVpIndex, where isFirstFlag triggers
        // their first load.
        if (mVpIndex == 0) {
            top10Details.loadData();
        }

    }


    @Override
    public final void onVpIndex(int index) {
        if (index != mVpIndex) {
            return;
        }
        if (isFirstFlag) {
            isFirstFlag = false;
            top10Details.loadData();
            isNeedUpdate = false;

        } else if (index == mVpIndex && isNeedUpdate()) {
            // Later visits reload only when onParamChanged marked the page stale, and the flag is
            // cleared first so a repeat visit doesn't load again.
            isNeedUpdate = false;
            top10Details.loadData();
        }

    }

}
