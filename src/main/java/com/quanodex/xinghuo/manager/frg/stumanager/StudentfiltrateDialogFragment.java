/*
 * Hosts a filter dialog for a student list and links each filter row of the dialog's delegate to a
 * picker dialog, writing the picked option back into that delegate's request parameters.
 * onCreateDialog builds the dialog from the style index in the arguments. The delegate's runtime
 * class then decides two things: which rows get click listeners in onActivityCreated, and which
 * branch of mListener handles a selection. Tapping a row lazily creates one
 * StudentOptionsDialogFragment per option key and shows it in the child fragment manager; that
 * picker reports back through mListener with a key, a display value and its option key. Confirm
 * hands the delegate's current request parameters to the caller's listener and closes the dialog,
 * while cancel only closes it.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.frg.StudentOptionsDialogFragment;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.widget.StudentEliteClassFiltrateDelegate;
import com.quanodex.xinghuo.manager.widget.StudentFiltrateDelegate;
import com.quanodex.xinghuo.manager.widget.StudentMiniClassFiltrateDelegate;
import com.quanodex.xinghuo.manager.widget.StudentO2OFiltrateDelegate;
import com.quanodex.xinghuo.manager.widget.StudentOtmFiltrateDelegate;
import com.quanodex.xinghuo.manager.widget.StudentfiltrateDialog;

import calsadex.app.analyse.AnalyseManager;

/**
 * The caller's listener and any preset request parameters live only in fields, not in the
 * arguments bundle. An instance the framework rebuilds through the no-argument constructor
 * therefore starts without either.
 */
public class StudentfiltrateDialogFragment extends DialogFragment {

    /**
     * Argument key for the style index. newInstance stores it, onCreate reads it back, and
     * onCreateDialog passes the value on to StudentfiltrateDialog.
     */
    public static final String EXTRA_STUDETSTYLE = "extra_studetstyle";
    /**
     * Stays 0 when there are no arguments or no EXTRA_STUDETSTYLE entry, so in that case the
     * dialog is built with style 0.
     */
    private int studentStyle;
    /**
     * Receives the delegate's request parameters when confirm is tapped. It is null after the
     * no-argument constructor, and then confirm only dismisses.
     */
    private IOnParamChangedListener mOnParamChangedListener;

    /**
     * Only stuVpIndex goes into the arguments bundle; the listener travels through the
     * constructor. Example: newInstance(2, l) gives arguments {extra_studetstyle: 2} and
     * mOnParamChangedListener = l.
     */
    public static StudentfiltrateDialogFragment newInstance(int stuVpIndex,IOnParamChangedListener listener) {
        Bundle bundle = new Bundle();
        StudentfiltrateDialogFragment fragment = new StudentfiltrateDialogFragment(listener);
        bundle.putInt(EXTRA_STUDETSTYLE, stuVpIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves mOnParamChangedListener null, so a fragment created this way reports nothing on
     * confirm.
     */
    public StudentfiltrateDialogFragment() {
    }

    /**
     * Stores the listener directly; newInstance uses this constructor and then adds the style
     * arguments.
     */
    public StudentfiltrateDialogFragment(IOnParamChangedListener listener) {
        this.mOnParamChangedListener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checks cover a missing bundle and a bundle without the key; in either case
        // studentStyle keeps its current value. onCreate runs before onCreateDialog, so the style
        // is set before the dialog is built.
        if (getArguments() != null && getArguments().containsKey(EXTRA_STUDETSTYLE)) {
            studentStyle = getArguments().getInt(EXTRA_STUDETSTYLE);
        }
    }

    /**
     * Picker dialogs, each null until the first tap on its row and then reused on every later tap.
     * The O2O and Otm delegates share stuManagerFragment and studentOneonOnestatusFragment because
     * the same click listeners are wired for both.
     */
    private StudentOptionsDialogFragment campusFragment,
            gradeFragment,
            studentOneonOnestatusFragment,
            stuManagerFragment,
            yearFragment,
            studyManagerFragment,
            studentSmallclassStatusFragment,
            studentStatusFragment;

    private StudentOptionsDialogFragment teacherFragment;
    private StudentOptionsDialogFragment productQuarterFragment;
    private StudentOptionsDialogFragment courseEndStatusFragment;
    /**
     * Preset filter values. They are read only at the end of onActivityCreated, so a value set
     * after that step does not reach the dialog that is already shown.
     */
    private StudentFiltrateDelegate.BaseRequestParam requestParam;

    public void setRequestParam(StudentFiltrateDelegate.BaseRequestParam requestParam) {
        this.requestParam = requestParam;
    }

    /**
     * Each row listener below follows one pattern: create the picker once with its option key,
     * then show it in the child fragment manager under that key as tag. This one is the quarter
     * picker, wired for the elite-class and mini-class delegates.
     */
    private View.OnClickListener productQuarterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The VdsAgent calls report the click and the shown dialog to the GrowingIO tracking
            // SDK alongside the normal handling.
            VdsAgent.onClick(this, v);
            // The picker is built only on the first tap; later taps call show again on the same
            // instance.
            if (productQuarterFragment == null) {
                // This option key comes back as optionsKey in mListener. It must match a case in
                // the current delegate's branch, or the selection is ignored.
                productQuarterFragment = StudentOptionsDialogFragment.newInstance("PRODUCT_QUARTER", mListener, new StudentOptionsDialogFragment.IItemSelectListener() {
                    @Override
                    public void onItemSelect() {
                        // The callback reads the field at selection time, after the assignment
                        // above has completed, so the field is set by then.
                        productQuarterFragment.dismiss();
                    }
                });
            }
            // The child manager ties the picker to this dialog fragment instead of to the
            // activity's fragment manager.
            FragmentManager childFragmentManager = getChildFragmentManager();
            productQuarterFragment.show(childFragmentManager, "PRODUCT_QUARTER");
            VdsAgent.showDialogFragment(productQuarterFragment, childFragmentManager, "PRODUCT_QUARTER");
        }
    };

    /**
     * Campus picker, wired for every delegate type through the base delegate's campus row. Its
     * "CAMPUS" key has a case in all four branches of mListener.
     */
    private View.OnClickListener campusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (campusFragment == null) {
                campusFragment = StudentOptionsDialogFragment.newInstance("CAMPUS", mListener, new StudentOptionsDialogFragment.IItemSelectListener() {
                    @Override
                    public void onItemSelect() {
                        campusFragment.dismiss();
                    }
                });
            }
            FragmentManager childFragmentManager = getChildFragmentManager();
            campusFragment.show(childFragmentManager, "CAMPUS");
            VdsAgent.showDialogFragment(campusFragment, childFragmentManager, "CAMPUS");
        }
    };

    /**
     * Grade picker, also wired for every delegate type; "STUDENT_GRADE" is handled in all four
     * branches of mListener.
     */
    private View.OnClickListener gradeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (gradeFragment == null) {
                gradeFragment = StudentOptionsDialogFragment.newInstance("STUDENT_GRADE", mListener, new StudentOptionsDialogFragment.IItemSelectListener() {
                    @Override
                    public void onItemSelect() {
                        gradeFragment.dismiss();
                    }
                });
            }
            FragmentManager childFragmentManager = getChildFragmentManager();
            gradeFragment.show(childFragmentManager, "STUDENT_GRADE");
            VdsAgent.showDialogFragment(gradeFragment, childFragmentManager, "STUDENT_GRADE");
        }
    };

    /**
     * Status picker for the O2O and Otm delegates. Both send "StudentOneOnOneStatus", and the Otm
     * branch stores it through its one-to-many status setters.
     */
    private View.OnClickListener studentOne2OnestatusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (studentOneonOnestatusFragment == null) {
                studentOneonOnestatusFragment = StudentOptionsDialogFragment.newInstance("StudentOneOnOneStatus", mListener, new StudentOptionsDialogFragment.IItemSelectListener() {
                    @Override
                    public void onItemSelect() {
                        studentOneonOnestatusFragment.dismiss();
                    }
                });
            }
            FragmentManager childFragmentManager = getChildFragmentManager();
            studentOneonOnestatusFragment.show(childFragmentManager, "StudentOneOnOneStatus");
            VdsAgent.showDialogFragment(studentOneonOnestatusFragment, childFragmentManager, "StudentOneOnOneStatus");
        }
    };



    /**
     * Student status picker, wired only for the elite-class delegate and handled only in the elite
     * branch.
     */
    private View.OnClickListener studentStatusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (studentStatusFragment == null) {
                studentStatusFragment = StudentOptionsDialogFragment.newInstance("StudentStatus", mListener, new StudentOptionsDialogFragment.IItemSelectListener() {
                    @Override
                    public void onItemSelect() {
                        studentStatusFragment.dismiss();
                    }
                });
            }
            FragmentManager childFragmentManager = getChildFragmentManager();
            studentStatusFragment.show(childFragmentManager, "StudentStatus");
            VdsAgent.showDialogFragment(studentStatusFragment, childFragmentManager, "StudentStatus");
        }
    };

    /**
     * Sends "STUDY_MANAGER", which only the O2O and Otm branches handle. Both write the choice
     * into their o2oManagerDelegate row.
     */
    private View.OnClickListener stuManagerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (stuManagerFragment == null) {
                stuManagerFragment = StudentOptionsDialogFragment.newInstance("STUDY_MANAGER", mListener, new StudentOptionsDialogFragment.IItemSelectListener() {
                    @Override
                    public void onItemSelect() {
                        stuManagerFragment.dismiss();
                    }
                });
            }
            FragmentManager childFragmentManager = getChildFragmentManager();
            stuManagerFragment.show(childFragmentManager, "STUDY_MANAGER");
            VdsAgent.showDialogFragment(stuManagerFragment, childFragmentManager, "STUDY_MANAGER");
        }
    };

    /**
     * Year picker for the elite-class and mini-class delegates, the only branches with a "YEAR"
     * case.
     */
    private View.OnClickListener yearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (yearFragment == null) {
                yearFragment = StudentOptionsDialogFragment.newInstance("YEAR", mListener, new StudentOptionsDialogFragment.IItemSelectListener() {
                    @Override
                    public void onItemSelect() {
                        yearFragment.dismiss();
                    }
                });
            }
            FragmentManager childFragmentManager = getChildFragmentManager();
            yearFragment.show(childFragmentManager, "YEAR");
            VdsAgent.showDialogFragment(yearFragment, childFragmentManager, "YEAR");
        }
    };

    /**
     * Sends "STUDY_MANAGER_T", the study-manager key the mini-class and elite-class branches
     * handle. Wiring stuManagerClickListener to those rows instead would send a key their branches
     * do not match.
     */
    private View.OnClickListener studyManagerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (studyManagerFragment == null) {
                studyManagerFragment = StudentOptionsDialogFragment.newInstance("STUDY_MANAGER_T", mListener, new StudentOptionsDialogFragment.IItemSelectListener() {
                    @Override
                    public void onItemSelect() {
                        studyManagerFragment.dismiss();
                    }
                });
            }
            FragmentManager childFragmentManager = getChildFragmentManager();
            studyManagerFragment.show(childFragmentManager, "STUDY_MANAGER_T");
            VdsAgent.showDialogFragment(studyManagerFragment, childFragmentManager, "STUDY_MANAGER_T");
        }
    };

    /**
     * Wired only for the mini-class delegate; its "StudentSmallClassStatus" key exists only in
     * that branch.
     */
    private View.OnClickListener studentSmallclassStatusOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (studentSmallclassStatusFragment == null) {
                studentSmallclassStatusFragment = StudentOptionsDialogFragment.newInstance("StudentSmallClassStatus", mListener, new StudentOptionsDialogFragment.IItemSelectListener() {
                    @Override
                    public void onItemSelect() {
                        studentSmallclassStatusFragment.dismiss();
                    }
                });
            }
            FragmentManager childFragmentManager = getChildFragmentManager();
            studentSmallclassStatusFragment.show(childFragmentManager, "StudentSmallClassStatus");
            VdsAgent.showDialogFragment(studentSmallclassStatusFragment, childFragmentManager, "StudentSmallClassStatus");
        }
    };

    /**
     * Teacher picker for the mini-class delegate. The key is spelled "TEATCHER" and must stay
     * identical to the case in mListener.
     */
    private View.OnClickListener teacherClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (teacherFragment == null) {
                teacherFragment = StudentOptionsDialogFragment.newInstance("TEATCHER", mListener, new StudentOptionsDialogFragment.IItemSelectListener() {
                    @Override
                    public void onItemSelect() {
                        teacherFragment.dismiss();
                    }
                });
            }
            FragmentManager childFragmentManager = getChildFragmentManager();
            teacherFragment.show(childFragmentManager, "TEATCHER");
            VdsAgent.showDialogFragment(teacherFragment, childFragmentManager, "TEATCHER");
        }
    };


    /**
     * Course-end status picker, wired only for the elite-class delegate, whose branch alone
     * handles "COURSEENDSTATUS".
     */
    private View.OnClickListener courseEndStyleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (courseEndStatusFragment == null) {
                courseEndStatusFragment = StudentOptionsDialogFragment.newInstance("COURSEENDSTATUS", mListener, new StudentOptionsDialogFragment.IItemSelectListener() {
                    @Override
                    public void onItemSelect() {
                        courseEndStatusFragment.dismiss();
                    }
                });
            }
            FragmentManager childFragmentManager = getChildFragmentManager();
            courseEndStatusFragment.show(childFragmentManager, "COURSEENDSTATUS");
            VdsAgent.showDialogFragment(courseEndStatusFragment, childFragmentManager, "COURSEENDSTATUS");
        }
    };


    /**
     * Declared after the click listeners, which is fine because they read mListener only inside
     * onClick. By then construction has finished and the field is assigned.
     */
    private StudentOptionsDialogFragment.ISelectNotityListener mListener = new StudentOptionsDialogFragment.ISelectNotityListener() {
        @Override
        public void onParamChanged(String key, String value, String optionsKey) {
            // The delegate's runtime class picks the branch and optionsKey picks the field. Each
            // case stores the display value and the key in the request parameters and shows the
            // key on the row through value(key). Example: an elite delegate with "CAMPUS" calls
            // setCampus(value), setCampusKey(key) and campus.value(key), then logs
            // "ORGTYLE_CAMPUS". An optionsKey with no case in the branch changes nothing. A null
            // optionsKey makes the string switch throw NullPointerException.
            if (getMDialog().delegate instanceof StudentO2OFiltrateDelegate) {
                // The O2O branch accepts four keys: grade, "STUDY_MANAGER", one-on-one status and
                // campus.
                switch (optionsKey) {
                    case "STUDENT_GRADE":
                        ((StudentO2OFiltrateDelegate) getMDialog().delegate).o2oRequestParam.setGrade(value);
                        ((StudentO2OFiltrateDelegate) getMDialog().delegate).o2oRequestParam.setGradeKey(key);
                        ((StudentO2OFiltrateDelegate) getMDialog().delegate).grade.value(key);
                        // Every case logs the same event name with a label. Some labels differ
                        // from the option key, such as "ORGTYLE_CAMPUS" for "CAMPUS" and
                        // "STUDENTONEONONESTATUS" for "StudentOneOnOneStatus".
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "STUDENT_GRADE");
                        break;
                    case "STUDY_MANAGER":
                        ((StudentO2OFiltrateDelegate) getMDialog().delegate).o2oRequestParam.setStudyManager(value);
                        ((StudentO2OFiltrateDelegate) getMDialog().delegate).o2oRequestParam.setStudyManagerKey(key);
                        ((StudentO2OFiltrateDelegate) getMDialog().delegate).o2oManagerDelegate.value(key);
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "STUDY_MANAGER");
                        break;
                    case "StudentOneOnOneStatus":
                        ((StudentO2OFiltrateDelegate) getMDialog().delegate).o2oRequestParam.setStudentOneOnOneStatus(value);
                        ((StudentO2OFiltrateDelegate) getMDialog().delegate).o2oRequestParam.setStudentOneOnOneStatusKey(key);
                        ((StudentO2OFiltrateDelegate) getMDialog().delegate).status.value(key);
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "STUDENTONEONONESTATUS");
                        break;
                    case "CAMPUS":
                        ((StudentO2OFiltrateDelegate) getMDialog().delegate).o2oRequestParam.setCampus(value);
                        ((StudentO2OFiltrateDelegate) getMDialog().delegate).o2oRequestParam.setCampusKey(key);
                        ((StudentO2OFiltrateDelegate) getMDialog().delegate).campus.value(key);
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "ORGTYLE_CAMPUS");
                        break;
                }
            } else if (getMDialog().delegate instanceof StudentOtmFiltrateDelegate) {
                switch (optionsKey) {
                    case "STUDENT_GRADE":
                        ((StudentOtmFiltrateDelegate) getMDialog().delegate).otmRequestParam.setGrade(value);
                        ((StudentOtmFiltrateDelegate) getMDialog().delegate).otmRequestParam.setGradeKey(key);
                        ((StudentOtmFiltrateDelegate) getMDialog().delegate).grade.value(key);
                        break;
                    case "STUDY_MANAGER":
                        ((StudentOtmFiltrateDelegate) getMDialog().delegate).otmRequestParam.setStudyManager(value);
                        ((StudentOtmFiltrateDelegate) getMDialog().delegate).otmRequestParam.setStudyManagerKey(key);
                        ((StudentOtmFiltrateDelegate) getMDialog().delegate).o2oManagerDelegate.value(key);
                        break;
                    case "CAMPUS":
                        ((StudentOtmFiltrateDelegate) getMDialog().delegate).otmRequestParam.setCampus(value);
                        ((StudentOtmFiltrateDelegate) getMDialog().delegate).otmRequestParam.setCampusKey(key);
                        ((StudentOtmFiltrateDelegate) getMDialog().delegate).campus.value(key);
                        break;
                    // Otm reuses the O2O option key, but the value lands in the one-to-many status
                    // fields of otmRequestParam.
                    case "StudentOneOnOneStatus":
                        ((StudentOtmFiltrateDelegate) getMDialog().delegate).otmRequestParam.setStudentOnetoManyStatus(value);
                        ((StudentOtmFiltrateDelegate) getMDialog().delegate).otmRequestParam.setStudentOnetoManyStatusKey(key);
                        ((StudentOtmFiltrateDelegate) getMDialog().delegate).status.value(key);
                        break;
                }
            } else if (getMDialog().delegate instanceof StudentMiniClassFiltrateDelegate) {
                switch (optionsKey) {
                    case "STUDENT_GRADE":
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).miniClassRequestParam.setGrade(value);
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).miniClassRequestParam.setGradeKey(key);
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).grade.value(key);
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "STUDENT_GRADE");
                        break;
                    case "STUDY_MANAGER_T":
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).miniClassRequestParam.setStudyManager(value);
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).miniClassRequestParam.setStudyManagerKey(key);
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).studentManagerTeacherDelegate.value(key);
                        // Logs the label "STUDY_MANAGER" even though the option key is
                        // "STUDY_MANAGER_T", so both study-manager pickers share one analytics
                        // label.
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "STUDY_MANAGER");
                        break;
                    case "StudentSmallClassStatus":
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).miniClassRequestParam.setMiniclassStudentStatus(value);
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).miniClassRequestParam.setMiniclassStudentStatusKey(key);
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).miniclassStudentStyle.value(key);
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "STUDENTSMALLCLASSSTATUS");
                        break;
                    case "CAMPUS":
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).miniClassRequestParam.setCampus(value);
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).miniClassRequestParam.setCampusKey(key);
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).campus.value(key);
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "ORGTYLE_CAMPUS");
                        break;
                    case "PRODUCT_QUARTER":
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).miniClassRequestParam.setQuarter(value);
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).miniClassRequestParam.setQuarterKey(key);
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).quarterDelegate.value(key);
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "PRODUCT_QUARTER");
                        break;
                    case "YEAR":
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).miniClassRequestParam.setYear(value);
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).miniClassRequestParam.setYearKey(key);
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).yearDelegate.value(key);
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "YEAR");
                        break;
                    case "TEATCHER":
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).miniClassRequestParam.setTeacher(value);
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).miniClassRequestParam.setTeacherKey(key);
                        ((StudentMiniClassFiltrateDelegate) getMDialog().delegate).teacherDelegate.value(key);
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "TEATCHER");
                        break;
                }
            } else if (getMDialog().delegate instanceof StudentEliteClassFiltrateDelegate) {
                switch (optionsKey) {
                    case "STUDENT_GRADE":
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).eliteClassRequestParam.setGrade(value);
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).eliteClassRequestParam.setGradeKey(key);
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).grade.value(key);
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "STUDENT_GRADE");
                        break;
                    case "STUDY_MANAGER_T":
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).eliteClassRequestParam.setStudyManager(value);
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).eliteClassRequestParam.setStudyManagerKey(key);
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).studentManagerTeacherDelegate.value(key);
                        // Like the mini-class branch, it logs "STUDY_MANAGER" for the
                        // "STUDY_MANAGER_T" key.
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "STUDY_MANAGER");
                        break;
                    case "CAMPUS":
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).eliteClassRequestParam.setCampus(value);
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).eliteClassRequestParam.setCampusKey(key);
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).campus.value(key);
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "ORGTYLE_CAMPUS");
                        break;
                    case "PRODUCT_QUARTER":
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).eliteClassRequestParam.setQuarter(value);
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).eliteClassRequestParam.setQuarterKey(key);
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).quarterDelegate.value(key);
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "PRODUCT_QUARTER");
                        break;
                    // Writes to studentStatusDelegate, the row whose click opens the
                    // "StudentStatus" picker in onActivityCreated.
                    case "StudentStatus":
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).eliteClassRequestParam.setStudentStatus(value);
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).eliteClassRequestParam.setStudentStatusKey(key);
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).studentStatusDelegate.value(key);
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "STUDENTSTATUS");
                        break;
                    case "YEAR":
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).eliteClassRequestParam.setYear(value);
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).eliteClassRequestParam.setYearKey(key);
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).yearDelegate.value(key);
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "YEAR");
                        break;
                    // Writes to courseStyleDelegate, the row wired to courseEndStyleClick.
                    case "COURSEENDSTATUS":
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).eliteClassRequestParam.setCourseEndStatus(value);
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).eliteClassRequestParam.setCourseEndStatusKey(key);
                        ((StudentEliteClassFiltrateDelegate) getMDialog().delegate).courseStyleDelegate.value(key);
                        AnalyseManager.getIns().logEvent(getActivity(), "XingHuoManage_SiftCondition_StudentList_Event", "COURSEENDSTATUS");
                        break;
                }
            }
        }
    };

    /**
     * In the DialogFragment lifecycle onCreateDialog has already run by this point, so
     * getMDialog() returns the built dialog and its delegate.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Campus and grade belong to the base delegate type, so they are wired for every delegate.
        // The mini-class branch further down wires its study-manager teacher, year, small-class
        // status, quarter and teacher rows.
        getMDialog().delegate.campus.setOnClickListener(campusClickListener);
        getMDialog().delegate.grade.setOnClickListener(gradeClickListener);
        // The chain tests O2O, Otm, elite-class and then mini-class. A delegate matching none of
        // them gets only campus, grade, confirm and cancel.
        if (getMDialog().delegate instanceof StudentO2OFiltrateDelegate) {
            StudentO2OFiltrateDelegate.class.cast(getMDialog().delegate).o2oManagerDelegate.setOnClickListener(stuManagerClickListener);
            StudentO2OFiltrateDelegate.class.cast(getMDialog().delegate).status.setOnClickListener(studentOne2OnestatusClickListener);
        } else if (getMDialog().delegate instanceof StudentOtmFiltrateDelegate) {
            StudentOtmFiltrateDelegate.class.cast(getMDialog().delegate).o2oManagerDelegate.setOnClickListener(stuManagerClickListener);
            StudentOtmFiltrateDelegate.class.cast(getMDialog().delegate).status.setOnClickListener(studentOne2OnestatusClickListener);
        } else if (getMDialog().delegate instanceof StudentEliteClassFiltrateDelegate) {
            // Quarter and year listeners are shared with the mini-class branch; each picker
            // instance is still created only once per fragment.
            StudentEliteClassFiltrateDelegate.class.cast(getMDialog().delegate).quarterDelegate.setOnClickListener(productQuarterClickListener);
            StudentEliteClassFiltrateDelegate.class.cast(getMDialog().delegate).studentStatusDelegate.setOnClickListener(studentStatusClickListener);
            StudentEliteClassFiltrateDelegate.class.cast(getMDialog().delegate).yearDelegate.setOnClickListener(yearClickListener);
            StudentEliteClassFiltrateDelegate.class.cast(getMDialog().delegate).studentManagerTeacherDelegate.setOnClickListener(studyManagerClickListener);
            StudentEliteClassFiltrateDelegate.class.cast(getMDialog().delegate).courseStyleDelegate.setOnClickListener(courseEndStyleClick);
        } else if (getMDialog().delegate instanceof StudentMiniClassFiltrateDelegate) {
            ((StudentMiniClassFiltrateDelegate)getMDialog().delegate).studentManagerTeacherDelegate.setOnClickListener(studyManagerClickListener);
            ((StudentMiniClassFiltrateDelegate)getMDialog().delegate).yearDelegate.setOnClickListener(yearClickListener);
            ((StudentMiniClassFiltrateDelegate)getMDialog().delegate).miniclassStudentStyle.setOnClickListener(studentSmallclassStatusOnClickListener);
            ((StudentMiniClassFiltrateDelegate)getMDialog().delegate).quarterDelegate.setOnClickListener(productQuarterClickListener);
            ((StudentMiniClassFiltrateDelegate)getMDialog().delegate).teacherDelegate.setOnClickListener(teacherClickListener);
        }
        // Confirm reads the delegate's request parameters at tap time, so the result carries every
        // selection written through mListener.
        getMDialog().delegate.sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnParamChangedListener != null) {
                    // Any selection written into the delegate since the dialog opened is part of
                    // the parameters handed to the caller here.
                    mOnParamChangedListener.onParamChanged(getMDialog().delegate.getRequestParam());
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });

        // Cancel closes the dialog without calling mOnParamChangedListener.
        getMDialog().delegate.cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        // Applied last, after all listeners are wired; when no preset was given, the delegate
        // keeps whatever parameters it was built with.
        if (requestParam != null) {
            getMDialog().delegate.setRequestParam(requestParam);
        }
    }

    /**
     * Passes the style index read in onCreate to the dialog constructor.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new StudentfiltrateDialog(getContext(), studentStyle);
    }

    /**
     * getDialog() is null before onCreateDialog, so every caller here runs from onActivityCreated
     * onward. The cast relies on onCreateDialog always returning a StudentfiltrateDialog.
     */
    public StudentfiltrateDialog getMDialog() {
        return (StudentfiltrateDialog) getDialog();
    }

}
