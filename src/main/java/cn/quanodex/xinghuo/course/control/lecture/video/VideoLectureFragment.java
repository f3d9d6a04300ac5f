/*
 * Plays a lecture's video through a child VideoPlayer fragment, using a downloaded local file when
 * one exists and streaming otherwise. Player callbacks drive an outer overlay whose button and
 * text are rewired per state: after a stop it offers resume, after an error retry, and after
 * completion replay from the start. Outside preview, progress is marked 0.5 when an unstarted
 * lecture begins and 1.0 on completion, and completion is also posted on EventBus. On a play error
 * with no known MD5, lecture info is fetched once, mLecture is replaced and initVideo runs again.
 */
package cn.quanodex.xinghuo.course.control.lecture.video;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.activity.BaseActivity;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.LectureApi;
import cn.quanodex.xinghuo.course.control.download.CourseDownloadUtil;
import cn.quanodex.xinghuo.course.control.event.Event;
import cn.quanodex.xinghuo.course.control.event.LectureEvent;
import cn.quanodex.xinghuo.course.control.lecture.BaseLectureFragment;
import cn.quanodex.xinghuo.course.control.player.OnPlayerEventListener;
import cn.quanodex.xinghuo.course.control.player.VideoPlayer;
import cn.quanodex.xinghuo.course.control.settings.SettingsPreferences;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;
import cn.quanodex.xinghuo.course.util.MToast;
import cn.quanodex.xinghuo.course.util.NetworkUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

public class VideoLectureFragment extends BaseLectureFragment implements OnPlayerEventListener {
    private static final String TAG = VideoLectureFragment.class.getSimpleName();
    private VideoPlayer mVideoPlayer;
    /**
     * mIsLocalVideo and mFileLocation are set by initVideo and reused by every overlay click
     * handler to replay from the same source.
     */
    private boolean mIsLocalVideo = false;
    private View mPlayerOuterOverlay;
    private ImageView mPlayTipBtn;
    private TextView mPlayTipText;
    private String mFileLocation;
    /**
     * Limits the info lookup to once per fragment instance, so a second error shows the retry
     * overlay instead of fetching again.
     */
    private boolean mHasTryGetInfoFromInternet = false;

    /**
     * This variant stores no "is_preview" entry.
     */
    public static VideoLectureFragment newInstance(Lecture lecture) {
        VideoLectureFragment fragment = new VideoLectureFragment();
        Bundle args = new Bundle();
        args.putParcelable("lecture", lecture);
        fragment.setArguments(args);
        return fragment;
    }

    public static VideoLectureFragment newInstance(Lecture lecture, boolean isPreview) {
        VideoLectureFragment fragment = new VideoLectureFragment();
        Bundle args = new Bundle();
        args.putParcelable("lecture", lecture);
        args.putBoolean("is_preview", isPreview);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xinghuo_lecture_study_video_lecture_fragment, container, false);
        if (mLecture != null) {
            initViews(view);
        }
        return view;
    }

    @Override
    public void onEnterFullScreen() {
        setFullScreenMode();
    }

    @Override
    public void onExitFullScreen() {
        // Restores the panel, the action bar and the themed status bar that full-screen mode
        // hides.
        mPanelRoot.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            ((BaseActivity) getActivity()).setStatusBarTintEnable(true, R.color.xinghuo_default_theme_color);
        }
    }

    @Override
    public void onPlayerNextClick() {

    }

    @Override
    public void onPlayerBackClick() {
        // Back only has an effect here while in full screen. It exits full screen and shows the
        // panel and action bar again.
        if (mVideoPlayer != null && mVideoPlayer.isInFullScreen()) {
            mVideoPlayer.exitFullScreen();
            mPanelRoot.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.show();
                }
            }
        }
    }

    @Override
    public void onPlayStart() {
        // 将进度标记为进行中
        if (!mIsPreview && mLecture.getStatus() == 0.0) {
            // This fires only for a lecture whose status is exactly 0.0 and only outside preview.
            // A lecture already at 0.5 or 1.0 is therefore never lowered back to in-progress.
            markProgressStatus(0.5, 0);
        }
    }

    @Override
    public void onPlayStop() {
        // A stopped player gets a play button that resumes rather than restarting, since
        // setIsPlayFromStart is false.
        mPlayerOuterOverlay.setVisibility(View.VISIBLE);
        mPlayTipBtn.setBackgroundResource(R.drawable.xinghuo_player_play_big_selector);
        mPlayTipText.setText(R.string.xinghuo_player_play);
        mPlayTipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsLocalVideo) {
                    mPlayerOuterOverlay.setVisibility(View.GONE);
                    mVideoPlayer.setIsPlayFromStart(false);
                    mVideoPlayer.playLocalVideo(mLecture.getId(), mFileLocation, mLecture.getVideoMd5());
                } else {
                    // For streaming, being offline ends the click with the utility's own toast. A
                    // mobile connection is refused unless the setting allows video over mobile
                    // data.
                    boolean ok = NetworkUtil.isNetworkConnectedWithToast(getActivity());
                    if (ok) {
                        if (NetworkUtil.isNetWorkMobileType(getActivity()) && !SettingsPreferences.canUseMobileDataWatchVideo(getActivity())) {
                            MToast.show(getActivity(), R.string.xinghuo_has_change_to_mobile_network_can_not_play_video, Toast.LENGTH_SHORT);
                        } else {
                            mPlayerOuterOverlay.setVisibility(View.GONE);
                            mVideoPlayer.setIsPlayFromStart(false);
                            playOnlineVideo();
                        }
                    }
                }
            }
        });
    }

    /**
     * When the network switches to mobile data during playback, this stops the video and explains
     * why, unless mobile data is allowed. A player that is not playing is left alone.
     */
    public void onEvent(Event.ChangeToMobileNetworkEvent event) {
        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
            if (!SettingsPreferences.canUseMobileDataWatchVideo(getActivity())) {
                mVideoPlayer.stop();
                MToast.show(getActivity(), R.string.xinghuo_has_change_to_mobile_network_can_not_play_video, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onPlayError() {
        // Example: on the first error with an empty MD5, the lecture is fetched again. If that
        // fetch fails, onError calls back here with the flag already set, so the retry overlay is
        // shown.
        if (!mHasTryGetInfoFromInternet && mLecture != null && TextUtils.isEmpty(mLecture.getVideoMd5())) {
            loadLectureInfoFromInternet();
        } else {
            mPlayerOuterOverlay.setVisibility(View.VISIBLE);
            mPlayTipBtn.setBackgroundResource(R.drawable.xinghuo_player_replay);
            mPlayTipText.setText(R.string.xinghuo__do_not_know_why_try_again);
            mPlayTipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry resumes from the current point instead of the beginning.
                    mVideoPlayer.setIsPlayFromStart(false);
                    if (mIsLocalVideo) {
                        mPlayerOuterOverlay.setVisibility(View.GONE);
                        mVideoPlayer.playLocalVideo(mLecture.getId(), mFileLocation, mLecture.getVideoMd5());
                    } else {
                        boolean ok = NetworkUtil.isNetworkConnectedWithToast(getActivity());
                        if (ok) {
                            mPlayerOuterOverlay.setVisibility(View.GONE);
                            playOnlineVideo();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPlayComplete() {
        // Preview sessions neither record completion nor post the completion event.
        if (!mIsPreview) {
            // 标记完成
            markProgressStatus(1.0, 0);
            EventBus.getDefault().post(new LectureEvent.LecturePlayCompleteEvent(mLecture));
        }
        mPlayerOuterOverlay.setVisibility(View.VISIBLE);
        mPlayTipBtn.setBackgroundResource(R.drawable.xinghuo_player_replay);
        mPlayTipText.setText(R.string.xinghuo_player_replay);
        mPlayTipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerOuterOverlay.setVisibility(View.GONE);
                // Replay is the only handler that asks the player to start from the beginning.
                mVideoPlayer.setIsPlayFromStart(true);
                if (mIsLocalVideo) {
                    mVideoPlayer.playLocalVideo(mLecture.getId(), mFileLocation, mLecture.getVideoMd5());
                } else {
                    playOnlineVideo();
                }
            }
        });
    }

    @Override
    public void onOverlayShow() {

    }

    @Override
    public void onOverlayHide() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getStatisticTag() {
        return TAG;
    }

    /**
     * These give outside callers a null-safe way to query and leave full screen.
     */
    public boolean isInFullScreen() {
        return mVideoPlayer != null && mVideoPlayer.isInFullScreen();
    }

    public void exitFullScreen() {
        if (mVideoPlayer != null) {
            mVideoPlayer.exitFullScreen();
        }
    }

    private void initViews(View view) {
        // The player is looked up as a child fragment, and registering this fragment as its
        // listener routes every player callback to the methods above.
        mVideoPlayer = (VideoPlayer) getChildFragmentManager().findFragmentById(R.id.lecture_study_videoplayer);
        mPlayerOuterOverlay = view.findViewById(R.id.lecture_study_player_outer_overlay_view);
        mPlayTipBtn = (ImageView) view.findViewById(R.id.player_outer_overlay_btn_imageview);
        mPlayTipText = (TextView) view.findViewById(R.id.player_outer_overlay_tip_text);
        mVideoPlayer.addEventListener(this);
        initVideo();
    }

    private void initVideo() {
        String filePath = CourseDownloadUtil.getDownloadSuccessFilePath(getActivity(), mLecture.getId());
        if (filePath != null && new File(filePath).exists()) {
            mIsLocalVideo = true;
            mFileLocation = "file://" + filePath;
        } else {
            mIsLocalVideo = false;
            mFileLocation = mLecture.getUrl();
        }

        if (mIsLocalVideo) {
            mVideoPlayer.playLocalVideo(mLecture.getVideoId(), mFileLocation, mLecture.getVideoMd5());
        } else {
            playOnlineVideo();
        }
    }

    private void playOnlineVideo() {
        // A time limit is passed only when this fragment is in preview mode, the lecture allows
        // preview and its preview time is positive. With a preview time of 0, for example, -1 is
        // passed.
        if (mIsPreview && mLecture.isPreview() && mLecture.getPreviewTime() > 0) {
            mVideoPlayer.playOnlineVideo(mLecture.getVideoId(), mLecture.getPreviewTime());
        } else {
            mVideoPlayer.playOnlineVideo(mLecture.getVideoId(), -1);
        }
    }

    /**
     * 尝试从网络获取视频信息
     */
    private void loadLectureInfoFromInternet() {
        // The flag is set before the request is sent, so a failed request still counts as the
        // single attempt.
        if (mLecture != null && TextUtils.isEmpty(mLecture.getVideoMd5())) {
            mHasTryGetInfoFromInternet = true;
            LectureApi.getInstance().getLectureInfo(mLecture.getId(), new Api.RequestListener<Lecture>() {
                @Override
                public void onSuccess(Lecture response, Object t) {
                    // Running initVideo again picks between the local and online source using the
                    // newly fetched lecture.
                    mLecture = response;
                    initVideo();
                }

                @Override
                public void onError(Exception exception, Object t) {
                    // Since the flag is already set, this shows the retry overlay instead of
                    // trying the fetch again.
                    VideoLectureFragment.this.onPlayError();
                }
            }, TAG);
        }
    }
}
