/*
 * Renders system notifications (task reminders and new-task notices) in a list, and turns each
 * course title in the message body into a tappable link that opens that course's introduction.
 * getView binds each row through a per-row ViewHolder, which fills in time, icon, title and body
 * according to the entity's type string. A long press asks for confirmation and then sends a
 * delete request. On success, the entity carried as the request tag is removed from the adapter's
 * list and the list redraws. The adapter holds at most one dialog in mDialog and dismisses the
 * previous one before showing another.
 */
package cn.quanodex.xinghuo.course.control.message.system;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import cn.quanodex.xinghuo.course.control.course.CourseIntroduceActivity;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.domain.entity.message.MsgBaseEntity;
import cn.quanodex.xinghuo.course.domain.entity.message.system.MsgNewTaskEntity;
import cn.quanodex.xinghuo.course.domain.entity.message.system.MsgTaskAttentionEntity;
import cn.quanodex.xinghuo.course.util.DateUtil;
import cn.quanodex.xinghuo.course.util.MToast;
import cn.quanodex.xinghuo.course.util.view.DialogUtil;
import cn.quanodex.xinghuo.course.util.view.TextViewUtil;

import java.util.List;

import org.json.JSONObject;

public class SystemNotificationAdapter extends BaseAdapter
{
	/**
	 * Stored by reference in setData, so removals after a delete act on the caller's list object
	 * too.
	 */
	private List<MsgBaseEntity> mData;
	/**
	 * One dialog slot shared by the long-press confirmation and showMessageDialog, so a new dialog
	 * replaces any one still showing.
	 */
	private KDialog mDialog;

	public void setData(final List<MsgBaseEntity> data)
	{
		mData = data;
	}

	@Override
	public int getCount()
	{
		// A null list reports zero rows instead of failing.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(final int position)
	{
		// Returns the position index itself, not the entity; the message has to be read from the
		// list passed to setData.
		return position;
	}

	@Override
	public long getItemId(final int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent)
	{
		ViewHolder viewHolder;
		View view = convertView;
		if (null == view)
		{
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xinghuo_adapter_notification_system, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.initViews(view);
			view.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) view.getTag();
		}
		// Binds only when the position is inside the current list.
		if (position < mData.size())
		{
			// The holder is rebound on every call, because a recycled view still carries the
			// holder of an earlier row.
			viewHolder.setDataEntity(mData.get(position));
			viewHolder.initData();
		}
		return view;
	}

	/**
	 * 获取带可点击课程标题的文本
	 */
	public SpannableStringBuilder getFormatCoursesTitle(String original, final List<Course> courses)
	{
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(original);
		// start tracks by hand the offset of the next title inside ssb, so it must stay in step
		// with every append: "<<" adds 2 before a title and ">>, " adds 4 after it. Example:
		// original "ab" with titles "X" and "YZ" gives "ab<<X>>, <<YZ>>"; "X" spans 4 to 5, ">>, "
		// fills 5 to 8, "<<" fills 9 to 10, and "YZ" spans 11 to 13.
		int start = original.length();
		// An empty course list returns just the original text.
		for (int i = 0; i < courses.size(); i++)
		{
			final Course course = courses.get(i);
			ssb.append("<<");
			ssb.append(course.getTitle());

			start += 2;
			int end = start + course.getTitle().length();

			// The span covers only the title, not the angle brackets, so only the title text
			// reacts to taps.
			ssb.setSpan(new ClickableSpan()
			{
				@Override
				public void onClick(final View widget)
				{
					// course is captured per iteration, so each link opens its own course id.
					CourseIntroduceActivity.start(widget.getContext(), course.getId());
				}

				@Override
				public void updateDrawState(TextPaint ds)
				{
					super.updateDrawState(ds);
					// Keeps the link styling applied by super but removes the underline.
					ds.setUnderlineText(false);
				}
			}, start, end, 0);
			if (i < courses.size() - 1)
			{
				ssb.append(">>, ");
				// Moves start to the next "<<"; after the last title no update is needed.
				start = end + 4;
			} else
			{
				ssb.append(">>");
			}

		}
		return ssb;
	}

	private void setTextViewWithLinkColor(TextView textView, String normalColorText, String linkColorText)
	{
		// Only the trailing linkColorText gets the link style, via its offset range: "Hi " plus
		// "Bob" styles 3 to 6.
		int start = normalColorText.length();
		int end = start + linkColorText.length();
		TextViewUtil.showTextViewLinkColor(textView, normalColorText + linkColorText, start, end);
	}

	private void showMessageDialog(final Context context, final String title, final String content)
	{

		// When DialogUtil refuses this context, nothing is shown and mDialog keeps its old value.
		if (DialogUtil.canShowDialog(context))
		{
			if (mDialog != null)
			{
				mDialog.dismiss();
			}
			mDialog = new KDialog.Builder(context)
					.title(title)
					.content(content)
					.positiveText(R.string.xinghuo_dialog_confirm)
					.build();
			mDialog.show();
		}
	}

	/**
	 * A non-static inner class, so it can reach the adapter's mData, mDialog and
	 * notifyDataSetChanged.
	 */
	private final class ViewHolder implements View.OnClickListener, View.OnLongClickListener
	{
		private ImageView mIcon;
		private TextView mTitle;
		private TextView mContent;
		private TextView mTime;
		private MsgBaseEntity mMsgBaseEntity;
		private View mRoot;

		public void initViews(final View convertView)
		{
			this.mIcon = (ImageView) convertView.findViewById(R.id.user_icon);
			this.mTitle = (TextView) convertView.findViewById(R.id.username);
			this.mContent = (TextView) convertView.findViewById(R.id.content);
			this.mTime = (TextView) convertView.findViewById(R.id.time);
			this.mRoot = convertView;
		}

		public void setDataEntity(final MsgBaseEntity entity)
		{
			mMsgBaseEntity = entity;
		}

		private void initData()
		{
			if (mMsgBaseEntity != null)
			{
				mTime.setText(DateUtil.toUserTimeString(mRoot.getContext(), mMsgBaseEntity.getTime()));
				// An empty or null icon URL falls back to the bundled icon; otherwise the image
				// loads at the avatar dimension's pixel size.
				if (TextUtils.isEmpty(mMsgBaseEntity.getIconUrl()))
				{
					mIcon.setImageResource(R.drawable.xinghuo_icon);
				} else
				{
					ImageSizeLoader.getInstance().displayImage(mMsgBaseEntity.getIconUrl(), mIcon,
							mIcon.getContext().getResources().getDimensionPixelSize(R.dimen.adapter_notification_system_avatar));
				}

				// The type string picks the subclass used for the cast, so an entity whose type
				// does not match its class would throw ClassCastException here.
				switch (mMsgBaseEntity.getType())
				{
					case "taskAttention":
						MsgTaskAttentionEntity msgTaskAttentionEntity = (MsgTaskAttentionEntity) mMsgBaseEntity;
						mTitle.setText(R.string.xinghuo_notification_you_have_new_task);
						String formatString1 = mContent.getResources().getString(R.string.xinghuo_notification_your_task_is_meeting_deadline,
								msgTaskAttentionEntity.getTaskTitle(), DateUtil.toUserTimeString(mContent.getContext(), msgTaskAttentionEntity.getEndTime()));
						mContent.setText(getFormatCoursesTitle(formatString1, msgTaskAttentionEntity.getCourses()), TextView.BufferType.SPANNABLE);
						// Without LinkMovementMethod the ClickableSpans would draw but never
						// receive taps.
						mContent.setMovementMethod(LinkMovementMethod.getInstance());
						break;
					case "newTask":
						MsgNewTaskEntity msgNewTaskEntity = (MsgNewTaskEntity) mMsgBaseEntity;
						mTitle.setText(R.string.xinghuo_notification_you_have_new_task);
						String formatString = mContent.getResources().getString(R.string.xinghuo_notification_who_give_the_new_task,
								msgNewTaskEntity.getUserName(), msgNewTaskEntity.getTaskTitle(), DateUtil.toUserTimeString(mContent.getContext(), msgNewTaskEntity.getEndTime()));
						mContent.setText(getFormatCoursesTitle(formatString, msgNewTaskEntity.getCourses()), TextView.BufferType.SPANNABLE);
						mContent.setMovementMethod(LinkMovementMethod.getInstance());
						break;
				}
				// The holder itself is the listener and reads mMsgBaseEntity at the moment of the
				// click, so it follows the latest binding.
				mRoot.setOnClickListener(this);
				mRoot.setOnLongClickListener(this);
			}
		}

		@Override
		public void onClick(final View v)
		{
			if (mMsgBaseEntity != null)
			{
				switch (mMsgBaseEntity.getType())
				{
					case "newTask":
						break;
					case "taskAttention":
						break;
				}
			}
		}

		@Override
		public boolean onLongClick(final View v)
		{
			// Copied into a final local so that the confirm callback deletes the message shown at
			// long-press time, even if the holder is rebound to another row before the user
			// confirms.
			final MsgBaseEntity entity = mMsgBaseEntity;
			if (entity == null)
			{
				return false;
			}
			if (mDialog != null)
			{
				mDialog.dismiss();
			}
			mDialog = new KDialog.Builder(v.getContext())
					.positiveText(R.string.xinghuo_dialog_confirm)
					.negativeText(R.string.xinghuo_dialog_cancel)
					.title(R.string.xinghuo_dialog_delete_title)
					.content(R.string.xinghuo_notification_confirm_delete_message)
					.callback(new KDialog.ButtonCallback()
					{
						@Override
						public void onPositive(final DialogInterface dialog)
						{
							delete(entity);
						}

						@Override
						public void onNegative(final DialogInterface dialog)
						{
						}
					})
					.build();
			mDialog.show();
			// Returning true consumes the long press, so no click fires after it.
			return true;
		}


		private void delete(final MsgBaseEntity entity)
		{
			// The entity is passed as the request tag so the listener knows which item to remove
			// when the asynchronous response arrives.
			MessageApi.getInstance().deleteMessage(entity.getId(), entity.getType(), mDeleteListener, entity);
		}

		private Api.RequestListener<JSONObject> mDeleteListener = new Api.RequestListener<JSONObject>()
		{
			@Override
			public void onSuccess(JSONObject response, final Object tag)
			{
				if (tag != null && tag instanceof MsgBaseEntity)
				{
					MsgBaseEntity item = (MsgBaseEntity) tag;
					// Removal relies on the tag entity's equals, acting on the list that setData
					// received.
					mData.remove(item);
					SystemNotificationAdapter.this.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(final Exception e, final Object tag)
			{
				e.printStackTrace();
				// The toast needs a Context, so it is shown only when the holder has a bound root
				// view.
				if (mRoot != null)
				{
					MToast.showToastLong(mRoot.getContext(), R.string.xinghuo_notification_delete_failed);
				}
			}
		};
	}
}
