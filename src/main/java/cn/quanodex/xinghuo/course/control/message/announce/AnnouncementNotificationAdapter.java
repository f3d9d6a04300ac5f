/*
 * Shows announcement messages in a list, one recycled row per message, where a tap expands or
 * collapses the message body and a long press asks whether to delete it. getView binds each row
 * through a ViewHolder kept in the row's tag. The holder fills in the time, user, title, content
 * and icon, and listens for clicks on the row. A confirmed delete calls MessageApi. Its success
 * callback removes that entity from the list passed to setData and refreshes the adapter.
 */
package cn.quanodex.xinghuo.course.control.message.announce;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import cn.quanodex.xinghuo.course.domain.entity.message.MsgBaseEntity;
import cn.quanodex.xinghuo.course.util.MToast;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AnnouncementNotificationAdapter  extends BaseAdapter {

    /**
     * Kept by reference, not copied, so removing a deleted item here also shrinks the caller's
     * list, which is the fragment's mData.
     */
    private List<MsgBaseEntity> mData;
    /**
     * Shared by every row, and formats each message time as year/month/day separated by slashes.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    /**
     * Only one confirm dialog is tracked for the whole adapter, not one per row.
     */
    private KDialog mDialog;



    public AnnouncementNotificationAdapter() {
    }

    /**
     * Does not notify the list view. The caller must call notifyDataSetChanged afterwards.
     */
    public void setData(List<MsgBaseEntity> data){
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows before setData is called.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Inflates only when there is no recycled view. Otherwise it reuses the holder stored in
        // the tag, so the findViewById lookups run once per row view rather than once per bind.
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xinghuo_adapter_notification_announce, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.initViews(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Positions outside the list are not rebound, and the row keeps whatever it showed before.
        if (position < mData.size()){
            viewHolder.setData(mData.get(position));
            viewHolder.initData();
        }

        return convertView;
    }


    private final  class ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        private View mRoot;
        private TextView mUser;
        private TextView mTitle;
        private TextView mContent;
        private View mCloseButton;

        /**
         * Expand state of the row. It is reset on every bind because the same holder is reused for
         * other messages as the list scrolls.
         */
        private boolean isOpen = false;
        private ImageView mImageView;
        private View mContentLayout;
        private TextView mTime;

        private MsgBaseEntity mMsgBaseEntity;

        public void initViews(View convertView){
            mUser = (TextView) convertView.findViewById(R.id.username);
            mTitle = (TextView) convertView.findViewById(R.id.title);
            mContent = (TextView) convertView.findViewById(R.id.content);
            mContentLayout = convertView.findViewById(R.id.content_layout);
            mImageView = (ImageView) convertView.findViewById(R.id.image);
            mCloseButton = convertView.findViewById(R.id.close);
            mTime = (TextView) convertView.findViewById(R.id.time);

            mRoot = convertView;
        }

        public void setData(MsgBaseEntity entity){
            this.mMsgBaseEntity = entity;
        }

        public void initData(){
            if (mMsgBaseEntity != null){
                mTime.setText(mDateFormat.format(mMsgBaseEntity.getTime()));
                // Only the "announcements" type fills in user, title, content and icon. Any other
                // type gets just its time set.
                switch (mMsgBaseEntity.getType()){
                    case "announcements":
                        mUser.setText(mMsgBaseEntity.getPublishUser());
                        mTitle.setText(mMsgBaseEntity.getTitle());
                        isOpen = false;
                        // Collapses on every bind so that a recycled row left open for an earlier
                        // message does not appear expanded for this one.
                        mContentLayout.setVisibility(View.GONE);
                        mContent.setText(mMsgBaseEntity.getContent());
                        // Makes links inside the content text clickable.
                        mContent.setMovementMethod(LinkMovementMethod.getInstance());
                        if (!TextUtils.isEmpty(mMsgBaseEntity.getIconUrl())) {
                            ImageSizeLoader.getInstance().displayImage(mMsgBaseEntity.getIconUrl(), mImageView);
                        } else {
                            // Clears the icon so a recycled row does not keep the previous
                            // message's image when this one has no icon URL.
                            mImageView.setImageDrawable(null);
                        }
                        break;
                }

                // The close button and the whole row share the same onClick, so either one toggles
                // the body.
                mCloseButton.setOnClickListener(this);
                mRoot.setOnClickListener(this);
                mRoot.setOnLongClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (mMsgBaseEntity != null){
                switch (mMsgBaseEntity.getType()){
                    case "announcements":
                        isOpen = !isOpen;
                        // For example, a first tap sets isOpen to true and shows the body, and a
                        // second tap hides it again.
                        mContentLayout.setVisibility(isOpen? View.VISIBLE : View.GONE);
                        break;
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mMsgBaseEntity == null){
                return false;
            }
            // Captures the entity now, because the holder may be rebound to another message before
            // the user confirms the dialog.
            final MsgBaseEntity entity = mMsgBaseEntity;

            // Dismisses a dialog still open from an earlier long press, so only one is ever shown.
            if (mDialog != null){
                mDialog.dismiss();
            }

              mDialog = new KDialog.Builder(v.getContext())
                        .positiveText(R.string.xinghuo_dialog_confirm)
                        .negativeText(R.string.xinghuo_dialog_cancel)
                        .title(R.string.xinghuo_dialog_delete_title)
                        .content(R.string.xinghuo_notification_confirm_delete_message)
                        .callback(new KDialog.ButtonCallback() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // Deletes the entity captured at long-press time, not whatever the
                                // holder is bound to when the button is pressed.
                                delete(entity);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        })
                        .build();
              mDialog.show();
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
        private void delete(MsgBaseEntity entity){
            // The entity is passed as the request tag so the callback knows exactly which item to
            // remove.
            MessageApi.getInstance().deleteMessage(entity.getId(), entity.getType(), mDeleteListener, entity);
        }

        private Api.RequestListener<JSONObject> mDeleteListener = new Api.RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response, Object tag) {

                if (tag != null && tag instanceof  MsgBaseEntity){
                    MsgBaseEntity item = (MsgBaseEntity) tag;
                    // Removes by equals from the shared list, then redraws all rows.
                    mData.remove(item);
                    notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Exception e, Object tag) {
                e.printStackTrace();
                // mRoot is used only to obtain a Context for the toast.
                if (mRoot != null){
                    MToast.showToastLong(mRoot.getContext(), R.string.xinghuo_notification_delete_failed);
                }
            }
        };
    }
}
