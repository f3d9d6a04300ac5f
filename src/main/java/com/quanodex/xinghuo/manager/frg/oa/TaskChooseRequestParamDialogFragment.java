/*
 * Filter panel fragment for task lists, built around TaskChooseRequestParamDialog. onCreateDialog
 * creates the dialog once, and onActivityCreated then wires its rows. The type, order and priority
 * rows each open a child selection dialog; its listener writes the chosen label into the panel and
 * updates templateGroupName, sord/sidx or priority. Clear resets all of these, confirming through
 * the title label reports them together with the trimmed search text to
 * IFilterParamChangeListener, and back closes the panel without reporting. onCreateDialog must run
 * before onActivityCreated, or the Validate check throws.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.oa.fragment.LableValueEntity;
import com.quanodex.oa.fragment.OATaskHelper;
import com.quanodex.oa.fragment.TaskChooseRequestParamDialog;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.View;

import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.StringUtils;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.entity.entityhelper.IAdapterSelectType;
import com.quanodex.entity.NotBlankDetailEntity;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;

import java.util.List;

import org.apache.commons.lang.Validate;

/**
 * 查找参数过滤
 */
@SuppressLint("ValidFragment")
public class TaskChooseRequestParamDialogFragment extends DialogFragment {

    /**
     * Created lazily in onCreateDialog and reused; every click handler reads its bound views.
     */
    protected TaskChooseRequestParamDialog taskChooseRequestParamDialog;
    /**
     * The order and priority pickers are created on the first click of their rows and reused
     * afterwards, so the selected flags in their lists carry over between openings.
     */
    protected com.quanodex.xinghuo.manager.frg.oa.SingleSelectListDataDialogFragment<LableValueEntity> mTaskListFilterOrderDialogFragment;
    protected com.quanodex.xinghuo.manager.frg.oa.SingleSelectListDataDialogFragment<LableValueEntity> mTaskListFilterPriorityDialogFragment;
    private TaskListFilterDialogFragment mTaskListFilterTypeDialogFragment;
    private IFilterParamChangeListener mIFilterParamChangeListener;
    /**
     * This list is shared by reference with the type picker, and clear changes its selected flags
     * in place.
     */
    private List<NotBlankDetailEntity> mDatas;
    private List<LableValueEntity> timeList;
    private List<LableValueEntity> priorityList;
    /**
     * Stores the picked item's text as templateGroupName; a non-IAdapterSelectType param throws a
     * ClassCastException, which is caught and printed.
     */
    private IOnParamChangedListener typeChangeListener = new IOnParamChangedListener() {
        @Override
        public void onParamChanged(Object param) {
            try {
                if (taskChooseRequestParamDialog != null) {
                    templateGroupName = ((IAdapterSelectType) param).getTextName();
                    taskChooseRequestParamDialog.menuItemValue.setText(StringUtils.retIsNotBlank(templateGroupName));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Maps the picked order value to a sort pair: "0" gives desc/launchTime, "1" asc/launchTime,
     * "2" desc/priority and "3" asc/priority. Any other value updates only the label and keeps the
     * previous sord and sidx.
     */
    private IOnParamChangedListener orderChageListener = new IOnParamChangedListener() {
        @Override
        public void onParamChanged(Object param) {
            try {
                if (taskChooseRequestParamDialog != null) {
                    String sordName = ((IAdapterSelectType) param).getTextName();
                    taskChooseRequestParamDialog.orderValue.setText(StringUtils.retIsNotBlank(sordName));
                    if (param instanceof LableValueEntity) {
                        String value = ((LableValueEntity) param).getValue();
                        // A null value throws here and is caught, after the label has already been
                        // set.
                        if (value.equals("0")) {
                            sord = "desc";
                            sidx = "launchTime";
                        } else if (value.equals("1")) {
                            sord = "asc";
                            sidx = "launchTime";
                        } else if (value.equals("2")) {
                            sord = "desc";
                            sidx = "priority";
                        } else if (value.equals("3")) {
                            sord = "asc";
                            sidx = "priority";
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Stores the picked value as-is in priority; a param that is not a LableValueEntity updates
     * only the label.
     */
    private IOnParamChangedListener priorityChageListener = new IOnParamChangedListener() {
        @Override
        public void onParamChanged(Object param) {
            try {
                if (taskChooseRequestParamDialog != null) {
                    String priorityName = ((IAdapterSelectType) param).getTextName();
                    taskChooseRequestParamDialog.priorityValue.setText(StringUtils.retIsNotBlank(priorityName));
                    if (param instanceof LableValueEntity) {
                        priority = ((LableValueEntity) param).getValue();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * These sort fields hold their defaults until the user picks an order or presses clear.
     */
    private String sord = "asc";
    private String sidx = "launchTime";

    /**
     * Empty strings are the unfiltered state; clear also resets to them, and the priority list
     * preselects the entry whose value is "".
     */
    private String priority = "";
    private String templateGroupName = "";

    /**
     * The list and listener are kept in fields rather than in a Bundle, which is why this class
     * carries the ValidFragment lint suppression.
     */
    public TaskChooseRequestParamDialogFragment(List<NotBlankDetailEntity> pDatas, IFilterParamChangeListener pIFilterParamChangeListener) {
        this.mIFilterParamChangeListener = pIFilterParamChangeListener;
        this.mDatas = pDatas;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Validate.isTrue(false, ...) always throws IllegalArgumentException, so reaching this
        // branch means onCreateDialog did not run first.
        if (taskChooseRequestParamDialog == null) {
            Validate.isTrue(false, "taskChooseRequestParamDialog=null");
        } else {
            taskChooseRequestParamDialog.typeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The type picker is reused, but it gets mDatas again on every click so it
                        // reflects any flags that clear has changed.
                        if (mTaskListFilterTypeDialogFragment == null) {
                            mTaskListFilterTypeDialogFragment = new TaskListFilterDialogFragment(mDatas, typeChangeListener);
                        }
                        mTaskListFilterTypeDialogFragment.setmDatas(mDatas);
                        mTaskListFilterTypeDialogFragment.show(getChildFragmentManager(), TaskChooseRequestParamDialogFragment.class.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            taskChooseRequestParamDialog.orderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (mTaskListFilterOrderDialogFragment == null) {
                            // The list is fetched only while it is null or empty, and the entry
                            // with value "0" is preselected, which is the choice that maps to
                            // desc/launchTime.
                            if (CollectionUtils.isEmpty(timeList)) {
                                timeList = OATaskHelper.getTimeList();
                                for (LableValueEntity entity : timeList) {
                                    entity.setSelected(entity.getValue().equals("0"));
                                }
                            }
                            mTaskListFilterOrderDialogFragment = new SingleSelectListDataDialogFragment<>(timeList, orderChageListener);
                        }
                        mTaskListFilterOrderDialogFragment.setmDatas(timeList);
                        mTaskListFilterOrderDialogFragment.show(getChildFragmentManager(), "mTaskListFilterOrderDialogFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            taskChooseRequestParamDialog.priorityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (mTaskListFilterPriorityDialogFragment == null) {
                            // The entry whose value is "" is preselected, matching the default
                            // empty priority.
                            if (CollectionUtils.isEmpty(priorityList)) {
                                priorityList = OATaskHelper.getPriorityList();
                                for (LableValueEntity entity : priorityList) {
                                    entity.setSelected(entity.getValue().equals(""));
                                }
                            }
                            mTaskListFilterPriorityDialogFragment = new SingleSelectListDataDialogFragment<>(priorityList, priorityChageListener);
                        }
                        mTaskListFilterPriorityDialogFragment.setmDatas(priorityList);
                        mTaskListFilterPriorityDialogFragment.show(getChildFragmentManager(), "mTaskListFilterPriorityDialogFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            taskChooseRequestParamDialog.clearFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Clear resets the selection flags in all three lists (group "全部",
                        // priority "", order "0") and skips any list that has not been loaded yet.
                        if (!CollectionUtils.isEmpty(mDatas)) {
                            for (NotBlankDetailEntity item : mDatas) {
                                item.setSelected(item.getName().equals("全部"));
                            }
                        }
                        if (!CollectionUtils.isEmpty(priorityList)) {
                            for (LableValueEntity entity : priorityList) {
                                entity.setSelected(entity.getValue().equals(""));
                            }
                        }
                        if (!CollectionUtils.isEmpty(timeList)) {
                            for (LableValueEntity entity : timeList) {
                                entity.setSelected(entity.getValue().equals("0"));
                            }
                        }
                        templateGroupName = "";
                        sidx = "launchTime";
                        priority = "";
                        // sord becomes "" instead of a direction; confirming right after clear
                        // therefore reports ("", "", "", "launchTime", "") as group, search text,
                        // sord, sidx and priority.
                        sord = "";
                        // The labels are set to fixed texts rather than read back from the
                        // preselected list entries.
                        taskChooseRequestParamDialog.orderValue.setText("发起时间:最新优先");
                        taskChooseRequestParamDialog.priorityValue.setText("无");
                        taskChooseRequestParamDialog.menuItemValue.setText("全部");
                        taskChooseRequestParamDialog.searchEdit.getText().clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The title label acts as the confirm button: it hides the keyboard, reports the
            // values (search text "  abc " is sent as "abc"), and dismisses even when no listener
            // is set.
            taskChooseRequestParamDialog.ctbTitleLabel.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
                @Override
                public void onComplete(BorderRippleViewTextView view) {
                    try {
                        CommonUtil.hideSoftKeyboard(getContext(), getActivity());
                        if (mIFilterParamChangeListener != null) {
                            mIFilterParamChangeListener.onChanged(templateGroupName, taskChooseRequestParamDialog.searchEdit.getText().toString().trim(), sord, sidx, priority);
                        }
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Back does not reset the fields, so reopening this same fragment shows and reports
            // the values chosen earlier.
            taskChooseRequestParamDialog.ctbBtnBack.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
                @Override

                public void onComplete(BorderRippleViewTextView view) {
                    try {
                        CommonUtil.hideSoftKeyboard(getContext(), getActivity());
                        dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reusing the existing dialog keeps the bound views and the click listeners from
        // onActivityCreated across calls.
        if (taskChooseRequestParamDialog == null) {
            taskChooseRequestParamDialog = new TaskChooseRequestParamDialog(getContext());
        }
        return taskChooseRequestParamDialog;
    }


    /**
     * Only the five-argument overload is called in this class; the two-argument one is never
     * invoked here.
     */
    interface IFilterParamChangeListener {
        void onChanged(String templateGroupName, String searchText);

        void onChanged(String templateGroupName, String searchText, String sord, String sidx, String priority);
    }

}
