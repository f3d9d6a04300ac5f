/*
 * A search bar that inflates its own layout: a search icon, a text field, a clear button and a
 * progress bar. The text field starts unfocusable and becomes focusable on its first touch. The
 * clear button shows only while there is text, and showLoadingBar and hideLoadingBar swap it with
 * the progress bar. Getters expose the child views so the host can attach its own behaviour.
 */
package cn.quanodex.xinghuo.course.control.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.quanodex.xinghuo.course.R;

/**
 * 类说明 搜索功能View
 */
public class TitleSearchView extends LinearLayout {
	private ImageView mSearchImage;
	private EditText mSearchEditText;
	private ImageView mClearImage;
	private ProgressBar mLoadingBar;

	public TitleSearchView(Context context) {
		super(context);
		initSearchView(context);
	}

	public TitleSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSearchView(context);
	}

	@SuppressLint("NewApi")
	public TitleSearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSearchView(context);
	}

	@SuppressLint("NewApi")
	public TitleSearchView(Context context, AttributeSet attrs, int defStyleAttr,
						   int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initSearchView(context);
	}
	
	/**
	 * Every constructor ends here. Inflating with attachToRoot true adds the children to this
	 * layout, and findViews must run first because the other two steps use the fields it sets.
	 */
	private void initSearchView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.xinghuo_view_title_search, this, true);
		findViews();
		setViewsListener();
		setViewsContent();
	}
	
	private void findViews() {
		mSearchEditText = (EditText) findViewById(R.id.search_src_text);
		mClearImage = (ImageView) findViewById(R.id.search_clear_image);
		mSearchImage = (ImageView) findViewById(R.id.search_image);
		mLoadingBar = (ProgressBar) findViewById(R.id.search_loading_progressbar);
	}
	
	private void setViewsContent() {
		// Keeps the field from taking focus until the touch listener set in setViewsListener
		// enables it.
		mSearchEditText.setFocusable(false);
		mLoadingBar.setVisibility(View.GONE);
	}
	
	private void setViewsListener() {
		mSearchImage.setOnClickListener(null);
		
		mClearImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text triggers afterTextChanged, which then hides this button.
				mSearchEditText.setText("");
			}
		});
		
		mSearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Typing "a" shows the clear button, and deleting it back to an empty field hides
				// it again.
				if (s.length()>0) {
					mClearImage.setVisibility(View.VISIBLE);
				} else {
					mClearImage.setVisibility(View.GONE);
				}
			}
		});
		
		mSearchEditText.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The listener removes itself, so only the first touch runs it; returning false
				// lets the same touch reach the field, which can now take focus.
				mSearchEditText.setOnTouchListener(null);
				mSearchEditText.setFocusable(true);
				mSearchEditText.setFocusableInTouchMode(true);
				return false;
			}
		});
	}
	
	public EditText getSearchEditText() {
		return this.mSearchEditText;
	}
	
	public ImageView getClearImage() {
		return this.mClearImage;
	}
	
	public ImageView getSearchImage() {
		return this.mSearchImage;
	}
	
	public ProgressBar getLoadingBar() {
		return this.mLoadingBar;
	}
	
	/**
	 * While loading, the progress bar takes the place of the clear button.
	 */
	public void showLoadingBar() {
		mClearImage.setVisibility(View.GONE);
		mLoadingBar.setVisibility(View.VISIBLE);
	}
	
	public void hideLoadingBar() {
		mLoadingBar.setVisibility(View.GONE);
		// Restores the clear button by the same rule as the text watcher, since no text change
		// fires while loading ends.
		if (mSearchEditText.getText().length()>0) {
			mClearImage.setVisibility(View.VISIBLE);
		} else {
			mClearImage.setVisibility(View.GONE);
		}
	}
	
}
