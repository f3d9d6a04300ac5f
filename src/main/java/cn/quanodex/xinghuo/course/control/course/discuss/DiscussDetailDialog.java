/*
 * Shows one discussion post and its comments in a full-screen dialog, and lets a logged-in user
 * post a comment or reply to one. A static start method sets the dialog type, discussion id and
 * preview flag before show(), because onCreate and initViews read them to pick the flow. With an
 * entity in hand the list appears at once and only comments load; with only an id, the entity and
 * the first comment page load side by side behind a loading view. Request results arrive through
 * the listener fields, keyed by a Float tag that separates first load, refresh and load more.
 * EventBus registration runs from onStart to onStop so deletion and enrollment events can blank or
 * close the dialog.
 */
package cn.quanodex.xinghuo.course.control.course.discuss;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.imageloader.ImageSizeLoader;
import cn.quanodex.xinghuo.course.common.volley.RequestTag;
import cn.quanodex.xinghuo.course.common.volley.VolleyHelper;
import cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh.LoadingFooterView;
import cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh.XListView;
import cn.quanodex.xinghuo.course.common.widget.progressBar.KProgressDialog;
import cn.quanodex.xinghuo.course.common.widget.toolbar.titlebar.TitleBar;
import cn.quanodex.xinghuo.course.config.Constants;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.DiscussApi;
import cn.quanodex.xinghuo.course.control.course.CourseIntroduceActivity;
import cn.quanodex.xinghuo.course.control.discuss.DiscussDetailListviewAdapter;
import cn.quanodex.xinghuo.course.control.event.CourseEvent;
import cn.quanodex.xinghuo.course.control.event.DiscussEvent;
import cn.quanodex.xinghuo.course.domain.entity.discusss.DiscussCommentEntity;
import cn.quanodex.xinghuo.course.domain.entity.discusss.DiscussEntity;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.MToast;
import cn.quanodex.xinghuo.course.util.NetworkUtil;
import cn.quanodex.xinghuo.course.util.StringUtil;
import cn.quanodex.xinghuo.course.util.view.KeyboardUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讨论动态详情
 */
public class DiscussDetailDialog extends Dialog implements XListView.IXListViewListener {
    /**
     * Log tag for every MLog call in this dialog.
     */
    private static final String TAG = "DiscussDetailDialog";

    /**
     * Pull-to-refresh list that shows the comments; it also serves as mDataView, the data panel of
     * the four-way panel switch.
     */
    private XListView mListView;
    /**
     * Bottom input bar holding the avatar, the edit text and the send button; it is hidden in
     * preview mode and on the deleted and failed panels.
     */
    private ViewGroup mDiscussEditBackgroundView;
    private EditText mEditText;
    private View mSendView;
    /**
     * Hint taken from the layout in initViews, so cancelEditTextReply can restore it after a reply
     * hint replaced it.
     */
    private CharSequence mEditTextDefaultHint;
    private TitleBar mActionBar;
    private LoadingFooterView mLoadingFooterView;

    private View mContentHintView;
    /**
     * Spacer view whose height onWindowFocusChanged sets once from the host activity's window
     * metrics.
     */
    private View mTintBar;
    private View mLoadingView;
    private View mDataView;
    private View mLoadFailedView;

    private KProgressDialog mProgressDialog;
    /**
     * Backing list shared with the adapter through setData; it is created in onCreate before any
     * request starts, so listeners may use it without a null check.
     */
    private List<DiscussCommentEntity> mDiscussCommentEntities;
    private String mDiscussId;
    /**
     * Null for dialogs opened by id until mDiscussEntityListener stores the loaded entity; the
     * title, sends and the course menu read it.
     */
    private DiscussEntity mDiscussEntity;
    /**
     * Last submitted comment text; it is also the request tag that the progress dialog's cancel
     * listener uses to cancel a plain comment send.
     */
    private String mSendingText;
    private DialogType mType;
    private DiscussDetailListviewAdapter mAdapter;
    /**
     * Tracks whether this dialog last showed or hid the keyboard through its own helpers, not the
     * real IME state; the key and touch dispatchers read it.
     */
    private boolean mIsKeyboardShowing = false;
    private boolean mIsPreview = false;
    private View mEnterCourseMenuView;
    private Context mContext;

    /**
     * 是否已计算过mTintBar的高度
     */
    private boolean mHasCalculate = false;

    /**
     * requestWindowFeature in initDialog must run before setContentView, so it is called here,
     * ahead of onCreate; mContext is set afterwards because initDialog does not use it.
     */
    public DiscussDetailDialog(Context context) {
        super(context, R.style.NormalFullScreenDialogStyle);
        initDialog();
        mContext = context;
    }


    /**
     * Opens the dialog for a discussion already in memory; the fields must be set before show(),
     * since show() runs onCreate, which reads mType, mDiscussEntity and mIsPreview. Show and
     * dismiss events bracket the dialog's life on the bus.
     */
    public static DiscussDetailDialog start(Context context, DiscussEntity discussEntity, boolean isPreview) {
        DiscussDetailDialog dialog = new DiscussDetailDialog(context);
        dialog.mType = DialogType.TypeDiscuss;
        dialog.mDiscussEntity = discussEntity;
        dialog.mDiscussId = dialog.mDiscussEntity.getId();
        dialog.setIsPreview(isPreview);
        EventBus.getDefault().post(new DiscussEvent.OnDiscussDetailDialogShow());
        dialog.show();

        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new DiscussEvent.OnDiscussDetailDialogDismiss());
            }
        });
        return dialog;
    }

    /**
     * Opens the dialog from just a discussion id, always in preview mode, so the input bar stays
     * hidden; the entity is fetched in onCreate and no show or dismiss events are posted on this
     * path.
     */
    public static DiscussDetailDialog start(Context context, String discussId) {
        DiscussDetailDialog dialog = new DiscussDetailDialog(context);
        dialog.mDiscussId = discussId;
        dialog.mType = DialogType.TypeMessage;
        dialog.setIsPreview(true);
        dialog.show();
        return dialog;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so the event handlers below never run on a stopped
        // dialog.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xinghuo_comment_dialog);

        getWindow().setWindowAnimations(R.style.anim_push_bottom_in_bottom_out_style);

        // initViews needs mType and mIsPreview already set by a start method to decide on the
        // input bar and the course menu.
        initViews();


        // create list init
        mDiscussCommentEntities = new ArrayList<DiscussCommentEntity>();
        // By-entity dialogs show the list right away with a footer spinner for the first comment
        // page; by-id dialogs show the loading panel and start both requests, and whichever
        // finishes last reveals the data panel through showDataViewIfDataLoaded.
        if (mType == DialogType.TypeDiscuss) {
            showDataView();
            addLoadingFooterView();
            loadCommentData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
        } else if (mType == DialogType.TypeMessage) {
            showLoadingView();
            loadDiscussData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
            loadCommentData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
        }
        // Without an entity yet, the title falls back to the generic discussion title until the
        // entity arrives.
        updateTitle();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Unregisters first, so this dialog does not receive the destroy event it posts itself.
        EventBus.getDefault().post(new DiscussEvent.DisDetailDestroyEvent());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, on the first focus gain; mContext must be an Activity because it is cast
        // here.
        if (hasFocus && mTintBar != null && !mHasCalculate) {
            mHasCalculate = true;
            Activity activity = (Activity) mContext;
            //取出屏幕高度
            Display disp = activity.getWindowManager().getDefaultDisplay();
            Point outP = new Point();
            disp.getSize(outP);
            final int total = outP.y;
            /**取出除去statusBar,actionBar等之外，app可用的总高度*/
            Rect outRect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            final int app = outRect.height();

            ViewGroup.LayoutParams params = mTintBar.getLayoutParams();
            // The spacer takes whatever the activity's visible frame leaves out of the display
            // height, e.g. a 1920 px display and a 1845 px visible frame give a 75 px spacer.
            params.height = total - app;
            mTintBar.setLayoutParams(params);
        }
    }

    /**
     * Switches to the deleted panel only when the deleted discussion is the one shown;
     * TextUtils.equals also treats two nulls as equal.
     */
    public void onEventMainThread(DiscussEvent.DeleteDiscussEvent event) {
        if (TextUtils.equals(event.mDiscussId, mDiscussId)) {
            showDiscussDeletedView();
        }
    }

    /**
     * Closes the dialog on any enrollment success, whatever course it was for.
     */
    public void onEvent(CourseEvent.EnrollCourseSuccessEvent event) {
        dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back with the keyboard up clears the flag and drops an unused reply target, but the
        // event still goes to super, so the normal back handling still happens.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mIsKeyboardShowing) {
            mIsKeyboardShowing = false;
            if (StringUtil.isEmpty(mEditText.getText().toString())) {
                cancelEditTextReply();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down outside the input and send button while the keyboard is up hides it and is
        // consumed, so that first tap does not also reach the list or another view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev) && mIsKeyboardShowing) {
                hideKeyboard(mContext, mEditText);
                if (StringUtil.isEmpty(mEditText.getText().toString())) {
                    cancelEditTextReply();
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRefresh() {
        // Refresh requests offset 0, and its success clears the list before refilling it.
        loadCommentData(RequestTag.REQUEST_TYPE_REFESH);
    }

    @Override
    public void onLoadMore() {
        // Load more asks for comments starting after those already held.
        loadCommentData(RequestTag.REQUEST_TYPE_LOAD_MORE);
    }

    private void initDialog() {
        /**无标题栏的设置*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ADJUST_PAN pans the window to keep the input visible instead of resizing the layout, and
        // STATE_HIDDEN keeps the keyboard closed when the dialog opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void initViews() {
        mContentHintView = findViewById(R.id.load_hint_view);
        TextView contentHintTextView = (TextView) findViewById(R.id.content_hint_text);
        contentHintTextView.setText(R.string.xinghuo_discuss_deleted);
        mTintBar = findViewById(R.id.useless);
        mActionBar = (TitleBar) findViewById(R.id.titleBar);
        mActionBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageView sendCommentAvatarImage = (ImageView) findViewById(R.id.discuss_user_avatar);
        // Shows the current user's avatar beside the input only when someone is logged in;
        // otherwise the image view keeps its layout default.
        if (AccountManager.getInstance().hasUserLogin()) {
            ImageSizeLoader.getInstance().displayImage(AccountManager.getInstance().getLoginUserInfo().getAvatarUrl(), sendCommentAvatarImage);
        }
        mListView = (XListView) findViewById(R.id.ddv_listview);
        mListView.setXListViewListener(this);

        // Load more stays off until a comment page comes back full.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mEditText = (EditText) findViewById(R.id.discuss_send_comment_input);
        mDiscussEditBackgroundView = (ViewGroup) findViewById(R.id.edit_layout_viewGroup);
        mDiscussEditBackgroundView.setBackgroundColor(mContext.getResources().getColor(R.color.xinghuo_default_background));

        /**监听键盘上的完成按钮*/
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's done action only hides the keyboard; sending happens only through
                // the send button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(mContext, mEditText);
                    handled = true;
                }
                return handled;
            }
        });
        mEditTextDefaultHint = mEditText.getHint();
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(mContext, mEditText);
            }
        });
        mSendView = findViewById(R.id.discuss_send_comment_button);
        mSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCommentButtonClick();
            }
        });
        mLoadingView = findViewById(R.id.loading_view);
        mDataView = mListView;
        mLoadFailedView = findViewById(R.id.load_failed_view);

        // For by-id dialogs the adapter gets a null entity here and the real one later, from
        // mDiscussEntityListener.
        mAdapter = new DiscussDetailListviewAdapter(mContext);
        mAdapter.setDiscussEntity(mDiscussEntity);
        mAdapter.setOnReplyListener(new DiscussDetailListviewAdapter.OnReplyListener() {
            @Override
            public void replyTo(DiscussCommentEntity entity) {
                onReply(entity);
            }
        });
        mAdapter.setOnDeleteCommentListener(new DiscussDetailListviewAdapter.onDeleteCommentListener() {
            @Override
            public void onDelete() {
                updateTitle();
            }
        });
        mListView.setAdapter(mAdapter);
        // Retry reloads both the entity and the first comment page, since either may be the one
        // that failed.
        mLoadFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                loadDiscussData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
                loadCommentData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
            }
        });
        if (mIsPreview) {
            mDiscussEditBackgroundView.setVisibility(View.GONE);
        }
        // The enter-course menu item exists only in by-id dialogs and stays hidden until the
        // entity arrives with its course id.
        if (mType == DialogType.TypeMessage) {
            mEnterCourseMenuView = LayoutInflater.from(mContext).inflate(R.layout.xinghuo_comment_enter_course, mActionBar.getParentView(), false);
            mActionBar.addMenuItemView(mEnterCourseMenuView);
            mEnterCourseMenuView.setVisibility(View.GONE);
        }
    }

    /**
     * 回复的回调
     *
     * @param entity 目标对象
     */
    private void onReply(DiscussCommentEntity entity) {
        // Opens the keyboard and makes the tapped comment the reply target.
        MLog.i(TAG, " onreply ");
        showKeyboard(mContext, mEditText);
        setEditTextReply(entity);
    }

    private void setEditTextReply(DiscussCommentEntity entity) {
        // The edit text's tag holds the reply target; handleCommentButtonClick sends a reply when
        // it is set and a plain comment when it is null.
        mEditText.setHint(StringUtil.addReplyString(mContext, entity.getUserName()));
        mEditText.setTag(entity);
    }

    private void cancelEditTextReply() {
        mEditText.setHint(mEditTextDefaultHint);
        mEditText.setTag(null);
    }

    private void handleCommentButtonClick() {
        // Does nothing when no user is logged in; empty or whitespace-only text and a missing
        // connection each stop with a toast before any request.
        if (AccountManager.getInstance().hasUserLogin()) {
            String commentContent = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(commentContent)) {
                MToast.showToastLong(mContext, R.string.xinghuo_comment_content_can_not_be_null);
                return;
            }

            if (!NetworkUtil.isNetworkConnected(mContext)) {
                MToast.showToastLong(mContext, R.string.no_network_retry);
                return;
            }

            mSendingText = commentContent;
            // A plain comment passes its own text as the request tag, the same value
            // onCancelListener uses to cancel pending requests.
            if (mEditText.getTag() == null) {
                DiscussApi.getInstance().sendDiscussionComment(mDiscussEntity.getId(), mSendingText,
                        mSendListener, mSendingText);
            } else {
                DiscussCommentEntity entity = (DiscussCommentEntity) mEditText.getTag();
                // The holder keeps the reply target and text together so the success handler can
                // build the local reply entry from what was actually sent.
                ContentHolder contentHolder = new ContentHolder();
                contentHolder.mEntity = entity;
                contentHolder.mSendingText = mSendingText;
                // The reply is addressed by the target comment's author id, not the comment id.
                DiscussApi.getInstance().sendReplyToDiscussionComment(entity.getUserId(), mDiscussEntity.getId(),
                        mSendingText, mSendReplyListener, contentHolder);
            }
            ShowProgressDialog();
        }
    }


    /**
     * The Float type becomes the request tag and returns to mDiscussEntityListener, which uses it
     * to decide whether panels should change.
     */
    private void loadDiscussData(Float type) {
        if (AccountManager.getInstance().hasUserLogin()) {
            DiscussApi.getInstance().getDiscussionEntity(mDiscussId, mDiscussEntityListener, type);
        }
    }

    private void loadCommentData(Float type) {
        if (AccountManager.getInstance().hasUserLogin()) {
            int offset = 0;
            if (mDiscussCommentEntities != null) {
                // First load and refresh start at 0; load more starts at the current size, e.g. 20
                // comments held gives offset 20.
                if (!type.equals(RequestTag.REQUEST_TYPE_REFESH) && !type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD)) {
                    offset = mDiscussCommentEntities.size();
                }
            }
            DiscussApi.getInstance().getDiscussionCommentList(mDiscussId, offset, mLoadCommentListener, type);
        }
    }

    private void ShowProgressDialog() {
        // The progress dialog is built once with the sending message and the cancel listener, then
        // only re-shown on later sends.
        if (mProgressDialog == null) {
            mProgressDialog = KProgressDialog.show(mContext, null,
                    mContext.getString(R.string.xinghuo_sending), true,
                    true, onCancelListener);
        } else {
            mProgressDialog.show();
        }
    }

    private void updateActionBarCourseItem() {
        // Relies on mEnterCourseMenuView, which exists only in by-id dialogs; those are the
        // dialogs that start the entity request calling this.
        mEnterCourseMenuView.setVisibility(View.VISIBLE);
        mEnterCourseMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseIntroduceActivity.start(mContext, mDiscussEntity.getCourseId());
            }
        });
    }

    private void hideKeyboard(Context context, EditText editText) {
        KeyboardUtil.hideKeyboard(context, editText);
        // Clears the flag the key and touch dispatchers check.
        mIsKeyboardShowing = false;
    }

    private void showKeyboard(Context context, EditText editText) {
        KeyboardUtil.showKeyboard(context, editText);
        mIsKeyboardShowing = true;
    }

    /**
     * Adds the just-sent comment locally at index 0, using the id the server returned, and bumps
     * the count so updateTitle shows the new total without a reload.
     */
    private void addFakeComment(String content, String id) {
        if (AccountManager.getInstance().hasUserLogin()) {
            DiscussCommentEntity entity = new DiscussCommentEntity();
            entity.setApplaudNumber(0);
            entity.setAvatarUrl(AccountManager.getInstance().getLoginUserInfo().getAvatarUrl());
            entity.setContent(content);
            entity.setId(id);
            entity.setTime(System.currentTimeMillis());
            entity.setUserId(AccountManager.getInstance().getLoginUserInfo().getId());
            entity.setUserName(AccountManager.getInstance().getLoginUserInfo().getName());
            mDiscussCommentEntities.add(0, entity);
            mDiscussEntity.setCommentNum(mDiscussEntity.getCommentNum() + 1);
        }
    }

    /**
     * Same as addFakeComment, but also records whom the reply is addressed to so the adapter can
     * show the reply target.
     */
    private void addReplyToFakeComment(String content, String id, String replyToUserId, String replyToUserName) {
        if (AccountManager.getInstance().hasUserLogin()) {
            DiscussCommentEntity entity = new DiscussCommentEntity();
            entity.setApplaudNumber(0);
            entity.setAvatarUrl(AccountManager.getInstance().getLoginUserInfo().getAvatarUrl());
            entity.setContent(content);
            entity.setId(id);
            entity.setTime(System.currentTimeMillis());
            entity.setUserId(AccountManager.getInstance().getLoginUserInfo().getId());
            entity.setUserName(AccountManager.getInstance().getLoginUserInfo().getName());
            entity.setReplyToUserId(replyToUserId);
            entity.setReplyToUserName(replyToUserName);
            mDiscussCommentEntities.add(0, entity);
            mDiscussEntity.setCommentNum(mDiscussEntity.getCommentNum() + 1);
        }
    }

    /**
     * 判断触摸点是否落在输入框和发送按钮之外，是则应隐藏软键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Both rectangles come from getLocationInWindow in the dialog window's coordinates,
        // matching the event's getX and getY; the bounds are strict, so a touch exactly on an edge
        // counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            int[] l2 = {0, 0};
            mSendView.getLocationInWindow(l2);
            int left2 = l2[0],
                    top2 = l2[1],
                    bottom2 = top2 + mSendView.getHeight(),
                    right2 = left2 + mSendView.getWidth();

            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                MLog.i(TAG, "返回false");
                return false;
            } else if (event.getX() > left2 && event.getX() < right2
                    && event.getY() > top2 && event.getY() < bottom2) {
                // 点击发送按钮
                MLog.i(TAG, " 点击发送按钮, 返回false");
                return false;
            } else {
                MLog.i(TAG, "返回true");
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        MLog.i(TAG, "返回false");
        return false;
    }

    /**
     * Called whenever the comment count may have changed: after a send, a deletion in the adapter
     * or an entity load.
     */
    private void updateTitle() {
        mActionBar.setTitle(getActionBarTitle());
    }

    private String getActionBarTitle() {
        String title = null;
        if (mDiscussEntity == null) {
            title = mContext.getString(R.string.discuss_detail_title);
        } else {
            String s = mContext.getString(R.string.xinghuo_comment_detail);
            // The count fills the format string, e.g. 12 comments gives the detail title formatted
            // with 12.
            title = String.format(s, mDiscussEntity.getCommentNum());
        }
        return title;
    }


    private void addLoadingFooterView() {
        // The footer is built once and reused; tapping it retries the first page only when its
        // view state is 2.
        if (mLoadingFooterView == null) {
            mLoadingFooterView = new LoadingFooterView(mContext);
            mLoadingFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadingFooterView.getViewState() == 2) {
                        mLoadingFooterView.setLoading();
                        // A first-load retry clears the list on success, so no duplicate comments
                        // result.
                        loadCommentData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
                    }
                }
            });
        }
        mListView.addFooterView(mLoadingFooterView);
    }

    private void removeLoadingFooterView() {
        mListView.removeFooterView(mLoadingFooterView);
    }

    private void showDataViewIfDataLoaded() {
        // The list always exists after onCreate, so in practice this waits on the entity; the
        // comment listener calls it too, so whichever request finishes last reveals the data.
        if (mDiscussEntity != null && mDiscussCommentEntities != null) {
            showDataView();
        }
    }

    /**
     * Replaces every panel with the deleted notice and hides the input bar, so nothing more can be
     * sent.
     */
    private void showDiscussDeletedView() {
        mLoadingView.setVisibility(View.INVISIBLE);
        mDataView.setVisibility(View.INVISIBLE);
        mLoadFailedView.setVisibility(View.INVISIBLE);
        mContentHintView.setVisibility(View.VISIBLE);
        mDiscussEditBackgroundView.setVisibility(View.GONE);
    }

    private void showDataView() {
        mLoadingView.setVisibility(View.INVISIBLE);
        mDataView.setVisibility(View.VISIBLE);
        mLoadFailedView.setVisibility(View.INVISIBLE);
        mContentHintView.setVisibility(View.INVISIBLE);
        // The input bar comes back only outside preview mode.
        mDiscussEditBackgroundView.setVisibility(mIsPreview ? View.GONE : View.VISIBLE);
    }

    private void showLoadFailedView() {
        mLoadingView.setVisibility(View.INVISIBLE);
        mDataView.setVisibility(View.INVISIBLE);
        mLoadFailedView.setVisibility(View.VISIBLE);
        mContentHintView.setVisibility(View.INVISIBLE);
        mDiscussEditBackgroundView.setVisibility(View.GONE);
    }

    /**
     * Leaves the input bar as it is, unlike the other three panel methods.
     */
    private void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
        mDataView.setVisibility(View.INVISIBLE);
        mLoadFailedView.setVisibility(View.INVISIBLE);
        mContentHintView.setVisibility(View.INVISIBLE);
    }

    /**
     * Cancelling the progress dialog cancels requests tagged with the last sent text.
     */
    private DialogInterface.OnCancelListener onCancelListener
            = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            VolleyHelper.cancelAllRequestWithTag(mSendingText);
        }
    };

    private Api.RequestListener<DiscussEntity> mDiscussEntityListener = new Api.RequestListener<DiscussEntity>() {

        @Override
        public void onSuccess(DiscussEntity response, Object tag) {
            // The tag is the Float request type passed by loadDiscussData.
            Float type = (Float) tag;
            if (response == null) {
                // A null entity counts as a failure, so the same panel logic applies.
                onError(new Exception("response is null "), tag);
            } else {
                mDiscussEntity = response;
                mAdapter.setDiscussEntity(mDiscussEntity);
                mAdapter.notifyDataSetChanged();
                // Only the first load may change panels; a later reload just refreshes the
                // adapter, title and menu item.
                if (type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD)) {
                    showDataViewIfDataLoaded();
                }
                updateActionBarCourseItem();
                updateTitle();
            }
        }

        @Override
        public void onError(Exception e, Object tag) {
            Float type = (Float) tag;
            // A 404 means the discussion no longer exists and shows the deleted panel whatever the
            // request type; other failures matter only on first load.
            if (Api.getHttpErrorCode(e) == 404) {
                showDiscussDeletedView();
            } else {
                if (type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD)) {
                    showLoadFailedView();
                }
            }
        }
    };


    private Api.RequestListener<List<DiscussCommentEntity>> mLoadCommentListener = new Api.RequestListener<List<DiscussCommentEntity>>() {

        @Override
        public void onSuccess(List<DiscussCommentEntity> datas, Object tag) {
            MLog.d(TAG, " load success");
            if (datas == null) {
                onError(new Exception(" response is null "), tag);
            } else {
                Float type = (Float) tag;
                // First load and refresh replace the list; load more appends to it.
                if (type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD) || type.equals(RequestTag.REQUEST_TYPE_REFESH)) {
                    mDiscussCommentEntities.clear();
                }
                mDiscussCommentEntities.addAll(datas);
                if (type.floatValue() == RequestTag.REQUEST_TYPE_LOAD_MORE) {
                    mListView.stopLoadMore();
                } else if (type.floatValue() == RequestTag.REQUEST_TYPE_REFESH) {
                    mListView.stopRefresh();
                }
                // More pages are assumed only when this page came back full, e.g. if PAGE_SIZE
                // were 20, 20 items keep load more on and 13 turn it off.
                mListView.setPullLoadEnable(datas.size() == Constants.PAGE_SIZE);

                mAdapter.setData(mDiscussCommentEntities);
                mAdapter.notifyDataSetChanged();

                if (type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD)) {
                    // By-entity dialogs were already showing the list, so only the footer spinner
                    // goes; by-id dialogs still wait for the entity.
                    if (mType == DialogType.TypeDiscuss) {
                        showDataView();
                        removeLoadingFooterView();
                    } else if (mType == DialogType.TypeMessage) {
                        showDataViewIfDataLoaded();
                    }
                }

            }
        }

        @Override
        public void onError(Exception e, Object tag) {
            e.printStackTrace();
            MLog.d(TAG, " load faild " + e.getMessage());
            int httpCode = Api.getHttpErrorCode(e);
            MLog.d(TAG, "httpCode is " + httpCode);
            if (httpCode == 404) {
                showDiscussDeletedView();
            } else {
                Float type = (Float) tag;
                // Stopped on every non-404 error so the header never stays stuck refreshing.
                mListView.stopRefresh();
                if (type.equals(RequestTag.REQUEST_TYPE_LOAD_MORE)) {
                    mListView.setLoadMoreFailed();
                } else if (type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD)) {
                    if (mType == DialogType.TypeDiscuss) {
                        // The footer's failed state makes it tappable for a retry of the first
                        // page.
                        mLoadingFooterView.setLoadFailed();
                    } else if (mType == DialogType.TypeMessage) {
                        showLoadFailedView();
                    }
                }
            }
        }
    };

    private Api.RequestListener<JSONObject> mSendListener = new Api.RequestListener<JSONObject>() {
        @Override
        public void onSuccess(JSONObject response, Object tag) {
            // The progress dialog was shown by handleCommentButtonClick before the request
            // started, so it exists here.
            mProgressDialog.dismiss();
            MToast.show(mContext, mContext.getString(R.string.xinghuo_send_success), Toast.LENGTH_LONG);

            String content = (String) tag;
            String id = null;
            if (response != null) {
                try {
                    id = response.getString("_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Without a server id no local entry is added, but the input is still cleared and the
            // reply target dropped.
            if (id != null) {
                addFakeComment(content, id);
                mAdapter.notifyDataSetChanged();
            } else {
                MLog.e(TAG, " comment id is null");
            }
            updateTitle();
            mEditText.setText("");
            hideKeyboard(mContext, mEditText);
            cancelEditTextReply();
        }

        @Override
        public void onError(Exception e, Object tag) {
            mProgressDialog.dismiss();
            e.printStackTrace();
            // The input text is kept on failure so the user can resend it.
            if (Api.getHttpErrorCode(e) == 404) {
                MToast.showToastLong(mContext, mContext.getString(R.string.xinghuo_discuss_deleted));
            } else {
                MToast.show(mContext, mContext.getString(R.string.xinghuo_send_failed), Toast.LENGTH_LONG);
            }
        }
    };


    private Api.RequestListener<JSONObject> mSendReplyListener = new Api.RequestListener<JSONObject>() {
        @Override
        public void onSuccess(JSONObject response, Object tag) {
            mProgressDialog.dismiss();
            MToast.show(mContext, mContext.getString(R.string.xinghuo_send_success), Toast.LENGTH_LONG);
            // With no holder nothing is added or reset, so the input keeps its text and reply
            // target.
            if (tag == null) {
                MLog.e(TAG, " tag is null in send reply listener");
            } else {
                ContentHolder contentHolder = (ContentHolder) tag;
                String id = null;
                if (response != null) {
                    try {
                        id = response.getString("_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (id != null) {
                    addReplyToFakeComment(contentHolder.mSendingText, id, contentHolder.mEntity.getUserId(),
                            contentHolder.mEntity.getUserName());
                    mAdapter.notifyDataSetChanged();
                } else {
                    MLog.e(TAG, " comment id is null in reply");
                }
                updateTitle();
                mEditText.setText("");
                hideKeyboard(mContext, mEditText);
                cancelEditTextReply();
            }
        }

        @Override
        public void onError(Exception e, Object tag) {
            // As with plain comments, the input is left as it was so the reply can be sent again.
            mProgressDialog.dismiss();
            if (Api.getHttpErrorCode(e) == 404) {
                MToast.showToastLong(mContext, R.string.xinghuo_discuss_deleted);
            } else {
                MToast.showToastLong(mContext, R.string.xinghuo_send_failed);
            }

        }
    };

    public boolean isIsPreview() {
        return mIsPreview;
    }

    /**
     * Must be set before show(), because initViews and showDataView read it; a later change takes
     * effect only at the next showDataView.
     */
    public void setIsPreview(boolean isPreview) {
        mIsPreview = isPreview;
    }

    /**
     * Pairs the reply target with the sent text; it is passed as the reply request's tag.
     */
    private class ContentHolder {
        public DiscussCommentEntity mEntity;
        public String mSendingText;
    }

    /**
     * TypeMessage is a dialog opened by id that loads its own entity; TypeDiscuss is a dialog
     * opened with an entity already in hand.
     */
    private enum DialogType {
        TypeMessage,
        TypeDiscuss,
    }

}
