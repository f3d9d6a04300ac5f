/*
 * Lets the user pick a counselor and assign the current customer to them. When the activity is
 * created it fetches the top-level branches and builds a tree whose branch and campus nodes fetch
 * their children only when expanded. Tapping a user node opens a confirm dialog, and confirming
 * sends the assignment request. On success the screen returns RESULT_OK and finishes. The ids sent
 * come from the host activity's intent, read in onAttach, and every request resubscribes the same
 * observer after a re-login.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.xiao.framework.utils.XToast;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.customer.CCampus;
import com.quanodex.entity.customer.CUser;
import com.quanodex.entity.customer.CustomerOrgData;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.customer.ChooseAskMasterFrgVu;
import com.quanodex.xinghuo.manager.widget.OaConfirmDialog;
import com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode;
import com.quanodex.xinghuo.manager.widget.treeview.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Screen logic lives here; the views come from ChooseAskMasterFrgVu, reached through the inherited
 * vu field once the activity is created.
 */
public class ChooseAskMasterFrg extends BaseBannerOnePagePresenterFragment<ChooseAskMasterFrgVu> {
    /**
     * Left indent in dp per tree level, multiplied by the node level in both view holders: a
     * level-2 node is indented 50 dp.
     */
    public static final int TREE_PADDING = 25;
    /**
     * Intent extra keys read in onAttach: CUSTOMER_KEY feeds the plain assignment request, and the
     * other three feed the CRM variant.
     */
    public static final String CUSTOMER_KEY = "CUSTOMER_KEY";
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    public static final String DEVERTARGET_ID = "DEVERTARGET_ID";
    public static final String STUDENT_ID = "STUDENT_ID";

    public CUser user;
    /**
     * Last user node tapped; the reused confirm dialog's listener reads this field, so it always
     * assigns the most recently tapped user.
     */
    public CUser mUser;
    private List<CCampus> mCCampuses;
    /**
     * Tree root; createTreeDataByCompus adds branch nodes to this same instance and returns it
     * rather than building a new root.
     */
    TreeNode root = TreeNode.root();
    public AndroidTreeView tView;
    private String mCustomerId;
    private String mCustomerIdCrm;
    private String mDelivertargetId;
    private String mStudentId;
    /**
     * Created on the first tap and reused afterwards, with only its text refreshed.
     */
    private OaConfirmDialog getComfirmDilaog;
    private LoadingDialog dialog;
    private ChooseMasterUserDialogFrg chooseUserDilog;
    /** The branch list request, released with the view so that no answer reaches a gone screen. */
    private Subscription mCampusSubscription;
    /**
     * Copies the four ids from the activity intent; a missing intent or extra leaves the field
     * null, and that null is passed on to the assignment request.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            mCustomerId = intent.getStringExtra(CUSTOMER_KEY);
            mCustomerIdCrm=intent.getStringExtra(CUSTOMER_ID);
            mDelivertargetId=intent.getStringExtra(DEVERTARGET_ID);
            mStudentId=intent.getStringExtra(STUDENT_ID);
        }
    }

    /**
     * Wires the back button, the search bar and the title, creates the loading dialog used later
     * by allotCustomerToTeacher, and then starts the branch fetch.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.ctbBtnBack.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        vu.searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooserFrgDialog();
            }
        });
        vu.ctbTitleLabel.setText("选择咨询师");

        dialog = new LoadingDialog(getActivity());
        getCompuses();

    }

    private void showChooserFrgDialog() {
        // Any exception from showing the dialog is printed and swallowed, so the tap then does
        // nothing visible.
        try {
            if (chooseUserDilog == null) {
                chooseUserDilog = new ChooseMasterUserDialogFrg();
            }
            chooseUserDilog.show(getChildFragmentManager(), "ccuser");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroyVu() {
        // Cancels the pending branch request before the view goes away, so onNext never touches a
        // destroyed vu.
        if (mCampusSubscription != null) {
            mCampusSubscription.unsubscribe();
            mCampusSubscription = null;
        }
        super.onDestroyVu();
    }

    @Override
    protected Class<ChooseAskMasterFrgVu> getVuClass() {
        return ChooseAskMasterFrgVu.class;
    }

    /**
     * Fetches branches on an IO thread and delivers them on the main thread. After a re-login the
     * replacement subscription overwrites mCampusSubscription, so onDestroyVu always cancels the
     * newest one.
     */
    public void getCompuses() {
        mCampusSubscription = ManagerApi.getIns().getDistributableZXSBrenchs().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverImpl<List<CCampus>>() {
            @Override
            public void onNext(List<CCampus> cCampuses) {
                super.onNext(cCampuses);
                mCCampuses = cCampuses;
                // Order matters: the tree must be filled before AndroidTreeView wraps root, and
                // the view exists only after that, so it is added to treeContinar last.
                createTreeData();
                tView = new AndroidTreeView(getActivity(), root);
                tView.setDefaultAnimation(true);
                tView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided);
                vu.treeContinar.addView(tView.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // When isTokenExection() is true it returns here, skipping the stack trace and the
                // toast.
                if (isTokenExection()) return;
                e.printStackTrace();
                XToast.show(getContext(), "获取分公司列表失败");
            }

            @Override
            public void onReLoginCallback() {
                // Resubscribes this same observer, so the retry result goes through the same
                // onNext and onError.
                mCampusSubscription = ManagerApi.getIns().getDistributableZXSBrenchs().subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(this);
            }
        });
    }

    //查找下级列表
    private Observable<List<TreeNode>> getLoadChildDataObservable(final String nodeID) {
        return ManagerApi.getIns().getDistributableZXSByParentId(nodeID).map(new Func1<CustomerOrgData, List<TreeNode>>() {
            @Override
            public List<TreeNode> call(CustomerOrgData customerOrgData) {
                ArrayList<TreeNode> treeNodes = new ArrayList<>();
                CustomerOrgData.DataBean data = customerOrgData.getData();
                if (customerOrgData.getData() != null) {
                    //咨询师
                    if (data.getUser() != null) {
                        for (CUser u : data.getUser()) {
                            // User nodes are built with true, while branch and campus nodes are
                            // built with false.
                            TreeNode tn = new TreeNode(u, true);
                            // setViewHolder returns the node, so the reassignment keeps the same
                            // node with its holder attached.
                            tn = tn.setViewHolder(new ItemViewHoder(getContext()));
                            tn.setClickListener(new TreeNode.TreeNodeClickListener() {
                                @Override
                                public void onClick(TreeNode node, Object value) {

                                    showGetCustomerDialog((CUser) value);
                                }
                            });
                            treeNodes.add(tn);
                        }
                    }
                    //校区
                    if (data.getCampus() != null) {
                        for (CCampus campus : data.getCampus()) {
                            final IconTreeItem item = new IconTreeItem(campus.getName(), campus.getOrgId());
                            TreeNode node = new TreeNode(item, false);
                            final TreeNode first = node.setViewHolder(new TreeItemHolder(getContext()));
                            first.setLoadChildNodeListener(new TreeNode.LoadChildNode() {
                                @Override
                                public Observable<List<TreeNode>> loadChildNodeData() {
                                    // Campus nodes always hold an IconTreeItem; any other value
                                    // yields an empty child stream instead of a failed cast.
                                    if (first.getValue() instanceof IconTreeItem) {
                                        return getLoadChildDataObservable(((IconTreeItem) first.getValue()).
                                                getOrgid());
                                    }
                                    return Observable.empty();
                                }
                            });
                            treeNodes.add(first);
                        }
                    }
                }
                return treeNodes;
            }
        });
    }

    //分配客户给咨询师
    private void allotCustomerToTeacher(final CUser value) {
        // The loading dialog opened here is closed in onError or onCompleted.
        dialog.show();
        Observable<EduCommResponse> eduCommResponseObservable = null;
        // The test-company flag picks the request: the CRM variant sends the user id, the CRM
        // customer id, the delivery target id and the student id, while the other sends only the
        // user id and CUSTOMER_KEY.
        if (UserService.getIns().getIsTestCompany()) {
            eduCommResponseObservable = ManagerApi.getIns().updateCustomerDeleverTargetCrm(value.getUserId(), mCustomerIdCrm, mDelivertargetId, mStudentId);
        } else {
            eduCommResponseObservable = ManagerApi.getIns().updateCustomerDeleverTarget(value.getUserId(), mCustomerId);
        }
        eduCommResponseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<EduCommResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // With a token exception it returns before dismissing the loading dialog.
                        if (isTokenExection()) return;
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(EduCommResponse eduCommResponse) {
                        super.onNext(eduCommResponse);
                        // On success it sends the count event, then returns RESULT_OK with
                        // chooseUser=10001 and finishes. On failure it shows the server message
                        // and keeps the screen open, and onCompleted still closes the loading
                        // dialog.
                        if (eduCommResponse.isSuccess()) {
                            CustomerHelp.sendNumEvent(getContext());
                            XToast.show(getContext(), "分配成功");
                            Intent intent = new Intent();
                            intent.putExtra("chooseUser", 10001);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        } else {
                            XToast.show(getContext(), eduCommResponse.getResultMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dialog.dismiss();
                    }

                    @Override
                    public void onReLoginCallback() {
                        // Rebuilds the request with the same branch choice as the first attempt,
                        // since an Observable already subscribed is not reused here.
                        Observable<EduCommResponse> retryObservable = UserService.getIns().getIsTestCompany()
                                ? ManagerApi.getIns().updateCustomerDeleverTargetCrm(value.getUserId(), mCustomerIdCrm, mDelivertargetId, mStudentId)
                                : ManagerApi.getIns().updateCustomerDeleverTarget(value.getUserId(), mCustomerId);
                        retryObservable
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this);
                    }
                });
    }


    private void createTreeData() {
        root = createTreeDataByCompus();
    }


    /**
     * Adds one lazily loading node per fetched branch under root. A null list leaves root with no
     * children, so the tree view shows nothing.
     */
    private TreeNode createTreeDataByCompus() {
        if (mCCampuses != null) {

            for (CCampus s : mCCampuses) {
                final TreeNode first = new TreeNode(new IconTreeItem(s.getName(), s.getOrgId()), false)
                        .setViewHolder(new TreeItemHolder(getContext()));
                first.setLoadChildNodeListener(new TreeNode.LoadChildNode() {
                    @Override
                    public Observable<List<TreeNode>> loadChildNodeData() {
                        if (first.getValue() instanceof IconTreeItem) {
                            return getLoadChildDataObservable(((IconTreeItem) first.getValue()).
                                    getOrgid());
                        }
                        return Observable.empty();
                    }
                });
                root.addChild(first);
            }
        }
        return root;
    }

    /**
     * The dialog is built once with the first user's name, so setContentText refreshes the text on
     * every call. For example, if the user taps A, cancels, then taps B, the prompt names B and
     * confirming assigns B through mUser.
     */
    public void showGetCustomerDialog(final CUser value) {
        mUser = value;
        if (getComfirmDilaog == null) {
            getComfirmDilaog = new OaConfirmDialog(getContext(), "是否分配客户给" + value.getName(), new BorderRippleViewButton.OnRippleCompleteListener() {
                @Override
                public void onComplete(BorderRippleViewButton rippleView) {
                    getComfirmDilaog.dismiss();
                    allotCustomerToTeacher(mUser);
                }
            });
        }
        getComfirmDilaog.setContentText("是否分配客户给" + value.getName());
        getComfirmDilaog.show();

    }


    /**
     * Value of branch and campus nodes: text is the label shown, and Orgid is the id sent when the
     * node loads its children.
     */
    public class IconTreeItem {
        public String text;
        public String Orgid;
        public boolean isTree = true;
        public IconTreeItem(String text, String orgid) {
            this.text = text;
            this.Orgid = orgid;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getOrgid() {
            return Orgid;
        }

        public void setOrgid(String orgid) {
            Orgid = orgid;
        }
    }

    /**
     * Draws branch and campus rows with an expand arrow.
     */
    public class TreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItem, Void> {


        ImageView arrowIcon;
        TextView nodeValue;

        protected void initViews(View containerView) {
            arrowIcon = (ImageView) containerView.findViewById(R.id.arrow_icon);
            nodeValue = (TextView) containerView.findViewById(R.id.node_value);
        }

        public TreeItemHolder(Context context) {
            super(context);
        }

        @Override
        public void toggle(boolean active) {

            // Shows the down arrow while the node is expanded and right_left while it is
            // collapsed.
            arrowIcon.setImageResource(active ? R.drawable.down_arrow :
                    R.drawable.right_left);
        }

        @Override
        public View createNodeView(TreeNode node, IconTreeItem value) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(R.layout.layout_coutumers_tree_node, null, false);
            // Content is indented level × 25 dp, while the bottom border starts (level + 1) × 10
            // dp in: at level 1 that is 25 dp and 20 dp.
            view.setPadding(CommonUtil.dip2px(context, node.getLevel() * TREE_PADDING), 0, 0, 0);
            BorderRelativeLayout rl = (BorderRelativeLayout) view;
            rl.setBorderBottomPaddingLeft(CommonUtil.dip2px(context, (node.getLevel() + 1) * 10));
            rl.setBorderBottomPaddingRight(CommonUtil.dip2px(context, 10));
            rl.setBorderColor(context.getResources().getColor(R.color.com_border));
            rl.setBorderWidth(CommonUtil.dip2px(context, 1));
            rl.setBorders(0);
            initViews(view);
            nodeValue.setText(value.text);
            return view;
        }
    }

    /**
     * Draws user leaf rows: the full name, plus its first character in item_tv.
     */
    public class ItemViewHoder extends TreeNode.BaseNodeViewHolder<CUser, Void> {

        TextView nodeValue;
        TextView item_tv;

        public ItemViewHoder(Context context) {
            super(context);
        }

        protected void initViews(View containerView) {
            item_tv = (TextView) containerView.findViewById(R.id.item_tv);
            nodeValue = (TextView) containerView.findViewById(R.id.node_value);
        }

        @Override
        public View createNodeView(TreeNode node, CUser value) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(R.layout.layout_coutumers_item_node, null, false);
            view.setPadding(CommonUtil.dip2px(context, node.getLevel() * TREE_PADDING), 0, 0, 0);
            BorderRelativeLayout rl = (BorderRelativeLayout) view;
            rl.setBorderBottomPaddingLeft(CommonUtil.dip2px(context, (node.getLevel() + 1) * 10));
            rl.setBorderBottomPaddingRight(CommonUtil.dip2px(context, 10));
            rl.setBorderColor(context.getResources().getColor(R.color.com_border));
            rl.setBorderWidth(CommonUtil.dip2px(context, 1));
            rl.setBorders(0);
            initViews(view);
            nodeValue.setText(value.getName());
            // The first character of the name is used as a badge; an empty name throws
            // StringIndexOutOfBoundsException, and a null name throws NullPointerException.
            item_tv.setText(value.getName().substring(0, 1));
            return view;
        }
    }
}
