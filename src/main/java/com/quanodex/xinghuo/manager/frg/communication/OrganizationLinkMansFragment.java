/*
 * Shows the organization's departments, their sub-departments and their users as an expandable
 * tree, and rebuilds it when an organization update event arrives. On activity creation a fresh
 * root is made. subscriberDeptInfosExec fetches all departments off the main thread and
 * handlerData turns them into nodes under the shared root. notityDataLoadEnd then attaches a tree
 * view on the main thread and reapplies the saved expansion state. The update listener lives from
 * onCreate to onDestroy; it runs handlerData on the event's departments, removes the old nodes and
 * attaches a new tree view, and both paths replace the application-wide maps from CCP account to
 * user and to user id.
 */
package com.quanodex.xinghuo.manager.frg.communication;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import calsadex.app.oldapp.events.FilteredListener;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.ListUtils;
import com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode;
import com.quanodex.xinghuo.manager.widget.treeview.view.AndroidTreeView;
import calsadex.app.utils.jsonclient.ExecuteException;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.DeptInfo;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.holder.IconTreeItemHolder;
import com.quanodex.xinghuo.manager.holder.SocialViewHolder;
import calsadex.mvp.frg.BasePresenterFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.push.UpdateOraganzationEvent;
import com.quanodex.xinghuo.manager.security.RememberMe;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.communication.OrganizationLinkMansFragmentVu;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 组织机构的联系人列表
 */
public class OrganizationLinkMansFragment extends BasePresenterFragment<OrganizationLinkMansFragmentVu> {

    /**
     * Root shared by the builds of one view; handlerData appends department nodes to it and returns
     * it, so an update adds to whatever children it still holds. A new view starts a new root.
     */
    TreeNode root = TreeNode.root();
/**
 * Captured in onCreateView and read only after the asynchronous load finishes, because
 * restoreState needs the tree view, which exists only at that point.
 */
private Bundle saveInstandeState;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so update events can arrive while no view
        // exists; handleTypedEvent checks LifeUtils before touching the activity or vu.
        RememberMe.get().addListener(updateOraganzationEventFilteredListener);
    }

    private SocialViewHolder.ISocialItemListener socialItemListener = new SocialViewHolder.ISocialItemListener() {
        @Override
        public void onItemClick(UserInfoEntity userInfoEntity) {
            // Opens user details in a generic host activity; the tapped user travels under the
            // USERINFO extra, so UserInfoFragment must read that key.
            Intent intent = EmptyActivity.newIntent(getActivity(), UserInfoFragment.class);
            intent.putExtra("USERINFO", userInfoEntity);
            startActivity(intent);
        }
    };

    /**
     * Replaced on the initial load and on every update; onSaveInstanceState reads it, so it always
     * holds the tree view attached last.
     */
    public AndroidTreeView tView;

    private FilteredListener<UpdateOraganzationEvent> updateOraganzationEventFilteredListener = new FilteredListener<UpdateOraganzationEvent>() {
        @Override
        protected void handleTypedEvent(UpdateOraganzationEvent event) {
            // Events can come after the fragment's activity is gone, when getActivity and vu
            // cannot be used to build views.
            if (LifeUtils.isDead(getActivity(), OrganizationLinkMansFragment.this)) {
                return;
            }
            // Nodes are built on a new thread and the view on the main thread; passing true to
            // handlerData makes this build replace the application-wide user maps.
            Observable.just(event.getDeptInfos())
                    .map(new Func1<List<DeptInfo>, com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode>() {
                        @Override
                        public com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode call(List<DeptInfo> deptInfos) {
                            return handlerData(deptInfos,true);
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ObserverImpl<com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode>() {
                        @Override
                        public void onReLoginCallback() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        // Walks the tree below node depth-first and asks each child's tree view to
                        // remove it; a child whose view holder or tree view is missing throws
                        // NullPointerException and is skipped together with its subtree.
                        private void delete(com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode  node){
                            try {
                                for (com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode treeNode : ListUtils.emptyIfNull(node.getChildren())) {
                                    try{
                                        treeNode.getViewHolder().getTreeView().removeNode(treeNode);
                                    }catch(NullPointerException e){
                                        continue;
                                    }
                                    // Grandchildren are removed first, then the parent's removal
                                    // is requested a second time.
                                    if(!ListUtils.isEmpty(treeNode.getChildren())){
                                        for(TreeNode itemTreeNode:treeNode.getChildren()){
                                            delete(itemTreeNode);
                                        }
                                        try{
                                            treeNode.getViewHolder().getTreeView().removeNode(treeNode);
                                        }catch(NullPointerException e){

                                        }
                                    }
                                }
                            }catch( ConcurrentModificationException e ){
                                // If a removal changes a child list while it is being iterated,
                                // the walk starts again from root, so it ends only after a full
                                // pass finishes without that exception.
                                delete(root);
                            }
                        }

                        @Override
                        public void onNext(com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode nextTreeNode) {
                            // root is the same node handlerData just returned, so the walk runs
                            // over every child root holds at this point before the new tree view
                            // is attached.
                            delete(root);
                            tView = new AndroidTreeView(getActivity(), nextTreeNode);
                            tView.setDefaultAnimation(true);
                            tView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided);
                            vu.progressActivity.addView(tView.getView());
                            // Setting isLoadEnd lets the repeating hint toast from showLoading
                            // stop at its next tick.
                            isLoadEnd = true;
                            ErrorUtils.SnackbarShowTips("更新完成", vu.getView(), null, 0);
                        }
                    });
        }
    };
    /**
     * Observer for the initial load; on a re-login callback it subscribes itself to a fresh fetch
     * pipeline, so the whole load is retried.
     */
    private ObserverImpl<com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode> listObserver = new ObserverImpl<com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode>() {
        @Override
        public void onReLoginCallback() {
            try {
                subscriberDeptInfosExec()
                        .subscribe(this);
            } catch (ExecuteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(final com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode  treeNode) {
            notityDataLoadEnd(treeNode);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for notityDataLoadEnd, which runs later once the department data arrives.
        saveInstandeState = savedInstanceState;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        RememberMe.get().removeListener(updateOraganzationEventFilteredListener);
        super.onDestroy();
    }

    @Override
    protected void onDestroyVu() {
        super.onDestroyVu();
    }

    /**
     * Builds two levels per department: its user nodes, then one node per sub-department holding
     * that sub-department's users; deeper sub-departments are not read. Nodes are appended to the
     * field root, not to a new node, and root is returned.
     */
    private com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode handlerData(List<DeptInfo> result,boolean setFlag) {
        Map<String, String> mapUserID = new TreeMap<>();
        Map<String, UserInfoEntity> mapUserInfoMap = new TreeMap<>();
        for (int i = 0; i < result.size(); i++) {
            int deptUserNum = 0;
            DeptInfo deptInfo = result.get(i);
            // The server's user count is only the first label; it is overwritten after the users
            // are counted.
            com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode  first = new com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode(new IconTreeItemHolder.IconTreeItem(deptInfo.getName(), String.valueOf(deptInfo.getUserCount()), true))
                    .setViewHolder(new IconTreeItemHolder(getActivity()));
            if (deptInfo.getUserList() != null && !deptInfo.getUserList().isEmpty()) {
                for (UserInfoEntity infoEntity : deptInfo.getUserList()) {
                    com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode  firstUserItem = new com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode(new SocialViewHolder.SocialItem(infoEntity, true))
                            .setViewHolder(new SocialViewHolder(getActivity(), socialItemListener));
                    first.addChild(firstUserItem);
                    // Only users with a non-null CCP account enter the maps; a later user with the
                    // same account replaces an earlier one, and a missing user id is stored as an
                    // empty string.
                    if (infoEntity != null && infoEntity.getCcpAccount() != null) {
                        mapUserInfoMap.put(infoEntity.getCcpAccount(), infoEntity);
                        mapUserID.put(infoEntity.getCcpAccount(), infoEntity.getUserId() != null ? infoEntity.getUserId() : "");
                    }
                    // Only users whose CCP account is not blank are counted, so the label can be
                    // lower than getUserCount.
                    if(StringUtils.isNotBlank(infoEntity.getCcpAccount())){
                        deptUserNum++;
                    }
                }
            }
            // Worked example: a department with three users, two of them with CCP accounts, and
            // sub-departments counting 1 and 2 gets the label 2 + 1 + 2 = 5, while each
            // sub-department shows only its own count.
            int subUsersTotal = 0;
            if (deptInfo.getSubMobileOrganizations() != null && !deptInfo.getSubMobileOrganizations().isEmpty()) {
                for (DeptInfo deptItem : deptInfo.getSubMobileOrganizations()) {
                    int subUserNum = 0;
                    com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode  firstDeptItem = new com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode(new IconTreeItemHolder.IconTreeItem(deptItem.getName(), String.valueOf(deptItem.getUserCount()), false))
                            .setViewHolder(new IconTreeItemHolder(getActivity()));
                    if (deptItem.getUserList() != null && !deptItem.getUserList().isEmpty()) {
                        for (UserInfoEntity seconInfoEntity : deptItem.getUserList()) {
                            com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode  secondUserItem = new com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode(new SocialViewHolder.SocialItem(seconInfoEntity, false))
                                    .setViewHolder(new SocialViewHolder(getActivity(), socialItemListener));
                            firstDeptItem.addChild(secondUserItem);
                            if (seconInfoEntity != null && seconInfoEntity.getCcpAccount() != null) {
                                mapUserID.put(seconInfoEntity.getCcpAccount(), seconInfoEntity.getUserId() != null ? seconInfoEntity.getUserId() : "");
                                mapUserInfoMap.put(seconInfoEntity.getCcpAccount(), seconInfoEntity);
                            }
                            if (StringUtils.isNotBlank(seconInfoEntity.getCcpAccount())) {
                                subUserNum++;
                            }
                        }
                    }
                    // subUsersTotal sums the counted users of all sub-departments so the parent
                    // label includes them.
                    subUsersTotal = subUsersTotal + subUserNum;
                    ((IconTreeItemHolder.IconTreeItem) firstDeptItem.getValue()).setNums(String.valueOf(subUserNum));
                    first.addChild(firstDeptItem);
                }
            }
            ((IconTreeItemHolder.IconTreeItem) first.getValue()).setNums(String.valueOf(deptUserNum + subUsersTotal));
            root.addChild(first);
        }
        // Both callers in this file pass true, so each build replaces the maps with its own users.
        setInfoEntity(mapUserInfoMap, mapUserID,setFlag);
        return root;
    }

    private void setInfoEntity(Map<String, UserInfoEntity> mapUserInfoMap, Map<String, String> mapUserID) {
        setInfoEntity(mapUserInfoMap,mapUserID,false);
    }
    /**
     * With flag true both application-wide maps are always replaced; with false each map is set
     * only when none is stored yet.
     */
    private void setInfoEntity(Map<String, UserInfoEntity> mapUserInfoMap, Map<String, String> mapUserID,boolean flag) {
        if (flag||(ManagerApplication.getInstance().getAllUserInfoEntity() == null)) {
            ManagerApplication.getInstance().setAllUserInfoEntity(mapUserInfoMap);
        }
        if (flag||(ManagerApplication.getInstance().getAllUserIdByCcpIdAccout() == null)) {
            ManagerApplication.getInstance().setAllUserIdByCcpIdAccout(mapUserID);
        }
    }

    /**
     * Only assembles a lazy pipeline: the API call and handlerData run on a new thread once
     * subscribed, results arrive on the main thread, and errors thrown in the map steps reach the
     * observer's onError.
     */
    private Observable<com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode> subscriberDeptInfosExec() throws ExecuteException {
        return Observable.just(true)
                .map(new Func1<Boolean, List<DeptInfo>>() {
                    @Override
                    public List<DeptInfo> call(Boolean aBoolean) {
                        return ManagerApi.getIns().getAllDeptInfo();
                    }
                })
                .map(new Func1<List<DeptInfo>, com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode>() {
                    @Override
                    public com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode call(List<DeptInfo> deptInfos) {
                        return handlerData(deptInfos,true);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void notityDataLoadEnd(com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode  treeNode) {
        // Uses getActivity and vu, so it must run on the main thread while the view exists.
        tView = new com.quanodex.xinghuo.manager.widget.treeview.view.AndroidTreeView(getActivity(), treeNode);
        tView.setDefaultAnimation(true);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided);
        vu.progressActivity.addView(tView.getView());
        // Expansion state is applied only once the tree view exists; with no saved bundle or an
        // empty tState value nothing changes.
        restoreState(saveInstandeState);
        vu.progressActivity.showContent();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.progressActivity.showLoading();
        // A fresh root for each new view, so the department nodes of a previous view are not
        // appended to again.
        root = TreeNode.root();
        try {
            subscriberDeptInfosExec()
                    .subscribe(listObserver);
        } catch (ExecuteException e) {
        }
    }

    public void restoreState(Bundle saveInstandeState) {
        if (saveInstandeState != null) {
            String state = saveInstandeState.getString("tState");
            if (!TextUtils.isEmpty(state)) {
                tView.restoreState(state);
            }
        }
    }

    @Override
    protected void onBindVu() {
        super.onBindVu();
    }

    @Override
    protected Class<OrganizationLinkMansFragmentVu> getVuClass() {
        return OrganizationLinkMansFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {

    }

    boolean isLoadEnd = false;           //加载完数据后，自动提示消失

    /**
     * Shows a long hint toast and reshows it every two seconds until isLoadEnd turns true or the
     * fragment is dead.
     */
    public void showLoading() {
        if (LifeUtils.isDead(getActivity(), this)) {
            return;
        }
        toast = Toast.makeText(getActivity(), "加载完数据后自动消失", Toast.LENGTH_LONG);
        // 9999 caps the repeats: each tick lowers cnt by one and stops below zero, so at 2000 ms
        // per tick the toast stops after about 20000 seconds even if isLoadEnd never turns true.
        showMyToast(toast, 9999);
    }

    Toast toast;

    private void showMyToast(final Toast toast, final int cnt) {
        if (cnt < 0) {
            return;
        }
        if (LifeUtils.isDead(getActivity(), this)) {
            return;
        }
        toast.show();
        // Once isLoadEnd is true the toast is shown one last time and no further tick is
        // scheduled.
        if (!isLoadEnd) {
            execToast(toast, cnt);
        }
    }

    private void execToast(final Toast toast, final int cnt) {
        // Each tick creates its own Timer, whose background thread calls showMyToast again after
        // 2000 ms.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showMyToast(toast, cnt - 1);
            }
        }, 2000);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tree's expansion state under tState, the key restoreState reads; nothing is
        // saved before the first tree view exists.
        if (outState != null && vu != null && tView != null) {
            outState.putString("tState", tView.getSaveState());
        }
    }

}
