/*
 * Loads every department off the main thread and builds a selectable two-level tree. Each
 * department holds its users and its sub-departments, and each sub-department holds its users.
 * Users whose ccp account appears in the given array start out selected. Each selection change is
 * reported to the IAndroidTreeView callback. While building the tree, it also fills the
 * application-wide maps keyed by ccp account if they are still unset. The tree's state is saved in
 * onSaveInstanceState. The bundle from onCreateView is kept until loading ends, so it can be
 * restored once the tree view exists.
 */
package com.quanodex.xinghuo.manager.frg.communication;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode;
import com.quanodex.xinghuo.manager.widget.treeview.view.AndroidTreeView;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.entity.DeptInfo;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.holder.IconTreeItemHolder;
import com.quanodex.xinghuo.manager.holder.SelectSocialViewHolder;
import calsadex.mvp.frg.BasePresenterFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.vu.communication.OrganizationLinkMansFragmentVu;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OrganizationCreateGroupChatFragment extends BasePresenterFragment<OrganizationLinkMansFragmentVu> {

    /**
     * Held from onCreateView because the tree only exists after the async load. restoreState can
     * then apply it in notityDataLoadEnd.
     */
    private Bundle saveInstandeState;
    /**
     * Cancelled in onDestroyView so a late result does not build a tree into a destroyed view.
     */
    private Subscription deptInfosSubscription;


    /**
     * Receives the selected items. It is null after the no-arg constructor, and then selection
     * changes are not reported.
     */
    private CreateGroupChatFragment.IAndroidTreeView androidTreeView;
    /**
     * Accounts to preselect. Null or empty preselects nobody.
     */
    private String[] userInfoCCPAccouts;


    /**
     * The framework uses this constructor when it recreates the fragment, so on that path there is
     * no callback and no preselection.
     */
    @SuppressLint("ValidFragment")
    public OrganizationCreateGroupChatFragment() {

    }

    public OrganizationCreateGroupChatFragment(CreateGroupChatFragment.IAndroidTreeView androidTreeView, String[] userInfoCCPAccouts) {
        this.androidTreeView = androidTreeView;
        this.userInfoCCPAccouts = userInfoCCPAccouts;
    }

    @SuppressLint("ValidFragment")
    public OrganizationCreateGroupChatFragment(CreateGroupChatFragment.IAndroidTreeView androidTreeView) {
        this(androidTreeView, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        saveInstandeState = savedInstanceState;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onBindVu() {
        super.onBindVu();
    }

    /**
     * Shared by every user node's holder. On each change it sends the whole current selection, not
     * just the changed item. tView is assigned before any node view exists, so it is set when this
     * fires.
     */
    private TreeNode.IOnParamChangeListener<Void> listener = new TreeNode.IOnParamChangeListener<Void>() {
        @Override
        public void onParamChanged(Void value) {
            if (androidTreeView != null)
                androidTreeView.onDataChanged(tView.getSelectedValues(SelectSocialViewHolder.SocialItem.class));
        }
    };

    /**
     * Walks one nesting level below each department, so departments deeper than that are not
     * shown. Counts shown on department nodes come from users with a non-blank ccp account and
     * replace the counts reported by the server. Example: a department has 3 users, one with a
     * blank account, plus sub-departments with 2 and 1 counted users. The sub-departments show 2
     * and 1, and the department shows 2 + 3 = 5.
     */
    private TreeNode handlerData(List<DeptInfo> result) {
        final TreeNode root = TreeNode.root();
        Map<String, String> mapUserID = new TreeMap<String, String>();
        Map<String, UserInfoEntity> mapUserInfoMap = new TreeMap<String, UserInfoEntity>();
        for (int i = 0; i < result.size(); i++) {
            int deptUserNum = 0;//创建部门用户数量计数器
            DeptInfo deptInfo = result.get(i);
            // The boolean passed to IconTreeItem and SocialItem is true for top-level entries and
            // false for nested ones.
            TreeNode first = new TreeNode(new IconTreeItemHolder.IconTreeItem(deptInfo.getName(), String.valueOf(deptInfo.getUserCount()), true)).setViewHolder(new IconTreeItemHolder(getActivity()));
            if (deptInfo.getUserList() != null && !deptInfo.getUserList().isEmpty()) {


                for (UserInfoEntity infoEntity : deptInfo.getUserList()) {
                    TreeNode firstUserItem = new TreeNode(new SelectSocialViewHolder.SocialItem(infoEntity, true)).setViewHolder(new SelectSocialViewHolder(getActivity(), listener));
                    if (!ArrayUtils.isEmpty(userInfoCCPAccouts) && ArrayUtils.contains(userInfoCCPAccouts, infoEntity.getCcpAccount()))
                        firstUserItem.setSelected(true);
                    // Users with a null ccp account are skipped because a TreeMap with natural
                    // ordering throws on a null key. A repeated account keeps the last user seen.
                    if (infoEntity != null && infoEntity.getCcpAccount() != null) {
                        mapUserID.put(infoEntity.getCcpAccount(), infoEntity.getUserId());
                        mapUserInfoMap.put(infoEntity.getCcpAccount(), infoEntity);
                    }
                    first.addChild(firstUserItem);
                    // A user with a blank account still appears in the tree but is not counted.
                    if (StringUtils.isNotBlank(infoEntity.getCcpAccount()))
                        deptUserNum += 1;
                }
            }

            int subUsersTotal = 0;
            if (deptInfo.getSubMobileOrganizations() != null && !deptInfo.getSubMobileOrganizations().isEmpty()) {
                for (DeptInfo deptItem : deptInfo.getSubMobileOrganizations()) {
                    int subUserNum = 0;
                    TreeNode firstDeptItem = new TreeNode(new IconTreeItemHolder.IconTreeItem(deptItem.getName(), String.valueOf(deptItem.getUserCount()), false)).setViewHolder(new IconTreeItemHolder(getActivity()));
                    if (deptItem.getUserList() != null && !deptItem.getUserList().isEmpty()) {


                        for (UserInfoEntity seconInfoEntity : deptItem.getUserList()) {
                            TreeNode secondUserItem = new TreeNode(new SelectSocialViewHolder.SocialItem(seconInfoEntity, false)).setViewHolder(new SelectSocialViewHolder(getActivity(), listener));
                            if (!ArrayUtils.isEmpty(userInfoCCPAccouts) && ArrayUtils.contains(userInfoCCPAccouts, seconInfoEntity.getCcpAccount()))
                                secondUserItem.setSelected(true);
                            firstDeptItem.addChild(secondUserItem);
                            if (seconInfoEntity != null && seconInfoEntity.getCcpAccount() != null) {
                                // Nested users with a null userId are stored as an empty string,
                                // while top-level users keep their userId as it is.
                                mapUserID.put(seconInfoEntity.getCcpAccount(), seconInfoEntity.getUserId() != null ? seconInfoEntity.getUserId() : "");
                                mapUserInfoMap.put(seconInfoEntity.getCcpAccount(), seconInfoEntity);
                            }
                            if (StringUtils.isNotBlank(seconInfoEntity.getCcpAccount())) {
                                subUserNum += 1;
                                subUsersTotal += 1;
                            }
                        }
                    }
                    // Overwrites the label count with the number of counted users in this
                    // sub-department.
                    IconTreeItemHolder.IconTreeItem.class.cast(firstDeptItem.getValue()).setNums(String.valueOf(subUserNum));
                    first.addChild(firstDeptItem);

                }
            }
            // The top-level count covers its direct users plus the users in all of its
            // sub-departments.
            IconTreeItemHolder.IconTreeItem.class.cast(first.getValue()).setNums(String.valueOf(deptUserNum + subUsersTotal));

            root.addChild(first);
        }
        // The global maps are only filled when absent, so the first load decides their content and
        // later loads do not refresh them.
        if (ManagerApplication.getInstance().getAllUserInfoEntity() == null) {

            ManagerApplication.getInstance().setAllUserInfoEntity(mapUserInfoMap);
        }
        if (ManagerApplication.getInstance().getAllUserIdByCcpIdAccout() == null) {

            ManagerApplication.getInstance().setAllUserIdByCcpIdAccout(mapUserID);
        }
        return root;
    }

    /**
     * Fetches and builds the tree on a new thread and delivers the root on the main thread. An
     * exception in either map step goes to the subscriber's error action.
     */
    private Observable<TreeNode> subscriberDeptInfosExec() {
        return Observable.just(true)
                .map(new Func1<Boolean, List<DeptInfo>>() {
                    @Override
                    public List<DeptInfo> call(Boolean aBoolean) {
                        return ManagerApi.getIns().getAllDeptInfo();
                    }
                })
                .map(new Func1<List<DeptInfo>, TreeNode>() {
                    @Override
                    public TreeNode call(List<DeptInfo> deptInfos) {
                        return handlerData(deptInfos);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private AndroidTreeView tView;

    /**
     * Runs on the main thread. It builds the tree view, adds it to the container, and applies any
     * saved state before showing content, so the restored expansion is in place when the tree
     * becomes visible.
     */
    private void notityDataLoadEnd(TreeNode treeNode) {
        tView = new AndroidTreeView(getActivity(), treeNode);
        tView.setSelectionModeEnabled(true);

        tView.setDefaultAnimation(true);
        tView.setDefaultContainerStyle(com.quanodex.xinghuo.manager.R.style.TreeNodeStyleDivided);
        vu.progressActivity.addView(tView.getView());
        restoreState(saveInstandeState);
        vu.progressActivity.showContent();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.progressActivity.showLoading();

        deptInfosSubscription = subscriberDeptInfosExec().subscribe(new Action1<TreeNode>() {
            @Override
            public void call(TreeNode treeNode) {
                notityDataLoadEnd(treeNode);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the container leaves the loading state with no tree added.
                Log.e("OrgCreateGroupChat", "load dept infos failed", throwable);
                vu.progressActivity.showContent();
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (deptInfosSubscription != null) {
            deptInfosSubscription.unsubscribe();
            deptInfosSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    protected Class<OrganizationLinkMansFragmentVu> getVuClass() {
        return OrganizationLinkMansFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only once the tree is built. If the load has not finished, no tree state is
        // written.
        if (outState != null && vu != null && tView != null) {
            outState.putString("tState", tView.getSaveState());
        }
    }

    /**
     * Must be called only after tView is created. A null bundle or an empty saved state leaves the
     * tree as built.
     */
    public void restoreState(Bundle saveInstandeState) {
        if (saveInstandeState != null) {
            String state = saveInstandeState.getString("tState");
            if (!TextUtils.isEmpty(state)) {
                tView.restoreState(state);
            }
        }
    }


}
