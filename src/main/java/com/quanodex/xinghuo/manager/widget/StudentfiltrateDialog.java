/*
 * Builds the full-height student filter dialog on the right, picking its layout and filter
 * delegate from an index and resizing the window whenever it attaches.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.quanodex.xinghuo.manager.R;

import calsadex.app.utils.os.JoyeEnvironment;

public class StudentfiltrateDialog extends Dialog {

    /**
     * 0是一对一  1是一对多 2是小班 其他为精英班.
     */
    private final int vpIndex;
    public final StudentFiltrateDelegate delegate;

    public StudentfiltrateDialog(Context context, int stuVpIndex) {
        super(context, R.style.dialog2);
        this.vpIndex = stuVpIndex;
        // Indexes 0 and 1 share one layout, which must hold the stub and number-field ids both
        // delegates look up; 2 picks the mini-class layout, and any other value, negatives
        // included, the elite one. setContentView precedes findViewById so parentLinearlayout is
        // found, and every branch assigns the final delegate.
        switch (stuVpIndex) {
            case 0:
                setContentView(R.layout.dialog_student_o2o_fitler);
                delegate = new StudentO2OFiltrateDelegate(findViewById(R.id.parentLinearlayout), this);
                break;
            case 1:
                setContentView(R.layout.dialog_student_o2o_fitler);
                delegate = new StudentOtmFiltrateDelegate(findViewById(R.id.parentLinearlayout), this);
                break;
            case 2:
                setContentView(R.layout.dialog_student_miniclass_fitler);
                delegate = new StudentMiniClassFiltrateDelegate(findViewById(R.id.parentLinearlayout), this);
                break;
            default:
                setContentView(R.layout.dialog_student_elite_fitler);
                delegate = new StudentEliteClassFiltrateDelegate(findViewById(R.id.parentLinearlayout), this);
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setShowPosition();
    }

    /**
     * Same 77 percent width: on a 1440-pixel screen 1440 * 77 / 100 = 1108 after integer
     * truncation of 1108.8.
     */
    public void setShowPosition() {
        Window w = getWindow();
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = (JoyeEnvironment.Instance.getScreenWidth() * 77 / 100);
        w.setAttributes(lp);
        w.setGravity(Gravity.TOP | Gravity.RIGHT);
        w.setWindowAnimations(R.style.studentfilterDialog);
    }
}
