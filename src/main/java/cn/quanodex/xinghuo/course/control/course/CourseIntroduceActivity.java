/*
 * Shows the introduction screen for one course, whose id comes from the launching intent. onCreate
 * builds the views and requests the course detail; when it arrives, setViewStatus fills the
 * toolbar, enroll bar, applaud toggle, player overlay and a three-tab pager of detail, catalogue
 * and discussion fragments. The catalogue fragment, the video player fragment and the overlay
 * button all start playback through playLecture. playLecture sends video to the player, PDF files
 * to an outside viewer and articles to LectureStudyActivity, and for enrolled courses it saves the
 * last played lecture per course in shared preferences. The onEventMainThread handlers keep the
 * section list, login state, network policy, discussion input and auto-play of the next lecture in
 * step with events posted elsewhere. Most methods need mCourse to be loaded first; mSectionList
 * stays null until an UpdateSectionListEvent delivers it.
 */
package cn.quanodex.xinghuo.course.control.course;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.activity.LoadBaseActivity;
import cn.quanodex.xinghuo.course.common.file.FileHelps;
import cn.quanodex.xinghuo.course.common.fragment.BaseFragment;
import cn.quanodex.xinghuo.course.common.fragment.FragmentAttachListener;
import cn.quanodex.xinghuo.course.common.imageloader.ImageSizeLoader;
import cn.quanodex.xinghuo.course.common.statistic.Statisticer;
import cn.quanodex.xinghuo.course.common.widget.cover.CoverRatio;
import cn.quanodex.xinghuo.course.common.widget.dialog.KDialog;
import cn.quanodex.xinghuo.course.common.widget.indicator.ScrollableIndicator;
import cn.quanodex.xinghuo.course.common.widget.progressBar.KProgressDialog;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.CourseApi;
import cn.quanodex.xinghuo.course.control.api.DiscussApi;
import cn.quanodex.xinghuo.course.control.api.LectureApi;
import cn.quanodex.xinghuo.course.control.api.UserApi;
import cn.quanodex.xinghuo.course.control.course.discuss.DiscussFragment;
import cn.quanodex.xinghuo.course.control.course.introduce.IntroduceCatalogueFragment;
import cn.quanodex.xinghuo.course.control.course.introduce.IntroduceDetailFragment;
import cn.quanodex.xinghuo.course.control.discuss.DiscussDraftSaver;
import cn.quanodex.xinghuo.course.control.download.CourseDownloadUtil;
import cn.quanodex.xinghuo.course.control.download.event.eventbus.DownloadChangeEvent;
import cn.quanodex.xinghuo.course.control.download.event.eventbus.PauseWaiteForWifiEvent;
import cn.quanodex.xinghuo.course.control.event.CourseEvent;
import cn.quanodex.xinghuo.course.control.event.DiscussEvent;
import cn.quanodex.xinghuo.course.control.event.Event;
import cn.quanodex.xinghuo.course.control.event.LectureEvent;
import cn.quanodex.xinghuo.course.control.event.LoginEvent;
import cn.quanodex.xinghuo.course.control.job.KJobManager;
import cn.quanodex.xinghuo.course.control.job.UpdateCourseStudyProgressJob;
import cn.quanodex.xinghuo.course.control.lecture.LectureStudyActivity;
import cn.quanodex.xinghuo.course.control.player.ILecturePlayListener;
import cn.quanodex.xinghuo.course.control.player.OnPlayerEventListener;
import cn.quanodex.xinghuo.course.control.player.VideoPlayer;
import cn.quanodex.xinghuo.course.control.settings.SettingsPreferences;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.domain.entity.course.EnrollResultEntity;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Section;
import cn.quanodex.xinghuo.course.domain.entity.user.UserInfoEntity;
import cn.quanodex.xinghuo.course.util.AppInfoUtil;
import cn.quanodex.xinghuo.course.util.DisplayUtil;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.MToast;
import cn.quanodex.xinghuo.course.util.NetworkUtil;
import cn.quanodex.xinghuo.course.util.StringUtil;
import cn.quanodex.xinghuo.course.util.view.KeyboardUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class CourseIntroduceActivity extends LoadBaseActivity implements
		FragmentAttachListener, OnPlayerEventListener, ILecturePlayListener {
	private static final String TAG = CourseIntroduceActivity.class
			.getSimpleName();
	/**
	 * Intent extra holding the course id to show; start, onCreate and onNewIntent all read it.
	 */
	private static final java.lang.String KEY_COURSE_ID = "course_id";
	/**
	 * Intent extra holding the source type; when it is absent the code falls back to
	 * CourseSource.SOURCE_UNKNOWN.
	 */
	private static final java.lang.String KEY_SOURCE = "source";
	/**
	 * Shared preferences file that maps each course id to the id of the lecture last played in it.
	 */
	public static final String PREFERENCE_COURSE_HISTORY = "preference_course_history";

	/**
	 * Passed to the free-enroll request so the server receives the entry point that opened this
	 * screen.
	 */
	private int mSourceType = CourseSource.SOURCE_UNKNOWN;
	private String mCourseId;
	/**
	 * Display width, used to size the cover image behind the player overlay.
	 */
	private int mScreenWidth;

	/**
	 * The lecture most recently passed to playLecture; replay, retry, next-lecture lookup and
	 * history saving all read it. updateData clears it.
	 */
	private Lecture mCurrentLecture;

	/**
	 * 当前讨论的 lecture Id
	 */
	private String mDiscussionLectureId;

	private Course mCourse;

	private IntroduceDetailFragment mDetailFragment;
	private IntroduceCatalogueFragment mCatalogueFragment;
	private DiscussFragment mDiscussFragment;
	private VideoPlayer mVideoPlayer;
	/**
	 * Filled only by CourseEvent.UpdateSectionListEvent; every lookup and download action checks
	 * it for null first.
	 */
	private List<Section> mSectionList = null;
	/**
	 * Set when the detail request succeeds and cleared by updateData; while false, the
	 * enrolled-course overlay shows no tip and its button does nothing.
	 */
	private boolean mIsCourseLoaded = false;

	private View mPlayerBtnOverlay;
	private View mPlayOuterOverlay;
	private ImageView mPlayerTipBtn;
	private TextView mPlayerTipText;
	private ImageView mPlayerOverlayBg;

	private ViewPager mViewPager;
	private ScrollableIndicator mIndicator;

	private TextView mApplaudText;
	private ToggleButton mApplaudButton;
	private TextView mBottomCreditText;
	private View mTitleLayout;
	private View mBottomEnrolLayout;
	private View mDiscussLayout;
	private View mDiscussSendButton;
	private EditText mDiscussEditText;
	private View mDiscussCancelButton;
	private View mToolbar;

	private KProgressDialog mProgressDialog;

	/**
	 * Opened lazily by whichever of saveLecturePlayHistory or getLastPlayLecture runs first.
	 */
	protected SharedPreferences mCourseHistoryPreferences;

	/**
	 * Returns without doing anything when the context or the course id is null.
	 */
	public static void start(Context context, String courseId, int source) {
		if (context == null || courseId == null) {
			return;
		}
		Intent intent = new Intent(context, CourseIntroduceActivity.class);
		// NEW_TASK is added when the context is not an Activity.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(KEY_COURSE_ID, courseId);
		intent.putExtra(KEY_SOURCE, source);
		context.startActivity(intent);
	}

	/**
	 * Same as the overload above but adds no source extra, so the screen records SOURCE_UNKNOWN.
	 */
	public static void start(Context context, String courseId) {
		if (context == null || courseId == null) {
			return;
		}
		Intent intent = new Intent(context, CourseIntroduceActivity.class);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(KEY_COURSE_ID, courseId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinghuo_activity_course_introduce);
		// Reads the extras before loadData, which sends mCourseId in the request.
		getBundleData();
		mScreenWidth = DisplayUtil.getDisplayWidth(this);
		initViews();
		initToolBar();
		showLoadingView();
		// The request is asynchronous; mLoadCourseDetailListener switches from the loading view to
		// the data view when the course arrives.
		loadData();
	}

	/**
	 * Fragments call this when they attach, including fragments the FragmentManager recreates, so
	 * these fields always point at the live instances. The catalogue fragment also gets this
	 * activity as its play listener, so taps in the catalogue reach onPlay.
	 */
	@Override
	public void onFragmentAttach(Fragment f) {
		if (f instanceof IntroduceDetailFragment) {
			mDetailFragment = (IntroduceDetailFragment) f;
		} else if (f instanceof IntroduceCatalogueFragment) {
			mCatalogueFragment = (IntroduceCatalogueFragment) f;
			mCatalogueFragment.setLecturePlayListener(this);
		} else if (f instanceof DiscussFragment) {
			mDiscussFragment = (DiscussFragment) f;
		} else if (f instanceof VideoPlayer) {
			mVideoPlayer = (VideoPlayer) f;
		}
	}

	@Override
	protected void onLoadFailedClick() {
		// Retries only when a connection exists; otherwise the helper shows its own toast and the
		// failed view stays up.
		if (NetworkUtil.isNetworkConnectedWithToast(this)) {
			showLoadingView();
			loadData();
		}
	}

	@Override
	protected void showDataView() {
		super.showDataView();
		mDataView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
	}

	/**
	 * Handles a new launch request delivered to this existing instance.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String courseId = intent.getStringExtra(KEY_COURSE_ID);
		if (courseId != null) {
			// Clearing the cached fragments makes the new pager adapter built after reload create
			// fresh fragments for the new course instead of reusing the old ones.
			mCourseId = courseId;
			mSourceType = intent.getIntExtra(KEY_SOURCE, CourseSource.SOURCE_UNKNOWN);
			mDetailFragment = null;
			mCatalogueFragment = null;
			mDiscussFragment = null;
			updateData();
		}
		// Runs even when the new intent carries no course id.
		controlDownloadUI();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Full screen follows the device orientation: portrait restores the normal layout and
		// landscape hides everything except the player.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			exitFullScreen();
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			enterFullScreen();
		}
	}

	@Override
	public void onDestroy() {
		dismissLoadingDialog();
		mVideoPlayer = null;
		// The draft key is built from the login user id, so the draft is saved only while a user
		// is logged in.
		if (AccountManager.getInstance().hasUserLogin()) {
			saveEditDraft();
		}
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Drops the dialog reference so showLoadingDialog builds a new dialog for this window.
		mProgressDialog = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back press.
		boolean result = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (KeyEvent.KEYCODE_BACK == keyCode) {
				// Back first leaves full screen, then closes an open discussion input, and only
				// after that falls through to the default back handling.
				if (mVideoPlayer != null && mVideoPlayer.isInFullScreen()) {
					mVideoPlayer.exitFullScreen();
					return result;
				} else if (mDiscussLayout.getVisibility() == View.VISIBLE) {
					mDiscussLayout.setVisibility(View.GONE);
					return result;
				}
			}
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	/**
	 * 开启全屏模式
	 */
	@Override
	public void onEnterFullScreen() {
		enterFullScreen();
	}

	/**
	 * 退出全屏
	 */
	@Override
	public void onExitFullScreen() {
		exitFullScreen();
	}

	/**
	 * Reads mCourse without a null check, so it assumes the course has loaded before any playback
	 * finishes.
	 */
	@Override
	public void onPlayComplete() {
		MLog.d(TAG, "onPlayComplete");
		if (mCourse.isEnrolled()) {
			if (isSingleLecture()) {
				updateStudyProgress(1.0);
			}
			// For an enrolled course, shows a replay button. Replay restarts the same lecture from
			// the beginning, and the posted event lets the handler below auto-play the next
			// lecture.
			mPlayOuterOverlay.setVisibility(View.VISIBLE);
			mPlayerTipBtn.setBackgroundResource(R.drawable.xinghuo_player_replay);
			mPlayerTipText.setText(getString(R.string.xinghuo_player_replay));
			mPlayerTipBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mVideoPlayer.setIsPlayFromStart(true);
					playLecture(mCurrentLecture);
				}
			});
			EventBus.getDefault().post(new LectureEvent.LecturePlayCompleteEvent(mCurrentLecture));
		} else {
			// For a course that is not enrolled, the end of a preview returns the overlay and
			// player to the tap-to-preview state.
			resetPlayerOverlay();
			resetVideoPlayer();
		}

	}

	/**
	 * Shows a retry overlay. Retry needs a connection and a current lecture, and it resumes rather
	 * than restarting because setIsPlayFromStart is false.
	 */
	@Override
	public void onPlayError() {
		mPlayerBtnOverlay.setVisibility(View.VISIBLE);
		mPlayOuterOverlay.setVisibility(View.VISIBLE);
		mPlayerTipBtn.setBackgroundResource(R.drawable.xinghuo_player_replay);
		mPlayerTipText
				.setText(R.string.xinghuo__do_not_know_why_try_again);
		mPlayerTipBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkUtil.isNetworkConnectedWithToast(CourseIntroduceActivity.this) && mCurrentLecture != null) {
					mVideoPlayer.setIsPlayFromStart(false);
					playLecture(mCurrentLecture);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mVideoPlayer != null) {
			// While paused, the player stops reporting to this activity; onResume registers it
			// again.
			mVideoPlayer.removeEventListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mVideoPlayer != null) {
			mVideoPlayer.addEventListener(this);
		}
		// On every resume the overlay and player go back to their idle state, so any playback
		// interrupted by leaving the screen is stopped and offered again from the overlay.
		resetPlayerOverlay();
		resetVideoPlayer();
	}

	/**
	 * 从目录点击播放
	 */
	@Override
	public void onPlay(Lecture item) {
		playLecture(item);
	}

	/**
	 * 播放下一集
	 */
	@Override
	public void onPlayerNextClick() {
		playNextLecture();
	}

	@Override
	public void onOverlayShow() {
	}

	@Override
	public void onOverlayHide() {
	}

	/**
	 * Acts only in full screen: it leaves full screen and shows the support action bar again if
	 * one exists.
	 */
	@Override
	public void onPlayerBackClick() {
		if (mVideoPlayer != null && mVideoPlayer.isInFullScreen()) {
			mVideoPlayer.exitFullScreen();
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.show();
			}
		}
	}

	public void onEventMainThread(DiscussEvent.AddDiscussEvent event) {
		if (event == null) {
			return;
		}
		// Ignores requests that belong to other courses. A null or empty lecture id means the
		// discussion is about the whole course, and the send button then targets mCourseId.
		if (!TextUtils.isEmpty(event.mCourseId) && mCourseId.equals(event.mCourseId)) {
			mDiscussionLectureId = event.mLectureId;
			mDiscussLayout.setVisibility(View.VISIBLE);
			mDiscussEditText.requestFocus();
			KeyboardUtil.showKeyboard(this, mDiscussEditText);
		}
	}

	/**
	 * Dereferences mVideoPlayer without a null check.
	 */
	public void onEventMainThread(CourseEvent.UpdateSectionListEvent event) {
		mSectionList = event.getSectionList();
		controlDownloadUI();
		// Rebuilds the overlay tip from the new list only while nothing is playing, so a running
		// video is not stopped by the reset.
		if (!mVideoPlayer.isPlaying()) {
			resetVideoPlayer();
		}
	}

	public void onEventMainThread(DownloadChangeEvent event) {
		controlDownloadUI();
	}

	public void onEventMainThread(PauseWaiteForWifiEvent event) {
		MToast.showToastLong(this, getString(R.string.pause_waite_for_wifi, event.getInfo().mTitle));
	}

	public void onEventMainThread(CourseEvent.CourseDataDataChangeEvent event) {
		controlDownloadUI();
	}

	public void onEventMainThread(LoginEvent event) {
		updateData();
	}

	/***
	 * 当从Wifi切换到手机模式的时候，如果选择了不能用手机数据观看，就停止正在播放的视频
	 * 
	 * @param event
	 */
	public void onEventMainThread(Event.ChangeToMobileNetworkEvent event) {
		// Acts only on a video that is playing and only when the settings forbid watching over
		// mobile data.
		if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
			if (!SettingsPreferences.canUseMobileDataWatchVideo(this)) {
				mVideoPlayer.stop();
				MToast.showToastLong(this, R.string.xinghuo_has_change_to_mobile_network_can_not_play_video);
			}
		}
	}

	/**
	 * 自动播放下一集
	 * 
	 * @param event
	 */
	public void onEventMainThread(LectureEvent.LecturePlayCompleteEvent event) {

		// Applies only to enrolled courses with auto-play turned on. When the current lecture is
		// the last one, getNextLecture returns null and playLecture ignores it.
		if (mCourse != null && mCourse.isEnrolled()) {
			if (SettingsPreferences.canAutoPlayNextLecture(this)) {
				Statisticer.postEvent(this, "event_auto_next_lecture");
				this.playLecture(getNextLecture());
			}
		}
	}

	/**
	 * MoreMenu被点击的回调
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		final int itemId = item.getItemId();
		// Menu ids map to the bulk download actions; deleting everything first asks for
		// confirmation in a dialog.
		if (itemId == R.id.menu_item_start_all_download) {
			downloadAll();
		} else if (itemId == R.id.menu_item_resume_all_download) {
			resumeAll();
		} else if (itemId == R.id.menu_item_pause_all_download) {
			pauseAll();
		} else if (itemId == R.id.menu_item_delete_all) {
			new KDialog.Builder(this)
					.title(R.string.xinghuo_dialog_delete_title)
					.content(R.string.dialog_detail_delete_all)
					.negativeText(R.string.xinghuo_dialog_cancel)
					.positiveText(R.string.xinghuo_dialog_confirm)
					.callback(new KDialog.ButtonCallback() {
						@Override
						public void onPositive(DialogInterface dialog) {
							deleteAll();

						}
					}).build().show();
		} else {
			// Any other item goes to the base class, and its result is returned as this method's
			// result.
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onPlayStop() {
	}

	@Override
	public void onPlayStart() {
	}

	@Override
	protected String getStatisticTag() {
		return TAG;
	}

	@Override
	protected boolean hasFragment() {
		return true;
	}

	/**
	 * Binds the views and wires the overlay, the discussion bar and the saved draft; it must run
	 * before initToolBar and before any load result arrives.
	 */
	private void initViews() {
		mTitleLayout = findViewById(R.id.course_introduce_title_layout);
		initLoadView();
		setDataView(findViewById(R.id.course_introduce_root_view));
		mIndicator = (ScrollableIndicator) findViewById(R.id.course_study_indicator);
		mViewPager = (ViewPager) findViewById(R.id.course_introduce_viewpager);

		mBottomEnrolLayout = findViewById(R.id.course_introduce_enroll_layout);
		mBottomEnrolLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enrollOrEnterCourse(v.getContext());
			}
		});

		mBottomCreditText = (TextView) findViewById(R.id.course_introduce_bottom_credit);
		mPlayOuterOverlay = findViewById(R.id.course_introduce_player_ready_to_playe_view);
		mPlayerBtnOverlay = findViewById(R.id.player_outer_btn_overlay);
		mPlayerTipBtn = (ImageView) findViewById(R.id.player_outer_overlay_btn_imageview);
		mPlayerTipText = (TextView) findViewById(R.id.player_outer_overlay_tip_text);
		mPlayerOverlayBg = (ImageView) findViewById(R.id.player_outer_overlay_bg_imageview);
		// The player is a fragment declared in the layout, so it can be found right after
		// setContentView; registering here covers the first start before onResume.
		mVideoPlayer = (VideoPlayer) getSupportFragmentManager().findFragmentById(R.id.videoplayer);
		mVideoPlayer.addEventListener(this);

		// Consuming every touch keeps taps on the overlay from reaching the player underneath;
		// only the tip button inside the overlay reacts.
		mPlayOuterOverlay.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// 增加讨论区相关组件
		mDiscussLayout = findViewById(R.id.discuss_layout);

		mDiscussCancelButton = findViewById(R.id.discuss_menu_cancel);
		mDiscussCancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text also empties the draft that onDestroy will save.
				mDiscussEditText.setText(null);
				mDiscussLayout.setVisibility(View.GONE);
				KeyboardUtil.hideKeyboard(v.getContext(), mDiscussEditText);
			}
		});
		mDiscussSendButton = findViewById(R.id.discuss_menu_send);
		mDiscussSendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bar hides before the request completes; on failure mSendDiscussionListener
				// shows it again with the text kept.
				mDiscussLayout.setVisibility(View.GONE);
				String sendId;
				if (TextUtils.isEmpty(mDiscussionLectureId)) {
					sendId = mCourseId;
				} else {
					sendId = mDiscussionLectureId;
				}
				DiscussApi.getInstance().sendCourseDiscussion(sendId, mDiscussEditText.getText().toString(),
						mSendDiscussionListener, TAG);
			}
		});

		mDiscussEditText = (EditText) findViewById(R.id.discuss_content);
		// 只需要在初始化的时候取得已经保存的草稿，之后这个保存的都是草稿了，因此就不存在去应用新的草稿的说法了
		String discuss = DiscussDraftSaver.getDraft(this, getDraftKey());
		mDiscussEditText.setText(discuss);

	}

	/**
	 * Wires back and applaud in the custom toolbar; mApplaudText and mApplaudButton are looked up
	 * here and used by setViewStatus.
	 */
	private void initToolBar() {
		mToolbar = findViewById(R.id.action_bar);
		mToolbar.findViewById(R.id.title_back_image).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		View applaud = mToolbar.findViewById(R.id.title_next_applaud);

		applaud.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCourse != null) {
					// Toggles optimistically: the local state and count change before the server
					// answers, and isApplaud travels as the request tag so the error handler knows
					// which direction to undo. For example, 10 applauds and not applauded becomes
					// applauded with 11 at once.
					boolean isApplaud = false;
					if (!mCourse.isApplauded()) {
						isApplaud = true;
					}
					CourseApi.getInstance().applaudCourse(mCourseId, isApplaud, mApplaudCourseListener, isApplaud);
					mCourse.setIsApplauded(isApplaud);
					mCourse.setApplaudNum(mCourse.getApplaudNum() + (isApplaud ? 1 : -1));
					mApplaudButton.setChecked(mCourse.isApplauded());
					mApplaudText.setText(StringUtil.getNumString(getBaseContext(), mCourse.getApplaudNum()));
				}
			}
		});

		mApplaudText = (TextView) applaud.findViewById(R.id.applaud_textview);
		mApplaudButton = (ToggleButton) applaud.findViewById(R.id.applaud_togglebutton);
	}

	/**
	 * Fixed three-tab pager. Position 0 is detail, 1 is catalogue and 2 is discussion, and
	 * getCount always reports 3.
	 */
	class CourseIntroducePagerAdapter extends FragmentStatePagerAdapter {

		private static final int TAB_CATALOGUE = 1;
		private static final int TAB_SIZE = 3;
		private static final int TAB_DISCUSS = 2;
		private static final int TAB_DETAIL = 0;

		public CourseIntroducePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Reuses the fragment cached in the activity field, creating it from mCourse only when the
		 * field is null. onNewIntent nulls the fields so a reload builds new ones.
		 */
		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment = null;
			if (position == TAB_DETAIL) {
				if (null == mDetailFragment) {
					mDetailFragment = IntroduceDetailFragment.newInstance(mCourse);
				}
				fragment = mDetailFragment;
			} else if (position == TAB_CATALOGUE) {
				if (null == mCatalogueFragment) {
					mCatalogueFragment = IntroduceCatalogueFragment.newInstance(mCourse);
				}
				fragment = mCatalogueFragment;
			} else if (position == TAB_DISCUSS) {
				if (null == mDiscussFragment) {
					// The second argument is true exactly when the user is not enrolled in the
					// course.
					mDiscussFragment = DiscussFragment.newInstance(mCourse.getId(), mCourse.isEnrolled() ? false : true);
				}
				fragment = mDiscussFragment;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position == TAB_DETAIL) {
				return getString(R.string.xinghuo_introduce_detail);
			} else if (position == TAB_CATALOGUE) {
				return getString(R.string.xinghuo_introduce_catalog);
			} else if (position == TAB_DISCUSS) {
				return getString(R.string.xinghuo_introduce_discuss);
			}
			// Unreachable for positions 0 to 2, which are the only ones getCount allows.
			return null;
		}

		@Override
		public int getCount() {
			return TAB_SIZE;
		}

	}

	/**
	 * 用课程视频构造预览用的 Lecture，课程没有视频时返回 null
	 * 
	 * @return
	 */
	private Lecture getFirstPreviewLecture() {
		// The preview lecture carries only the course video id and title; no index is set on it.
		Lecture firstPlayLecture = null;
		if (mCourse != null) {
			if (!TextUtils.isEmpty(mCourse.getVideoId())) {
				firstPlayLecture = new Lecture();
				firstPlayLecture.setVideoId(mCourse.getVideoId());
				firstPlayLecture.setTitle(mCourse.getTitle());
			}
		}
		return firstPlayLecture;
	}

	/**
	 * Used only at creation; onNewIntent reads the same extras itself.
	 */
	private void getBundleData() {
		mCourseId = getIntent().getStringExtra(KEY_COURSE_ID);
		mSourceType = getIntent().getIntExtra(KEY_SOURCE, CourseSource.SOURCE_UNKNOWN);
	}

	/**
	 * Sends the app channel together with the course id; the result reaches
	 * mLoadCourseDetailListener, and TAG is passed as the request tag.
	 */
	private void loadData() {
		CourseApi.getInstance().getCourseDetail(mCourseId, AppInfoUtil.getChannel(getApplication()),
				mLoadCourseDetailListener, TAG);
	}

	private Api.RequestListener<Course> mLoadCourseDetailListener = new Api.RequestListener<Course>() {

		@Override
		public void onSuccess(Course response, Object tag) {
			// A null response leaves the loading view on screen and marks nothing as loaded.
			if (null != response) {
				mIsCourseLoaded = true;
				mCourse = response;
				setViewStatus();
				showDataView();
			}
		}

		@Override
		public void onError(Exception e, Object tag) {
			e.printStackTrace();
			// The failed view lets the user retry through onLoadFailedClick.
			showLoadFailedView();
		}
	};

	/**
	 * A status of 1.0 marks a finished lecture and is never rewritten. A request for 0.5 cannot
	 * lower or repeat progress, so a lecture at 0.5 asked for 0.5 returns early, while one at 0
	 * moves to 0.5. After changing the status, it uploads only when a user is logged in and always
	 * queues a job to recompute the course progress.
	 */
	private void updateStudyProgress(double progressStatus) {
		if (mCurrentLecture != null && mCurrentLecture.getStatus() != 1.0) {
			if (progressStatus == 0.5 && mCurrentLecture.getStatus() >= 0.5) {
				return;
			}
			mCurrentLecture.setStatus(progressStatus);
			UserInfoEntity userInfoEntity = AccountManager.getInstance().getLoginUserInfo();
			if (userInfoEntity != null) {
				LectureApi.getInstance().uploadLectureProgress(mCurrentLecture, 0, TAG);
			}
			KJobManager.getInstance().addJob(new UpdateCourseStudyProgressJob(mCurrentLecture.getCourseId()));
		}
	}

	private void setViewStatus() {
		if (mCourse != null) {
			// The response arrives asynchronously and may land after the user has left the screen.
			if (isFinishing()) {
				return;
			}
			// The cover height comes from the screen width so the background fills the player area
			// at the cover aspect ratio.
			int h = CoverRatio.getCoverHeight(mScreenWidth);
			ImageSizeLoader.getInstance().displayImage(mCourse.getBgUrl(), mPlayerOverlayBg, mScreenWidth, h);
			TextView title = (TextView) mToolbar.findViewById(R.id.title_title_text);
			title.setText(mCourse.getTitle());
			if (mCourse.isEnrolled()) {
				mBottomEnrolLayout.setVisibility(View.GONE);
			} else {
				mBottomEnrolLayout.setVisibility(View.VISIBLE);
				final String courseType;
				String courseCredit;
				// Course type 2 gets the required label and any other type gets the elective
				// label; the bottom text reads the label, " / ", then the credit string built from
				// getCredit().
				if (mCourse.getCourseType() == 2) {
					courseCredit = getString(R.string.xinghuo_course_required);
				} else {
					courseCredit = getString(R.string.xinghuo_course_elective);
				}
				courseType = courseCredit + " / ";

				courseCredit = getString(R.string.xinghuo_discover_course_n_credit, mCourse.getCredit());
				mBottomCreditText.setText(courseType + courseCredit);
			}
			mApplaudButton.setChecked(mCourse.isApplauded());
			mApplaudText.setText(StringUtil.getNumString(getBaseContext(), mCourse.getApplaudNum()));
			// Order matters: the pager creates the fragments, and the overlay and player reset
			// read mCourse and mIsCourseLoaded, which the listener has already set.
			setViewPagerStatus();
			resetPlayerOverlay();
			resetVideoPlayer();
			controlDownloadUI();
		}
	}

	private void setViewPagerStatus() {
		// A new adapter is built on every load, so after a reload the pager shows fragments for
		// the current course.
		CourseIntroducePagerAdapter viewPagerAdapter = new CourseIntroducePagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(viewPagerAdapter);
		mIndicator.setViewPager(mViewPager);
		// Enrolled users open on the catalogue tab and everyone else on the detail tab.
		if (mCourse.isEnrolled()) {
			mViewPager.setCurrentItem(CourseIntroducePagerAdapter.TAB_CATALOGUE);
		} else {
			mViewPager.setCurrentItem(CourseIntroducePagerAdapter.TAB_DETAIL);
		}
		// A limit of 2 keeps all three tabs alive, so the cached fragment fields stay attached
		// while the user swipes.
		mViewPager.setOffscreenPageLimit(2);
	}

	private Api.RequestListener<String> mSendDiscussionListener = new Api.RequestListener<String>() {

		@Override
		public void onSuccess(String response, Object tag) {
			// Does nothing if the user logged out while the request was running.
			if (AccountManager.getInstance().hasUserLogin()) {
				MToast.show(CourseIntroduceActivity.this, R.string.xinghuo_send_success);
				// Builds the local copy of the post from the response and the edit text before the
				// text is cleared below; reversing the order would post empty content.
				EventBus.getDefault().post(DiscussEvent.AddFakeDiscussEvent.ofMyPost(mCourseId, mDiscussionLectureId, response,
						mDiscussEditText.getText().toString()));

				mDiscussEditText.setText(null);
				mDiscussLayout.setVisibility(View.GONE);

				KeyboardUtil.hideKeyboard(CourseIntroduceActivity.this);
			}
		}

		@Override
		public void onError(Exception e, Object tag) {
			e.printStackTrace();
			MToast.show(CourseIntroduceActivity.this, R.string.xinghuo_send_failed);
			mDiscussLayout.setVisibility(View.VISIBLE);
		}
	};

	private Api.RequestListener<JSONObject> mApplaudCourseListener = new Api.RequestListener<JSONObject>() {

		@Override
		public void onSuccess(JSONObject response, Object tag) {
			MLog.i(TAG, "课程赞成功了");
		}

		@Override
		public void onError(Exception e, Object tag) {
			e.printStackTrace();
			// The tag is the isApplaud value sent by the toolbar click, which picks the toast and
			// the direction of the count undo; for example, a failed applaud moves the count from
			// 11 back to 10.
			boolean isApplaud = (Boolean) tag;
			if (isApplaud) {
				MToast.show(CourseIntroduceActivity.this, R.string.xinghuo_discuss_applaud_failed);
			} else {
				MToast.show(CourseIntroduceActivity.this, R.string.xinghuo_discuss_delete_applaud_failed);
			}
			if (mCourse != null) {
				mCourse.setIsApplauded(isApplaud);
				mCourse.setApplaudNum(mCourse.getApplaudNum() + (isApplaud ? -1 : 1));
				mApplaudText.setText(StringUtil.getNumString(getBaseContext(),
						mCourse.getApplaudNum()));
				mApplaudButton.setChecked(mCourse.isApplauded());
			}
		}
	};

	/**
	 * Without a connection it only shows a toast; without a login it opens the login screen. An
	 * already enrolled course needs nothing here because its enroll bar is hidden.
	 */
	private void enrollOrEnterCourse(Context context) {
		if (!NetworkUtil.isNetworkConnected(context)) {
			MToast.show(context, R.string.no_network_retry);
		} else {
			if (!AccountManager.getInstance().hasUserLogin()) {
				CourseApplicationHelper.getInstance().startLoginActivity();
			} else {
				if (!mCourse.isEnrolled()) {
					enrollInFreeCourse();
				}
			}
		}
	}

	/**
	 * Clearing the current lecture and the loaded flag makes the next overlay reset show the blank
	 * state until the new detail arrives.
	 */
	private void updateData() {
		showLoadingView();
		mCurrentLecture = null;
		mIsCourseLoaded = false;
		loadData();
	}

	/**
	 * Hides every view around the player and makes the status bar transparent.
	 */
	private void enterFullScreen() {
		if (mToolbar.getVisibility() == View.VISIBLE) {
			mToolbar.setVisibility(View.GONE);
		}
		mViewPager.setVisibility(View.GONE);
		mBottomEnrolLayout.setVisibility(View.GONE);
		mTitleLayout.setVisibility(View.GONE);
		setStatusBarTintEnable(false, R.color.xinghuo_transparent);
	}

	private void exitFullScreen() {
		if (mToolbar.getVisibility() != View.VISIBLE) {
			mToolbar.setVisibility(View.VISIBLE);
		}
		mViewPager.setVisibility(View.VISIBLE);
		// The enroll bar returns only for a loaded course that the user has not enrolled in.
		if(mCourse != null && !mCourse.isEnrolled()) {
			mBottomEnrolLayout.setVisibility(View.VISIBLE);
		}

		mTitleLayout.setVisibility(View.VISIBLE);
		setStatusBarTintEnable(true, R.color.xinghuo_default_theme_color);
	}

	/**
	 * 在课程单集还是多集
	 * 
	 * @return
	 */
	private boolean isSingleLecture() {
		return false;
	}

	/**
	 * 免费课程，可以直接报名
	 */
	private void enrollInFreeCourse() {
		// Shows the loading dialog only when a login user exists; both listener paths dismiss it.
		UserInfoEntity userInfo = AccountManager.getInstance().getLoginUserInfo();
		if (userInfo != null) {
			showLoadingDialog();
			UserApi.getInstance().enrollFreeCourse(mCourse.getId(), mSourceType, mEnterCourseListener, TAG);
		}
	}

	private Api.RequestListener<EnrollResultEntity> mEnterCourseListener = new Api.RequestListener<EnrollResultEntity>() {

		@Override
		public void onSuccess(EnrollResultEntity enrollResultEntity, Object tag) {
			dismissLoadingDialog();
			// A response that reports failure gets the same toast as a network error.
			if (enrollResultEntity.isEnrollSuccess()) {
				enterCourseStudy();
			} else {
				MToast.show(CourseIntroduceActivity.this, R.string.xinghuo_introduce_enroll_course_fail);
			}
		}

		@Override
		public void onError(Exception e, Object tag) {
			e.printStackTrace();
			dismissLoadingDialog();
			MToast.show(CourseIntroduceActivity.this, R.string.xinghuo_introduce_enroll_course_fail);
		}
	};

	/**
	 * Changes only the local flag and the enroll bar; other screens learn about the enrollment
	 * through the posted event, and the pager is not rebuilt here.
	 */
	private void enterCourseStudy() {
		mCourse.setEnrolled(true);
		mBottomEnrolLayout.setVisibility(View.GONE);
		EventBus.getDefault().post(new CourseEvent.EnrollCourseSuccessEvent(mCourse));
	}

	/**
	 * The dialog is created once and reused for later calls.
	 */
	private void showLoadingDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new KProgressDialog(this, null, R.string.xinghuo_loading, true, false, null);
		}
		mProgressDialog.show();
	}

	private void dismissLoadingDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * The play button overlay shows only for an enrolled course that has its own video id; the
	 * outer overlay always shows, with its tip cleared and the play icon restored.
	 */
	private void resetPlayerOverlay() {
		if (mCourse != null && mCourse.isEnrolled() && !TextUtils.isEmpty(mCourse.getVideoId())) {
			mPlayerBtnOverlay.setVisibility(View.VISIBLE);
		} else {
			mPlayerBtnOverlay.setVisibility(View.GONE);
		}
		mPlayOuterOverlay.setVisibility(View.VISIBLE);
		mPlayerTipText.setText(null);
		mPlayerTipBtn.setBackgroundResource(R.drawable.xinghuo_player_play_big_selector);
	}

	/**
	 * Chooses the overlay content by enrollment: enrolled users resume or start the course, and
	 * others get a preview.
	 */
	private void resetVideoPlayer() {
		if (mVideoPlayer != null) {
			if (mCourse != null && mCourse.isEnrolled()) {
				resetToPlayEnrollLecture();
			} else {
				resetToPlayPreviewLecture();
			}
		}
	}

	private void resetToPlayPreviewLecture() {
		Lecture firstPlayLecture = getFirstPreviewLecture();
		// Prefers the lecture already played, so after a preview ends the same lecture is offered
		// again rather than the course video.
		final Lecture lecture = mCurrentLecture == null ? firstPlayLecture : mCurrentLecture;
		if (lecture != null) {
			String text;
			if (isSingleLecture()) {
				text = getString(R.string.course_study_play) + " " + lecture.getTitle();
			} else {
				// The tip shows a 1-based number; a lecture with index 2 reads as the play label,
				// then 3, then its title.
				text = getString(R.string.course_study_play) + (lecture.getIndex() + 1) + " " + lecture.getTitle();
			}
			mPlayerTipText.setText(text);
			// Stops any playback so the overlay is the only way to start again.
			mVideoPlayer.stop();
			mPlayerTipBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					playLecture(lecture);
				}
			});
		}
	}

	private void resetToPlayEnrollLecture() {
		// The enrolled state can be reached before the course detail arrives, as with a reload
		// started by updateData or onNewIntent.
		if (!mIsCourseLoaded) {
			mPlayerTipText.setText(null);
			mPlayerTipBtn.setOnClickListener(null);
		} else {
			// The last played lecture comes from the history preferences and wins over the first
			// lecture of the first section; if neither exists, the tip keeps the text set by
			// resetPlayerOverlay.
			final Lecture lastPlayLecture = getLastPlayLecture();
			final Lecture firstPlayLecture = getFirstPlayLecture();
			if (lastPlayLecture != null) {
				String text;
				if (isSingleLecture()) {
					text = getString(R.string.course_study_continue) + " " + lastPlayLecture.getTitle();
				} else {
					text = getString(R.string.course_study_continue) + (lastPlayLecture.getIndex() + 1) + " " + lastPlayLecture.getTitle();
				}
				mPlayerTipText.setText(text);
			} else if (firstPlayLecture != null) {
				String text;
				if (isSingleLecture()) {
					text = getString(R.string.course_study_play) + " " + firstPlayLecture.getTitle();
				} else {
					text = getString(R.string.course_study_play) + (firstPlayLecture.getIndex() + 1) + " " + firstPlayLecture.getTitle();
				}
				mPlayerTipText.setText(text);
			}
			
			if (!isSingleLecture()) {
				mVideoPlayer.setNeedNextBtn(true);
			}
			
			mVideoPlayer.stop();
			// The click uses the lectures captured at reset time, not lectures looked up at click
			// time.
			mPlayerTipBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (lastPlayLecture != null) {
						playLecture(lastPlayLecture);
					} else if (firstPlayLecture != null) {
						playLecture(firstPlayLecture);
					}
				}
			});
		}
	}

	/**
	 * Passing null does nothing, which lets callers pass the result of getNextLecture directly.
	 */
	private void playLecture(Lecture lecture) {
		if (lecture == null) {
			return;
		}
		mPlayOuterOverlay.setVisibility(View.GONE);
		mCurrentLecture = lecture;
		// The player title uses the same 1-based numbering as the overlay tip; index 0 with title
		// T becomes "1 T".
		mVideoPlayer.setPlayerTitle(mCurrentLecture.getIndex() + 1 + " " + mCurrentLecture.getTitle());
		// A course that is not enrolled plays only preview lectures with a positive preview time,
		// and only video ones, with playback limited by that time. Everything else goes through
		// the type dispatch below.
		if (!mCourse.isEnrolled() && mCurrentLecture.isPreview() && mCurrentLecture.getPreviewTime() > 0) {
			if ("video".equals(mCurrentLecture.getrType())) {
				mVideoPlayer.playOnlineVideo(mCurrentLecture.getVideoId(), mCurrentLecture.getPreviewTime());
			} else {
				MToast.show(getApplication(), R.string.xinghuo_introduce_preview_only_support_video);
			}
		} else {
			final String lectureType = mCurrentLecture.getrType();
			if (lectureType.equals("pdf")) {
				playPDFLecture(mCurrentLecture);
			} else if (lectureType.equals("article")) {
				playArticleLecture(mCurrentLecture);
			} else if (lectureType.equals("video")) {
				playVideoLecture(mCurrentLecture);
			}
		}
		// The play event is posted for every lecture that gets this far, whatever its type.
		EventBus.getDefault().post(new LectureEvent.LecturePlayEvent(mCurrentLecture));
		if (mCourse.isEnrolled()) {
			if (isSingleLecture()) {
				updateStudyProgress(0.5);
			}
			// History is saved only for enrolled courses; it decides which lecture
			// resumeToPlayEnrollLecture offers next time.
			saveLecturePlayHistory();
		}
	}

	private void playPDFLecture(Lecture lecture) {

		// Nothing plays in the embedded player for a PDF, so the overlay is shown again.
		mPlayOuterOverlay.setVisibility(View.VISIBLE);

		final String localPath = CourseDownloadUtil.getDownloadSuccessFilePath(this, lecture.getId());
		// Only downloaded PDFs can be opened; an empty path means no finished download exists.
		if (TextUtils.isEmpty(localPath)) {
			MToast.show(this, R.string.xinghuo_introduce_please_download_pdf_first);
		} else {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);

			// Another app may read the file only through the app's FileProvider and the grant below.
			Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(localPath));
			intent.setDataAndType(uri, "application/pdf");

			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			try {
				startActivity(intent);
			} catch (Exception e) {
				MToast.show(this, "请安装相关软件以打开 PDF ");
			}
		}
	}

	private void playArticleLecture(Lecture lecture) {
		LectureStudyActivity.start(this, lecture);
	}

	private void playVideoLecture(final Lecture lecture) {
		// A null path means the lecture was never downloaded, so it streams. A recorded path whose
		// file still exists plays locally with the MD5 passed along. A recorded path whose file is
		// gone asks the user before streaming.
		String localPath = CourseDownloadUtil.getDownloadSuccessFilePath(this, lecture.getId());

		if (localPath == null) {
			mVideoPlayer.playOnlineVideo(lecture.getVideoId());
		} else {
			if (FileHelps.isFileExist(localPath)) {
				mVideoPlayer.playLocalVideo(lecture.getVideoId(), "file://" + localPath, lecture.getVideoMd5());
			} else {
				new KDialog.Builder(CourseIntroduceActivity.this).title(R.string.xinghuo_tip)
						.content(R.string.download_file_not_found_play_online)
						.negativeText(R.string.xinghuo_dialog_cancel)
						.positiveText(R.string.xinghuo_dialog_confirm)
						.callback(new KDialog.ButtonCallback() {
							@Override
							public void onPositive(DialogInterface dialog) {
								mVideoPlayer.playOnlineVideo(lecture.getVideoId());
							}
						}).build().show();
			}
		}
	}

	/**
	 * 播放下一集
	 */
	private void playNextLecture() {
		// Does nothing before the section list has arrived or when no lecture follows the current
		// one.
		if (mSectionList == null) {
			return;
		}
		Lecture nextLecture = getNextLecture();
		if (nextLecture == null) {
			return;
		}
		playLecture(nextLecture);
	}

	/**
	 * 获取课程的第一小节
	 * 
	 * @return
	 */
	private Lecture getFirstPlayLecture() {
		// Returns the first lecture of the first section and assumes that section holds at least
		// one lecture.
		if (mSectionList == null || mSectionList.size() == 0) {
			return null;
		}
		return mSectionList.get(0).getLectureList().get(0);
	}

	/**
	 * Finds the lecture whose index is one more than the current lecture's, scanning every section
	 * in order; for example, current index 4 finds the lecture with index 5. It relies on indexes
	 * running across sections and needs mCurrentLecture to be non-null.
	 */
	private Lecture getNextLecture() {
		int index = mCurrentLecture.getIndex() + 1;
		Lecture lecture;
		if (mSectionList != null) {
			for (int i = 0; i < mSectionList.size(); i++) {
				for (int j = 0; j < mSectionList.get(i).getLectureList().size(); j++) {
					lecture = mSectionList.get(i).getLectureList().get(j);
					if (lecture.getIndex() == index) {
						return lecture;
					}
				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Stores one entry per course, keyed by course id with the lecture id as the value, so each
	 * save replaces the previous one; apply writes in the background.
	 */
	protected void saveLecturePlayHistory() {
		if (mCurrentLecture == null || !mCourse.isEnrolled()) {
			return;
		}
		if (mCourseHistoryPreferences == null) {
			mCourseHistoryPreferences = getSharedPreferences(PREFERENCE_COURSE_HISTORY, 0);
		}
		mCourseHistoryPreferences.edit().putString(mCurrentLecture.getCourseId(), mCurrentLecture.getId()).apply();
	}

	/**
	 * 获取上次播放课件
	 * 
	 * @return
	 */
	private Lecture getLastPlayLecture() {
		Lecture lecture = null;
		if (mCourseHistoryPreferences == null) {
			mCourseHistoryPreferences = getSharedPreferences(PREFERENCE_COURSE_HISTORY, 0);
		}
		// Returns null when no history exists, when the section list has not arrived yet, or when
		// the saved lecture no longer appears in the list.
		String lastStudyLectureId = mCourseHistoryPreferences.getString(mCourse.getId(), null);
		if (lastStudyLectureId != null) {
			lecture = getLecture(lastStudyLectureId);
		}
		return lecture;
	}

	/**
	 * Linear search by id across all sections; the lecture id must be non-null and each stored
	 * lecture must have one.
	 */
	private Lecture getLecture(String lectureId) {
		Lecture lecture;
		if (mSectionList != null && lectureId != null) {
			for (int i = 0; i < mSectionList.size(); i++) {
				for (int j = 0; j < mSectionList.get(i).getLectureList().size(); j++) {
					lecture = mSectionList.get(i).getLectureList().get(j);
					if (lecture.getId().equals(lectureId)) {
						return lecture;
					}
				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * 获取当前课程的下载状态
	 */
	private void controlDownloadUI() {
		getCourseDownloadInfo();
	}

	/**
	 * @return 当前用户没有登录，获取不到下载信息就返回null
	 */
	private CourseDownloadUtil.DownloadInfoStatus getCourseDownloadInfo() {
		// Without a login there is no download information, so it returns null.
		if (!AccountManager.getInstance().hasUserLogin()) {
			return null;
		}
		return CourseDownloadUtil.getCourseDownloadStatus(this, mSectionList);
	}

	/**
	 * Starting every download runs on an AsyncTask, while resume, pause and delete below run on
	 * the calling thread; all four need a login and a loaded section list.
	 */
	private void downloadAll() {
		if (!AccountManager.getInstance().hasUserLogin()) {
			return;
		}
		if (mSectionList != null) {
			new DownloadAllTask(this).execute();
		} else {
			MLog.e(TAG, " call download all but course data is null");
		}
	}

	private void resumeAll() {
		if (!AccountManager.getInstance().hasUserLogin()) {
			return;
		}
		if (mSectionList != null) {
			CourseDownloadUtil.resumeAll(this, mSectionList);
		} else {
			MLog.e(TAG, " call resume all but course data is null");
		}
	}

	private void pauseAll() {
		if (!AccountManager.getInstance().hasUserLogin()) {
			return;
		}
		if (mSectionList != null) {
			CourseDownloadUtil.pauseAll(this, mSectionList);
		} else {
			MLog.e(TAG, " call pause all but course data is null");
		}
	}

	private void deleteAll() {
		if (!AccountManager.getInstance().hasUserLogin()) {
			return;
		}
		if (mSectionList != null) {
			CourseDownloadUtil.deleteAll(this, mSectionList);
		} else {
			MLog.e(TAG, " call delete All but course data is null");
		}
	}

	private void saveEditDraft() {
		if (mDiscussEditText != null) {
			DiscussDraftSaver.saveDraft(this, getDraftKey(), mDiscussEditText.getText().toString());
		}
	}

	/**
	 * 获得草稿的 key
	 */
	private String getDraftKey() {
		if (!AccountManager.getInstance().hasUserLogin()) {
			return null;
		}
		if (!TextUtils.isEmpty(mDiscussionLectureId)) {
			return AccountManager.getInstance().getLoginUserId() + mDiscussionLectureId;
		} else {
			return AccountManager.getInstance().getLoginUserId() + mCourseId;
		}
	}

	/**
	 * Holds the activity through a weak reference and skips the download when the activity is
	 * finishing or has been cleared.
	 */
	private class DownloadAllTask extends AsyncTask<Void, Void, Void> {
		WeakReference<CourseIntroduceActivity> mActivityWeakReference;

		public DownloadAllTask(CourseIntroduceActivity activity) {
			mActivityWeakReference = new WeakReference<CourseIntroduceActivity>(activity);
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (!isFinishing() && mActivityWeakReference != null && mActivityWeakReference.get() != null) {
				CourseDownloadUtil.downloadAll(mActivityWeakReference.get(), mCourse, mSectionList);
			}
			return null;
		}
	}
}
