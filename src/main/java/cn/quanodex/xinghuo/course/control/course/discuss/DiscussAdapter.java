/*
 * Feeds a ListView with the discussion entries of a lecture or a whole course. It shows no rows
 * before data is set and a single hint row when the list is empty. Otherwise each row gets a
 * ViewHolderContent that binds one entry and handles its clicks. A click deletes the user's own
 * entry after confirmation, toggles applause through DiscussApi, or opens the detail dialog. The
 * adapter keeps the caller's list and removes deleted entries from it, and a per-position map
 * keeps each row's text collapse state.
 */
package cn.quanodex.xinghuo.course.control.course.discuss;

import android.content.DialogInterface;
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
import cn.quanodex.xinghuo.course.common.widget.dialog.KDialog;
import cn.quanodex.xinghuo.course.common.widget.textview.ExpandableTextView;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.DiscussApi;
import cn.quanodex.xinghuo.course.domain.entity.discusss.DiscussEntity;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;
import cn.quanodex.xinghuo.course.util.DateUtil;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.MToast;

import java.util.List;

import org.json.JSONObject;

public class DiscussAdapter extends BaseAdapter {

    private static final String TAG = DiscussAdapter.class.getSimpleName();

    private Lecture mLecture;

    private String mCourseId;

    /**
     * Keyed by row position and passed to ExpandableTextView.setText, so the collapse state stays
     * with the position rather than with a recycled row view.
     */
    private SparseBooleanArray mConvertTextCollapsedStatus = new SparseBooleanArray();

    private List<DiscussEntity> mDiscussEntities;

    private boolean mIsPreview;

    private Type mType;

    /**
     * Lecture mode; mLecture is set only by this constructor and stays null in course mode.
     */
    public DiscussAdapter(String courseId, Lecture lecture, boolean isPreview) {
        mCourseId = courseId;
        mLecture = lecture;
        mIsPreview = isPreview;
        mType = Type.TypeLecture;
    }

    public DiscussAdapter(String courseId, boolean isPreview) {
        mCourseId = courseId;
        mIsPreview = isPreview;
        mType = Type.TypeCourse;
    }

    /**
     * Keeps the caller's list itself, so deletions made here also change the caller's list; this
     * method does not call notifyDataSetChanged.
     */
    public void setData(List<DiscussEntity> discussEntities) {
        this.mDiscussEntities = discussEntities;
    }

    @Override
    public int getCount() {
        // an empty list still shows one hint row
        return mDiscussEntities == null ? 0 : mDiscussEntities.isEmpty() ? 1 : mDiscussEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mDiscussEntities == null ? null : mDiscussEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return getContentView(position, convertView, parent);
    }

    private View getContentView(int position, View convertView, ViewGroup parent) {

        // The hint row is inflated fresh and its tag cleared, so a recycled hint view never passes
        // for a content row.
        if (mDiscussEntities != null && mDiscussEntities.isEmpty()) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xinghuo_discuss_hint_view, parent, false);
            TextView tv = (TextView) convertView.findViewById(R.id.content_hint_text);
            tv.setText(R.string.xinghuo_have_no_discuss);
            convertView.setTag(null);

        } else {
            ViewHolderContent viewHolderContent;
            // A view is reused only when it carries a holder; a null tag, as a recycled hint row
            // has, forces a fresh content layout.
            if (convertView == null || convertView.getTag() == null) {
                viewHolderContent = new ViewHolderContent();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xinghuo_discuss_item_content, parent, false);
                viewHolderContent.findViews(convertView);
                convertView.setTag(viewHolderContent);
            } else {
                viewHolderContent = (ViewHolderContent) convertView.getTag();
            }
            // Guards against a position beyond the current list, leaving the row's previous
            // contents in place.
            if (mDiscussEntities != null && position < mDiscussEntities.size()) {
                DiscussEntity discussEntity = mDiscussEntities.get(position);
                viewHolderContent.initDataView(discussEntity, position);
            }
        }
        return convertView;
    }

    private enum Type {
        TypeLecture,
        TypeCourse
    }

    /**
     * One holder per content row view; discussEntity is replaced on every bind, so async callbacks
     * compare against it to see whether the row still shows their entry.
     */
    private final class ViewHolderContent implements View.OnClickListener {
        private View mAvatarLayout;
        private ImageView mAvatarImage;
        private TextView mTextViewUserName;
        private ExpandableTextView mTextViewContent;
        private TextView mTextViewTime;

        private View mCommentView;
        private TextView mTextViewComment;
        private View mApplaudView;
        private TextView mTextViewApplaud;
        private ToggleButton mApplaudButton;

        private View mDeleteView;
        private DiscussEntity discussEntity;

        public void findViews(View convertView) {
            mAvatarLayout = convertView.findViewById(R.id.iv_user_icon_layout);
            mAvatarImage = (ImageView) convertView.findViewById(R.id.iv_user_icon);
            mTextViewUserName = (TextView) convertView.findViewById(R.id.tv_user_name_content);
            mTextViewUserName.getPaint().setFakeBoldText(true);
            mTextViewContent = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
            mTextViewTime = (TextView) convertView.findViewById(R.id.tv_detail_time);
            mCommentView = convertView.findViewById(R.id.dic_comment);
            mTextViewComment = (TextView) convertView.findViewById(R.id.dic_comment_textview);
            mApplaudView = convertView.findViewById(R.id.dic_applaud);
            mTextViewApplaud = (TextView) convertView.findViewById(R.id.applaud_textview);
            mApplaudButton = (ToggleButton) convertView.findViewById(R.id.applaud_togglebutton);
            mDeleteView = convertView.findViewById(R.id.dic_clear);

            // A tap on the row itself falls to the last branch of onClick and opens the detail
            // dialog.
            convertView.setOnClickListener(this);
            mCommentView.setOnClickListener(this);
            mApplaudView.setOnClickListener(this);
            mDeleteView.setOnClickListener(this);
            mAvatarLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // Avatar taps return at once so they never reach the detail branch at the end.
            if (v == mAvatarLayout) {
                return;
            }
            if (v == mDeleteView) {
                // Deletion is offered only for the logged-in user's own entries, matching the same
                // check that hides the delete view in initDataView.
                if (discussEntity.getUserId().equals(AccountManager.getInstance().getLoginUserId())) {
                    handleDeleteDiscussEntity();
                }
            } else if (v == mApplaudView) {
                handleApplaudDiscussEntity();
            } else {
                handleCommentClick();
            }
        }

        public void initDataView(DiscussEntity discussEntity, int position) {


            this.discussEntity = discussEntity;
            // The avatar is requested at the discuss_avatar_size dimension in pixels.
            ImageSizeLoader.getInstance().displayImage(discussEntity.getUserIconUrl(), mAvatarImage, mAvatarImage.getResources().getDimensionPixelSize(R.dimen.discuss_avatar_size));

            mTextViewUserName.setText(discussEntity.getUserName());
            mTextViewContent.setText(mConvertTextCollapsedStatus, position, discussEntity.getDiscussContent());
            mTextViewTime.setText(DateUtil.toUserTimeString(mTextViewTime.getContext(), discussEntity.getTime()));
            mTextViewComment.setText(String.valueOf(discussEntity.getCommentNum()));
            mTextViewApplaud.setText(String.valueOf(discussEntity.getApplaudNumber()));
            mApplaudButton.setChecked(discussEntity.isIsApplauded());
            // Both branches set the visibility because a recycled row keeps whatever the previous
            // entry left.
            if (discussEntity.getUserId().equals(AccountManager.getInstance().getLoginUserId())) {
                mDeleteView.setVisibility(View.VISIBLE);

            } else {
                mDeleteView.setVisibility(View.GONE);
            }
        }

        private void openDetailView(DiscussEntity discussEntity) {
            DiscussDetailDialog.start(mCommentView.getContext(), discussEntity,mIsPreview);
        }


        /**
         * Asks for confirmation first; only a positive answer with a logged-in user sends the
         * delete request, and only its success removes the entry and refreshes the list.
         */
        private void handleDeleteDiscussEntity() {
            KDialog.Builder builder = new KDialog.Builder(mDeleteView.getContext());
            builder.title(R.string.xinghuo_discuss_delete_title).content(R.string.xinghuo_discuss_delete_content)
                    .positiveText(R.string.xinghuo_dialog_confirm).negativeText(R.string.xinghuo_dialog_cancel)
                    .callback(new KDialog.ButtonCallback() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            if (AccountManager.getInstance().hasUserLogin()) {
                                // Captured now because the holder may be rebound to another entry
                                // before the server answers, and the entry actually deleted must
                                // be the one removed.
                                final DiscussEntity deletedEntity = discussEntity;
                                DiscussApi.getInstance().deleteCourseDiscussion(deletedEntity.getId(), new Api.RequestListener<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject response, Object tag) {
                                        MToast.show(mDeleteView.getContext(), R.string.xinghuo_discuss_deleted);
                                        mDiscussEntities.remove(deletedEntity);
                                        DiscussAdapter.this.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(Exception e, Object tag) {
                                        // On failure only the stack trace is printed, and the list
                                        // stays unchanged.
                                        e.printStackTrace();
                                    }
                                }, TAG);
                            }
                        }
                    }).show();
        }

        /**
         * The entry's current flag picks the request, and its count changes locally only after
         * success; for example an applauded entry with 5 becomes unapplauded with 4.
         */
        private void handleApplaudDiscussEntity() {

            final DiscussEntity entity = discussEntity;
            if (entity.isIsApplauded()) {
                DiscussApi.getInstance().cancelDiscussionApplaud(entity.getId(), new Api.RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response, Object tag) {
                        entity.setIsApplauded(false);
                        entity.setApplaudNumber(entity.getApplaudNumber() - 1);
                        // Row views are updated only if the holder still shows this entry;
                        // otherwise only the entity changes, and the new values appear when a row
                        // binds it again.
                        if (discussEntity == entity) {
                            mApplaudButton.setChecked(false);
                            mTextViewApplaud.setText(String.valueOf(entity.getApplaudNumber()));
                        }
                    }

                    @Override
                    public void onError(Exception e, Object tag) {
                        e.printStackTrace();
                        // A failed cancel leaves the entity, the button and the count as they
                        // were.
                        MLog.d(TAG, "取消赞失败");

                    }
                }, TAG);

            } else {
                DiscussApi.getInstance().applaudDiscussion(entity.getId(), new Api.RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response, Object tag) {
                        entity.setIsApplauded(true);
                        entity.setApplaudNumber(entity.getApplaudNumber() + 1);
                        if (discussEntity == entity) {
                            mApplaudButton.setChecked(true);
                            mTextViewApplaud.setText(String.valueOf(entity.getApplaudNumber()));
                        }
                    }

                    @Override
                    public void onError(Exception e, Object tag) {
                        e.printStackTrace();
                        // A failed applaud likewise changes neither the entity nor the row.
                        MLog.d(TAG, "赞失败了");

                    }
                }, TAG);

            }


        }

        /**
         * Opens the detail dialog for the bound entry, passing on the preview flag given to the
         * adapter.
         */
        private void handleCommentClick() {
            openDetailView(discussEntity);
        }
    }
}
