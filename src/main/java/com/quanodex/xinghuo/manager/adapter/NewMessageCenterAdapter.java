/*
 * Keeps the edit-mode state and the checked endpoints in this adapter and talks to
 * MessageHomeManager both ways. The constructor registers the adapter as its
 * MarkMessageReadLisenter, so switchStatus, selectAll and getSelectMessageData calls arrive here.
 * Every change ends in reportSelection, which sends the three button flags back. Rows are tracked
 * by endpoint rather than position, so a check survives a refill that still lists its category.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quanodex.xinghuo.course.util.DateUtil;

import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.utils.OnSingleClickListener;
import com.quanodex.entity.HomeMessage;
import com.quanodex.entity.MessageCenterItemEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.msg.MarkMessageReadLisenter;
import com.quanodex.xinghuo.manager.frg.msg.MessageHomeManager;
import com.quanodex.xinghuo.manager.frg.msg.NewMessageListFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import calsadex.mvp.ac.EmptyActivity;

/**
 * The message categories of the messages tab: icon, name, the latest message and its time, and
 * the unread count. A tap opens the category's messages (NewMessageListFragment, extras Endpoint
 * and MessageTitle). In edit mode ("完成" shown, switched through MessageHomeManager) each row has a
 * check box; the checked categories' endpoints are what "mark read" sends, and every change of
 * the selection is reported back through MessageHomeManager.updateReadButtonState.
 */
public class NewMessageCenterAdapter extends AnimationUpdateItemRecyclerViewAdapter<MessageCenterItemEntity>
        implements MarkMessageReadLisenter {

    /** The text of the edit button while the list is in edit mode. */
    private static final String STATE_EDITING = "完成";

    /**
     * True while the last switchStatus call got the editing text. bind shows the check boxes from
     * it, and a tap on a row then toggles the check instead of opening the category.
     */
    private boolean editing;
    /**
     * Endpoints of the checked categories. The set ignores duplicates and keeps the order in which
     * they were checked, which is also the order getSelectMessageData returns.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();

    public NewMessageCenterAdapter(Context ctx) {
        super(ctx);
        // Replaces the inherited list with a fresh one before any data arrives.
        datas = new ArrayList<>();
        // From here on, the manager's edit and select-all actions come to this adapter.
        MessageHomeManager.getInstance().setMarkMessageListenser(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CenterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_message_center, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        runEnterAnimation(holder.itemView, position);
        ((CenterViewHolder) holder).bind(getDatas().get(position));
    }

    /**
     * Replaces the whole list; a selection of categories no longer listed is dropped.
     */
    @Override
    public void updateItems(List<MessageCenterItemEntity> items, boolean animated) {
        // items must not be null: both addAll and the loop below read it.
        datas.clear();
        datas.addAll(items);
        animateItems = animated;
        Set<Integer> listed = new LinkedHashSet<>();
        for (MessageCenterItemEntity item : items) {
            listed.add(item.getEndpoint());
        }
        // Example: checked {3, 5} and a new list with endpoints 5 and 7 leave {5}. Without this
        // step, mark read would still send 3.
        selected.retainAll(listed);
        notifyDataSetChanged();
        // Reported after the refill, so the buttons reflect the trimmed selection and the new row
        // count.
        reportSelection();
    }

    @Override
    public void switchStatus(String state) {
        // Any other text, null included, means leaving edit mode.
        editing = STATE_EDITING.equals(state);
        if (!editing) {
            // Leaving edit mode forgets the checks, so entering it again starts with none.
            selected.clear();
        }
        // A full rebind shows or hides every row's check box.
        notifyDataSetChanged();
        reportSelection();
    }

    @Override
    public void selectAll(boolean isCheck) {
        // Clearing first means false unchecks everything and true checks exactly the listed
        // categories.
        selected.clear();
        if (isCheck) {
            for (MessageCenterItemEntity item : getDatas()) {
                // Categories that share an endpoint add it only once, so the set can be smaller
                // than the list; reportSelection then does not count everything as checked.
                selected.add(item.getEndpoint());
            }
        }
        notifyDataSetChanged();
        reportSelection();
    }

    /**
     * The endpoints of the checked categories.
     */
    @Override
    public List getSelectMessageData() {
        // Returns a copy, so the caller cannot change the selection through it.
        return new ArrayList<>(selected);
    }

    private void reportSelection() {
        int count = getDatas().size();
        // The flags are: something checked, all checked, nothing checked. Example: 3 rows with 3
        // checked give true, true, false. An empty list gives false, false, true, because count >
        // 0 keeps zero of zero from counting as all.
        MessageHomeManager.getInstance().updateReadButtonState(!selected.isEmpty(),
                count > 0 && selected.size() == count, selected.isEmpty());
    }

    /**
     * Not static, so it reads the adapter's editing flag, selected set and context.
     */
    private class CenterViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconIv;
        final TextView nameTv;
        final TextView contentTv;
        final TextView timeTv;
        final TextView unreadTv;
        final CheckBox checkCb;
        /**
         * The bound category, null until the first bind; the tap handler ignores taps before then.
         */
        MessageCenterItemEntity item;

        CenterViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            unreadTv = itemView.findViewById(R.id.unread_tv);
            checkCb = itemView.findViewById(R.id.check_cb);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (item == null) {
                        return;
                    }
                    // The same tap toggles the check in edit mode and opens the category
                    // otherwise.
                    if (editing) {
                        toggle();
                    } else {
                        Intent intent = EmptyActivity.newIntent(context, NewMessageListFragment.class);
                        intent.putExtra("Endpoint", item.getEndpoint());
                        intent.putExtra("MessageTitle", item.getEndpointName());
                        context.startActivity(intent);
                    }
                }
            });
        }

        void toggle() {
            // remove returns false when the endpoint was not checked, and only then is it added.
            // With {5} checked, toggling 5 gives {} and toggling 7 gives {5, 7}.
            if (!selected.remove(item.getEndpoint())) {
                selected.add(item.getEndpoint());
            }
            // Only this row's box is updated; the list is not rebound.
            checkCb.setChecked(selected.contains(item.getEndpoint()));
            reportSelection();
        }

        void bind(MessageCenterItemEntity entity) {
            item = entity;
            Context ctx = itemView.getContext();
            DisplayImageOptions options = new DisplayImageOptions(R.drawable.transparent, R.drawable.system, R.drawable.system);
            GlideLoader.get(ctx).displayImage(iconIv, entity.getEndpointIcon(), options);
            nameTv.setText(entity.getEndpointName());
            HomeMessage last = entity.getMessage();
            // A category without messages shows only its name.
            contentTv.setText(last == null ? "" : last.title);
            // The push time is multiplied by 1000L, so the product is computed as a long before
            // DateUtil formats it.
            timeTv.setText(last == null ? "" : DateUtil.toUserTimeString(ctx, last.pushTimeStamp * 1000L));
            int unread = entity.getUnreadCount();
            // The badge is hidden for zero or fewer unread. Above 99 it shows 99+, so 150 shows
            // 99+ while 42 shows 42.
            unreadTv.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            unreadTv.setText(unread > 99 ? "99+" : String.valueOf(unread));
            checkCb.setVisibility(editing ? View.VISIBLE : View.GONE);
            // Set on every bind because a recycled holder may have shown another category's check.
            checkCb.setChecked(selected.contains(entity.getEndpoint()));
            // The row handles the tap, so the box only shows the state.
            checkCb.setClickable(false);
        }
    }
}
