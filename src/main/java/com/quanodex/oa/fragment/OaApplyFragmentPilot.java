/*
 * Shows a two-pane picker of application templates: a left list of categories and a right paged
 * list of templates, filtered by the user's current job and department. After the activity is
 * created, getUserJobs loads the user's jobs and picks the main one. getPilotGroup then loads the
 * categories, adds two local entries at the top and opens the first one through getRightDataList.
 * Each right-list load builds a paging delegate whose data source depends on the left position.
 * The job fields are shared by the search intent, all three data sources and the list adapter, and
 * CompanyRoleDialog can change them and reload the current category.
 */
package com.quanodex.oa.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.xiao.framework.utils.DialogUtil;
import com.xiao.framework.utils.DisplayUtil;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.quanodex.entity.OaPermissionEntity;
import com.quanodex.hrms.Entity.HrGroupEntity;
import com.quanodex.hrms.Entity.OaGroupEntity;
import com.quanodex.oa.adapter.OAleftAdapter;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.oa.view.OaApplyFragmentPilotVu;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.OaListAdapter;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate2;
import com.quanodex.xinghuo.manager.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OaApplyFragmentPilot extends BaseBannerOnePagePresenterFragment<OaApplyFragmentPilotVu> {
    /**
     * Replaced with a new delegate on every getRightDataList call, so each load starts from a
     * fresh paging state.
     */
    private IRecyclerViewDelegate2<OaGroupEntity.OAEntity> recyclerViewDelegate;
    /**
     * Last left position and group id that were loaded, kept so that a job switch in the dialog
     * can reload the same category.
     */
    private int leftSelectedPosition;
    private String leftGroupId;
    private OAleftAdapter leftAdapter;
    /**
     * Server categories with two local entries inserted in front: "最近" at index 0 and "HRMS申请" at
     * index 1, which have no id. These indexes match the routing in callServer.
     */
    private List<OaGroupEntity.OAEntity> pilotGroupList;
    /**
     * Null until getUserJobs receives a non-empty list; while null the dialog shows zero rows and
     * OK does nothing.
     */
    private List<OaGroupEntity.OaUserJob> jobList;

    /**
     * Index into jobList of the row checked in the dialog. It starts at the main job, or stays 0
     * if none is marked main, and tapping a row changes it before OK is pressed.
     */
    private int selectedPosition;
    /**
     * The current job fields stay null until a main job is found or a job is confirmed in the
     * dialog.
     */
    private String currentJobName;
    private String currentJobId;
    private String currentDeptId;

    @Override
    protected void onBindVu() {
        super.onBindVu();
        // Gives the screen a white status bar and turns on light mode, so the status bar icons
        // stay visible on white.
        StatusBarUtil.setColor(getActivity(), getResources().getColor(com.scanlibrary.R.color.my_white), 0);
        StatusBarUtils.StatusBarLightMode(getActivity(), true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is given the pilot flag and the current department and job, so
                // it searches within the same scope as this list.
                Intent intent = EmptyActivity.newIntent(getContext() , OaSearchFragment.class);
                intent.putExtra("isPilot", true);
                intent.putExtra("orgID",currentDeptId);
                intent.putExtra("jobID",currentJobId);
                getContext().startActivity(intent);
            }
        });
        // Not focusable, so a tap fires the click listener and opens the search screen instead of
        // bringing up the keyboard here.
        vu.searchEditText.setFocusable(false);
        vu.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        leftAdapter = new OAleftAdapter(getContext());

        leftAdapter.setOnclickListenser(new OAleftAdapter.ItemClickListenser() {

            @Override
            public void click(int position) {
                // The row is highlighted before loading; the position indexes pilotGroupList, so
                // indexes 0 and 1 reach the local entries, whose id is null.
                leftAdapter.setItemBackground(position);
                getRightDataList(position, pilotGroupList.get(position).getId());

            }
        });

        vu.rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog builds its rows from jobList when it is created and shows the
                // checkmark at selectedPosition.
                CompanyRoleDialog dialog = new CompanyRoleDialog(getContext());
                dialog.show();
            }
        });
        vu.leftRecycleView.setAdapter(leftAdapter);

        // Starts the loading chain: jobs, then categories, then the first right list.
        getUserJobs();

    }

    /**
     * Loads the user's jobs and sets the current job. Categories are then loaded from onNext; if
     * the request errors, only a toast is shown and no categories load.
     */
    private void getUserJobs() {
        OaApi.getIns().getUserJobs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OaGroupEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Skips any UI work when the activity or fragment is already gone by the
                        // time the response arrives.
                        if( LifeUtils.isDead(getActivity() , OaApplyFragmentPilot.this ) )return;
                        XToast.show(getContext() , throwable.getMessage() , Toast.LENGTH_LONG);

                    }

                    @Override
                    public void onNext(OaGroupEntity group) {
                        if( LifeUtils.isDead(getActivity() , OaApplyFragmentPilot.this ) )return;

                        if(group != null && group.getJobList() != null && group.getJobList().size() > 0 ){
                            jobList = group.getJobList();
                            // The first job marked as main wins. If none is marked, the job fields
                            // keep their old values and the label is set to whatever
                            // currentJobName holds.
                            for(int i = 0 ; i < jobList.size() ; i ++ ){
                                if(jobList.get(i).isMainJob()){
                                    currentJobName = jobList.get(i).getJobName();
                                    currentJobId = jobList.get(i).getJobId();
                                    currentDeptId = jobList.get(i).getDeptId();
                                    selectedPosition = i;
                                    break;
                                }
                            }
                            vu.rightTv.setText(currentJobName);
                        }
                        // Called even when the job list is null or empty, so categories still load
                        // with null job and department ids.
                        getPilotGroup();

                    }
                });
    }

    /**
     * Bottom-sheet dialog for switching the current job; it reads and writes the outer fragment's
     * jobList and selectedPosition.
     */
    private class CompanyRoleDialog extends Dialog {

        public CompanyRoleDialog(Context context) {
            //dialog 的一些基础属性初始化及定义
            super(context, R.style.ActionSheetDialogStyle);


        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.oarole_dialog_layout);
            setCanceledOnTouchOutside(false);
            int count = jobList != null ? jobList.size() : 0;
            // Height in dp is 34 plus 72 per job plus 10 and 60. For 3 jobs this is 34 + 216 + 10
            // + 60 = 320 dp, which is converted to px and then capped at three quarters of the
            // display height.
            int dialogHeight = 34 + 72 * count + 10 + 60;
            dialogHeight = DisplayUtil.dp2px(getContext(), dialogHeight);
            int maxHeight = DisplayUtil.getDisplayHeight(getContext()) * 3 / 4;
            int height = Math.min(dialogHeight, maxHeight);


            //获取Window实例
            Window win = getWindow();
            //获取布局参数的对象
            WindowManager.LayoutParams wl = win.getAttributes();
            //设置宽度为填充屏幕
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置高度
            wl.height = height;
            win.setAttributes(wl);
            // Full width and pinned to the bottom, so it slides up like an action sheet in the
            // ActionSheetDialogStyle theme.
            win.setGravity(Gravity.BOTTOM);

            ListView listView = (ListView) findViewById(R.id.listView);
            UserRoleAdapter adapter = new UserRoleAdapter();
            // The adapter keeps the same list reference as jobList, not a copy.
            adapter.setData(jobList);
            listView.setAdapter(adapter);

            findViewById(R.id.ok_tv).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The dialog closes first, so it also closes when the guard below returns
                    // early.
                    DialogUtil.dismissDialog(CompanyRoleDialog.this);
                    // no job to switch to
                    if (jobList == null || selectedPosition >= jobList.size()) return;
                    currentJobId = jobList.get(selectedPosition).getJobId();
                    currentDeptId = jobList.get(selectedPosition).getDeptId();
                    currentJobName = jobList.get(selectedPosition).getJobName();
                    vu.rightTv.setText(currentJobName);
                    // Reloads the category last opened on the left, so its templates are fetched
                    // again for the new job and department.
                    getRightDataList(leftSelectedPosition, leftGroupId);
                }
            });
        }
    }

    /**
     * List adapter for the job rows in CompanyRoleDialog. The checked state comes from the outer
     * selectedPosition, not from the CheckBox itself.
     */
    public class UserRoleAdapter extends BaseAdapter {

        private List<OaGroupEntity.OaUserJob> mData;

        public void setData(List<OaGroupEntity.OaUserJob> mData) {
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Reuses the holder stored in the view tag when a recycled row view comes back.
            ViewHolder mViewHolder = null;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.job_item_view, viewGroup, false);
                mViewHolder = new ViewHolder(view);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) view.getTag();
            }

            if (position < mData.size()) {
                mViewHolder.setEntity(mData.get(position), position);
            }

            // The listener is set again on every bind because a recycled view may now show a
            // different position. Redrawing after a tap leaves only one row checked.
            mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        public class ViewHolder {
            public TextView jobTv;
            public TextView companyTv;
            public CheckBox button;
            public View itemView;

            ViewHolder(View itemView) {
                this.itemView = itemView;
                findView(itemView);
            }

            private void findView(View convertView) {
                jobTv = (TextView) convertView.findViewById(R.id.job_tv);
                companyTv = (TextView) convertView.findViewById(R.id.company_tv);
                button = (CheckBox) convertView.findViewById(R.id.check_button);

            }

            public void setEntity(OaGroupEntity.OaUserJob entity, int position) {
                jobTv.setText(entity.getJobName());
                // Each row is checked only when its position equals selectedPosition, which is why
                // the adapter redraws after a tap.
                button.setChecked(position == selectedPosition);
                companyTv.setText(entity.getDeptName());

            }
        }
    }


    /**
     * Loads the left categories, adds the two local entries and opens index 0.
     */
    private void getPilotGroup() {
        OaApi.getIns().getPilotGroupList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OaGroupEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if( LifeUtils.isDead(getActivity() , OaApplyFragmentPilot.this ) )return;
                        XToast.show(getContext() , throwable.getMessage() , Toast.LENGTH_LONG);

                    }

                    @Override
                    public void onNext(OaGroupEntity oaGroupEntity) {
                        if( LifeUtils.isDead(getActivity() , OaApplyFragmentPilot.this ) )return;

                        pilotGroupList = oaGroupEntity.getGroupList();
                        OaGroupEntity.OAEntity hrmsEntry = new OaGroupEntity.OAEntity();
                        hrmsEntry.setName("HRMS申请");
                        OaGroupEntity.OAEntity recentEntry = new OaGroupEntity.OAEntity();
                        recentEntry.setName("最近");
                        // HRMS goes to index 0 first and is then pushed to index 1 when the recent
                        // entry is inserted at 0. Server groups start at index 2.
                        pilotGroupList.add(0, hrmsEntry);
                        pilotGroupList.add(0, recentEntry);
                        leftAdapter.setData(pilotGroupList);
                        // Opens the recent entry first; its group id is empty because that data
                        // source does not use it.
                        getRightDataList(0, "");
                    }
                });
    }

    /**
     * Records the left selection and rebuilds the right list. The delegate's callServer keeps
     * position and groupId, so later pages come from the same source.
     */
    private void getRightDataList(final int position, final String groupId) {
        leftSelectedPosition = position;
        leftGroupId = groupId;

        // Turns off pull-to-refresh while the new delegate is set up.
        vu.commonSwipeRefresh.setEnabled(false);
        recyclerViewDelegate = new IRecyclerViewDelegate2<OaGroupEntity.OAEntity>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), OaApplyFragmentPilot.this, vu.getAdapter()) {

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }

            @Override
            public Observable<List<OaGroupEntity.OAEntity>> callServer(int pageIndex, int pageSize) {

                // Position 0 reads the recent menus, position 1 reads the HRMS types, and any
                // other position pages server templates by group. Only the last source uses
                // pageIndex and pageSize.
                return position == 0 ? getSpObservable() : position == 1 ? getHrmsObservable() : getApiObservable(pageIndex, pageSize, groupId);

            }
        };
        ((OaListAdapter) vu.getAdapter()).setId(currentJobId, currentDeptId);

        recyclerViewDelegate.onActivityCreate();
    }

    /**
     * Turns each HRMS type into a template entry with a name and url. The response's
     * androidWebview flag is copied onto every entry, and a null response gives an empty list.
     */
    private Observable<List<OaGroupEntity.OAEntity>> getHrmsObservable() {

        return OaApi.getIns().getOAService().getHrGroupEntity().flatMap(new Func1<HrGroupEntity, Observable<List<OaGroupEntity.OAEntity>>>() {
            @Override
            public Observable<List<OaGroupEntity.OAEntity>> call(HrGroupEntity hrGroupEntity) {
                List<OaGroupEntity.OAEntity> templateList = new ArrayList<>();
                if(hrGroupEntity != null){
                    for (HrGroupEntity.HrGroupItem item : hrGroupEntity.getTypeList()) {
                        final OaGroupEntity.OAEntity entity = new OaGroupEntity.OAEntity();
                        entity.setName(item.getTypeName());
                        entity.setUrl(item.getUrl());
                        entity.setAndroidWebview(hrGroupEntity.getAndroidWebview());
                        templateList.add(entity);
                    }
                }
                return Observable.just(templateList);
            }
        });
    }

    private Observable<List<OaGroupEntity.OAEntity>> getSpObservable() {

        // Sends the ids of the locally stored recent menus to the server together with the current
        // department and job and empty keywords. The server's template list is shown in place of
        // the local entries.
        List<OaGroupEntity.OAEntity> list = SpHelper.getIns().getlatestMenus(getContext());
        List<String> templateList = new ArrayList<>();
        for (OaGroupEntity.OAEntity entity : list) {
            templateList.add(entity.getId());
        }
        OaPermissionEntity permissionEntity = new OaPermissionEntity();
        permissionEntity.templateIdList = templateList;
        permissionEntity.orgID = currentDeptId;
        permissionEntity.jobID = currentJobId;
        permissionEntity.keywords = "";

        return OaApi.getIns().getPilotHistoryList(permissionEntity).flatMap(new Func1<OaGroupEntity, Observable<List<OaGroupEntity.OAEntity>>>() {
            @Override
            public Observable<List<OaGroupEntity.OAEntity>> call(OaGroupEntity oaGroupEntity) {
                // The androidWebview flag comes once per response, so it is copied onto each
                // template that the list will open.
                if (oaGroupEntity != null && oaGroupEntity.getTemplateList() != null) {
                    for (OaGroupEntity.OAEntity entity : oaGroupEntity.getTemplateList()) {
                        entity.setAndroidWebview(oaGroupEntity.getAndroidWebview());
                    }
                }

                return Observable.just(oaGroupEntity == null ? new ArrayList<OaGroupEntity.OAEntity>() : oaGroupEntity.getTemplateList());
            }
        });
    }

    /**
     * Paged server query for one category, scoped to the current department and job with an empty
     * keyword. Like the recent source, it copies androidWebview onto each template.
     */
    private Observable<List<OaGroupEntity.OAEntity>> getApiObservable(int pageIndex, int pageSize, String groupId) {
        return OaApi.getIns().getPilotTemplateList(pageIndex, pageSize, groupId, currentDeptId, currentJobId, "").flatMap(new Func1<OaGroupEntity, Observable<List<OaGroupEntity.OAEntity>>>() {
            @Override
            public Observable<List<OaGroupEntity.OAEntity>> call(OaGroupEntity oaGroupEntity) {
                if (oaGroupEntity != null && oaGroupEntity.getTemplateList() != null) {
                    for (OaGroupEntity.OAEntity entity : oaGroupEntity.getTemplateList()) {
                        entity.setAndroidWebview(oaGroupEntity.getAndroidWebview());
                    }
                }
                return Observable.just(oaGroupEntity == null ? new ArrayList<OaGroupEntity.OAEntity>() : oaGroupEntity.getTemplateList());
            }
        });
    }


    @Override
    protected Class<OaApplyFragmentPilotVu> getVuClass() {
        return OaApplyFragmentPilotVu.class;
    }
}
