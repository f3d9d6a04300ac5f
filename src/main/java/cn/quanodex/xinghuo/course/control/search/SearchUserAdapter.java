/*
 * Binds a list of user entities to list rows, each showing an avatar loaded at a fixed pixel size,
 * the user's name and the signature, or a default text when the signature is empty. getView
 * inflates a row only when no recycled view is given and keeps a ViewHolder in the view's tag. The
 * holder reads the adapter's list, default signature and avatar size to fill its views. setData
 * only swaps the list reference, so the rows change only after notifyDataSetChanged is called.
 */
package cn.quanodex.xinghuo.course.control.search;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.imageloader.ImageSizeLoader;
import cn.quanodex.xinghuo.course.common.widget.imageview.CircularImage;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.domain.entity.user.BaseUserEntity;
import cn.quanodex.xinghuo.course.util.view.KeyboardUtil;

import java.util.List;

public class SearchUserAdapter extends BaseAdapter {

	private static final String TAG = SearchUserAdapter.class.getSimpleName();
	/**
	 * Held by reference, not copied; while it is null the adapter reports zero rows.
	 */
	private List<BaseUserEntity> mList;
	
	@SuppressWarnings("unused")
	private int mSourceType=-1;
	/**
	 * Read from resources on the first getView call; while it is empty the resources have not been
	 * read yet.
	 */
	private String mDefaultSignature;
	/**
	 * Avatar size in pixels handed to the image loader; it stays 0 until the first getView call
	 * fills it.
	 */
	private int mAvatarWidth;
	
	public SearchUserAdapter() {
		this(-1);
	}
	
	public SearchUserAdapter(int sourceType) {
		this.mSourceType = sourceType;
	}
	
	public void setData(List<BaseUserEntity> list) {
		this.mList = list;
	}
	
	@Override
	public int getCount() {
		return (mList==null) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list gives null, but a position outside a non-null list still throws from
		// List.get.
		return (mList==null) ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A recycled row already carries its holder in the tag, so views are looked up only once
		// per inflated row.
		if (convertView==null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.xinghuo_search_adapter_user_list, parent, false);
			holder = new ViewHolder();
			holder.findViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (TextUtils.isEmpty(mDefaultSignature)) {
			Resources res = parent.getResources();
			mDefaultSignature = res.getString(R.string.default_signature);
			mAvatarWidth = res.getDimensionPixelSize(R.dimen.userlist_avatar_size);
		}
		
		// The position must be set before setViewsContent, which indexes mList with it.
		holder.setPos(position);
		holder.setViewsContent();
		holder.setViewsListener();
		
		// Returning false lets the touch go on to normal click handling, so touching a row only
		// hides the keyboard first.
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				KeyboardUtil.hideKeyboard(v.getContext(), v);
				return false;
			}
		});
		
		return convertView;
	}
	
	
	/**
	 * Inner, not static, so it reads mList, mDefaultSignature, mAvatarWidth and getCount of the
	 * enclosing adapter.
	 */
	private final class ViewHolder implements View.OnClickListener {
		private View mRootView;
		private CircularImage mAvatarImageView;
		private TextView mNameTextView;
		private TextView mInfoTextView;
		private View mDividerView;
		
		/**
		 * Row index currently shown; it changes each time the recycled view is bound again.
		 */
		private int mPos;
		
		public void setPos(int pos) {
			this.mPos = pos;
		}
		
		public void findViews(View convertView) {
			this.mRootView = convertView;
			
			this.mAvatarImageView = (CircularImage) this.mRootView.findViewById(R.id.userlist_item_head_image);
			this.mNameTextView = (TextView) this.mRootView.findViewById(R.id.userlist_item_name_text);
			this.mInfoTextView = (TextView) this.mRootView.findViewById(R.id.userlist_item_info_text);
			this.mDividerView = this.mRootView.findViewById(R.id.userlist_item_divider_layout);
		}

		public void setViewsContent() {
			BaseUserEntity item = mList.get(mPos);
			
			ImageSizeLoader.getInstance().displayImage(item.getAvatarUrl(), this.mAvatarImageView, mAvatarWidth);
			this.mNameTextView.setText(item.getName());
			this.mInfoTextView.setText(TextUtils.isEmpty(item.getSignature()) ? mDefaultSignature : item.getSignature());
			
			// With 3 users, rows 0 and 1 show the divider and row 2 hides it; both branches are
			// needed because a recycled view keeps its old visibility.
			if(mPos == getCount()-1) {
				this.mDividerView.setVisibility(View.GONE);
			} else {
				this.mDividerView.setVisibility(View.VISIBLE);
			}
			
		}
		public void setViewsListener() {
			this.mRootView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			
		}
	}
	
	
	private boolean isLogined() {
		return AccountManager.getInstance().hasUserLogin();
	}
	

}
