/*
 * Shows all roles as a tree of selectable users for choosing group chat members, and reports the
 * current selection to a callback. getTreeNode fetches the roles on a new thread. handlerData
 * builds a fresh root with one node per role and one selectable user node per member,
 * pre-selecting the accounts passed to the constructor. The tree view is attached on the main
 * thread with selection mode on, and each selection change reaches the callback through listener.
 * The subscription is cancelled in onDestroyView.
 */
package com.quanodex.xinghuo.manager.frg.communication;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode;
import com.quanodex.xinghuo.manager.widget.treeview.view.AndroidTreeView;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.JobInfo;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.holder.IconTreeItemHolder;
import com.quanodex.xinghuo.manager.holder.SelectSocialViewHolder;
import calsadex.mvp.frg.BasePresenterFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.vu.communication.OrganizationLinkMansFragmentVu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RoleCreateGroupChatFragment extends BasePresenterFragment<OrganizationLinkMansFragmentVu> {

    private Bundle saveInstandeState;
    private Subscription treeNodeSubscription;
    @SuppressLint("ValidFragment")
    private RoleCreateGroupChatFragment(){

    }

    /**
     * userInfoCcpAccouts lists the CCP accounts whose user nodes start selected; null or empty
     * preselects none.
     */
    @SuppressLint("ValidFragment")
    public RoleCreateGroupChatFragment(CreateGroupChatFragment.IAndroidTreeView androidTreeView,String[] userInfoCcpAccouts) {
        this.androidTreeView = androidTreeView;
        this.userInfoCCPAccouts = userInfoCcpAccouts;
    }

    @SuppressLint("ValidFragment")
    public RoleCreateGroupChatFragment(CreateGroupChatFragment.IAndroidTreeView androidTreeView) {
        this(androidTreeView,null);
    }

    private CreateGroupChatFragment.IAndroidTreeView androidTreeView;

    /**
     * Called by a selectable user node when its state changes; it sends every selected SocialItem
     * in the tree to the callback, so the callback receives the full selection rather than the
     * single change.
     */
    private TreeNode.IOnParamChangeListener<Void> listener = new TreeNode.IOnParamChangeListener<Void>() {
        @Override
        public void onParamChanged(Void v) {
            if(androidTreeView!=null){
                androidTreeView.onDataChanged(tView.getSelectedValues(SelectSocialViewHolder.SocialItem.class));
            }
        }
    };

    private AndroidTreeView tView;
    private String[] userInfoCCPAccouts;
    /**
     * Unlike the department tree, each call builds a new root, so repeated loads never pile up
     * nodes.
     */
    private TreeNode handlerData(List<JobInfo> result){
        final TreeNode root = TreeNode.root();
        Map<String,String> userInfoCCPAccoutsMap = new HashMap<>();
        Map<String, UserInfoEntity> userInfoMap = new HashMap<>();
        for (int i = 0; i < result.size(); i++) {
            JobInfo jobInfo = result.get(i);
            TreeNode roleNode = new TreeNode(new IconTreeItemHolder.IconTreeItem(jobInfo.getName(), String.valueOf(jobInfo.getUserCount()),true))
                    .setViewHolder(new IconTreeItemHolder(getActivity()));
            if(jobInfo.getUserList()!=null&&!jobInfo.getUserList().isEmpty()){
                for (UserInfoEntity infoEntity :jobInfo.getUserList()){
                    TreeNode  userItem = new TreeNode(new SelectSocialViewHolder.SocialItem(infoEntity))
                            .setViewHolder(new SelectSocialViewHolder(getActivity(),listener));
                    // Matching is by CCP account: a user whose account appears in the array is
                    // shown already selected.
                    if(!ArrayUtils.isEmpty(userInfoCCPAccouts)&&ArrayUtils.contains(userInfoCCPAccouts,infoEntity.getCcpAccount())){
                        userItem.setSelected(true);
                    }
                    roleNode.addChild(userItem);
                    // Keyed by CCP account: duplicates keep the last user seen, and a missing user
                    // id is stored as an empty string.
                    if(infoEntity!=null&&infoEntity.getCcpAccount()!=null){
                        userInfoCCPAccoutsMap.put(infoEntity.getCcpAccount(),infoEntity.getUserId()!=null?infoEntity.getUserId():"");
                        userInfoMap.put(infoEntity.getCcpAccount(),infoEntity);
                    }
                }
            }
            root.addChild(roleNode);
        }
        // The application-wide maps are filled only when none exist yet, so maps set earlier, for
        // example by the department tree, are kept.
        if(ManagerApplication.getInstance().getAllUserIdByCcpIdAccout()==null){
            ManagerApplication.getInstance().setAllUserIdByCcpIdAccout(userInfoCCPAccoutsMap);
        }
        if(ManagerApplication.getInstance().getAllUserInfoEntity()==null){
            ManagerApplication.getInstance().setAllUserInfoEntity(userInfoMap);
        }
        return root;
    }


    private void restoreState(Bundle saveInstandeState) {
        if(saveInstandeState!=null) {
            String state = saveInstandeState.getString("tState");
            if(!TextUtils.isEmpty(state)) {
                tView.restoreState(state);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.progressListener.showLoading();
        getTreeNode();
    }

    private void getTreeNode() {
        treeNodeSubscription = Observable.just(true)
                .map(new Func1<Boolean, List<JobInfo>>() {
                    @Override
                    public List<JobInfo> call(Boolean aBoolean) {
                        return ManagerApi.getIns().getAllJobInfo();
                    }
                })
                .map(new Func1<List<JobInfo>, TreeNode>() {
                    @Override
                    public TreeNode call(List<JobInfo> jobInfos) {
                        return handlerData(jobInfos);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TreeNode>() {
                    @Override
                    public void call(TreeNode treeNode) {
                        tView = new AndroidTreeView(getActivity(), treeNode);
                        tView.setDefaultAnimation(true);
                        // Selection mode lets user nodes toggle on tap, which drives listener.
                        tView.setSelectionModeEnabled(true);
                        tView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided);
                        vu.progressActivity.addView(tView.getView());
                        // Saved expansion state can be applied only now, after the tree view
                        // exists.
                        restoreState(saveInstandeState);
                        vu.progressActivity.showContent();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the loading indicator is replaced with the content area and
                        // no tree is added.
                        vu.progressActivity.showContent();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops the main-thread callbacks, which would otherwise use vu after the
        // view is gone.
        if (treeNodeSubscription != null) {
            treeNodeSubscription.unsubscribe();
            treeNodeSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for restoreState, which runs when the asynchronous load completes.
        saveInstandeState = savedInstanceState;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected Class<OrganizationLinkMansFragmentVu> getVuClass() {
        return OrganizationLinkMansFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {

    }


}
