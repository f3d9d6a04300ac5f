/*
 * Hosts a LibVLC video player inside a fragment: a SurfaceView for the picture, an overlay of
 * controls, touch gestures for volume, brightness and seeking, full screen tied to device
 * orientation, a quality picker and a partial preview mode. Callers start playback through
 * playOnlineVideo, which fetches stream URLs through VideoApi and builds a Media, or through
 * playLocalVideo. Both end in start(), which stops any current playback, loads the media into
 * LibVLC and restores a saved position. LibVLC events arrive on mPlayerEventHandler and drive the
 * loading spinner, the overlays, seekability and the OnPlayerEventListener callbacks, while
 * mHandler runs overlay fades, the once-a-second progress refresh and surface resizing.
 * onCreateView must run before any playback method, since it creates the views, the LibVLC
 * instance and the preferences that the rest of the class reads.
 */
package cn.quanodex.xinghuo.course.control.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.fragment.FragmentAttachListener;
import cn.quanodex.xinghuo.course.common.statistic.Statisticer;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.VideoApi;
import cn.quanodex.xinghuo.course.control.event.CourseEvent;
import cn.quanodex.xinghuo.course.control.settings.SettingsPreferences;
import cn.quanodex.xinghuo.course.domain.entity.video.Video;
import cn.quanodex.xinghuo.course.util.DeviceUtil;
import cn.quanodex.xinghuo.course.util.DisplayUtil;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.MToast;
import cn.quanodex.xinghuo.course.util.NetworkUtil;
import cn.quanodex.xinghuo.course.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;
import org.videolan.libvlc.LibVlcUtil;
import org.videolan.libvlc.Media;
import org.videolan.vlc.MediaDatabase;
import org.videolan.vlc.util.AndroidDevices;
import org.videolan.vlc.util.Strings;
import org.videolan.vlc.util.VLCInstance;
import org.videolan.vlc.util.WeakHandler;

public class VideoPlayer extends Fragment implements IVideoPlayer, IVideoPlayerController {
    /**
     * Preference key for a resume position in milliseconds, used only for media with no
     * MediaDatabase row. The value -1 means no position is pending: savePauseTime writes it,
     * loadMedia reads it and then clears it, and cleanResumeTime clears it whenever the view is
     * created.
     */
    public static final String VIDEO_RESUME_TIME = "VideoResumeTime";

    public static final String TAG = "VideoPlayer";
    
    private static final float VIDEO_RATIO = 9.0f / 16;
    
    private String mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Minimum ratio |dy/dx| for a move to count as a vertical volume or brightness gesture. With
     * 2, the finger must travel more than twice as far vertically as horizontally.
     */
    private static final int GESTURE_BRIGHTNESS_VOLUME_THREADHOLD = 2;
    
    /**
     * Minimum vertical travel, in dp, before a volume or brightness gesture reacts. onTouchEvent
     * converts it to pixels with DisplayUtil.dip2px so the dead zone is the same physical size on
     * every screen density.
     */
    private static final int GESTURE_BRIGHTNESS_VOLUME_Y_CHANGED_DP = 3;
    
    /**
     * Preference key that keeps the orientation lock across fragment views. initScreenOrienation
     * reads it and reapplies the lock through doLockScreen.
     */
    public static final String KEY_LOCK_SCREEN = "key_lock_screen";
    
    private View mRootView;

    private RelativeLayout mPlayerHolerLayout;
    private SurfaceView mSurface;
    private SurfaceHolder mSurfaceHolder;
    private FrameLayout mSurfaceFrame;
    private ProgressBar mLoading;

    private View.OnSystemUiVisibilityChangeListener mSystemUIChangeListener;


    private TextView mInfo;
    
    private TextView mGestureInfoText;
    
    private ImageView mGestureInfoImage;
    private View mGestureTipView;
    
    /**
     * The popup is created lazily on the first tap of the quality button and then reused.
     * mQualityList holds the labels of the qualities the last response offered, in SD, HD, super
     * HD order. mCurrentQuality holds the selected label and is kept across playOnlineVideo calls,
     * so a user's choice carries over to the next video.
     */
    private PopupWindow mQualityMenu;
    private List<String> mQualityList;
    private String mCurrentQuality;
    
    
    private Button mQualityBtn;
    private AudioManager mAudioManager;
    private SharedPreferences mSettings;
    private static final int SURFACE_BEST_FIT = 0;
    private static final int SURFACE_FIT_HORIZONTAL = 1;
    private static final int SURFACE_FIT_VERTICAL = 2;
    private static final int SURFACE_FILL = 3;
    private static final int SURFACE_16_9 = 4;
    private static final int SURFACE_4_3 = 5;
    private static final int SURFACE_ORIGINAL = 6;
    private static final int SURFACE_FIT_16_9 = 7;
    /**
     * Nothing in this class assigns mCurrentSize after this, so changeSurfaceSize always takes its
     * SURFACE_FIT_16_9 branch; the other constants are the alternatives that switch handles.
     */
    private int mCurrentSize = SURFACE_FIT_16_9;

    private TextView mOverlayTitle;
    private View mOverlayHeader;
    private View mOverlayPreviewTip;
    private TextView mPreviewTipText;
    private View mOverlayProgress;
    private TextView mOverlayPreviewEndTip;

    private ImageButton mBack;
    private ImageButton mPlayPauseMin;
    private ImageButton mPlayNextBtn;
    private ImageButton mFullScreen;
    private ImageButton mLock;
    private TextView mTime;
    private TextView mLength;
    private SeekBar mSeekbar;
    /**
     * mDragging is true while the seekbar thumb is held, which makes canShowProgress false and
     * stops the periodic refresh from moving the thumb under the finger. mShowing tracks whether
     * the overlay is up. mUiVisibility starts at -1 so that the first system UI callback always
     * counts as a change.
     */
    private boolean mDragging;
    private boolean mShowing;
    private int mUiVisibility = -1;
    private OrientationEventListener mOrientationListener;
    private boolean mIsLocked = false;
    /**
     * mIsFirstBrightnessGesture makes the first brightness gesture seed the window brightness from
     * the system setting. The two hardware acceleration fields record that this fragment switched
     * decoding to software and which mode was active before, so onDestroy can put that mode back.
     */
    private boolean mIsFirstBrightnessGesture = true;
    private boolean mDisabledHardwareAcceleration = false;
    private int mPreviousHardwareAccelerationMode;

    /**
     * Message codes for mHandler. OVERLAY_INFINITE is one hour in milliseconds and keeps the
     * overlay up while the seekbar is dragged; OVERLAY_TIMEOUT hides it after 5 seconds.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    private static final int SURFACE_SIZE = 3;
    private static final int FADE_OUT_INFO = 4;

    private static final int FADE_OUT_GESTURE_TIP = 5;
    private static final int OVERLAY_INFINITE = 3600000;
    private static final int OVERLAY_TIMEOUT = 5000;
    /**
     * mTouchAction holds the single gesture kind a touch sequence has locked into; it is reset to
     * TOUCH_NONE on ACTION_DOWN. mTouchX and mTouchY are the raw coordinates at touch-down, so
     * every later delta is measured from the start of the gesture, not from the previous event.
     * mVol is the music volume at touch-down.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_VOLUME = 1;
    private static final int TOUCH_BRIGHTNESS = 2;
    private static final int TOUCH_SEEK = 3;
    private float mTouchY, mTouchX, mVol;
    private int mTouchAction;
    /**
     * mSurfaceYDisplayRange is the shorter screen side in pixels, computed on first touch and used
     * to scale vertical gestures. mVerticalScreenHeight is the player height in portrait, 9/16 of
     * the display width.
     */
    private int mSurfaceYDisplayRange;
    private int mVerticalScreenHeight;

    private LibVLC mLibVLC;
    private Media mMedia;
    /**
     * mScreenOrientation comes from the screen_orientation_value preference; lock and unlock only
     * change the requested orientation when it equals SCREEN_ORIENTATION_SENSOR. mSarNum and
     * mSarDen are the sample aspect ratio LibVLC reports through setSurfaceSize.
     */
    private int mScreenOrientation;
    private int mSarDen;
    private int mSarNum;
    private VideoApi mVideoApi;

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;

    /**
     * The state moves IDLE, then PREPARING, then PREPARED, then PLAYING inside start(). pause()
     * toggles between PLAYING and PAUSED, and stop() returns to IDLE. isInPlaybackState uses the
     * state to decide whether control calls may reach LibVLC.
     */
    private int mCurrentState = STATE_IDLE;

    /**
     * Full decoded frame size and its visible part, as last reported to setSurfaceSize.
     * changeSurfaceSize and touch-coordinate mapping read them, and they stay 0 until the first
     * report arrives.
     */
    private int mVideoHeight = 0;
    private int mVideoWidth = 0;
    private int mVideoVisibleHeight = 0;
    private int mVideoVisibleWidth = 0;

    private boolean mIsFullScreen = false;
    /**
     * mIsLand is the orientation the orientation listener believes is current. mClick is set when
     * the full screen button forced an orientation. mClickLand or mClickPort is false until the
     * device physically reaches the forced orientation, which keeps the listener from undoing the
     * button press while the user is still holding the phone the old way.
     */
    private boolean mIsLand = false;
    private boolean mClick = false;
    private boolean mClickLand = true;
    private boolean mClickPort = true;
    /**
     * Set at the end of onCreateView and cleared in onDestroyView. Methods that touch views check
     * it, because handler messages and LibVLC events can arrive outside that window.
     */
    private boolean mIsViewCreated = false;
    private boolean mIsLoaclVideo = false;

    /**
     * mPartialPreview is on while an online video plays with a preview limit, and mPreviewEnd
     * records that the limit was hit. mPreviewTime is the limit in seconds, the unit
     * setPreviewMode passes to StringUtil.secondsToString.
     */
    private boolean mPartialPreview = false;
    private boolean mPreviewEnd = false;

    private boolean mNeedNextBtn = false;

    private int mPreviewTime;
    
    private final static int GESTURE_ANIMATION_DELAY = 1000;
    
    /**
     * Both handlers are weak handlers built on this fragment. mPlayerEventHandler receives LibVLC
     * events once initVLC registers it with EventHandler, and mHandler runs the overlay and
     * surface timing messages.
     */
    private final Handler mPlayerEventHandler = new VideoPlayerEventHandler(this);
    private final Handler mHandler = new VideoPlayerHandler(this);

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mDragging = true;
            showOverlay(OVERLAY_INFINITE);
            Statisticer.postEvent(getActivity(), "event_player_seekbar_drag");
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek happens only on release, and only once LibVLC has reported the stream
            // seekable, which sets mCanSeek.
            if (mCanSeek) {
                mLibVLC.setTime(seekBar.getProgress());
            }
            mDragging = false;
            // Restores the normal 5 second overlay timeout that the drag start replaced, and posts
            // FADE_OUT_INFO with no delay to clear the time preview.
            showOverlay();
            hideInfo();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // While the user drags, the time label and the centre info show the target position;
            // no seek is issued until the finger lifts.
            if (fromUser && mCanSeek) {
                mTime.setText(Strings.millisToString(progress));
                showInfo(Strings.millisToString(progress));
            }
        }
    };
    private final View.OnClickListener mPlayPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The network checks apply only when this tap would resume an online video. Pausing,
            // and playing a local file, go straight through.
            if (!isPlaying() && !mIsLoaclVideo) {
                // 不是播放状态且不是播放本地视频
                if (!NetworkUtil.isNetworkConnectedWithToast(getActivity())) {
                    return;
                }
                if (NetworkUtil.isNetWorkMobileType(getActivity()) && !SettingsPreferences.canUseMobileDataWatchVideo(getActivity())) {
                    MToast.showToastLong(getActivity(), R.string.xinghuo_has_change_to_mobile_network_can_not_play_video);
                    return;
                }
            }
            // pause() toggles, so the same call pauses a playing video and resumes a paused one.
            pause();
            showOverlay();
        }
    };

    /**
     * Listener for the "lock" touch event
     */
    private final View.OnClickListener mLockListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIsLocked)
                unlockScreen();
            else
                lockScreen();
        }
    };

    private final View.OnClickListener mFullScreenListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Requesting a new orientation makes onConfigurationChanged switch the layout. mClick
            // and the mClickLand or mClickPort flag tell the orientation listener to wait until
            // the device matches the forced orientation before it acts on sensor readings again.
            mClick = true;
            if (!mIsLand) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mIsLand = true;
                mClickLand = false;
            }
            else {
                // Called while the screen is still landscape, because dimStatusBar returns early
                // once the screen is portrait.
                dimStatusBar(true);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mIsLand = false;
                mClickPort = false;
            }
        }
    };

    private final View.OnClickListener mBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPlayerEventListeners != null) {
                for (int i = 0; i < mPlayerEventListeners.size(); i++) {
                    mPlayerEventListeners.get(i).onPlayerBackClick();
                }
            }

        }
    };

    private final View.OnClickListener mNextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPlayerEventListeners != null) {
                for (int i = 0; i < mPlayerEventListeners.size(); i++) {
                    mPlayerEventListeners.get(i).onPlayerNextClick();
                }

            }

        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait always means the inline player and landscape always means full screen. The
        // surface is then resized with the last reported video size; setSurfaceSize ignores a zero
        // size, so before the first frame report nothing is resized.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreenMode();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreenMode();
        }

        setSurfaceSize(mVideoWidth, mVideoHeight, mVideoVisibleWidth, mVideoVisibleHeight, mSarNum, mSarDen);

        super.onConfigurationChanged(newConfig);
    }

    private final View.OnClickListener mRemainingTimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showOverlay();
        }
    };


    /**
     * Called through IVideoPlayer after LibVLC attaches the surface, and also after orientation or
     * system UI changes. It stores the sizes and posts SURFACE_SIZE so that changeSurfaceSize runs
     * on mHandler's thread. A zero width or height returns early and keeps the earlier values.
     */
    @Override
    public void setSurfaceSize(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den) {
        if (width * height == 0) return;
        // store video size
        mVideoHeight = height;
        mVideoWidth = width;
        mVideoVisibleHeight = visible_height;
        mVideoVisibleWidth = visible_width;
        mSarNum = sar_num;
        mSarDen = sar_den;
        Message msg = mHandler.obtainMessage(SURFACE_SIZE);
        mHandler.sendMessage(msg);
    }
    
    public void lockScreen() {
        doLockScreen();
        showInfo(R.string.locked, 1000);
        showOverlay();
    }

    /**
     * Persists the lock and, when the orientation preference is sensor-driven, pins the current
     * orientation. SCREEN_ORIENTATION_LOCKED is used on API 18 and later, and getScreenOrientation
     * computes the equivalent on older releases. Disabling the orientation listener stops
     * rotations from switching full screen. initScreenOrienation calls this directly to restore a
     * saved lock without showing the toast-like info text.
     */
    private void doLockScreen() {
        mIsLocked = true;
        mSettings.edit().putBoolean(KEY_LOCK_SCREEN, true).apply();
        if (mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            else
                getActivity().setRequestedOrientation(getScreenOrientation());
        }
        mLock.setBackgroundResource(R.drawable.player_lock_screen);
        mOrientationListener.disable();
    }
    
    public boolean isScreenLocked() {
        return mIsLocked;
    }

    /**
     * Sets mShowing to false before showOverlay, so that showOverlay takes its full show path and
     * brings the header and progress bar back.
     */
    public void unlockScreen() {
        mIsLocked = false;
        mSettings.edit().putBoolean(KEY_LOCK_SCREEN, false).apply();
        if (mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        showInfo(R.string.unlocked, 1000);
        mLock.setBackgroundResource(R.drawable.player_unlock_screen);
        mShowing = false;
        mOrientationListener.enable();
        showOverlay();
    }
    
    
    /**
     * showInfo with a duration replaces any pending fade, so only the newest message's timer
     * counts.
     */
    private void showInfo(String text, int duration) {
        mInfo.setVisibility(View.VISIBLE);
        mInfo.setText(text);
        mHandler.removeMessages(FADE_OUT_INFO);
        mHandler.sendEmptyMessageDelayed(FADE_OUT_INFO, duration);
    }

    private void showInfo(int textid, int duration) {
        mInfo.setVisibility(View.VISIBLE);
        mInfo.setText(textid);
        mHandler.removeMessages(FADE_OUT_INFO);
        mHandler.sendEmptyMessageDelayed(FADE_OUT_INFO, duration);
    }

    /**
     * No fade is scheduled, so the text stays until hideInfo runs; the seekbar listener uses this
     * while a drag is in progress.
     */
    private void showInfo(String text) {
        mInfo.setVisibility(View.VISIBLE);
        mInfo.setText(text);
        mHandler.removeMessages(FADE_OUT_INFO);
    }

    /**
     * Does not cancel earlier fades. FADE_OUT_INFO also fades the gesture tip, as handled in
     * VideoPlayerHandler.
     */
    private void hideInfo(int delay) {
        mHandler.sendEmptyMessageDelayed(FADE_OUT_INFO, delay);
    }

    private void hideInfo() {
        hideInfo(0);
    }

    private void fadeOutInfo() {
        if (mInfo != null && getActivity() != null) {
            mInfo.setVisibility(View.INVISIBLE);
        }
    }
    
    private void fadeOutGestureTip() {
        if (getActivity() == null || !mIsViewCreated) {
            return;
        }
        // The fade only runs if the tip is showing; otherwise a repeated FADE_OUT_INFO would
        // replay the animation on a hidden view.
        if (mGestureTipView.getVisibility() == View.VISIBLE) {
            mGestureTipView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            mGestureTipView.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * For a model flagged by DeviceUtil.isRotateError the reading shifts by -90 and wraps: 30
     * becomes -60, then 300, and 120 becomes 30.
     */
    private int checkRotateError(int rotation) {
        // Some device models report the rotation shifted by 90 degrees
        if (DeviceUtil.isRotateError(Build.MODEL)) {
            rotation -= 90;
            if (rotation < 0)
                rotation += 360;
        }
        return rotation;
    }
    
    public void initOrientationListener() {
        // Portrait is a reading of 0–30 or 330–359 degrees, and landscape is 80–100 or 260–280;
        // readings between the bands change nothing, which gives hysteresis. Trace after a full
        // screen tap in portrait: mIsLand is true, mClickLand false and mClick true. Portrait
        // readings then return early, and the first landscape reading sets mClickLand true and
        // clears mClick. From then on a portrait reading requests SENSOR_PORTRAIT.
        mOrientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (getActivity() == null)
                    return;

                rotation = checkRotateError(rotation);

                if (rotation >= 0 && rotation <= 30 || rotation >= 330) {
                    if (mClick) {
                        if (mIsLand && !mClickLand)
                            return;
                        mClickPort = true;
                        mClick = false;
                        mIsLand = false;
                    } else {
                        if (mIsLand) {
                            dimStatusBar(true);
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            mIsLand = false;
                            mClick = false;
                        }
                    }
                } else {
                    if ((rotation >= 260 && rotation <= 280) || (rotation >= 80 && rotation <= 100)) {
                        if (mClick) {
                            if (!mIsLand && !mClickPort)
                                return;
                            mClickLand = true;
                            mClick = false;
                            mIsLand = true;
                        } else {
                            if (!mIsLand) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                                mIsLand = true;
                                mClick = false;
                            }
                        }
                    }
                }
            }
        };
    }
    
    
    /**
     * Only disables; the listener object is kept so that doLockScreen and unlockScreen can toggle
     * it later.
     */
    public void stopOrientationListener() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    /**
     * The listener is created once and kept in mAudioFocusListener, because AudioManager matches
     * abandonAudioFocus against the listener passed to requestAudioFocus. Any loss of focus,
     * including the duckable kind, pauses playback, and any gain resumes it. Requests target the
     * music stream, the same one the volume gesture changes.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    private void changeAudioFocus(boolean request) {
        if (mLibVLC == null)
            return;

        if (!LibVlcUtil.isFroyoOrLater())
            return;

        if(mAudioFocusListener == null) {
            mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    /*
                     * Pause playback during alerts and notifications
                     */
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            if (mLibVLC.isPlaying())
                                mLibVLC.pause();
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                            if (!mLibVLC.isPlaying())
                                mLibVLC.play();
                            break;
                    }
                }
            };
        }

        if (getActivity()==null) return;
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        if(request)
            am.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        else
            am.abandonAudioFocus(mAudioFocusListener);

    }

    /**
     * Decides whether the SHOW_PROGRESS loop in VideoPlayerHandler schedules another tick. It
     * stops while the user drags, while the overlay is hidden or while LibVLC is not playing.
     */
    private boolean canShowProgress() {
        return !mDragging && mShowing && mLibVLC != null && mLibVLC.isPlaying();
    }


    /**
     * The overlay is hidden before the listeners run, so a listener that starts another video
     * begins with a clean overlay.
     */
    private void endReached() {
        hideOverlay(false);
        if (mPlayerEventListeners != null) {
            for (int i = 0; i < mPlayerEventListeners.size(); i++) {
                if (mPlayerEventListeners.get(i) != null) {
                    mPlayerEventListeners.get(i).onPlayComplete();
                }
            }
        }
    }

    /**
     * Hides the loading spinner so that the error state is not shown as endless buffering; the
     * listeners decide how to present the error.
     */
    private void encounteredError() {
        stopLoadingAnimation();
        if (mPlayerEventListeners != null) {
            for (int i = 0; i < mPlayerEventListeners.size(); i++) {
                if (mPlayerEventListeners.get(i) != null) {
                    mPlayerEventListeners.get(i).onPlayError();
                }
            }
        }

    }

    private void encounteredVersionError() {
        stopLoadingAnimation();

        Toast.makeText(getActivity(), getActivity().getString(R.string.xinghuo_player_version_error), Toast.LENGTH_SHORT).show();
        if (mPlayerEventListeners != null) {
            for (int i = 0; i < mPlayerEventListeners.size(); i++) {
                if (mPlayerEventListeners.get(i) != null) {
                    mPlayerEventListeners.get(i).onPlayError();
                }
            }
        }
    }

    /**
     * Runs only while the view exists. It stops playback first, which saves the position. OK
     * records the current acceleration mode, switches LibVLC to software decoding and reloads the
     * same media, and onDestroy later restores the recorded mode. Cancel finishes the host
     * activity. The dialog is not shown when the activity is already finishing.
     */
    private void handleHardwareAccelerationError() {
        if (mLibVLC != null && mIsViewCreated) {
            vlcStop();
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setPositiveButton(R.string.xinghuo_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            mDisabledHardwareAcceleration = true;
                            mPreviousHardwareAccelerationMode = mLibVLC
                                    .getHardwareAcceleration();
                            mLibVLC.setHardwareAcceleration(LibVLC.HW_ACCELERATION_DISABLED);
                            loadMedia();
                        }
                    })
                    .setNegativeButton(R.string.xinghuo_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Close the activity
                            getActivity().finish();
                        }
                    })
                    .setTitle(R.string.xinghuo_hardware_acceleration_error_title)
                    .setMessage(R.string.xinghuo_hardware_acceleration_error_message)
                    .create();
            if (!getActivity().isFinishing())
                dialog.show();
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void changeSurfaceSize() {
        // get screen size

        if (getActivity() == null || !mIsViewCreated)
            return;

        // getWindow().getDecorView() doesn't always take orientation into
        // account, we have to correct the values
        int sw = getActivity().getWindow().getDecorView().getWidth();
        // The decor view size is the window size. It can still reflect the previous orientation
        // right after a rotation, which the swap below corrects.
        int sh = getActivity().getWindow().getDecorView().getHeight();

        double dw = sw, dh = sh;

        // sanity check
        if (dw * dh == 0 || mVideoWidth * mVideoHeight == 0) {
            Log.e(TAG, "Invalid surface size");
            return;
        }

        // compute the aspect ratio
        double ar, vw;
        // With an equal numerator and denominator, pixels are treated as square and the ratio is
        // visible width over height, for example 1280/720 ≈ 1.78. Otherwise the width is stretched
        // by the SAR: 720 visible pixels at 16:15 become 768, and 768/576 ≈ 1.33.
        if (mSarDen == mSarNum) {
            /* No indication about the density, assuming 1:1 */
            vw = mVideoVisibleWidth;
            ar = (double)mVideoVisibleWidth / (double)mVideoVisibleHeight;
        } else {
            /* Use the specified aspect ratio */
            vw = mVideoVisibleWidth * (double)mSarNum / mSarDen;
            ar = vw / mVideoVisibleHeight;
        }

        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // If the decor reports a landscape shape while the configuration is portrait, or the other
        // way round, width and height are swapped so that dar describes the real orientation.
        if (((dw > dh && isPortrait) || (dw < dh && !isPortrait))) {
            // correct for reversed orientations
            double tmp = dw;
            dw = dh;
            dh = tmp;
        }

        // compute the display aspect ratio
        double dar = dw / dh;

        switch (mCurrentSize) {
            case SURFACE_BEST_FIT:
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case SURFACE_FIT_HORIZONTAL:
                dh = dw / ar;
                break;
            case SURFACE_FIT_VERTICAL:
                dw = dh * ar;
                break;
            case SURFACE_FILL:
                break;
            case SURFACE_16_9:
                ar = 16.0 / 9.0;
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case SURFACE_4_3:
                ar = 4.0 / 3.0;
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case SURFACE_ORIGINAL:
                dh = mVideoVisibleHeight;
                dw = vw;
                break;
            // Height is always 9/16 of the decor width sw, not of the corrected dw, and the width
            // follows the video shape. For sw = 1080 and a 1280×720 video: dh = 607.5 and dw =
            // 1280 × 607.5 / 720 = 1080.
            case SURFACE_FIT_16_9:
                dh = sw * 9.0 / 16.0;
                dw = mVideoVisibleWidth * dh / mVideoHeight;
                break;
        }

        // force surface buffer size
        SurfaceView surface = mSurface;
        SurfaceHolder surfaceHolder = mSurfaceHolder;
        FrameLayout surfaceFrame = mSurfaceFrame;
        // The buffer keeps the full decoded size, visible area included, so LibVLC renders without
        // rescaling.
        surfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);

        // set display size
        ViewGroup.LayoutParams lp = surface.getLayoutParams();
        // The surface is scaled so that the visible region fills dw × dh, and any non-visible
        // border spills past it. For 1280×720 fully visible with dw = 1080 and dh = 607.5, the
        // surface is ceil(1080) × ceil(607.5) = 1080 × 608.
        lp.width =  (int) Math.ceil(mVideoWidth * dw / mVideoVisibleWidth);
        lp.height = (int) Math.ceil(mVideoHeight * dh / mVideoVisibleHeight);
        surface.setLayoutParams(lp);

        // set frame size (crop if necessary)
        lp = surfaceFrame.getLayoutParams();
        // Flooring the frame, 1080 × 607 in that example, against the ceiled surface means the
        // frame crops at most a pixel of overshoot instead of leaving a gap.
        lp.width = (int) Math.floor(dw);
        lp.height = (int) Math.floor(dh);
        surfaceFrame.setLayoutParams(lp);

        surface.invalidate();
    }
    
    /**
     * Raises a HardwareAccelerationError through the same EventHandler that initVLC registers
     * mPlayerEventHandler on, so it ends in handleHardwareAccelerationError just like one reported
     * by LibVLC.
     */
    public void eventHardwareAccelerationError() {
        EventHandler em = EventHandler.getInstance();
        Bundle b = new Bundle();
        em.callback(EventHandler.HardwareAccelerationError, b);
    }
    
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener;

    
    /**
     * Called from the root view's touch listener. It returns true once a move has locked into a
     * volume, brightness or seek gesture. Deltas are measured from the touch-down point, so each
     * move event sees the total travel of the gesture.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        if (getActivity() != null) {
            final DisplayMetrics screen = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(screen);
            if (mSurfaceYDisplayRange == 0)
                mSurfaceYDisplayRange = Math.min(screen.widthPixels, screen.heightPixels);

            float y_changed = event.getRawY() - mTouchY;
            float x_changed = event.getRawX() - mTouchX;

            // coef is the gradient's move to determine a neutral zone
            float coef = Math.abs (y_changed / x_changed);
            // Horizontal travel in centimetres: x_changed / xdpi gives inches, times 2.54. For
            // example, 320 px at 320 dpi is one inch, or 2.54 cm.
            float xgesturesize = (x_changed / screen.xdpi) * 2.54f;

            // Offset for Mouse Events
            int[] offset = new int[2];
            mSurface.getLocationOnScreen(offset);
            // Converts the touch point into video pixel coordinates for LibVLC's mouse events. A
            // touch 540 px into a 1080 px wide surface showing a 1280 px wide video maps to x =
            // 640.
            int xTouch = Math.round((event.getRawX() - offset[0]) * mVideoWidth / mSurface.getWidth());
            int yTouch = Math.round((event.getRawY() - offset[1]) * mVideoHeight / mSurface.getHeight());
            
            switch (event.getAction()) {
                
                case MotionEvent.ACTION_DOWN:
                    mTouchY = event.getRawY();
                    mVol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    mTouchAction = TOUCH_NONE;
                    mTouchX = event.getRawX();
                    // Mouse events for the core
                    LibVLC.sendMouseEvent(MotionEvent.ACTION_DOWN, 0, xTouch, yTouch);
                    break;
                case MotionEvent.ACTION_MOVE:
                    LibVLC.sendMouseEvent(MotionEvent.ACTION_MOVE, 0, xTouch, yTouch);
                    // No volume/brightness action if coef < 2
                    if (coef > GESTURE_BRIGHTNESS_VOLUME_THREADHOLD && Math.abs (y_changed) > DisplayUtil.dip2px(getActivity(), GESTURE_BRIGHTNESS_VOLUME_Y_CHANGED_DP)) {
                        // Brightness (Up or Down - Right side)
                        if (!mEnableBrightnessGesture || mTouchX > (screen.widthPixels / 2))
                            doBrightnessTouch(y_changed);

                        // Volume (Up or Down - Left side)
                        if (mEnableBrightnessGesture && mTouchX < (screen.widthPixels / 2))
                            doVolumeTouch(y_changed);
                    }

                    // Seek (Right or Left move)
                    doSeekTouch(coef, xgesturesize, false);
                    break;
                case MotionEvent.ACTION_UP:
                    LibVLC.sendMouseEvent(MotionEvent.ACTION_UP, 0, xTouch, yTouch);
                    // A touch that never became a gesture acts as a tap. It shows the hidden
                    // overlay during playback, and otherwise hides it.
                    if (mTouchAction == TOUCH_NONE) {
                        if (!mShowing && isInPlaybackState()) {
                            showOverlay();
                        } else {
                            hideOverlay(true);
                        }
                    }
                    // Seek
                    doSeekTouch(coef, xgesturesize, true);
                    break;
            }
            result = mTouchAction != TOUCH_NONE;
        }
        return result;
    }

    /**
     * Ignored when the move is more vertical than 0.5 dy/dx, shorter than 1 cm, or the stream is
     * not yet seekable. It also only continues a gesture that is unset or already a seek. During
     * moves it previews the jump, and only the call from ACTION_UP with seek set to true moves
     * playback.
     */
    private void doSeekTouch(float coef, float gesturesize, boolean seek) {
        if (coef > 0.5 || Math.abs(gesturesize) < 1 || !mCanSeek)
            return;
        if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_SEEK)
            return;
        mTouchAction = TOUCH_SEEK;

        if (!mShowing) {
            showOverlay();
        }

        long length = mLibVLC.getLength();
        long time = mLibVLC.getTime();

        // Size of the jump, growing with the fourth power of the gesture length
        int jump = (int) (Math.signum(gesturesize) * ((600000 * Math.pow((gesturesize / 8), 4)) + 3000));

        // Adjust the jump
        if ((jump > 0) && ((time + jump) > length))
            jump = (int) (length - time);
        if ((jump < 0) && ((time + jump) < 0))
            jump = (int) -time;

        //Jump !
        if (seek && length > 0)
            mLibVLC.setTime(time + jump);

        // A length of 0 or less means LibVLC has no duration, and the info text reports that the
        // stream cannot be seeked.
        if (length > 0) {
            showInfo(String.format("%s%s (%s)",
                    jump >= 0 ? "+" : "",
                    Strings.millisToString(jump),
                    Strings.millisToString(time + jump)), 1000);
        }else {
            showInfo(R.string.xinghuo_unSeekable_stream, 1000);
        }

    }

    /**
     * Volume is set relative to the level at touch-down, not accumulated per event. With range
     * 1080, 15 volume steps and a 540 px upward move: −(int)(−0.5 × 15) = 7, added to mVol and
     * clamped to 0–15. The gesture locks to volume only once delta is non-zero, so tiny moves
     * leave it free to become a seek.
     */
    private void doVolumeTouch(float y_changed) {
        if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_VOLUME)
            return;
        int delta = -(int) ((y_changed / mSurfaceYDisplayRange) * mAudioMax);
        int vol = (int) Math.min(Math.max(mVol + delta, 0), mAudioMax);
        if (delta != 0) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
            mTouchAction = TOUCH_VOLUME;
            hideOverlay(true);
            mGestureInfoImage.setBackgroundResource(R.drawable.xinghuo_player_gesture_volume_tip);
            mGestureTipView.setVisibility(View.VISIBLE);
            mGestureInfoText.setText(Integer.toString(vol));
            mHandler.removeMessages(FADE_OUT_GESTURE_TIP);
            mHandler.sendEmptyMessageDelayed(FADE_OUT_GESTURE_TIP, GESTURE_ANIMATION_DELAY);
        }
    }
    
    /**
     * The window's brightness override starts unset, so the first gesture seeds it from the system
     * setting, scaled from 0–255 to 0–1; 128 gives about 0.50. If the setting is missing, it
     * starts at 0.01.
     */
    private void initBrightnessTouch() {
        float brightnesstemp = 0.01f;
        // Initialize the layoutParams screen brightness
        try {
            brightnesstemp = android.provider.Settings.System.getInt(getActivity().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.screenBrightness = brightnesstemp;
        getActivity().getWindow().setAttributes(lp);
        mIsFirstBrightnessGesture = false;
    }

    /**
     * Each move event adds −y_changed / range × 0.07 to the current window brightness and clamps
     * the result to 0.01–1. The tip shows the value on a 0–15 scale: 0.5 × 15 = 7.5, which rounds
     * to 8.
     */
    private void doBrightnessTouch(float y_changed) {
        if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_BRIGHTNESS)
            return;
        if (mIsFirstBrightnessGesture) initBrightnessTouch();
        mTouchAction = TOUCH_BRIGHTNESS;
        // Set delta
        float delta = - y_changed / mSurfaceYDisplayRange * 0.07f;
        // Estimate and adjust Brightness
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.screenBrightness = Math.min(Math.max(lp.screenBrightness + delta, 0.01f), 1f);
        // Set Brightness
        getActivity().getWindow().setAttributes(lp);
        hideOverlay(true);
        mGestureInfoImage.setBackgroundResource(R.drawable.xinghuo_player_gesture_brightness_tip);
        mGestureTipView.setVisibility(View.VISIBLE);
        mGestureInfoText.setText(Integer.toString(Math.round(lp.screenBrightness * 15)));
        mHandler.removeMessages(FADE_OUT_GESTURE_TIP);
        mHandler.sendEmptyMessageDelayed(FADE_OUT_GESTURE_TIP, GESTURE_ANIMATION_DELAY);
    }

    /**
     * Seek relative to the current position.
     */
    public void seek(int delta) {
        if (mLibVLC.getLength() <= 0 || !mCanSeek)
            return;

        long position = mLibVLC.getTime() + delta;
        if (position < 0)
            position = 0;
        mLibVLC.setTime(position);
        showOverlay();
    }

    /**
     * show overlay with the default timeout
     */
    private void showOverlay() {
        // Skipped before the view exists, because showOverlay touches the overlay views.
        if (mIsViewCreated)
            showOverlay(OVERLAY_TIMEOUT);
    }

    /**
     * show overlay
     */
    private void showOverlay(int timeout) {
        if(getActivity() == null)
            return;

        // SHOW_PROGRESS is sent on every call, which restarts the once-a-second progress refresh
        // even if the overlay is already showing.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        if (!mShowing) {
            mShowing = true;
            if (!mIsLocked) {
                dimStatusBar(false);
            }
            if (mPlayerEventListeners != null) {
                for (int i = 0; i < mPlayerEventListeners.size(); i++) {
                    mPlayerEventListeners.get(i).onOverlayShow();
                }
            }
            setNextBtnStatus();
            // The header with title and quality button is shown only in landscape; the inline
            // portrait player shows just the progress bar.
            if (!DisplayUtil.isScreenPortrait(getActivity())) {
                if (mOverlayHeader.getVisibility() != View.VISIBLE) {
                    mOverlayHeader.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.xinghuo_abc_slide_in_top));
                    mOverlayHeader.setVisibility(View.VISIBLE);
                }
            }

            if (mOverlayProgress.getVisibility() != View.VISIBLE) {
                mOverlayProgress.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.xinghuo_abc_slide_in_bottom));
                mOverlayProgress.setVisibility(View.VISIBLE);
            }

            showPreviewTip();

        }
        Message msg = mHandler.obtainMessage(FADE_OUT);
        // A timeout of 0 neither cancels nor schedules FADE_OUT, so any fade already pending still
        // applies.
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }

        updateOverlayPausePlay();
    }

    /**
     * The preview tip appears only while a partial preview is running and before its limit is hit;
     * after the limit the end tip takes its place.
     */
    private void showPreviewTip() {
        if (mPartialPreview && !mPreviewEnd && mOverlayPreviewTip.getVisibility() != View.VISIBLE) {
            mOverlayPreviewTip.setVisibility(View.VISIBLE);
            mOverlayPreviewTip.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_in));

        }
    }

    /**
     * hider overlay
     */
    private void hideOverlay(boolean fromUser) {
        // Removing SHOW_PROGRESS ends the refresh loop while hidden. The quality popup is closed
        // because it is anchored to the header that is being hidden.
        if (getActivity() == null || !mIsViewCreated) return;

        if (mShowing) {
            mHandler.removeMessages(SHOW_PROGRESS);
            if (mPlayerEventListeners != null) {
                for (int i = 0; i < mPlayerEventListeners.size(); i++) {
                    mPlayerEventListeners.get(i).onOverlayHide();
                }
            }
            if (mQualityMenu != null && mQualityMenu.isShowing()) {
                mQualityMenu.dismiss();
            }
            if (mOverlayProgress.getVisibility() == View.VISIBLE) {
                mOverlayProgress.setVisibility(View.INVISIBLE);
                mOverlayProgress.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.xinghuo_abc_slide_out_bottom));

            }
            if (mOverlayHeader.getVisibility() == View.VISIBLE) {
                mOverlayHeader.setVisibility(View.INVISIBLE);
                mOverlayHeader.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.xinghuo_abc_slide_out_top));

            }
            hidePreviewTip();

            mShowing = false;
            dimStatusBar(true);
        }
    }

    private void hidePreviewTip() {
        if (getActivity() == null)
            return;
        if (mOverlayPreviewTip.getVisibility() == View.VISIBLE) {
            mOverlayPreviewTip.setVisibility(View.INVISIBLE);
            mOverlayPreviewTip.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_out));

        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void dimStatusBar(boolean dim) {
        if (!LibVlcUtil.isHoneycombOrLater() || !AndroidDevices.hasNavBar())
            return;

        if (getActivity() == null)
            return;
        if (DisplayUtil.isScreenPortrait(getActivity())) {
            return;
        }
        if (dim)
            mSurface.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        else
            mSurface.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    private void updateOverlayPausePlay() {
        if (mLibVLC == null || !mIsViewCreated)
            return;
        mPlayPauseMin.setBackgroundResource(mLibVLC.isPlaying() ? R.drawable.xinghuo_player_pause_min_selector : R.drawable.xinghuo_player_play_min_selector);
    }

    /**
     * update the overlay
     */
    private int setOverlayProgress() {
        if (getActivity() == null || mLibVLC == null || mMedia == null) {
            return 0;
        }
        int time = (int) mLibVLC.getTime();
        int length = (int) mLibVLC.getLength();

        // Update all view elements
        if (length == 0) {
            Media videoProgressTime = MediaDatabase.getInstance().getMedia(mMedia.getVideoId());
            if (videoProgressTime != null) {
                length = (int) videoProgressTime.getLength();
            }
        }
        mSeekbar.setMax(length);
        mSeekbar.setProgress(time);
        if (time >= 0) mTime.setText(Strings.millisToString(time));
        if (length >= 0) mLength.setText(Strings.millisToString(length));

        return time;
    }
    
    /**
     * The cache position is in milliseconds, the same scale as the seekbar's max, so it can be
     * shown directly as secondary progress.
     */
    private void updateCacheProgress(long cacheTime) {
        if (mLibVLC == null || getActivity() == null) return;
        mSeekbar.setSecondaryProgress((int) cacheTime);
    }

    /**
     * A toggle that only acts in a playback state. While LibVLC is playing, it pauses and lets the
     * screen sleep. Otherwise it resumes, but only when the loading spinner is hidden, so a tap
     * during buffering changes nothing.
     */
    @Override
    public void pause() {
        if (!isInPlaybackState())
            return;

        if (mLibVLC.isPlaying() && mCurrentState != STATE_PAUSED) {
            mSurface.setKeepScreenOn(false);
            mCurrentState = STATE_PAUSED;
            mLibVLC.pause();
        } else if (mLoading.getVisibility() != View.VISIBLE) {
            mSurface.setKeepScreenOn(true);
            mCurrentState = STATE_PLAYING;
            // pause() toggles playback, so this resumes it
            mLibVLC.pause();
        }
    }

    @Override
    public void play() {
        mSurface.setKeepScreenOn(true);
        mCurrentState = STATE_PLAYING;
        // pause() toggles playback, so this resumes it
        mLibVLC.pause();
    }

    private void loadMedia() {
        // Keep-screen-on is set before the early return, so it stays set even when there is
        // nothing to load.
        mSurface.setKeepScreenOn(true);

        if (mLibVLC == null || mMedia == null || mMedia.getVideoPath() == null || mMedia.getVideoPath().length() == 0)
            return;

        // Disable hardware acceleration for MPEG transport streams
        if (LibVlcUtil.isKitKatOrLater()) {
            String locationLC = mMedia.getVideoPath().toLowerCase(Locale.ENGLISH);
            if (locationLC.endsWith(".ts")
                    || locationLC.endsWith(".tts")
                    || locationLC.endsWith(".m2t")
                    || locationLC.endsWith(".mts")
                    || locationLC.endsWith(".m2ts")) {
                mDisabledHardwareAcceleration = true;
                mPreviousHardwareAccelerationMode = mLibVLC.getHardwareAcceleration();
                mLibVLC.setHardwareAcceleration(LibVLC.HW_ACCELERATION_DISABLED);
            }
        }

        // Makes sure the video has a MediaDatabase row, refreshing its path if one exists.
        // savePauseTime then writes positions to that row.
        if (!MediaDatabase.getInstance().mediaItemExists(mMedia.getVideoId())) {
            MediaDatabase.getInstance().addMedia(mMedia);
        } else {
            MediaDatabase.getInstance().updateMediaByVideoId(mMedia.getVideoId(), MediaDatabase.mediaColumn.MEDIA_PATH, mMedia.getVideoPath());
        }

        // Local files play from their path; online media passes the whole Media to playPreviewMRL,
        // including its preview time.
        if (mIsLoaclVideo) {
            mLibVLC.playMRL(mMedia.getVideoPath());
        } else {
            mLibVLC.playPreviewMRL(mMedia);
        }

        // Seeking stays disabled until LibVLC reports the stream seekable; savePauseTime and the
        // seek gestures check this flag.
        mCanSeek = false;

        // Restore the saved position
        if (mIsPlayFromStart) {
            mIsPlayFromStart = false;
            mLibVLC.setTime(0);
        } else {
            Media cacheMedia = MediaDatabase.getInstance().getMediaByVideoId(mMedia.getVideoId());
            if (cacheMedia != null) {
                if (cacheMedia.getTime() > 0) {
                    mLibVLC.setTime(cacheMedia.getTime());
                } else {
                    mLibVLC.setTime(0);
                }
            } else {
                long rTime = mSettings.getLong(VIDEO_RESUME_TIME, -1);
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putLong(VIDEO_RESUME_TIME, -1);
                editor.apply();
                if (rTime > 0) {
                    mLibVLC.setTime(rTime);
                }
            }
        }
    }

    private void initViews() {
        mOverlayHeader = mRootView.findViewById(R.id.player_overlay_header);
        mOverlayProgress = mRootView.findViewById(R.id.progress_overlay);
        mTime = (TextView)mRootView.findViewById(R.id.player_overlay_time);
        mLength = (TextView)mRootView.findViewById(R.id.player_overlay_length);
        mInfo = (TextView)mRootView.findViewById(R.id.player_overlay_info);
        mPlayPauseMin = (ImageButton)mRootView.findViewById(R.id.player_start_pause_btn_min);
        mPlayNextBtn = (ImageButton)mRootView.findViewById(R.id.player_next_btn);

        mLock = (ImageButton)mRootView.findViewById(R.id.lock_overlay_button);

        mFullScreen = (ImageButton)mRootView.findViewById(R.id.player_overlay_full_screen);
        mBack = (ImageButton)mRootView.findViewById(R.id.player_overlay_back_btn);
        mOverlayTitle = (TextView)mRootView.findViewById(R.id.player_overlay_title);

        mGestureTipView = mRootView.findViewById(R.id.player_gesture_tip_layout);
        mGestureInfoText = (TextView)mRootView.findViewById(R.id.player_gesture_tip_text);
        mGestureInfoImage = (ImageView)mRootView.findViewById(R.id.player_gesture_tip_image);

        mQualityBtn = (Button)mRootView.findViewById(R.id.video_quality_btn);

        mSeekbar = (SeekBar)mRootView.findViewById(R.id.player_overlay_seekbar);

        mPlayerHolerLayout = (RelativeLayout)mRootView.findViewById(R.id.player_holder);
        mSurface = (SurfaceView) mRootView.findViewById(R.id.player_surface);

        mOverlayPreviewTip = mRootView.findViewById(R.id.player_preview_time_tip_layout);
        mOverlayPreviewEndTip = (TextView)mRootView.findViewById(R.id.player_preview_end_tip);
        mPreviewTipText = (TextView)mRootView.findViewById(R.id.player_preview_time_tip);


        mSurfaceHolder = mSurface.getHolder();
        mSurfaceFrame = (FrameLayout)mRootView.findViewById(R.id.player_surface_frame);

        mLoading = (ProgressBar)mRootView.findViewById(R.id.player_overlay_loading);
        // Portrait player height is 0.5625 (9/16) of the display width: 1080 px gives 607 px.
        mVerticalScreenHeight = (int) (DisplayUtil.getDisplayWidth(getActivity()) * 0.5625f);
        mIsFullScreen = !DisplayUtil.isScreenPortrait(getActivity());
        mVideoApi = new VideoApi();

        mTime.setOnClickListener(mRemainingTimeListener);
        mPlayPauseMin.setOnClickListener(mPlayPauseListener);
        mPlayNextBtn.setOnClickListener(mNextClickListener);

        mLock.setOnClickListener(mLockListener);

        mFullScreen.setOnClickListener(mFullScreenListener);
        mLength.setOnClickListener(mRemainingTimeListener);
        mBack.setOnClickListener(mBackClickListener);

        mSeekbar.setOnSeekBarChangeListener(mSeekListener);
        
        // The root view consumes every touch and hands it to onTouchEvent, so views behind the
        // player never receive touches.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                onTouchEvent(event);
                return true;
            }
        });

        if (mTitle != null) {
            mOverlayTitle.setText(mTitle);
        }
        // The next button is shown only in landscape and only when a caller has asked for it
        // through setNeedNextBtn.
        if (mNeedNextBtn && !DisplayUtil.isScreenPortrait(getActivity())) {
            mPlayNextBtn.setVisibility(View.VISIBLE);
        } else {
            mPlayNextBtn.setVisibility(View.GONE);
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    private void initVLC() {
        // Listen for system UI visibility changes
        if (LibVlcUtil.isICSOrLater())
        {
            // On API 14 and later, each real change of system UI visibility re-posts the surface
            // size, because the bars change the window size. When the bars come back during
            // playback and the overlay is hidden, the overlay is shown with them. Comparing with
            // mUiVisibility drops repeated callbacks with the same flags.
            mSystemUIChangeListener = new View.OnSystemUiVisibilityChangeListener()
            {
                @Override
                public void onSystemUiVisibilityChange(final int visibility)
                {
                    if (visibility != mUiVisibility)
                    {
                        setSurfaceSize(mVideoWidth, mVideoHeight,
                                mVideoVisibleWidth, mVideoVisibleHeight,
                                mSarNum, mSarDen);

                        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE && !mShowing && getActivity() != null && !getActivity().isFinishing() &&  isInPlaybackState())
                            showOverlay();
                        mUiVisibility = visibility;
                    }
                }
            };

            getActivity().getWindow().getDecorView().findViewById(android.R.id.content).setOnSystemUiVisibilityChangeListener(mSystemUIChangeListener);
        }

        // If LibVLC fails to initialise, mLibVLC stays null, and the play methods then report an
        // error instead of starting.
        try {
            mLibVLC = VLCInstance.getLibVlcInstance();
            mLibVLC.eventVideoPlayerActivityCreated(true);
        } catch (LibVlcException e) {
            Log.e(TAG, "LibVLC initialisation failed");
            e.printStackTrace();
        }

        // Listen for player events
        EventHandler em = EventHandler.getInstance();
        em.addHandler(mPlayerEventHandler);
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Set up the video output
        String chroma = mSettings.getString("chroma_format", "");
        if(LibVlcUtil.isGingerbreadOrLater() && chroma.equals("YV12"))
            mSurfaceHolder.setFormat(ImageFormat.YV12);
        else if (chroma.equals("RV16"))
            mSurfaceHolder.setFormat(PixelFormat.RGB_565);
        else
            mSurfaceHolder.setFormat(PixelFormat.RGBX_8888);
        mSurfaceHolder.addCallback(mSurfaceCallback);
    }

    private void initScreenOrienation() {
        // Sizes the player to match the current orientation: 9/16 of the width in portrait, and
        // the whole parent in landscape.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mIsLand = false;

            mPlayerHolerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mVerticalScreenHeight));
        } else {
            mIsLand = true;

            setUIFullScreenMode();
            mPlayerHolerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }

        // The orientation listener is created before the lock is applied, because doLockScreen
        // disables it. Without a saved lock it is enabled here.
        mIsLocked = mSettings.getBoolean(KEY_LOCK_SCREEN, false);
        initOrientationListener();
        if (mIsLocked) {
            doLockScreen();
        }
        else {
            mOrientationListener.enable();
        }
    }

    private void cleanResumeTime() {
        // Clears any resume time left from an earlier view, so it cannot be applied to an
        // unrelated load.
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putLong(VIDEO_RESUME_TIME, -1);
        editor.apply();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag turns later overlay, info and surface calls into no-ops until a new
        // view is created.
        mIsViewCreated = false;
    }

    private SurfaceListener mSurfaceListener;

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.xinghuo_fragment_videoplayer, container, false);
        mSettings = PreferenceManager.getDefaultSharedPreferences(getActivity());

        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mAudioMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mEnableBrightnessGesture = mSettings.getBoolean("enable_brightness_gesture", true);
        mIsLocked = mEnableBrightnessGesture = mSettings.getBoolean("enable_brightness_gesture", true);
        // Integer.valueOf throws NumberFormatException if the stored preference value is not a
        // number.
        mScreenOrientation = Integer.valueOf(
                mSettings.getString("screen_orientation_value", "4" /* SCREEN_ORIENTATION_SENSOR */));

        initViews();

        cleanResumeTime();

        initVLC();

        initPreviewMode();

        initScreenOrienation();

        mIsViewCreated = true;
        return mRootView;
    }

    public void setSurfaceListener(SurfaceListener surfaceListener) {
        mSurfaceListener = surfaceListener;
    }
    
    /**
     * FLAG_FULLSCREEN hides the status bar, and the player grows to fill its parent. The header
     * only reappears if the progress bar is currently visible, so entering full screen does not
     * bring up a partial overlay.
     */
    @SuppressLint("NewApi")
    private void enterFullScreenMode() {
        mIsFullScreen = true;

        setUIFullScreenMode();

        if (getActivity() != null) {

            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        mPlayerHolerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setNextBtnStatus();

        showHeaderOverlay();

        if (mPlayerEventListeners != null) {
            for (int i = 0; i < mPlayerEventListeners.size(); i++) {
                mPlayerEventListeners.get(i).onEnterFullScreen();
            }
        }


    }

    /**
     * Keeps the next button consistent with orientation: always hidden in portrait, and in
     * landscape visible exactly when mNeedNextBtn is set. The visibility checks avoid redundant
     * view updates on every overlay show.
     */
    private void setNextBtnStatus() {
        if (DisplayUtil.isScreenPortrait(getActivity())) {
            if (mPlayNextBtn.getVisibility() == View.VISIBLE) {
                mPlayNextBtn.setVisibility(View.GONE);
            }
        } else {
            if (mNeedNextBtn) {
                if (mPlayNextBtn.getVisibility() != View.VISIBLE) {
                    mPlayNextBtn.setVisibility(View.VISIBLE);
                }
            } else {
                if (mPlayNextBtn.getVisibility() == View.VISIBLE) {
                    mPlayNextBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setUIFullScreenMode() {
        mFullScreen.setBackgroundResource(R.drawable.xinghuo_player_exit_full_screen_btn_selector);
    }
    
    private void setUINormalScreenMode() {
        mFullScreen.setBackgroundResource(R.drawable.xinghuo_player_full_screen_btn_selector);
    }

    @SuppressLint("NewApi")
    private void exitFullScreenMode() {
        if (getActivity() != null) {
            mIsFullScreen = false;


            setUINormalScreenMode();

            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // System UI flags are cleared on both the surface and the decor view, since
            // dimStatusBar sets them on the surface.
            if (LibVlcUtil.isHoneycombOrLater()) {
                mSurface.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

            mPlayerHolerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mVerticalScreenHeight));


            if (LibVlcUtil.isHoneycombOrLater()) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

            setNextBtnStatus();

            hideHeaderOverlay();

            if (mPlayerEventListeners != null) {
                for (int i = 0; i < mPlayerEventListeners.size(); i++) {
                    mPlayerEventListeners.get(i).onExitFullScreen();
                }
            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // stop() saves the position and leaves STATE_IDLE.
        if (mLibVLC != null)
            stop();
    }

    /**
     * Saves only while the stream is seekable and the time is not negative. The position goes to
     * the MediaDatabase row when one exists, and otherwise to the preference key that loadMedia
     * reads when no row is found.
     */
    private void savePauseTime(long time) {
        if (mMedia == null || time < 0 || !mCanSeek)
            return;
        if (MediaDatabase.getInstance().mediaItemExists(mMedia.getVideoId())) {
            MediaDatabase.getInstance().updateMediaByVideoId(mMedia.getVideoId(), MediaDatabase.mediaColumn.MEDIA_TIME, time);
        }
        else {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putLong(VIDEO_RESUME_TIME, time);
            editor.apply();
        }
    }

    private void savePauseTime() {
        if (mMedia == null || mLibVLC == null) {
            return;
        }
        long playTime = mLibVLC.getTime();
        long duration = mLibVLC.getLength();

        // Start over when within 5s of the end, otherwise resume 5s earlier.
        if (duration - playTime < 5 * 1000) {
            playTime = 0;
        } else {
            playTime -= 5 * 1000;
        }
        savePauseTime(playTime);
    }

    @Override
    public void onDestroy() {
        // Unregistering the event handler stops LibVLC events from reaching this fragment after it
        // is destroyed.
        super.onDestroy();
        EventHandler em = EventHandler.getInstance();
        em.removeHandler(mPlayerEventHandler);

        if (mLibVLC != null) {

            mLibVLC.eventVideoPlayerActivityCreated(false);

            // Restores the acceleration mode recorded when loadMedia or the hardware error dialog
            // switched LibVLC to software decoding.
            if (mDisabledHardwareAcceleration) {
                mLibVLC.setHardwareAcceleration(mPreviousHardwareAccelerationMode);
            }
            mAudioManager = null;
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes only from STATE_PAUSED. A stop() from onPause leaves STATE_IDLE, which this
        // branch skips.
        if (mCurrentState == STATE_PAUSED) {
            if (isPausing()) {
                play();
            } else {
                start();
            }
        }
    }

    /**
     * Loads the media and takes audio focus. After 500 ms, if the keyguard is up and LibVLC is
     * already playing, it pauses, so a video started behind the lock screen does not play on.
     */
    private void startPlayback() {
        loadMedia();
        changeAudioFocus(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                /*
                 * Pause if the screen is locked
                 */
                if (mLibVLC != null && mLibVLC.isPlaying() && getActivity()!=null) {
                    KeyguardManager km = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                    if (km.inKeyguardRestrictedInputMode()) {
                        mLibVLC.pause();
                    }
                }
            }
        }, 500);

    }

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            MLog.d(TAG, "surfaceChanged");
            if (format == PixelFormat.RGBX_8888) {
                MLog.d(TAG, "Pixel format is RGBX_8888");
            } else if (format == PixelFormat.RGB_565) {
                MLog.d(TAG, "Pixel format is RGB_565");
            } else if (format == ImageFormat.YV12) {
                MLog.d(TAG, "Pixel format is YV12");
            } else {
                MLog.d(TAG, "Pixel format is other/unknown");
            }

            if (mLibVLC != null) {
                mLibVLC.detachSurface();
                mLibVLC.attachSurface(holder.getSurface(), VideoPlayer.this);
                mLibVLC.setSurfaceHolder(holder);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d("tester", "create holder:" + holder + "mSurfaceHolder:" + mSurfaceHolder);
            if (mSurfaceListener != null) {
                mSurfaceListener.onSurfaceCreated(holder);
            }

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Detaches only when the destroyed holder is the one LibVLC is drawing to, so
            // destroying another holder leaves playback alone.
            if (mLibVLC != null && mLibVLC.getSurfaceHolder() == holder)
                mLibVLC.detachSurface();
        }
    };

    /**
     * Reads Display.getRotation through reflection on Froyo and later. Any reflection failure
     * returns 0, which is Surface.ROTATION_0.
     */
    private int getScreenRotation() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            try {
                Method m = display.getClass().getDeclaredMethod("getRotation");
                return (Integer) m.invoke(display);
            } catch (Exception e) {
                return 0;
            }
        } else
            return display.getOrientation();
    }

    private void reset() {
        if (mLibVLC != null) {

            vlcStop();
        }
    }

    /**
     * Converts the rotation into an orientation constant regardless of the device's natural
     * orientation. For a phone reporting 1920×1080 at ROTATION_90, defaultWide starts true and is
     * flipped to false, so the natural-portrait table applies and the result is LANDSCAPE. On
     * releases before Froyo, the reverse orientations fall back to their plain equivalents.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private int getScreenOrientation() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int rot = getScreenRotation();
        /*
         * getRotation() is relative to the device's natural orientation,
         * which is not guaranteed to be portrait, so the result is
         * inverted when the device is naturally landscape.
         */
        @SuppressWarnings("deprecation")
        boolean defaultWide = display.getWidth() > display.getHeight();
        if(rot == Surface.ROTATION_90 || rot == Surface.ROTATION_270)
            defaultWide = !defaultWide;
        if(defaultWide) {
            switch (rot) {
                case Surface.ROTATION_0:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                case Surface.ROTATION_180:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    else
                        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_270:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    else
                        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
        else {
            switch (rot) {
                case Surface.ROTATION_0:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_180:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    else
                        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                case Surface.ROTATION_270:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    else
                        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
        return 0;
    }

    private void startLoadingAnimation() {
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    private void stopLoadingAnimation() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void playOnlineVideo(String videoId) {
        playOnlineVideo(videoId, -1);
    }

    @Override
    public void playOnlineVideo(String videoId, int previewTime) {
        // A missing id or LibVLC instance goes straight to the error listeners.
        if (videoId == null || mLibVLC == null) {
            encounteredError();
            return;
        }
        resetViewStatus();

        // A positive preview time turns on preview mode with that limit; −1, used by the
        // one-argument overload, plays the whole video.
        if (previewTime > 0) {
            setPreviewMode(previewTime);
        } else {
            unSetPreviewMode();
        }

        // onlineMode
        setOnlineMode();

        startLoadingAnimation();

        // The quality button stays disabled until the URL response arrives, which prevents a
        // quality switch for a video not yet loaded.
        mQualityBtn.setEnabled(false);

        mVideoApi.getOnlineVideoUrl(videoId, previewTime, new Api.RequestListener<Video>() {
            @Override
            public void onSuccess(Video video, Object tag) {
                // The response can arrive after the fragment has detached, so it is dropped when
                // there is no host or the fragment is not added.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                initQualitySeclection(video);
                initQualityBtn();
                // Stops the current playback before mMedia is replaced, so that savePauseTime
                // stores the position under the previous video's id.
                reset();

                if (mCurrentQuality.equals(getString(R.string.xinghuo_video_quality_hd))) {
                    // HD version
                    mMedia = new Media(videoId, video.getHDUrl(), previewTime, video.getHDSign());
                } else if (mCurrentQuality.equals(getString(R.string.xinghuo_video_quality_sd))) {
                    // SD version
                    mMedia = new Media(videoId, video.getSDUrl(), previewTime, video.getSDSign());
                } else if (mCurrentQuality.equals(getString(R.string.xinghuo_video_quality_super_hd))) {
                    // SHD version
                    mMedia = new Media(videoId, video.getSHDUrl(), previewTime, video.getSHDSign());
                }
                start();
            }

            @Override
            public void onError(Exception e, Object tag) {
                e.printStackTrace();
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                encounteredError();
            }
        }, "VideoPlayer");

    }

    /**
     * Tapping either preview tip posts an EnrollOrEnterCourseEvent on the default EventBus and
     * closes the host activity. The end-tip text colours the enroll phrase in the theme colour,
     * which requires the end-tip string to contain that phrase; indexOf would otherwise give −1
     * and setSpan would throw.
     */
    private void initPreviewMode() {
        mOverlayPreviewTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CourseEvent.EnrollOrEnterCourseEvent());

                getActivity().finish();

            }
        });

        String previewEndStr = getString(R.string.xinghuo_player_preview_end_tip);
        String enrollStr = getString(R.string.xinghuo_introduce_enroll_course);

        SpannableString ss = new SpannableString(previewEndStr);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.xinghuo_default_theme_color)), previewEndStr.indexOf(enrollStr), previewEndStr.indexOf(enrollStr) + enrollStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        mOverlayPreviewEndTip.setText(ss);

        mOverlayPreviewEndTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CourseEvent.EnrollOrEnterCourseEvent());

                getActivity().finish();
            }
        });

    }

    /**
     * The preview tip string is a format pattern filled with the limit rendered by
     * StringUtil.secondsToString. As in initPreviewMode, the enroll phrase must appear in the
     * result for the colour span to be set.
     */
    private void setPreviewMode(int previewTime) {
        mPartialPreview = true;
        mPreviewTime = previewTime;
        String previewStr = getString(R.string.xinghuo_player_preview_tip);
        previewStr = String.format(previewStr, StringUtil.secondsToString(mPreviewTime));
        String enrollStr = getString(R.string.xinghuo_introduce_enroll_course);

        SpannableString ss = new SpannableString(previewStr);

        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.xinghuo_default_theme_color)), previewStr.indexOf(enrollStr), previewStr.indexOf(enrollStr) + enrollStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        mPreviewTipText.setText(ss);
    }

    private void unSetPreviewMode() {
        mPartialPreview = false;
        mOverlayPreviewTip.setVisibility(View.GONE);
    }

    @Override
    public void playLocalVideo(String videoId, String localSavePath, String verifyCode) {
        if (videoId == null || localSavePath == null || verifyCode == null || mLibVLC == null) {
            encounteredError();
            return;
        }
        resetViewStatus();
        setLocalMode();
        unSetPreviewMode();
        reset();
        mMedia = new Media(videoId, localSavePath);
        mLibVLC.addVerifyCode(localSavePath, verifyCode);

        start();

    }

    private void setLocalMode() {
        mQualityBtn.setVisibility(View.GONE);
        mIsLoaclVideo = true;
    }

    private void setOnlineMode() {
        mQualityBtn.setVisibility(View.VISIBLE);
        mIsLoaclVideo = false;
    }

    /**
     * Lists the qualities the response offers. An earlier choice is kept if it is still offered;
     * otherwise another is chosen: a missing HD becomes super HD when it exists, and SD otherwise.
     * On the first call the definition preference decides, falling from HD to SD or from SD to HD
     * when the preferred URL is missing.
     */
    private void initQualitySeclection(Video video) {
        mQualityList = new ArrayList<String>();
        if (video.getSDUrl() != null) {
            mQualityList.add(getString(R.string.xinghuo_video_quality_sd));
        }
        if (video.getHDUrl() != null) {
            mQualityList.add(getString(R.string.xinghuo_video_quality_hd));
        }
        if (video.getSHDUrl() != null) {
            mQualityList.add(getString(R.string.xinghuo_video_quality_super_hd));
        }

        if (mCurrentQuality != null) {
            if (mCurrentQuality.equals(getString(R.string.xinghuo_video_quality_sd)) && video.getSDUrl() == null) {
                mCurrentQuality = (video.getSHDUrl() == null) ? getString(R.string.xinghuo_video_quality_hd) : getString(R.string.xinghuo_video_quality_super_hd);
            } else if (mCurrentQuality.equals(getString(R.string.xinghuo_video_quality_hd)) && video.getHDUrl() == null) {
                mCurrentQuality = (video.getSHDUrl() == null) ? getString(R.string.xinghuo_video_quality_sd) : getString(R.string.xinghuo_video_quality_super_hd);
            } else if (mCurrentQuality.equals(getString(R.string.xinghuo_video_quality_super_hd)) && video.getSHDUrl() == null) {
                mCurrentQuality = (video.getHDUrl() == null) ? getString(R.string.xinghuo_video_quality_sd) : getString(R.string.xinghuo_video_quality_hd);
            }
        } else {
            // 2: HD preferred, 1: SD preferred
            if (SettingsPreferences.getVideoOnlineDefinition(getActivity()) == 2) {
                if (video.getHDUrl() != null) {
                    mCurrentQuality = getString(R.string.xinghuo_video_quality_hd);
                } else {
                    mCurrentQuality = getString(R.string.xinghuo_video_quality_sd);
                }
            } else if (SettingsPreferences.getVideoOnlineDefinition(getActivity()) == 1) {
                if (video.getSDUrl() != null) {
                    mCurrentQuality = getString(R.string.xinghuo_video_quality_sd);
                } else {
                    mCurrentQuality = getString(R.string.xinghuo_video_quality_hd);
                }
            }
        }


    }

    /**
     * The button is enabled only when at least two qualities exist. The click listener is set
     * again after each response, while the popup and its adapter are created on the first tap and
     * reused afterwards.
     */
    private void initQualityBtn() {
        if (mQualityList.size() <= 1) {
            mQualityBtn.setEnabled(false);
        } else {
            mQualityBtn.setEnabled(true);
        }

        mQualityBtn.setText(mCurrentQuality);

        mQualityBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("InflateParams")
            public void onClick(View v) {
                if (mQualityMenu == null) {
                    mQualityMenu = new PopupWindow(v);
                    mQualityMenu.setWidth(mQualityBtn.getWidth());
                    mQualityMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                    mQualityMenu.setOutsideTouchable(true);

                    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.xinghuo_video_quailty_drop_down, null);

                    ListView qualityListView = (ListView) contentView.findViewById(R.id.video_quality_listview);
                    VideoQualityAdapter adapter = new VideoQualityAdapter(getActivity());
                    adapter.setData(mQualityList);
                    qualityListView.setAdapter(adapter);
                    mQualityMenu.setContentView(contentView);
                    // The popup gets a background drawable so that setOutsideTouchable can dismiss
                    // it on a touch outside.
                    mQualityMenu.setBackgroundDrawable(new BitmapDrawable());
                }

                mQualityMenu.showAsDropDown(v);
            }
        });
    }

    /**
     * Rows show the quality labels, with the current one in the theme colour. Picking a different
     * quality reloads the same video id through playOnlineVideo with the same preview limit, and
     * the popup closes either way.
     */
    class VideoQualityAdapter extends BaseAdapter {
        private List<String> mQualityList;
        private Context mContext;

        public VideoQualityAdapter(Context context) {
            mContext = context;
        }

        public void setData(List<String> qualityList) {
            mQualityList = qualityList;
        }

        @Override
        public int getCount() {
            return mQualityList == null ? 0 : mQualityList.size();
        }

        @Override
        public Object getItem(int position) {
            return mQualityList == null ? null : mQualityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.xinghuo_video_quality_list_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mQualityText = (TextView) convertView.findViewById(R.id.video_quality_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (mQualityList != null) {
                viewHolder.mQualityText.setText(mQualityList.get(position));

                if (mQualityList.get(position).equals(mCurrentQuality)) {
                    viewHolder.mQualityText.setTextColor(getResources().getColor(R.color.xinghuo_default_theme_color));

                } else {
                    viewHolder.mQualityText.setTextColor(getResources().getColor(R.color.xinghuo_white));
                }
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mCurrentQuality.equals(mQualityList.get(position))) {
                        mCurrentQuality = mQualityList.get(position);
                        mQualityBtn.setText(mCurrentQuality);
                        if (mPartialPreview && mMedia.getPreviewTime() > 0) {
                            playOnlineVideo(mMedia.getVideoId(), mMedia.getPreviewTime());
                        } else {
                            playOnlineVideo(mMedia.getVideoId(), -1);
                        }

                    }
                    mQualityMenu.dismiss();
                }
            });

            return convertView;
        }

        public class ViewHolder {
            public TextView mQualityText;
        }
    }
	
	@Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attach listener
        if (activity instanceof FragmentAttachListener) {
            ((FragmentAttachListener) activity).onFragmentAttach(this);
        }
    }

    @Override
    public void setPlayerTitle(String title) {
        mTitle = title;
        if (mIsViewCreated) {
            mOverlayTitle.setText(title);
        }
    }

    /**
     * True for STATE_PREPARED, STATE_PLAYING and STATE_PAUSED, and only while LibVLC exists.
     */
    private boolean isInPlaybackState() {
        return (mLibVLC != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }

    // fragment
    private int mAudioMax;
    private boolean mCanSeek;
    private boolean mEnableBrightnessGesture;
    private boolean mIsPlayFromStart;
    
    /**
     * Needs media with a path and a LibVLC instance. reset() stops any current playback, saving
     * its position, while the state is PREPARING. Once the state is PREPARED, isInPlaybackState
     * holds, so startPlayback always runs here and the state becomes PLAYING.
     */
    @Override
    public void start() {
        if (mMedia == null || mMedia.getVideoPath() == null || mLibVLC == null) {
            return;
        }

        mCurrentState = STATE_PREPARING;
        reset();

        mCurrentState = STATE_PREPARED;

        if (isInPlaybackState()) {
            startPlayback();
            mCurrentState = STATE_PLAYING;
        }
    }

    /**
     * Buffering at 0% shows the spinner, and 100% hides it. A buffering restart after the preview
     * limit was hit, such as after seeking back, clears the end tip so the preview can continue.
     */
    private void onBuffering(float progress) {
        if (progress == 0) {
            startLoadingAnimation();
            if (mPartialPreview && mPreviewEnd) {
                mPreviewEnd = false;
                hidePreviewEndTip();
            }

            Statisticer.postEvent(getActivity(), "event_player_buffering");
        }
        else if (progress == 100) {
            stopLoadingAnimation();
        }
    }

    private void onPreviewEnd() {
        mPreviewEnd = true;
        showPreviewEndTip();
    }

    private void showPreviewEndTip() {

        if (mOverlayPreviewEndTip.getVisibility() != View.VISIBLE) {
            mOverlayPreviewEndTip.setVisibility(View.VISIBLE);
            mOverlayPreviewEndTip.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_in));
            hidePreviewTip();
        }
    }
    private void hidePreviewEndTip() {
        if (getActivity() == null)
            return;

        if (mOverlayPreviewEndTip.getVisibility() == View.VISIBLE) {
            mOverlayPreviewEndTip.setVisibility(View.GONE);
            mOverlayPreviewEndTip.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_out));

        }

    }


    /**
     * Requires a playback state as well as LibVLC's own flag, so it is false before start() and
     * after stop().
     */
    @Override
    public boolean isPlaying() {
        if (isInPlaybackState() && mLibVLC.isPlaying()) {
            return true;
        }
        return false;
    }

    @Override
    public void stop() {

        // The spinner is hidden even without a LibVLC instance, so a stopped player never appears
        // to be loading.
        if (mLoading.getVisibility() == View.VISIBLE) mLoading.setVisibility(View.INVISIBLE);

        if (mLibVLC != null) {

            if (mPlayerEventListeners != null) {
                for (int i = 0; i < mPlayerEventListeners.size(); i++) {
                    mPlayerEventListeners.get(i).onPlayStop();
                }
            }

            mSurface.setKeepScreenOn(false);

            mIsPlayFromStart = false;

            mCurrentState = STATE_IDLE;

            vlcStop();
        }
    }

    /**
     * The position is saved before LibVLC stops, while getTime still reports it. Any exception
     * from stop is swallowed, and mCanSeek is then cleared so no later save uses a stale time.
     */
    private void vlcStop() {
        savePauseTime();
        try {
            mLibVLC.stop();
        } catch (Exception e) {

        }
        mCanSeek = false;
    }

    /**
     * Zeroes the labels and cache progress and hides both preview tips before a new video loads,
     * so nothing from the previous video stays on screen.
     */
    private void resetViewStatus() {
        mTime.setText(Strings.millisToString(0));
        mLength.setText(Strings.millisToString(0));
        mSeekbar.setSecondaryProgress(0);
        mOverlayPreviewEndTip.setVisibility(View.GONE);
        mOverlayPreviewTip.setVisibility(View.GONE);
    }

    @Override
    public long getDuration() {
        if (isInPlaybackState() && mLibVLC != null) {
            return mLibVLC.getLength();
        }

        return -1;
    }

    @Override
    public long getPosition() {
        if (isInPlaybackState() && mLibVLC != null) {
            return mLibVLC.getTime();
        }
        return 0;
    }

    public boolean isIsPlayFromStart() {
        return mIsPlayFromStart;
    }

    public void setIsPlayFromStart(boolean isPlayFromStart) {
        mIsPlayFromStart = isPlayFromStart;
    }

    private void onStartPlaying() {
        if (mPlayerEventListeners != null) {
            for (int i = 0; i < mPlayerEventListeners.size(); i++) {
                OnPlayerEventListener l = mPlayerEventListeners.get(i);
                if (l != null) {
                    l.onPlayStart();
                }
            }
        }
    }

    /**
     * GONE, unlike hideOverlay's INVISIBLE, so the header takes no space in the portrait layout.
     */
    public void hideHeaderOverlay() {
        mOverlayHeader.setVisibility(View.GONE);
        if (mQualityMenu != null && mQualityMenu.isShowing()) {
            mQualityMenu.dismiss();
        }
    }

    public void showHeaderOverlay() {
        // The header only appears together with a visible progress bar.
        if (mOverlayProgress.getVisibility() == View.VISIBLE) {
            mOverlayHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setNeedNextBtn(Boolean needNextBtn) {
        this.mNeedNextBtn = needNextBtn;
        if (mIsViewCreated) {
            if (mNeedNextBtn && !DisplayUtil.isScreenPortrait(getActivity())) {
                mPlayNextBtn.setVisibility(View.VISIBLE);
            } else {
                mPlayNextBtn.setVisibility(View.GONE);
            }
        }


    }

    // Player listner
    private List<OnPlayerEventListener> mPlayerEventListeners;

    public void addEventListener(OnPlayerEventListener eventListener) {
        if (mPlayerEventListeners == null) {
            mPlayerEventListeners = new ArrayList<>();
        }

        if (eventListener != null && !mPlayerEventListeners.contains(eventListener)) {
            mPlayerEventListeners.add(eventListener);
        }
    }

    public void removeEventListener(OnPlayerEventListener eventListener) {
        if (mPlayerEventListeners != null && eventListener != null
                && mPlayerEventListeners.contains(eventListener)) {
            mPlayerEventListeners.remove(eventListener);
        }
    }

    @Override
    public boolean isInFullScreen() {
        return mIsFullScreen;
    }

    @Override
    public void exitFullScreen() {
        // Goes through the full screen button's click handler, so the same orientation request and
        // flag updates run as for a user tap.
        if (mIsFullScreen) {
            mFullScreen.performClick();
        }
    }

    @Override
    public boolean isPausing() {
        return mCurrentState == STATE_PAUSED;
    }

    /**
     * Holds the fragment weakly, so queued delayed messages do not keep a destroyed fragment
     * alive.
     */
    private static class VideoPlayerHandler extends WeakHandler<VideoPlayer> {
        public VideoPlayerHandler(VideoPlayer owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayer activity = getOwner();
            if (activity == null) // WeakReference could be GC'ed early
                return;

            switch (msg.what) {
                case FADE_OUT:
                    activity.hideOverlay(false);
                    break;
                // The next refresh is aligned to the next whole second of playback: at position
                // 12345 ms, it fires in 655 ms. The loop ends as soon as canShowProgress is false.
                case SHOW_PROGRESS:
                    int pos = activity.setOverlayProgress();
                    if (activity.canShowProgress()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                case SURFACE_SIZE:
                    activity.changeSurfaceSize();
                    break;
                case FADE_OUT_INFO:
                    activity.fadeOutInfo();
                    activity.fadeOutGestureTip();
                    break;
                case FADE_OUT_GESTURE_TIP:
                    activity.fadeOutGestureTip();
                    break;
            }
        }
    }
    
    /**
     * Dispatches on the "event" integer in the message bundle, with any payload under "data".
     * After every event, the play and pause button is refreshed so it matches LibVLC.
     */
    private static class VideoPlayerEventHandler extends WeakHandler<VideoPlayer> {
        public VideoPlayerEventHandler(VideoPlayer owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayer activity = getOwner();
            if(activity == null) // WeakReference could be GC'ed early
                return;

            switch (msg.getData().getInt("event")) {
                case EventHandler.MediaPlayerPlaying:
                    activity.stopLoadingAnimation();
                    activity.showOverlay();
                    activity.onStartPlaying();
                    break;
                case EventHandler.MediaPlayerPaused:
                    MLog.d(TAG, "MediaPlayerPaused");
                    break;
                case EventHandler.MediaPlayerStopped:
                    activity.changeAudioFocus(false);
                    break;
                case EventHandler.MediaPlayerEndReached:
                    activity.changeAudioFocus(false);
                    activity.endReached();
                    break;
                case 1794: // preview end reached
                    activity.onPreviewEnd();
                    break;
                case EventHandler.MediaPlayerEncounteredError:
                    activity.encounteredError();
                    break;
                case 1792: // player version error
                    activity.encounteredVersionError();
                    break;
                case 1793: { // player crashed
                    // The crash event carries the last playback time, which is saved before the
                    // error listeners run. savePauseTime still requires the stream to have been
                    // seekable.
                    long time = msg.getData().getLong("data");
                    activity.savePauseTime(time);
                    activity.encounteredError();
                    break;
                }
                case EventHandler.HardwareAccelerationError:
                    activity.handleHardwareAccelerationError();
                    break;
                case EventHandler.MediaPlayerBuffering: {
                    final float cache = msg.getData().getFloat("data");
                    activity.onBuffering(cache);
                    break;
                }
                // Only sets mCanSeek to true; mCanSeek is cleared in loadMedia and vlcStop.
                case 268: // seekable changed
                    if (!activity.mCanSeek){
                        activity.mCanSeek = true;
                    }
                    break;
                case 1795: { // cache progress
                    final long cacheTime = msg.getData().getLong("data");
                    activity.updateCacheProgress(cacheTime);
                    break;
                }
                default:
                    break;
            }
            activity.updateOverlayPausePlay();
        }
    }

    /**
     * Implemented by callers that need the surface holder; surfaceCreated notifies the registered
     * listener.
     */
    public interface SurfaceListener {
        public void onSurfaceCreated(SurfaceHolder holder);
    }
}
