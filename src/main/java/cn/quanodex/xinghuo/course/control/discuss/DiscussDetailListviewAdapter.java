/*
 * Feeds a ListView whose first row shows a discussion and whose following rows show its comments,
 * or a single hint row when the comment list is empty. getView picks the row kind by position, and
 * two view-holder classes bind an entity into the row and handle its clicks. Applaud clicks change
 * the entity and the row at once, then send the request; the error listeners undo the change and
 * call notifyDataSetChanged. Deleting a comment removes it from the shared list and calls the
 * delete listener, while deleting the discussion only posts a DeleteDiscussEvent on the default
 * EventBus. setDiscussEntity must be called before any row appears, since getCount stays 0 until
 * then.
 */
package cn.quanodex.xinghuo.course.control.discuss;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.imageloader.ImageSizeLoader;
import cn.quanodex.xinghuo.course.common.widget.dialog.ConfirmDialog;
import cn.quanodex.xinghuo.course.common.widget.dialog.KDialog;
import cn.quanodex.xinghuo.course.common.widget.textview.ExpandableTextView;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.DiscussApi;
import cn.quanodex.xinghuo.course.control.event.DiscussEvent;
import cn.quanodex.xinghuo.course.domain.entity.discusss.DiscussCommentEntity;
import cn.quanodex.xinghuo.course.domain.entity.discusss.DiscussEntity;
import cn.quanodex.xinghuo.course.util.DateUtil;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.MToast;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/**
 * 讨论区详情Adapter
 */
public class DiscussDetailListviewAdapter extends BaseAdapter {
    private static final String TAG = DiscussDetailListviewAdapter.class.getSimpleName();

    /**
     * ViewType_Head doubles as the row position of the head, which getItemViewType compares the
     * position against.
     */
    private static final int ViewType_Head = 0;
    private static final int ViewType_Comment = 1;
    private static final int ViewTypeCount = 2;
    private Context mContext;
    private DiscussEntity mDiscussEntity;
    private List<DiscussCommentEntity> mDiscussCommentEntities;
    private OnReplyListener mOnReplyListener;
    private onDeleteCommentListener mOnDeleteCommentListener;
    /**
     * Shared by both holders and passed with a position to every ExpandableTextView.setText call;
     * it lives as long as the adapter and setData does not reset it.
     */
    private SparseBooleanArray mExpandableState = new SparseBooleanArray();

    /**
     * 删除评论之后，notify listview刷新数据
     */
    public interface onDeleteCommentListener {
        /**
         * Called only after a comment deletion has succeeded, once the row is already removed and
         * notifyDataSetChanged has run.
         */
        void onDelete();
    }

    public interface OnReplyListener {
        /**
         * Receives the comment whose row body was tapped.
         */
        void replyTo(DiscussCommentEntity commentEntity);
    }

    public DiscussDetailListviewAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<DiscussCommentEntity> datas) {
        // The list is kept by reference, not copied: a successful comment delete removes from it
        // directly, so the caller's list changes too. The adapter does not refresh itself here.
        mDiscussCommentEntities = datas;
    }


    public void setDiscussEntity(DiscussEntity discussEntity) {
        mDiscussEntity = discussEntity;
    }

    public void setOnReplyListener(OnReplyListener onReplyListener) {
        mOnReplyListener = onReplyListener;
    }

    public void setOnDeleteCommentListener(onDeleteCommentListener onDeleteCommentListener) {
        mOnDeleteCommentListener = onDeleteCommentListener;
    }

    @Override
    public int getCount() {
        // Row count is 0 with no discussion, 1 (head only) when comments are null, 2 (head plus
        // hint row) when the list is empty, otherwise one row per comment plus the head; e.g. 3
        // comments give 4 rows.
        return mDiscussEntity == null ? 0 :
                (mDiscussCommentEntities == null ? 1 :
                        (mDiscussCommentEntities.size() == 0 ? 2 : mDiscussCommentEntities.size() + 1));
    }

    @Override
    public Object getItem(int position) {
        return mDiscussCommentEntities == null ? null : mDiscussCommentEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 is the head; every other row, including the empty-list hint row, gets the
        // comment type, so getCommentContentView has to tell hint and comment rows apart itself.
        return position == ViewType_Head ? ViewType_Head : ViewType_Comment;
    }

    @Override
    public int getViewTypeCount() {
        return ViewTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        View view = null;
        switch (type) {

            case ViewType_Head:
                view = getHeadView(position, convertView, parent);
                break;
            case ViewType_Comment:
                view = getCommentContentView(position, convertView, parent);
                break;
            // getItemViewType returns only the two handled types, so this branch is not reached;
            // it would return a null view.
            default:
                MLog.e(TAG, "view type error");
                break;
        }
        return view;
    }

    private View getHeadView(int position, View convertView, ViewGroup parent) {
        ViewHolderHead viewHolderHead;
        // Inflate and look up the views once, store the holder in the tag, and reuse it when
        // ListView hands back a recycled head row.
        if (convertView == null) {
            viewHolderHead = new ViewHolderHead();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xinghuo_comment_item_head, parent, false);
            viewHolderHead.findViews(convertView);
            convertView.setTag(viewHolderHead);
        } else {
            viewHolderHead = (ViewHolderHead) convertView.getTag();
        }
        viewHolderHead.initContent(position);
        return convertView;
    }

    private View getCommentContentView(int position, View convertView, ViewGroup parent) {

        // An empty list means this is the single hint row. It is inflated fresh each time, and its
        // tag is set to null so that if ListView later recycles it for a real comment row, the
        // null-tag check below inflates a comment layout instead of casting a missing holder.
        if (mDiscussCommentEntities != null && mDiscussCommentEntities.isEmpty()) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xinghuo_discuss_hint_view, parent, false);
            TextView textView = (TextView) convertView.findViewById(R.id.content_hint_text);
            textView.setText(R.string.xinghuo_have_no_comment);
            convertView.setTag(null);
        } else {
            ViewHolderContent viewHolder;
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xinghuo_discuss_item_content, parent, false);
                viewHolder = new ViewHolderContent();
                viewHolder.findViews(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderContent) convertView.getTag();
            }
            // Row positions are shifted by one for the head: row 1 shows comment index 0.
            viewHolder.initContent(position - 1);
        }
        return convertView;
    }

    /**
     * Binds the discussion itself into the head row; every read and write goes straight to
     * mDiscussEntity.
     */
    private final class ViewHolderHead implements View.OnClickListener {

        private View mAvatarLayout;

        private ImageView mAvatarImage;
        private TextView mUserName;
        private ExpandableTextView mTextViewDiscussContent;
        private TextView mTextViewTime;
        private View mDeleteView;
        /**
         * 赞父布局
         */
        private View mApplaudViewGroup;
        private ToggleButton mApplaudToggleButton;
        private TextView mTextViewApplaud;

        public void findViews(View view) {
            mTextViewTime = (TextView) view.findViewById(R.id.ddh_time);
            mTextViewDiscussContent = (ExpandableTextView) view.findViewById(R.id.expand_text_view);

            mUserName = (TextView) view.findViewById(R.id.username);
            mAvatarLayout = view.findViewById(R.id.user_avatar_layout);
            mAvatarImage = (ImageView) view.findViewById(R.id.user_avatar);

            mDeleteView = view.findViewById(R.id.delete_button);
            mApplaudViewGroup = view.findViewById(R.id.applaud_view);
            mTextViewApplaud = (TextView) view.findViewById(R.id.applaud_textview);
            mApplaudToggleButton = (ToggleButton) view.findViewById(R.id.applaud_togglebutton);

            // Clicks land in onClick, which dispatches by comparing the clicked view reference.
            mDeleteView.setOnClickListener(this);
            mApplaudViewGroup.setOnClickListener(this);
            mAvatarLayout.setOnClickListener(this);
        }

        public void initContent(int position) {
            mTextViewDiscussContent.setText(mExpandableState, position, mDiscussEntity.getDiscussContent());
            mTextViewTime.setText(DateUtil.toUserTimeString(mTextViewTime.getContext(), mDiscussEntity.getTime()));

            //这里判断是不是发布此讨论的人,来显示或者隐藏删除view
            if (TextUtils.equals(mDiscussEntity.getUserId(), AccountManager.getInstance().getLoginUserId())) {
                mDeleteView.setVisibility(View.VISIBLE);
            } else {
                mDeleteView.setVisibility(View.GONE);
            }

            // Count and toggle are set from the entity on every bind, so a recycled row never
            // keeps an earlier toggle state.
            mTextViewApplaud.setText(String.valueOf(mDiscussEntity.getApplaudNumber()));
            mApplaudToggleButton.setChecked(mDiscussEntity.isIsApplauded());
            ImageSizeLoader.getInstance().displayImage(mDiscussEntity.getUserIconUrl(), mAvatarImage, mAvatarImage.getResources().getDimensionPixelSize(R.dimen.discuss_avatar_size));
            mUserName.setText(mDiscussEntity.getUserName());
        }

        @Override
        public void onClick(View v) {
            if (v == mDeleteView) {
                handleCommentDelete();
            } else if (v == mApplaudViewGroup) {
                handleApplaudViewClick();
            }
        }

        /**
         * Asks for confirmation first; the request goes out only if the user confirms and is
         * logged in, with null as the callback object since the success path needs only the
         * discussion id.
         */
        private void handleCommentDelete() {
            KDialog.Builder builder = new KDialog.Builder(mContext);
            builder.title(R.string.xinghuo_discuss_delete_title)
                    .content(R.string.xinghuo_discuss_delete_content)
                    .positiveText(R.string.xinghuo_dialog_confirm)
                    .negativeText(R.string.xinghuo_dialog_cancel)
                    .callback(new KDialog.ButtonCallback() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            if (AccountManager.getInstance().hasUserLogin()) {
                                DiscussApi.getInstance().deleteCourseDiscussion(mDiscussEntity.getId(), mDeleteDiscussListener, null);
                            }
                        }
                    }).show();
        }

        /**
         * On success the adapter does not change its own data; it posts DeleteDiscussEvent with
         * the discussion id for subscribers on the default EventBus. On error only a toast is
         * shown.
         */
        private Api.RequestListener<JSONObject> mDeleteDiscussListener = new Api.RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject parser, Object obj) {
                MLog.i(TAG, " 删除成功");
                EventBus.getDefault().post(new DiscussEvent.DeleteDiscussEvent(mDiscussEntity.getId()));
            }

            @Override
            public void onError(Exception e, Object obj) {
                e.printStackTrace();
                MToast.showToastLong(mContext, R.string.xinghuo_notification_delete_failed);
            }
        };


        /**
         * The applaud is already applied to the entity by handleApplaudViewClick; on failure this
         * listener takes obj as the DiscussEntity handed to the request, clears the flag,
         * subtracts one and rebinds through notifyDataSetChanged. With a null obj nothing is
         * undone.
         */
        private Api.RequestListener<JSONObject> mApplaudDisscussListener = new Api.RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject parser, Object obj) {
                MLog.i(TAG, "赞成功了");
            }

            @Override
            public void onError(Exception e, Object obj) {
                e.printStackTrace();

                if (obj != null) {
                    DiscussEntity mDiscussEntity = (DiscussEntity) obj;
                    mDiscussEntity.setIsApplauded(false);
                    mDiscussEntity.setApplaudNumber(mDiscussEntity.getApplaudNumber() - 1);
                    notifyDataSetChanged();
                    MToast.showToastLong(mContext, mContext.getString(R.string.xinghuo_discuss_applaud_failed));
                }
            }
        };

        /**
         * Mirror of the applaud listener: a failed cancel sets the applauded flag again and adds
         * back the one the click took away.
         */
        private Api.RequestListener<JSONObject> mCancelApplaudDiscussListener = new Api.RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject parser, Object obj) {
                MLog.i(TAG, "取消赞成功了");
            }

            @Override
            public void onError(Exception e, Object obj) {
                e.printStackTrace();

                if (obj != null) {
                    DiscussEntity mDiscussEntity = (DiscussEntity) obj;
                    mDiscussEntity.setIsApplauded(true);
                    mDiscussEntity.setApplaudNumber(mDiscussEntity.getApplaudNumber() + 1);
                    notifyDataSetChanged();
                    MToast.showToastLong(mContext, R.string.xinghuo_discuss_delete_applaud_failed);
                }
            }
        };

        /**
         * Decides by the toggle's current state: checked means cancel, otherwise applaud. The
         * entity and the row's text and toggle change right away without waiting for the reply;
         * e.g. an unapplauded count of 5 becomes 6 applauded, and a failed request puts it back to
         * 5. Nothing happens when no user is logged in.
         */
        private void handleApplaudViewClick() {
            if (AccountManager.getInstance().hasUserLogin()) {
                if (mApplaudToggleButton.isChecked()) {
                    MLog.i(TAG, "取消赞");
                    DiscussApi.getInstance().cancelDiscussionApplaud(mDiscussEntity.getId(), mCancelApplaudDiscussListener, mDiscussEntity);
                    mDiscussEntity.setIsApplauded(false);
                    mDiscussEntity.setApplaudNumber(mDiscussEntity.getApplaudNumber() - 1);
                } else {
                    MLog.i(TAG, "赞");
                    DiscussApi.getInstance().applaudDiscussion(mDiscussEntity.getId(), mApplaudDisscussListener, mDiscussEntity);
                    mDiscussEntity.setIsApplauded(true);
                    mDiscussEntity.setApplaudNumber(mDiscussEntity.getApplaudNumber() + 1);
                }
                mTextViewApplaud.setText(String.valueOf(mDiscussEntity.getApplaudNumber()));
                mApplaudToggleButton.setChecked(mDiscussEntity.isIsApplauded());
            }
        }

    }

    /**
     * Binds one comment row; discussCommentEntity is the comment bound last, so the click handlers
     * act on the comment this recycled row now shows.
     */
    private final class ViewHolderContent implements View.OnClickListener {
        private View mRoot;
        private DiscussCommentEntity discussCommentEntity;

        private View mAvatarLayout;
        private ImageView mAvatarImage;
        private TextView mTextViewUserName;
        private ExpandableTextView mTextViewContent;
        private TextView mTextViewTime;
        private View mDeleteView;

        /**
         * 赞父布局
         */
        private View mApplaudView;
        private ToggleButton mApplaudToggleButton;
        private TextView mTextViewApplaud;


        public void findViews(View view) {
            mRoot = view;
            mAvatarLayout = view.findViewById(R.id.iv_user_icon_layout);
            mAvatarImage = (ImageView) view.findViewById(R.id.iv_user_icon);
            mTextViewUserName = (TextView) view.findViewById(R.id.tv_user_name_content);
            mTextViewContent = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
            mTextViewTime = (TextView) view.findViewById(R.id.tv_detail_time);
            mApplaudToggleButton = (ToggleButton) view.findViewById(R.id.applaud_togglebutton);
            mTextViewApplaud = (TextView) view.findViewById(R.id.applaud_textview);

            mDeleteView = view.findViewById(R.id.dic_clear);
            mApplaudView = view.findViewById(R.id.dic_applaud);
            View commentView = view.findViewById(R.id.dic_comment);

            // The per-comment comment button is hidden in this list; tapping the row itself starts
            // a reply instead.
            commentView.setVisibility(View.GONE);
            view.setOnClickListener(this);
            mDeleteView.setOnClickListener(this);
            mApplaudView.setOnClickListener(this);
            // Both the applaud area and the toggle are click targets; the area forwards to the
            // toggle through performClick so both paths end in handleApplaudClick.
            mApplaudToggleButton.setOnClickListener(this);
            mAvatarLayout.setOnClickListener(this);
        }

        public void initContent(int position) {
            // position here is the comment index, already reduced by one for the head row.
            discussCommentEntity = mDiscussCommentEntities.get(position);

            ImageSizeLoader.getInstance().displayImage(discussCommentEntity.getAvatarUrl(), mAvatarImage, mAvatarImage.getResources().getDimensionPixelSize(R.dimen.discuss_avatar_size));
            mTextViewUserName.setText(discussCommentEntity.getUserName());

            // The reply prefix and target name are added only when both the reply-to user id and
            // name are non-empty; the result is passed as a SpannableStringBuilder with a
            // spannable buffer type.
            if (!TextUtils.isEmpty(discussCommentEntity.getReplyToUserId()) && !TextUtils.isEmpty(discussCommentEntity.getReplyToUserName())) {
                mTextViewContent.setText(mExpandableState, position, addReplyString(mContext, discussCommentEntity.getReplyToUserName(), discussCommentEntity.getContent()), TextView.BufferType.SPANNABLE);

            } else {
                mTextViewContent.setText(mExpandableState, position, discussCommentEntity.getContent());

            }
            mTextViewTime.setText(DateUtil.toUserTimeString(mTextViewTime.getContext(), discussCommentEntity.getTime()));
            mTextViewApplaud.setText(String.valueOf(discussCommentEntity.getApplaudNumber()));

            //这里判断是不是对此留言发布人,来显示或者隐藏删除view
            if (AccountManager.getInstance().hasUserLogin() && TextUtils.equals(discussCommentEntity.getUserId(), AccountManager.getInstance().getLoginUserId())) {
                mDeleteView.setVisibility(View.VISIBLE);
            } else {
                mDeleteView.setVisibility(View.GONE);
            }

            mApplaudToggleButton.setChecked(discussCommentEntity.isIsApplauded());
        }


        @Override
        public void onClick(View v) {
            if (v == mRoot) {
                reply(discussCommentEntity);
            } else if (v == mDeleteView) {
                handleCommentDelete();
            } else if (v == mApplaudView) {
                // performClick on a ToggleButton flips its checked state before its click listener
                // runs, so handleApplaudClick sees the new state.
                mApplaudToggleButton.performClick();
            } else if (v == mApplaudToggleButton) {
                handleApplaudClick();
            }

        }

        private void reply(DiscussCommentEntity discussCommentEntity) {
            // With no reply listener set, tapping the row does nothing.
            if (mOnReplyListener != null) {
                mOnReplyListener.replyTo(discussCommentEntity);
            }
        }

        /**
         * 返回一个Spanned的String
         * 回复加点击事件,是为了不让点击这一行的时候,默认的点击事件传递到父view中去
         */
        private SpannableStringBuilder addReplyString(Context context, String userName, String content) {
            // Builds prefix + userName + ":" + content and spans only the user name: start is the
            // prefix length and end adds the name length; e.g. a 2-char prefix and the name "Amy"
            // give a span from 2 to 5, leaving the colon and the content outside it.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            String reply = context.getString(R.string.reply);
            int start = reply.length();
            int end = reply.length() + userName.length();
            ssb.append(reply);
            ssb.append(userName);
            ssb.append(":");
            ssb.append(content);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the ClickableSpan's default link color and underline; the next
                    // line then turns the underline off, so the name keeps only the color.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);//设置没有下划线
                }
            }, start, end, 0);
            return ssb;
        }

        /**
         * Uses ConfirmDialog and checks getLoginUserInfo() rather than hasUserLogin(). The comment
         * is passed as the callback object, so mDeleteListener removes that exact entity even if
         * this row has been rebound since.
         */
        private void handleCommentDelete() {
            ConfirmDialog dialog = new ConfirmDialog(mContext, mContext.getString(R.string.xinghuo_discuss_delete_title), mContext.getString(R.string.xinghuo_discuss_delete_content));
            dialog.setOnConfirmButtonClickListener(new ConfirmDialog.OnDialogButtonClickListener() {
                @Override
                public void onClick() {
                    if (AccountManager.getInstance().getLoginUserInfo() != null) {
                        DiscussApi.getInstance().deleteComment(discussCommentEntity.getId(), mDeleteListener, discussCommentEntity);
                    }
                }
            });
            dialog.show();
        }

        /**
         * Removes the deleted comment by equality from the shared list, lowers the discussion's
         * comment count, refreshes the list and then calls the delete listener. When the last
         * comment goes, getCount drops to 2 and the hint row appears. Errors are only printed, so
         * the row stays.
         */
        private Api.RequestListener<JSONObject> mDeleteListener = new Api.RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject parser, Object obj) {
                MLog.i(TAG, " 删除成功");
                if (obj != null) {
                    DiscussCommentEntity discussCommentEntity = (DiscussCommentEntity) obj;
                    mDiscussCommentEntities.remove(discussCommentEntity);
                    mDiscussEntity.setCommentNumMinusOne();
                    notifyDataSetChanged();
                    if (mOnDeleteCommentListener != null) {
                        mOnDeleteCommentListener.onDelete();
                    }
                }
            }

            @Override
            public void onError(Exception e, Object obj) {
                e.printStackTrace();
            }
        };

        /**
         * Undo for a failed applaud: it uses the comment from obj, not the holder's field, since
         * the row may show another comment by the time the error arrives.
         */
        private Api.RequestListener<JSONObject> mApplaudListener = new Api.RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject parser, Object obj) {
                MLog.i(TAG, "赞成功了");
            }

            @Override
            public void onError(Exception e, Object obj) {
                DiscussCommentEntity discussCommentEntity = (DiscussCommentEntity) obj;
                if (discussCommentEntity != null) {
                    discussCommentEntity.setIsApplauded(false);
                    discussCommentEntity.setApplaudNumber(discussCommentEntity.getApplaudNumber() - 1);
                    e.printStackTrace();
                    notifyDataSetChanged();
                    MToast.showToastLong(mContext, mContext.getString(R.string.xinghuo_discuss_applaud_failed));
                }
            }
        };


        /**
         * Undo for a failed cancel: the flag is set again and one is added back; success needs no
         * action.
         */
        private Api.RequestListener<JSONObject> mCancelApplaudListener = new Api.RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject parser, Object obj) {

            }

            @Override
            public void onError(Exception e, Object obj) {
                DiscussCommentEntity discussCommentEntity = (DiscussCommentEntity) obj;
                if (obj != null) {
                    discussCommentEntity.setIsApplauded(true);
                    discussCommentEntity.setApplaudNumber(discussCommentEntity.getApplaudNumber() + 1);
                    e.printStackTrace();
                    notifyDataSetChanged();
                    MToast.showToastLong(mContext, R.string.xinghuo_discuss_delete_applaud_failed);
                }

            }
        };

        /**
         * Reads the toggle after it has already flipped: unchecked means the user just withdrew an
         * applaud, so it cancels and subtracts one; checked means applaud and add one. Only the
         * count text is set, since the toggle already shows the new state. With no login user info
         * the entity is left as it was.
         */
        private void handleApplaudClick() {
            if (AccountManager.getInstance().getLoginUserInfo() != null) {
                if (!mApplaudToggleButton.isChecked()) {
                    DiscussApi.getInstance().cancelCommentApplaud(discussCommentEntity.getId(), mCancelApplaudListener, discussCommentEntity);
                    discussCommentEntity.setIsApplauded(false);
                    discussCommentEntity.setApplaudNumber(discussCommentEntity.getApplaudNumber() - 1);
                } else {
                    DiscussApi.getInstance().applaudComment(discussCommentEntity.getId(), mApplaudListener, discussCommentEntity);
                    discussCommentEntity.setIsApplauded(true);
                    discussCommentEntity.setApplaudNumber(discussCommentEntity.getApplaudNumber() + 1);
                }
                mTextViewApplaud.setText(String.valueOf(discussCommentEntity.getApplaudNumber()));
            }

        }
    }

}
