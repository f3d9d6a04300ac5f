/*
 * Shows a user's department positions. onCreate takes the user id from the activity intent or
 * falls back to the logged-in user. onActivityCreated sets up the banner and starts a common view
 * delegate that loads the user's jobs. disposeResults puts the main job into the header views and
 * hands the remaining jobs to MyAdapter, whose MyAdapterVu renders each one as a row of job name
 * and organization.
 */
package com.quanodex.xinghuo.manager.frg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.entity.UserJobEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.vu.UserCenterDetailsFragmentVu;

import java.util.List;

import calsadex.mvp.adapter.BasePresenterStatusAdapter;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import calsadex.mvp.vu.BaseVuStatus;

public class UserCenterDetailsFragment extends BaseBannerOnePagePresenterFragment<UserCenterDetailsFragmentVu> {

    private String userId;
    public static final String KEY_USER_ID = "USER_ID";

    @Override
    protected Class<UserCenterDetailsFragmentVu> getVuClass() {
        return UserCenterDetailsFragmentVu.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An explicit USER_ID extra wins. Otherwise the logged-in user's id is used, and a null id
        // becomes "" so the request still gets a non-null string.
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra(KEY_USER_ID))
            userId = intent.getStringExtra(KEY_USER_ID);
        else {
            userId = AppHelper.getIUser().getUserId();
            if (null == userId)
                userId = "";
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The banner's back ripple closes the whole activity.
        vu.iBannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        vu.iBannerOnePageImpl.setTitleLable("个人部门职位");

        // A one-element array, so the anonymous delegate below can write the index.
        final int[] mainIndex = {0};
        ICommonViewDelegate<List<UserJobEntity>> iCommonViewDelegate = new ICommonViewDelegate<List<UserJobEntity>>(getActivity(), this, vu.listener,
                ManagerApi.getIns().getUserJobByDepartment(userId, "")) {
            @Override
            protected void disposeResults(List<UserJobEntity> result) {
                if (null == result || result.size() == 0)
                    return;

                // Reset per result. If several entries are flagged main, the last one fills the
                // header and only it is removed. For example, [A, B(main), C] shows B in the
                // header and [A, C] in the list; with no main entry the list shows all jobs.
                mainIndex[0] = -1;
                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i).isMain()) {
                        mainIndex[0] = i;
                        vu.mainPosition.setText(result.get(i).getJobName());
                        vu.mainOrginization.setText(result.get(i).getName());
                    }
                }
                // Removal waits until the loop ends, so indices stay valid during the scan.
                if (mainIndex[0] >= 0)
                    result.remove(mainIndex[0]);
                vu.lvContent.setAdapter(new MyAdapter(result, UserCenterDetailsFragment.this.getContext()));
            }
        };
        // Starts the request; the header and list are filled only after disposeResults receives a
        // non-empty result.
        iCommonViewDelegate.loadData(true);
    }

    public static class MyAdapterVu extends BaseVuStatus<UserJobEntity> {
        TextView mainOrginization;
        TextView mainPosition;
        BorderRelativeLayout borderRelativeLayout;

        protected void findView(View contentView) {
            mainPosition = (TextView) contentView.findViewById(R.id.main_position);
            mainOrginization = (TextView) contentView.findViewById(R.id.main_orginization);
            borderRelativeLayout = (BorderRelativeLayout) contentView.findViewById(R.id.borderRelativeLayout);
        }

        @Override
        public void init(LayoutInflater inflater, ViewGroup container, UserJobEntity value) {
            this.view = inflater.inflate(R.layout.item_user_position_origization_no_merge, container, false);
            findView(view);
            // Rows are drawn without a border.
            borderRelativeLayout.setBorderWidth(0);
        }

        @Override
        public void setEntity(UserJobEntity value) {
            // Null job or organization names are passed through StringUtil.getNotNullString before
            // display.
            mainPosition.setText(StringUtil.getNotNullString(value.getJobName()));
            mainOrginization.setText(StringUtil.getNotNullString(value.getName()));
        }
    }

    public static class MyAdapter extends BasePresenterStatusAdapter<UserJobEntity, MyAdapterVu> {

        public MyAdapter(List<UserJobEntity> data, Context ctx) {
            super(data, ctx);
        }

        @Override
        protected Class<MyAdapterVu> getVuClass() {
            return MyAdapterVu.class;
        }

        @Override
        protected void onBindListItemVu(int position) {
            vu.setEntity(getData().get(position));
        }
    }
}
