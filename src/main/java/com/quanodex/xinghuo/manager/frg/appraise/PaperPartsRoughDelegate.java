/*
 * Wires the begin-exam button of an appraisal paper to a confirmation dialog. A click is refused
 * with a snackbar when the paper is not limited and its state is 1 or 4. Otherwise a dialog
 * holding the exam description is built on first use and shown, and the caller's ButtonCallback
 * receives its button presses.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.StudentPaperWithPaperPartsRoughEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;

import materialdialogs.MaterialDialog;

/**
 * 继续测评
 */

public class PaperPartsRoughDelegate {
    private final Button btn;
    private Activity activity;
    private StudentPaperWithPaperPartsRoughEntity entity;
    private MaterialDialog dialog;

    public PaperPartsRoughDelegate(Activity activity, StudentPaperWithPaperPartsRoughEntity entity, Button beginExam) {
        this.activity = activity;
        this.entity = entity;
        btn = beginExam;
    }

    public void setOnClick(final MaterialDialog.ButtonCallback back) {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // States 1 and 4 block answering only when isLimit is false; a limited paper
                // always goes on to the dialog.
                if (!entity.isLimit()) {
                    if (entity.getState() == 1) {//未开始，不能作答，请刷新查看作答时间
                        ErrorUtils.SnackbarShowTips("试卷状态未开始,不能作答,请刷新查看作答时间", btn, null);
                        return;
                    } else if (entity.getState() == 4) {
                        ErrorUtils.SnackbarShowTips("未完成,不能作答", btn, null);
                        return;
                    }
                }
                // Built once and reused, so its title, content and button text keep the entity's
                // values from the first click.
                if (dialog == null) {
                    // The positive button reads 继续测评 when getLeftTime differs from getTotalTime
                    // times 60, and 开始测评 otherwise: with total 30, left 1800 gives 开始测评 and left
                    // 1200 gives 继续测评.
                    dialog = new MaterialDialog.Builder(activity)
                            .title("测评说明")
                            .titleColorRes(R.color.TxT_purplePlus)
                            .contentColorRes(R.color.dark_gray)
                            .content(entity.getExamDescribe())
                            .negativeColorRes(R.color.dark_gray)
                            .positiveColorRes(R.color.TxT_purplePlus)
                            .positiveText(entity.getLeftTime() != entity.getTotalTime() * 60 ? "继续测评" : "开始测评")
                            .negativeText("我再看看")
                            .callback(back)
                            .build();
                }
                dialog.show();
                // VdsAgent is told of the dialog after it is shown.
                VdsAgent.showDialog((Dialog) dialog);
            }
        });
    }

}
