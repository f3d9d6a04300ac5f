/*
 * Renders discussion notifications (replies and applause) as list rows, and lets the user open a
 * row's discussion or delete the notification. The owner passes a list to setData. getView reuses
 * row views through a ViewHolder stored in each view's tag and binds the entity at that position.
 * The holder chooses which fields to fill from the entity's type string. A tap opens the
 * discussion detail dialog by discussion id. A long press asks for confirmation; the positive
 * button asks MessageApi to delete the message, and on success the entity is removed from the same
 * list object the owner passed in, then the adapter refreshes.
 */
package cn.quanodex.xinghuo.course.control.message.discuss;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.imageloader.ImageSizeLoader;
import cn.quanodex.xinghuo.course.common.widget.dialog.KDialog;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.MessageApi;
import cn.quanodex.xinghuo.course.control.course.discuss.DiscussDetailDialog;
import cn.quanodex.xinghuo.course.domain.entity.message.MsgBaseEntity;
import cn.quanodex.xinghuo.course.domain.entity.message.discuss.MsgDiscussionApplaudEntity;
import cn.quanodex.xinghuo.course.domain.entity.message.discuss.MsgNewReplyEntity;
import cn.quanodex.xinghuo.course.util.DateUtil;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.MToast;

import java.util.List;

import org.json.JSONObject;

public class DiscussNotificationAdapter extends BaseAdapter {
    private static final String TAG = "DiscussNotificationAdapter";
    /**
     * A single dialog is shared by every row: a new long press dismisses the previous dialog
     * before replacing it, so at most one stays open from this adapter.
     */
    private KDialog mDialog = null;

    /**
     * Held by reference, not copied. It is null until setData is called, and getCount treats null
     * as an empty list.
     */
    private List<MsgBaseEntity> mData;

    public void setData(List<MsgBaseEntity> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        return null == this.mData ? 0 : this.mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the entity, so code that needs the entity must index the
        // list itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and gets its holder in the tag only when no recycled view is
        // offered. A recycled view already carries its holder, so the findViewById lookups run
        // once per row view.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xinghuo_adapter_notification_discuss, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.initViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Guards against a position past the current list size. In that case the row is returned
        // with whatever it showed before.
        if (position < getCount()) {
            MsgBaseEntity item = mData.get(position);
            viewHolder.setDataEntity(item);
            viewHolder.initData();
        }
        return convertView;
    }


    /**
     * Joins header and content, then spans only the header range. For example, header "abc" with
     * content "xyz" gives "abcxyz" with the span over 0 to 3. The applause rows pass empty
     * content, so the whole text is spanned.
     */
    public SpannableStringBuilder addContentStateString(String header, String content) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = 0;
        int end = header.length();
        ssb.append(header);
        ssb.append(content);

        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The super call applies the span's link styling; turning the underline off
                // afterwards leaves the header in that style without an underline. The click
                // handler above does nothing, so the span only changes how the header looks.
                ds.setUnderlineText(false);
            }
        }, start, end, 0);
        return ssb;
    }

    /**
     * One holder per row view. It is also the row's click and long-click listener, and
     * mMessageEntity is replaced on each bind, so handlers always act on the row's latest entity.
     */
    private final class ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private MsgBaseEntity mMessageEntity;
        private TextView mOriginalDiscussContent;
        private TextView mFromUserContent;
        private TextView mTime;
        private TextView mUserName;
        private ImageView mAvatarImage;
        private View mRoot;

        public void initViews(View convertView) {
            mAvatarImage = (ImageView) convertView.findViewById(R.id.user_icon);
            mOriginalDiscussContent = (TextView) convertView.findViewById(R.id.original_discuss_content);
            mFromUserContent = (TextView) convertView.findViewById(R.id.from_user_content);
            mTime = (TextView) convertView.findViewById(R.id.time);
            mUserName = (TextView) convertView.findViewById(R.id.username);
            mRoot = convertView;
        }

        public void setDataEntity(MsgBaseEntity entity) {
            this.mMessageEntity = entity;
        }

        /**
         * Must run after initViews and setDataEntity. Avatar and time are set for every type. Each
         * case casts to the entity class that its type string implies, so the type and the class
         * must agree or the cast throws. A type matching no case sets only the avatar and the
         * time.
         */
        public void initData() {
            final Context mContext = mRoot.getContext();
            ImageSizeLoader.getInstance().displayImage(
                    mMessageEntity.getIconUrl(),
                    mAvatarImage,
                    mAvatarImage.getResources().getDimensionPixelSize(R.dimen.xinghuo_adapter_notification_discuss_avatar));
            mTime.setText(DateUtil.toUserTimeString(mContext, mMessageEntity.getTime()));
            final String stateHeader;
            switch (mMessageEntity.getType()) {
                // The two reply types show the content that was replied to, plus the reply digest
                // after the replied-to-me header.
                case "newDiscussion": {
                    MsgNewReplyEntity newReplyEntity = (MsgNewReplyEntity) mMessageEntity;
                    mUserName.setText(newReplyEntity.getUserName());
                    mOriginalDiscussContent.setText(newReplyEntity.getBeReplyContent());
                    stateHeader = mContext.getString(R.string.xinghuo_replay_me);
                    mFromUserContent.setText(
                            addContentStateString(stateHeader, newReplyEntity.getDigest())
                            , TextView.BufferType.SPANNABLE);
                    break;
                }
                case "newComment": {
                    MsgNewReplyEntity newReplyEntity = (MsgNewReplyEntity) mMessageEntity;
                    mUserName.setText(newReplyEntity.getUserName());
                    mOriginalDiscussContent.setText(newReplyEntity.getBeReplyContent());
                    stateHeader = mContext.getString(R.string.xinghuo_replay_me);
                    mFromUserContent.setText(
                            addContentStateString(stateHeader, newReplyEntity.getDigest())
                            , TextView.BufferType.SPANNABLE);
                    break;
                }
                // The two applause types show the header with no content after it, and the
                // applauded discussion text below.
                case "disApplaud": {
                    MsgDiscussionApplaudEntity commentApplaudEntity = (MsgDiscussionApplaudEntity) mMessageEntity;
                    mUserName.setText(commentApplaudEntity.getUserName());
                    stateHeader = mContext.getString(R.string.xinghuo_applaud_me);
                    mFromUserContent.setText(
                            addContentStateString(stateHeader, ""),
                            TextView.BufferType.SPANNABLE);
                    mOriginalDiscussContent.setText(commentApplaudEntity.getDiscussionContent());
                    break;
                }
                case "comApplaud": {
                    MsgDiscussionApplaudEntity replyApplaudEntity = (MsgDiscussionApplaudEntity) mMessageEntity;
                    mUserName.setText(replyApplaudEntity.getUserName());
                    stateHeader = mContext.getString(R.string.xinghuo_applaud_me);
                    mFromUserContent.setText(
                            addContentStateString(stateHeader, ""),
                            TextView.BufferType.SPANNABLE);
                    mOriginalDiscussContent.setText(replyApplaudEntity.getDiscussionContent());
                    break;
                }
            }

            // Set again on every bind, but the same holder is always the listener, so this just
            // keeps the root wired to it.
            mRoot.setOnClickListener(this);
            mRoot.setOnLongClickListener(this);
        }

        /**
         * The entity travels as the request tag, so a successful delete removes exactly the entity
         * that was confirmed, even if this holder has since been rebound to another row. remove
         * drops the first element equal to it.
         */
        private final Api.RequestListener<JSONObject> mDeleteListener = new Api.RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response, Object tag) {
                if (tag != null && tag instanceof MsgBaseEntity) {
                    MsgBaseEntity item = (MsgBaseEntity) tag;
                    mData.remove(item);
                    DiscussNotificationAdapter.this.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e, Object tag) {
                // On failure the list is left unchanged and only a long toast tells the user.
                e.printStackTrace();
                MToast.showToastLong(mRoot.getContext(), R.string.xinghuo_notification_delete_failed);
            }
        };

        @Override
        public void onClick(View v) {
            if (mMessageEntity != null) {
                String discussId = null;
                String courseId = null;
                // The discussion id is read from whichever of the two entity classes the type
                // implies.
                switch (mMessageEntity.getType()) {
                    case "newDiscussion": {
                        discussId = ((MsgNewReplyEntity) mMessageEntity).getDiscussionId();
                        courseId = ((MsgNewReplyEntity) mMessageEntity).getCourseId();
                        break;
                    }
                    case "newComment": {
                        discussId = ((MsgNewReplyEntity) mMessageEntity).getDiscussionId();
                        courseId = ((MsgNewReplyEntity) mMessageEntity).getCourseId();
                        break;
                    }
                    case "disApplaud": {
                        discussId = ((MsgDiscussionApplaudEntity) mMessageEntity).getDiscussionId();
                        courseId = ((MsgDiscussionApplaudEntity) mMessageEntity).getCourseId();
                        break;
                    }
                    case "comApplaud": {
                        discussId = ((MsgDiscussionApplaudEntity) mMessageEntity).getDiscussionId();
                        courseId = ((MsgDiscussionApplaudEntity) mMessageEntity).getCourseId();
                        break;
                    }
                }
                // A null or empty id, including one left from an unmatched type, only logs and
                // opens nothing.
                if (!TextUtils.isEmpty(discussId)) {
                    DiscussDetailDialog.start(v.getContext(), discussId);
                } else {
                    MLog.e(TAG, "discussId null");
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (mMessageEntity == null) {
                return false;
            }
            // Captured now, so the dialog deletes the entity that was long-pressed even if the row
            // is recycled before the user confirms.
            final MsgBaseEntity entity = mMessageEntity;
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mDialog = new KDialog.Builder(view.getContext())
                    .positiveText(R.string.xinghuo_dialog_confirm)
                    .negativeText(R.string.xinghuo_dialog_cancel)
                    .title(R.string.xinghuo_dialog_delete_title)
                    .content(R.string.xinghuo_notification_confirm_delete_message)
                    .callback(new KDialog.ButtonCallback() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            delete(entity);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    })
                    .build();
            mDialog.show();
            // Returns true to consume the long press, so the row's click handler does not also
            // fire.
            return true;
        }

        private void delete(MsgBaseEntity entity) {
            // Sends both id and type to the API, with the entity as the tag that mDeleteListener
            // reads back.
            MessageApi.getInstance().deleteMessage(entity.getId(), entity.getType(), mDeleteListener, entity);
        }
    }
}
