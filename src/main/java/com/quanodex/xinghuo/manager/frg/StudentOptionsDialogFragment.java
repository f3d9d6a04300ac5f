/*
 * Shows a pick list in a dialog, and the options code in its arguments decides both the dialog and
 * where the list data comes from. onCreateDialog builds an alphabet-navigator dialog for the
 * teacher and study-manager codes and a plain options dialog for every other code; both get the
 * two listeners. onActivityCreated then attaches one list delegate to that dialog's list, adapter
 * and swipe refresh, and the delegate's callServer supplies the items. For the school and belonger
 * codes the dialog's search box is wired back to this fragment, so each edit stores the trimmed
 * text and reloads the list. onDestroy releases the delegate that was built.
 */
package com.quanodex.xinghuo.manager.frg;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.CampusEntity;
import com.quanodex.entity.CampusMapEntity;
import com.quanodex.entity.Options;
import com.quanodex.entity.StudentOption;
import com.quanodex.entity.UserBaseBean;
import com.quanodex.entity.UserInfo;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewIEduListDelegate;
import com.quanodex.xinghuo.manager.widget.StudentOptionsAlphabetNavigatorDailog;
import com.quanodex.xinghuo.manager.widget.StudentOptionsDailog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.functions.Func1;

public class StudentOptionsDialogFragment extends DialogFragment implements TextWatcher {
    public static final String EXTRA_KEY_OPTIONS = "EXTRA_KEY_OPTIONS";
    /**
     * Options code read from the arguments in onCreate. It picks the dialog class, the delegate
     * and the request; STUDY_MANAGER_T is rewritten to STUDY_MANAGER in onActivityCreated, so
     * every later check sees the rewritten value.
     */
    private String options;
    /**
     * Trimmed search text, sent as the query for STUDENT_READ_SCHOOL and BELONGER; onDestroy
     * resets it to empty.
     */
    private String schoolName = "";
    /**
     * When non-blank, the fallback branch of callServer asks for options under this parent id
     * instead of the options code, so it must be set before the first load.
     */
    private String parentId;

    /**
     * Only one of these three delegates is created, chosen by the options code; onDestroy relies
     * on that.
     */
    private IRecyclerViewIEduListDelegate<Options, StudentOption>         recyclerViewDelegate;
    private IRecyclerViewIEduListDelegate<CampusMapEntity, CampusEntity>  campusEntityRecyclerViewDelegate;
    private IRecyclerViewDelegate<UserInfoEntity>                         userInfoEntityIRecyclerViewDelegate;

    /**
     * Needed for the framework to recreate the fragment; options then come back from the arguments
     * bundle, but the listeners do not, so onCreate dismisses it.
     */
    public StudentOptionsDialogFragment() {
    }

    /**
     * Null when the framework recreated the fragment through the no-argument constructor, which
     * onCreate treats as a reason to dismiss.
     */
    private ISelectNotityListener listener;
    private IItemSelectListener itemSelectListener;

    public StudentOptionsDialogFragment(ISelectNotityListener listener, IItemSelectListener itemSelectListener) {
        this.listener = listener;
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The delete icon shows only while there is text. Each keystroke stores the trimmed text
        // and reloads, so callServer runs again with the new query. This watcher is only added for
        // the two search codes, and both of them build recyclerViewDelegate, so the reload has a
        // target.
        getmDialog().deleteIv.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
        schoolName = s.toString().trim();
        recyclerViewDelegate.loadDataImpl.reloadData();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Only the options code goes into the arguments bundle and survives recreation; the listeners
     * are held in fields alone.
     */
    public static StudentOptionsDialogFragment newInstance(String options, ISelectNotityListener listener, IItemSelectListener itemSelectListener) {
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_OPTIONS, options);
        StudentOptionsDialogFragment fragment = new StudentOptionsDialogFragment(listener, itemSelectListener);
        fragment.setArguments(args);
        return fragment;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(EXTRA_KEY_OPTIONS)) {
                options = getArguments().getString(EXTRA_KEY_OPTIONS);
            }
        }
        // Recreated by the system: the listeners are not restored, so a pick would go nowhere.
        if (listener == null) dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // TEATCHER, STUDY_MANAGER and STUDY_MANAGER_T get the alphabet-navigator dialog; every
        // other code, including an unknown one, gets StudentOptionsDailog.
        return options.equals("TEATCHER") || options.equals("STUDY_MANAGER") || options.equals("STUDY_MANAGER_T") ?
                new StudentOptionsAlphabetNavigatorDailog(getContext(), options, listener, itemSelectListener) :
                new StudentOptionsDailog(getContext(), options, listener, itemSelectListener);
    }

    /**
     * Used only on the branches whose codes create a StudentOptionsDailog; the alphabet codes go
     * through getmAplhaDialog instead.
     */
    public StudentOptionsDailog getmDialog() {
        return ((StudentOptionsDailog) getDialog());
    }

    /**
     * Returns null for any code that did not get the alphabet-navigator dialog.
     */
    public StudentOptionsAlphabetNavigatorDailog getmAplhaDialog() {
        return options.equals("TEATCHER") || options.equals("STUDY_MANAGER") || options.equals("STUDY_MANAGER_T")
                ? ((StudentOptionsAlphabetNavigatorDailog) getDialog()) : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // COURSEENDSTATUS has a fixed list: callServer returns null, the two items are added
        // straight into the dialog's data, and the content view is shown without a request.
        if (options.equals("COURSEENDSTATUS")) {
            recyclerViewDelegate = new IRecyclerViewIEduListDelegate<Options, StudentOption>(getmDialog().allData, getmDialog().listener, getmDialog().commonSwipeRefresh, getmDialog().adapter, getmDialog().commonRecyclerView, getActivity(), this, getmDialog().adapter) {
                @Override
                public boolean loadEndIsClearData() {
                    return false;
                }

                public Observable<Options> callServer(int index, int pageSize) {
                    return null;
                }
            };

            recyclerViewDelegate.onActivityCreate(false, true, false);
            StudentOption studentOption = new StudentOption();
            // Each item pairs a display key with a value code: the first label maps to "0" and the
            // second to "1".
            studentOption.setKey("成功");
            studentOption.setValue("0");
            getmDialog().allData.add(studentOption);

            studentOption = new StudentOption();
            studentOption.setKey("失败");
            studentOption.setValue("1");
            getmDialog().allData.add(studentOption);

            getmDialog().progressActivity.showContent();
            getmDialog().adapter.updateItems(getmDialog().allData, true);
        } else if (options.equals("CAMPUS") || options.equals("ALL_CAMPUS")) {
            //校区管理权校区
            //读取你所管理的所有校区
            campusEntityRecyclerViewDelegate = new IRecyclerViewIEduListDelegate<CampusMapEntity, CampusEntity>(getmDialog().campusAllData, getmDialog().listener, getmDialog().commonSwipeRefresh, getmDialog().mCampusOptionsAdapter, getmDialog().commonRecyclerView, getActivity(), this, getmDialog().mCampusOptionsAdapter) {

                @Override
                public boolean loadEndIsClearData() {
                    return false;
                }

                // ALL_CAMPUS asks for every campus; CAMPUS asks only for the campuses tied to the
                // logged-in user.
                public Observable<CampusMapEntity> callServer(int index, int pageSize) {
                    return options.equals("ALL_CAMPUS") ? ManagerApi.getIns().getAllCampus() : ManagerApi.getIns().getCampusByLoginUserForMobile();
                }
            };

            campusEntityRecyclerViewDelegate.onActivityCreate(false, true, true);

        } else if (options.equals("STUDY_MANAGER") || options.equals("TEATCHER") || options.equals("STUDY_MANAGER_T")) {
            //STUDY_MANAGER 学习指导老师, TEATCHER 老师
            if (options.equals("STUDY_MANAGER_T"))
                options = "STUDY_MANAGER";
            // STUDY_MANAGER_T has just been mapped to STUDY_MANAGER, so callServer sends
            // STUDY_MANAGER as the role code. This delegate takes a plain list of users rather
            // than an Options wrapper.
            userInfoEntityIRecyclerViewDelegate = new IRecyclerViewDelegate<UserInfoEntity>(getmAplhaDialog().allData, getmAplhaDialog().listener, getmAplhaDialog().commonSwipeRefresh, getmAplhaDialog().adapter, getmAplhaDialog().commonRecyclerView, getActivity(), this, getmAplhaDialog().adapter) {
                @Override
                public boolean loadEndIsClearData() {
                    return false;
                }

                public Observable<List<UserInfoEntity>> callServer(int index, int pageSize) {
                    return ManagerApi.getIns().getUserByRoldCodesAndCampusId(options);
                }
            };
            userInfoEntityIRecyclerViewDelegate.onActivityCreate(false, true, true);

        } else {
            recyclerViewDelegate = new IRecyclerViewIEduListDelegate<Options, StudentOption>(getmDialog().allData, getmDialog().listener, getmDialog().commonSwipeRefresh, getmDialog().adapter, getmDialog().commonRecyclerView, getActivity(), this, getmDialog().adapter) {
                @Override
                public boolean loadEndIsClearData() {
                    // This is the only branch that returns true here; the other delegates return
                    // false.
                    return true;
                }

                public Observable<Options> callServer(int index, int pageSize) {
                    // callServer is evaluated again on every reload, so the search branches always
                    // read the latest schoolName and parentId.
                    Observable<Options> observable;
                    if (options.equals("CAMPUS")) {
                        observable = ManagerApi.getIns().selectOrgByIdAndTypeOptionMobile(options);
                    } else if (options.equals("GETCURRENTSCHOOLMANAGER")) {
                        //教学校长
                        observable = ManagerApi.getIns().getCurrentSchoolManager();
                    } else if (options.equals("RECOMMOD_CAMPUSE")) {
                        //获取当前登陆人所在的校区
                        observable = ManagerApi.getIns().selectOrgByIdAndTypeOptionMobileByRecommond("CAMPUS");
                    } else if (options.equals("STUDENT_READ_SCHOOL")) {
                        //获取学校
                        if (UserService.getIns().isBossUrl())
                            ManagerApi.getIns().switchBaseUrl(102, 201);
                        else if (UserService.getIns().isPeiYouUrl())
                            ManagerApi.getIns().switchBaseUrl(103, 201);
                        else if (UserService.getIns().isSSUrl())
                            ManagerApi.getIns().switchBaseUrl(104, 201);
                        else
                            ManagerApi.getIns().switchBaseUrl(102, 201);
                        // The base URL has just been switched according to the user's brand,
                        // falling back to the same pair as the first brand. This happens on every
                        // load, before the request is built. The search box is made visible, and
                        // the visibility change is reported to the GrowingIO agent.
                        EditText searchEditText = getmDialog().searchEditText;
                        searchEditText.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(searchEditText, View.VISIBLE);
                        observable = ManagerApi.getIns().selectSchoolByBrenchId(schoolName);

                    } else if (options.equals("BELONGER")) {
                        //获取转介绍奖金归属人
                        //适应所有的品牌
                        if (UserService.getIns().isBossUrl())
                            ManagerApi.getIns().switchBaseUrl(102, 201);
                        else if (UserService.getIns().isPeiYouUrl())
                            ManagerApi.getIns().switchBaseUrl(103, 201);
                        else if (UserService.getIns().isSSUrl())
                            ManagerApi.getIns().switchBaseUrl(104, 201);
                        else
                            ManagerApi.getIns().switchBaseUrl(102, 201);
                        EditText searchEditText = getmDialog().searchEditText;
                        searchEditText.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(searchEditText, View.VISIBLE);
                        // The user search result is turned into an Options object: the result code
                        // and message are copied over, and value maps userId to name, employee
                        // number in angle brackets, the two characters backslash and n, then
                        // orgInfo. For example, user "u1" named "Li" with number "007" in "Sales"
                        // becomes "Li<007>\nSales". HashMap keeps no order.
                        observable = ManagerApi.getIns().belongerSearchUser(schoolName).flatMap(new Func1<UserBaseBean, Observable<Options>>() {
                            @Override
                            public Observable<Options> call(UserBaseBean userInfo) {
                                Options options = new Options();
                                options.setResultCode(userInfo.resultCode);
                                options.setResultMessage(userInfo.resultMessage);
                                Map<String, String> map = new HashMap<>();
                                UserInfo user;
                                for (int i = 0; i < userInfo.data.size(); i++) {
                                    user = userInfo.data.get(i);
                                    map.put(user.userId, user.username + "<" + user.employeeNo + ">\\n" + user.orgInfo);
                                }
                                options.setValue(map);
                                return Observable.just(options);
                            }
                        });
                    } else if (StringUtils.isNotBlank(parentId)) {
                        // Without a parent id, the final else asks for options by the code itself.
                        observable = ManagerApi.getIns().getSelectOptionByParentId(parentId);
                    } else {
                        observable = ManagerApi.getIns().getSelectOption(options);
                    }
                    return observable;
                }

            };
            recyclerViewDelegate.onActivityCreate(false, true, true);
        }

        // Runs after the delegate exists, so the watcher's reload has something to call.
        if (options.equals("STUDENT_READ_SCHOOL")) {
            searchEditTextInit();
            getmDialog().searchEditText.setHint("请输入学校名称");
        } else if (options.equals("BELONGER")) {
            searchEditTextInit();
            getmDialog().searchEditText.setHint("请输入转介绍奖金归属人");
        }
    }

    /**
     * Clearing through the delete icon sets empty text, which fires onTextChanged: schoolName
     * becomes "" and the list reloads unfiltered.
     */
    private void searchEditTextInit() {
        getmDialog().searchEditText.addTextChangedListener(this);
        getmDialog().deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getmDialog().searchEditText.setText("");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only one delegate is ever non-null, so this else-if chain destroys exactly the one that
        // was built.
        if (null != recyclerViewDelegate)
            recyclerViewDelegate.onDestroy();
        else if (null != userInfoEntityIRecyclerViewDelegate)
            userInfoEntityIRecyclerViewDelegate.onDestroy();
        else if (null != campusEntityRecyclerViewDelegate) {
            campusEntityRecyclerViewDelegate.onDestroy();
        }
        schoolName = "";
    }

    public interface IItemSelectListener {
        public void onItemSelect();
    }

    public interface ISelectNotityListener {
        public void onParamChanged(final String workcompanyId, final String workcompanyIdStr, String id);
    }
}
