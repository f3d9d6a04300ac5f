/*
 * Builds a dialog that shows a paper's questions in a five-column grid and lets the user pick one
 * to jump to. The constructor flattens the paper's parts into one list. Each part adds one
 * part-level entry, with an empty subject id, number 0 and state "4", followed by one entry per
 * subject content. A tap closes the dialog and passes the entry to the caller's callback only if
 * the paper state, its back-navigation flag or the entry's answer state allow it. update changes
 * one entry's answer state in place. Once attached to a window, the dialog is pinned to the bottom
 * at 60% of the screen height.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.StudentPaperWithPaperPartsRoughEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.AnsQuetionsCollectionAdapter;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.os.JoyeEnvironment;

public class AnswerQuestionsCollectionDialog extends Dialog {

    RecyclerView mRecyclerView;
    private List<AnsQuetionsCollectionAdapter.AnsQuestionsBean> datas = new ArrayList<>();
    protected AnsQuetionsCollectionAdapter ansQuetionsCollectionAdapter;

    /**
     * Only the first entry whose subject id equals subejctId is updated, and only its cell is
     * redrawn. response, paperPartId and position are not used here. If nothing matches, nothing
     * changes. An empty subejctId matches the first part-level entry, because those entries are
     * built with an empty subject id.
     */
    public void update(EduCommResponse response, String subejctId, String paperPartId, int position, String state) {
        for(int i = 0;i<datas.size();i++){
            if(datas.get(i).getSubjectId().equals(subejctId)){
                datas.get(i).setAnsWerState(state);
                ansQuetionsCollectionAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public interface AnsWerQuestionI {
        void onItemClick(AnsQuetionsCollectionAdapter.AnsQuestionsBean itemBean);

    }

    public AnswerQuestionsCollectionDialog(Context context, final StudentPaperWithPaperPartsRoughEntity studentPaperWithPaperPartsRoughEntity, final AnsWerQuestionI callback) {
        super(context, R.style.dialog2);
        setContentView(R.layout.dialog_answer_quetions_collection_layout);
        mRecyclerView = findViewById(R.id.common_recycler_view);
        final GridLayoutManager manager = new GridLayoutManager(context, 5);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtil.dip2px(getContext(), 20)));
        List<StudentPaperWithPaperPartsRoughEntity.PaperPart> paperParts = studentPaperWithPaperPartsRoughEntity.getPaperParts();
        // ansQuestionIndex numbers the questions from 1 across all parts. For parts holding 3 and
        // then 2 questions, the numbers run 1–3 and then 4–5. index starts at 0 and grows only for
        // questions, so each part entry gets the same index as that part's first question, here 0
        // and then 3.
        int ansQuestionIndex = 1;
        int index = 0;
        for (int i = 0; i < paperParts.size(); i++) {
            StudentPaperWithPaperPartsRoughEntity.PaperPart part = paperParts.get(i);
            datas.add(new AnsQuetionsCollectionAdapter.AnsQuestionsBean("", part.getName(), true, 0, false, index,"4"));
            List<StudentPaperWithPaperPartsRoughEntity.SubjectPartContent> subPartContent = paperParts.get(i).getSubjectPartContents();
            for (int j = 0; j < subPartContent.size(); j++) {
                StudentPaperWithPaperPartsRoughEntity.SubjectPartContent c = subPartContent.get(j);
                datas.add(new AnsQuetionsCollectionAdapter.AnsQuestionsBean(c.getSubjectId(), paperParts.get(i).getName(), false, ansQuestionIndex, false, index,c.getState()));
                ansQuestionIndex++;
                index++;
            }
        }
        // The lookup reads the adapter field, which is assigned further down. GridLayoutManager
        // asks for span sizes only while laying out items, and that needs the adapter set at the
        // end of the constructor.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // section headers span the whole row
                if (ansQuetionsCollectionAdapter.getItemViewType(position) == 29) {
                    return manager.getSpanCount();
                }
                return 1;
            }
        });

        ansQuetionsCollectionAdapter = new AnsQuetionsCollectionAdapter(datas, new AnsWerQuestionI() {
            @Override
            public void onItemClick(AnsQuetionsCollectionAdapter.AnsQuestionsBean itemBean) {
                // The dialog is dismissed before the checks below, so it closes even when the tap
                // is refused.
                AnswerQuestionsCollectionDialog.this.dismiss();
                // In states other than 3, a paper that allows going back forwards any tap.
                // Otherwise only entries whose answer state is "1" are forwarded, and any other
                // entry gets a tip instead. In state 3, every tap is forwarded.
                if(studentPaperWithPaperPartsRoughEntity.getState()!=3){
                  if(studentPaperWithPaperPartsRoughEntity.isBacksubj()){
                      callback.onItemClick(itemBean);
                  }else{
                  if(itemBean.getAnsWerState().equals("1")){
                      callback.onItemClick(itemBean);
                  }else{
                      ErrorUtils.SnackbarShowTips("不能回到已作答题目",AnswerQuestionsCollectionDialog.this.getWindow().getDecorView(),null);
                  }
                  }
                }else{
                    callback.onItemClick(itemBean);
                }
            }
        });
        mRecyclerView.setAdapter(ansQuetionsCollectionAdapter);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setShowPosition();
    }

    /**
     * Zero decor padding lets the MATCH_PARENT width reach the screen edges. The height multiplies
     * before dividing so the integer math keeps precision: a 1920 px screen gives 60*1920/100 =
     * 1152 px. The method runs from onAttachedToWindow so the attributes apply to the window once
     * it is attached.
     */
    public void setShowPosition() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        int height = JoyeEnvironment.Instance.getScreenHeight();
        params.height = 60*height/100;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnswerQuestionCollectionDialog);
    }
}
