/*
 * Shows a flat list of beans as text cells in a RecyclerView. Beans flagged as headers render as
 * section titles in one layout. The others render as numbered cells whose background and text
 * color follow their state string. A click on a numbered cell hands its bean to the callback given
 * at construction. The adapter reads the caller's list directly and never calls a notify method
 * itself, so whoever changes that list must notify the adapter.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.appraise.AnswerQuestionsCollectionDialog;

import java.util.List;

public class AnsQuetionsCollectionAdapter extends RecyclerView.Adapter {
    /**
     * TIP and DEFAULT are only view-type ids: getItemViewType returns them, and onCreateViewHolder
     * and onBindViewHolder compare against TIP, so the two values just need to differ.
     */
    public static final int TIP = 29;
    public static final int DEFAULT = 31;
    /**
     * The constructor stores the caller's list reference without copying it, so every position
     * used below indexes straight into that list.
     */
    private final List<AnsQuestionsBean> paperParts;
    private final AnswerQuestionsCollectionDialog.AnsWerQuestionI mAnsWerQuestionI;

    public AnsQuetionsCollectionAdapter(List<AnsQuestionsBean> paperParts, AnswerQuestionsCollectionDialog.AnsWerQuestionI mAnsWerQuestionI) {
        this.paperParts = paperParts;
        this.mAnsWerQuestionI = mAnsWerQuestionI;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than TIP gets the plain cell layout. Both layouts need a TextView
        // with id textview, because TextViewHolder looks it up by that id.
        View tagView = LayoutInflater.from(parent.getContext()).inflate(viewType == TIP ? R.layout.o_only_ansquetions_textview : R.layout.o_only_answer_textview, parent, false);
        RecyclerView.ViewHolder holder = new TextViewHolder(tagView);

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The header flag alone picks the type. Header cells only get their title set and never
        // get a click listener, so tapping them reports nothing.
        if (paperParts.get(position).isPaperNameTips()) {//小标题
            return TIP;
        }
        return DEFAULT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (getItemViewType(position) == TIP) {//是套卷的小标题
                ((TextViewHolder) holder).textView.setText(paperParts.get(position).getPaperPartsName());
            } else {
                // nd stays 0 when the state is not "1", "2" or "3", and the background is then
                // left as the view already has it. State "3" sets a background but no text color.
                int nd = 0;
                //处理item的背景
                if (paperParts.get(position).getAnsWerState().equals("1")) {
                    nd = R.drawable.weizuoti;
                    ((TextViewHolder) holder).textView.setTextColor(((TextViewHolder) holder).textView.getResources().getColor(R.color.dark_gray));
                } else if (paperParts.get(position).getAnsWerState().equals("2")) {
                    nd = R.drawable.yizuoti;
                    ((TextViewHolder) holder).textView.setTextColor(((TextViewHolder) holder).textView.getResources().getColor(R.color.wffffff));
                } else if (paperParts.get(position).getAnsWerState().equals("3")) {
                    nd = R.drawable.zhengzaizuoti;
                }
                if (nd != 0) {
                    ((TextViewHolder) holder).textView.setBackgroundResource(nd);
                }
                ((TextViewHolder) holder).textView.setText(paperParts.get(position).getIndex() + "");
                ((TextViewHolder) holder).textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The final position is captured at bind time. The bean is looked up from
                        // the list by that position only when the click happens, and each bind
                        // replaces the listener.
                        mAnsWerQuestionI.onItemClick(paperParts.get(position));
                    }
                });
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public int getItemCount() {
        return paperParts.size();
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textview);
        }
    }

    /**
     * This adapter reads only the header flag, the part name, the index and the answer state. The
     * subject id, the submit flag and vpIndex are carried along for whoever receives the bean
     * through the click callback.
     */
    public static class AnsQuestionsBean {
        private String subjectId;
        private String paperPartsName;
        private boolean isPaperNameTips = false;
        private int index;
        private boolean isSumitAnswer = false;
        private int vpIndex;
        private String ansWerState;

        public AnsQuestionsBean(String subjectId, String paperPartsName, boolean isPaperNameTips, int index, boolean isSumitAnswer, int vpIndex, String ansWerState) {
            this.subjectId = subjectId;
            this.paperPartsName = paperPartsName;
            this.isPaperNameTips = isPaperNameTips;
            this.index = index;
            this.isSumitAnswer = isSumitAnswer;
            this.vpIndex = vpIndex;
            this.ansWerState = ansWerState;
        }

        public String getAnsWerState() {
            return ansWerState;
        }

        public void setAnsWerState(String ansWerState) {
            this.ansWerState = ansWerState;
        }

        public int getVpIndex() {
            return vpIndex;
        }

        public void setVpIndex(int vpIndex) {
            this.vpIndex = vpIndex;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getPaperPartsName() {
            return paperPartsName;
        }

        public void setPaperPartsName(String paperPartsName) {
            this.paperPartsName = paperPartsName;
        }

        public boolean isPaperNameTips() {
            return isPaperNameTips;
        }

        public void setPaperNameTips(boolean paperNameTips) {
            isPaperNameTips = paperNameTips;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isSumitAnswer() {
            return isSumitAnswer;
        }

        public void setSumitAnswer(boolean sumitAnswer) {
            isSumitAnswer = sumitAnswer;
        }
    }
}
