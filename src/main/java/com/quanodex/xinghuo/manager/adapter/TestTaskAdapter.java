/*
 * Shows test tasks, one row per TestTaskEntity, and opens a paper screen when a row is tapped.
 * Each row's view type is the entity's state: state 3 gets EndViewHolder, which shows a score or
 * pending text, and every other state gets NoEndViewHolder, which shows a state label. Both
 * holders inflate item_appraise_task and share one click listener attached when the holder is
 * created. Binding stores the position in the row's tag so the listener can look up the entity.
 * updateItems replaces the list and records the animation flag read by the inherited entry
 * animation.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.TestTaskVoListEntity;
import com.quanodex.entity.TestTaskVoListEntity.TestTaskEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.appraise.AppraiseHelper;
import com.quanodex.xinghuo.manager.frg.appraise.StudentPaperWithPaperPartsRoughFragment;
import com.quanodex.xinghuo.manager.utils.DateUtil;

import java.util.Date;
import java.util.List;

import calsadex.mvp.ac.EmptyActivity;

public class TestTaskAdapter extends AnimationUpdateItemRecyclerViewAdapter<TestTaskEntity> {

    /**
     * This is the request code for opening a task that is not in state 3, so the hosting Activity
     * can tell that result apart in onActivityResult.
     */
    public static final int REQUEST_CODE_STUDENT_PAPER_WITH_PAPER_PARTS_ROUGH_BY_DEFAULT = 37;

    private int state;



    public TestTaskAdapter(Context context) {
        this(context, 0);
    }

    public TestTaskAdapter(Context context, int state) {
        super(context);
        this.state = state;
        setItemCount(6);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_appraise_task, parent, false);
        RecyclerView.ViewHolder holder = null;
        // Cases 0, 1, 2 and the default all build NoEndViewHolder; only state 3 gets a different
        // holder.
        switch (viewType) {
            case 0:
                holder = new NoEndViewHolder(view);
                break;
            case 1:
                holder = new NoEndViewHolder(view);
                break;
            case 2:
                holder = new NoEndViewHolder(view);
                break;
            case 3:
                holder = new EndViewHolder(view);
                break;
            default:
                holder = new NoEndViewHolder(view);
                break;
        }
        holder.itemView.setOnClickListener(onClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast to NoEndViewHolder also accepts its subclass EndViewHolder, and the setEntity
        // call dispatches to the subclass version for state 3 rows. Any exception thrown while
        // animating or binding is printed and swallowed, so the other rows still bind.
        try {
            runEnterAnimation(holder.itemView, position);
            bindItem(position, NoEndViewHolder.class.cast(holder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindItem(int position, NoEndViewHolder hodler) {
        hodler.setEntity(position, datas.get(position));
        hodler.itemView.setTag(position);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The tag holds the position from the most recent bind and is read at click time, so
            // it matches what the row currently shows.
            Integer tag = (Integer) v.getTag();
            TestTaskEntity item = getDatas().get(tag);
            Intent intent = EmptyActivity.newIntent(v.getContext(),
                    StudentPaperWithPaperPartsRoughFragment.class);
            intent.putExtra("EXTRA_KEY_EXAM_TASK_ENTITY", item);
            // The screen opens only when context is an Activity; with any other context the tap
            // does nothing. A state 3 task opens without expecting a result, and every other state
            // uses the request code above.
            if (context instanceof Activity) {
                if (item.getState() != 3) {
                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE_STUDENT_PAPER_WITH_PAPER_PARTS_ROUGH_BY_DEFAULT);
                } else {
                    ((Activity) context).startActivity(intent);
                }
            }
        }
    };

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder handles states 0 to 3 explicitly, and any other state still gets a
        // holder through its default branch.
        return datas.get(position).getState();
    }

    @Override
    public void updateItems(List<TestTaskEntity> goods, boolean animated) {
        datas.clear();
        datas.addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }

    public void release() {
    }

    public static class NoEndViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvTime;
        TextView tvTip;
        TextView tvSecondTip;

        public NoEndViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }



        protected void initViews(View view) {
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvTip = (TextView) view.findViewById(R.id.tvTip);
            tvSecondTip = (TextView) view.findViewById(R.id.tvSecondTip);
        }

        protected void setValueByEntity(TestTaskVoListEntity.TestTaskEntity entity) {
            tvName.setText(entity.getTitle());
            // The time shows as unrestricted only when start and end are both 0. A task with start
            // 0 and a real end still formats both, so the start appears as the epoch moment in
            // local time. The values are read as milliseconds, as Date(long) expects.
            if (entity.getExamStart() == 0 && entity.getExamEnd() == 0) {
                tvTime.setText("不限制测评时间");
            } else {
                tvTime.setText(
                        DateUtil.getDateTime("yyyy-MM-dd HH:mm", new Date(entity.getExamStart())) +
                                "-" +
                                DateUtil.getDateTime("yyyy-MM-dd HH:mm", new Date(entity.getExamEnd())));
            }
        }

        public void setEntity(int position, final TestTaskEntity entity) {
            setValueByEntity(entity);

            // For tasks that are not ended, the first tip is a label looked up from the state, and
            // the second tip is the text of getParenct.
            tvTip.setText(AppraiseHelper.getTipLableByTaskState(entity.getState()));
            tvSecondTip.setText(entity.getParenct());

        }

    }

    /**
     * Row for state 3 tasks. It replaces setEntity and overwrites both tip views.
     */
    public static class EndViewHolder extends NoEndViewHolder {

        public EndViewHolder(View itemView) {
            super(itemView);
        }

        public void setEntity(int position, final TestTaskEntity entity) {
            setValueByEntity(entity);
            if (entity.isShowScore()) {
                // Example: a credit of 85 gives "85 分" with length 4. The red span ends at length
                // - 2, so it covers only "85", while the monospace face and the 1.4x size cover
                // all four characters.
                SpannableString spanString = new SpannableString(entity.getGetCredit() + " 分");
                int length = spanString.length();
                spanString.setSpan(new ForegroundColorSpan(itemView.getResources().getColor(R.color.AnezRed)), 0, length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new TypefaceSpan("monospace"), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new RelativeSizeSpan(1.4f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTip.setText(spanString);
            } else {
                // When no score is shown, the pending text is red in full and sized 1.3x, a little
                // smaller than a score.
                SpannableString spanString = new SpannableString("待公布");
                int length = spanString.length();
                spanString.setSpan(new ForegroundColorSpan(itemView.getResources().getColor(R.color.AnezRed)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new TypefaceSpan("monospace"), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new RelativeSizeSpan(1.3f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTip.setText(spanString);
            }
            // Unlike the base setEntity, this method shows text in tvSecondTip only when settingAnswer is
            // "2", and clears it otherwise.
            if (entity.getSettingAnswer().equals("2")) {
                tvSecondTip.setText("可查看答案");
            } else {
                tvSecondTip.setText("");
            }
        }

    }
}
