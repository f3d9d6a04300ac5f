/*
 * Drives a VideoView and its optional controls from one object bound to a parent view: play
 * toggle, stop button, seekbar, big pause view, thumbnail, animated control panel and loading
 * popup. The init methods look up views by id, wire listeners and return this for chaining.
 * initVideoView must run before any play call, because video is used without null checks. A play
 * request stores the URI and posts the loading popup; onPrepared dismisses it, reads the seek
 * abilities and starts playback through setPlayOrResume, which owns the stPlaying flag. A
 * self-reposting refresh runnable then keeps the seekbar and big pause view in step, and a delayed
 * runnable hides the panel after inactivity.
 */
package calsadex.app.oldapp.media;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class JoyVideoPlayerDelegate implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener, MediaPlayer.OnCompletionListener{

	private View parent;
	private VideoView video;
	private SeekBar seekbar;
	private CompoundButton btnPlay;
	private View btnStop;
	private View pannel, thumb;
	private PopupWindow popwin;
	private int showPannelAnimId, hidePannelAnimId;
	/**是否显示了控制条**/
	protected boolean
	/**控制条是否显示*/
					showpannel;
	/**
	 * Layout resource for the loading popup; while it stays -1, pop() shows nothing.
	 */
	private int layoutLoading = -1;
	/**视频地址**/
	private Uri uri;
	private View btnBigPause;
	private static final int INTERVAL_UPDATEPROGRESS = 300;
	/**
	 * Milliseconds between progress refreshes, taken from INTERVAL_UPDATEPROGRESS (300) in the
	 * constructor.
	 */
	private int interval_updateprogress;
	private static final long DELAY_HIDE_PANNEL = 5000;
	/**
	 * Milliseconds without input before the panel hides: 5000 unless initDelayHidePannel changes
	 * it.
	 */
	private long delay_hidepannel;
	/**视频当前状态是否为播放**/
	private boolean stPlaying;
	/**视频停止*/
					
	private boolean stoped;
	/**视频是否支持快进与快退**/
	private boolean canseekforward, canseekbackward;
	
	/**开始播放位置**/
	protected int startposition = -1;
	
	/**UI刷新回调**/
	private Runnable action = new Runnable() {
		@Override
		public void run() {
			// Ends the refresh loop, without reposting, when the flag says playing but the view is
			// not. In every other case updateProgress reposts this runnable, so the loop keeps
			// running while paused and can bring back the big pause view.
			if(!video.isPlaying() && isPlayOrResume()){
				return;
			}
			updateProgress();
			
			// The big pause view is hidden while the view reports playing and shown again whenever
			// the flag is off.
			if(video.isPlaying() && btnBigPause != null && btnBigPause.getVisibility() != View.GONE){
				btnBigPause.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(btnBigPause, View.GONE);
			}
			if(!isPlayOrResume() && btnBigPause != null && btnBigPause.getVisibility() == View.GONE){
				btnBigPause.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(btnBigPause, View.VISIBLE);
			}
		}
	};
	/**控制条隐藏回调**/
	private Runnable hidePannelAction = new Runnable() {
		@Override
		public void run() {
			// visibility becomes GONE and showpannel false only when the hide animation ends, not
			// when it starts.
			Animation hide = AnimationUtils.loadAnimation(parent.getContext(), hidePannelAnimId);
			pannel.startAnimation(hide);
			hide.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					pannel.setVisibility(View.GONE);
					VdsAgent.onSetViewVisibility(pannel, View.GONE);
					showpannel = false;
				}
			});
		}
	};
	
	
	public JoyVideoPlayerDelegate(View parent) {
		this.parent = parent;
		interval_updateprogress = INTERVAL_UPDATEPROGRESS;
		delay_hidepannel = DELAY_HIDE_PANNEL;
	}
	
	/**设置无操作后，自动隐藏控制条的时间**/
	public JoyVideoPlayerDelegate initDelayHidePannel(int delay){
		// Takes milliseconds; hidePannel reads the value on each call, so a change applies from
		// the next scheduling.
		delay_hidepannel = delay;
		return this;
	}
	/**播放器**/
	public JoyVideoPlayerDelegate initVideoView(int videoid){
		video = VideoView.class.cast(parent.findViewById(videoid));
		video.setOnErrorListener(this);
		video.setOnPreparedListener(this);
		// Makes the whole parent clickable, and each tap goes to onClick below.
		parent.setOnClickListener(this);
		video.setOnCompletionListener(this);
		return this;
	}
	/**播放暂停按钮**/
	public JoyVideoPlayerDelegate initBtnPlay(int btnplayid){
		btnPlay = CompoundButton.class.cast(parent.findViewById(btnplayid));
		btnPlay.setOnClickListener(this);
		return this;
	}
	/**停止按钮**/
	public JoyVideoPlayerDelegate initBtnStop(int btnstopid) {
		btnStop = parent.findViewById(btnstopid);
		// Stays disabled until onPrepared enables it.
		btnStop.setEnabled(false);
		btnStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				stop();
			}
		});
		return this;
	}
	/**控制条**/
	public JoyVideoPlayerDelegate initPannel(int pannelid, int showAnim, int hideAnim) {
		pannel = parent.findViewById(pannelid);
		showPannelAnimId = showAnim;
		hidePannelAnimId = hideAnim;
		return this;
	}
	/**进度条**/
	public JoyVideoPlayerDelegate initSeekbar(int seekbarid) {
		seekbar = SeekBar.class.cast(parent.findViewById(seekbarid));
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				VdsAgent.onStopTrackingTouch(this, seekBar);
				Log.d("ppp", "play "+video.isPlaying()+ " btn "+isPlayOrResume());
				// Acts only when the view is playing or the flag is off. Each direction is
				// honoured only if onPrepared found it supported; otherwise the bar snaps back.
				// Example: at 10000 ms, a drag to 4000 with backward seeking unsupported resets
				// the progress to 10000. Playback is then flagged on.
				if(video.isPlaying() || !isPlayOrResume()){
					int progress = seekBar.getProgress();
					int currentPosition = video.getCurrentPosition();
					if(progress > currentPosition ){
						if(canseekforward){							
							video.seekTo(progress);
						}else{
							seekBar.setProgress(currentPosition);
						}
					}else{
						if(canseekbackward){
							video.seekTo(progress);
						}else{
							seekBar.setProgress(currentPosition);
						}
					}
					if(!isPlayOrResume()){
						setPlayOrResume(true);
					}
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(fromUser){
					// Any user drag pushes back the panel's auto-hide deadline.
					hidePannel();
				}
			}
		});
		// Disabled until onPrepared finds the stream seekable.
		seekbar.setEnabled(false);
		return this;
	}
	/**缓冲动画**/
	public JoyVideoPlayerDelegate initLayoutLoading(int layout){
		layoutLoading = layout;
		return this;
	}
	/**播放暂停按钮**/
	public JoyVideoPlayerDelegate initbtnBigPause(int btnBigpauseID){
		btnBigPause = parent.findViewById(btnBigpauseID);
		btnBigPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				play();
			}
		});
		return this;
	}
	/**预览图**/
	public JoyVideoPlayerDelegate initThumbImage(View v){
		thumb = v;
		thumb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The thumbnail must be gone before play(uri), since playInternal refuses to start
				// while it is visible.
				v.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(v, View.GONE);
				play(uri);
			}
		});
		return this;
	}
	
	/**播放视频**/
	public void play(Uri uri) {
		this.uri = uri;
		playInternal(uri);
	}
	/**播放视频(startposition,开始播放位置)**/
	public void play(Uri uri, int startposition) {
		this.uri = uri;
		// Kept until onPrepared applies it, which then resets it to -1.
		this.startposition = startposition;
		playInternal(uri);
	}

	/**停止**/
	public void stop() {
		// Playback is stopped only when it is flagged as playing. The stoped flag and the seekbar
		// reset happen either way, so the next parent tap reloads the URI.
		if(isPlayOrResume()){
			setPlayOrResume(false);			
			video.stopPlayback();
		}
		stoped = true;
		if(seekbar != null){
			seekbar.setEnabled(false);
			seekbar.setProgress(0);
			seekbar.setSecondaryProgress(0);
		}
	}
	/** 内部播放方法 **/
	private void playInternal(Uri videoUri) {
		if(thumb != null && thumb.getVisibility() != View.GONE){ //预览图尚未关闭
			return;
		}
		if(video.isPlaying()){
			video.stopPlayback();
		}
		// Setting the URI begins preparation, and onPrepared carries the sequence on from there.
		video.setVideoURI(videoUri);
		
		// Posted to the parent's message queue, so the loading popup appears on a later UI turn;
		// onPrepared dismisses it.
		parent.post(new Runnable(){
			@Override
			public void run() {
				pop();
			}
		});
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Re-syncs the flag with the view's real state. Returning false leaves further handling of
		// the error to VideoView.
		setPlayOrResume(video.isPlaying());
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if(popwin != null){
			popwin.dismiss();
			popwin = null;
		}
		canseekforward = video.canSeekForward();
		canseekbackward = video.canSeekBackward();
		if (seekbar != null) {
			// INVISIBLE keeps the bar's space in the layout when neither direction can be seeked.
			int visibility = (!canseekbackward && !canseekforward) ? View.INVISIBLE : View.VISIBLE;
			seekbar.setVisibility(visibility);
			VdsAgent.onSetViewVisibility(seekbar, visibility);
			seekbar.setMax(video.getDuration());
			// Buffer percent is scaled to the bar's millisecond range: for a duration of 200000
			// and 25 % buffered, 25*200000/100 = 50000.
			seekbar.setSecondaryProgress(video.getBufferPercentage()*seekbar.getMax()/100);
			seekbar.setEnabled(canseekbackward || canseekforward);
		}
		
		// play() acts only if the flag is off, so a prepare while already flagged playing does not
		// toggle anything.
		play();
		
		setEnabledStop(true);
			
		stoped = false;
		/**如果从某一位置开始播放**/
		if(canseekforward && startposition > 0){
			video.seekTo(startposition);
			startposition = -1;
		}
	}
	
	/**
	 * Starts playback and the progress loop unless already flagged; clicks on the big pause view
	 * arrive here.
	 */
	private void play(){
		if(!isPlayOrResume()){
			setPlayOrResume(true);
			updateProgress();
		}
	}

	private void setEnabledStop(boolean enable) {
		if(btnStop != null){
			btnStop.setEnabled(enable);
		}
	}

	private boolean isPlayOrResume(){
		return stPlaying;
	}
	/**
	 * Acts only on a real change: it sets the flag and mirrors it on btnPlay. If the view is
	 * already playing, it resumes or pauses; otherwise it calls start and restarts the refresh
	 * loop.
	 */
	private void setPlayOrResume(boolean playing) {
		if(stPlaying == playing){
			return;
		}
		stPlaying = playing;
		if(btnPlay != null){
			btnPlay.setChecked(playing);
		}
		if(video.isPlaying()){
			if(playing){
				video.resume();
			}else{
				video.pause();
			}
		}else{
			video.start();
			updateProgress();
		}
		// Every switch to playing schedules the panel to hide.
		if(stPlaying){
			hidePannel();
		}
	}

	protected void updateProgress() {
		if(seekbar == null) return;
		seekbar.setProgress(video.getCurrentPosition());
		seekbar.setSecondaryProgress(video.getBufferPercentage()*seekbar.getMax()/100);
		// Removing before reposting keeps a single pending refresh, however many callers trigger
		// it.
		parent.removeCallbacks(action);
		parent.postDelayed(action,  interval_updateprogress);
	}

	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// After stop or completion, the stored URI is loaded again instead of toggling.
		if(stoped){
			playInternal(uri);
		}else{			
			setPlayOrResume(!isPlayOrResume());
		}
		showPannel();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		setEnabledStop(mp.isPlaying());
		stoped = true;
		// The flag is cleared directly rather than via setPlayOrResume, so the finished player is
		// not started or paused again.
		stPlaying = false;
		if(btnPlay != null){
			btnPlay.setChecked(false);
		}
	}
	/**返回当前视频uri**/
	public Uri getUri() {
		return uri;
	}
	/**返回当前视频播放进度**/
	public int getCurrentPosition() {
		return video.getCurrentPosition();
	}
	
	/**显示缓冲图**/
	private void pop(){
		if(layoutLoading < 0) return;
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutLoading, null, false);
		popwin = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popwin.setTouchable(true);
		popwin.setOutsideTouchable(true);
		// Gives the window a non-null background drawable.
		popwin.setBackgroundDrawable(new BitmapDrawable(parent.getResources(), (Bitmap)null));
		popwin.showAtLocation(parent, Gravity.CENTER, 0, 0);
		VdsAgent.showAtLocation(popwin, parent, Gravity.CENTER, 0, 0);
	}
	private void showPannel() {
		if(pannel == null) return;
		// Already visible, so nothing to do; showpannel turns true only when the show animation
		// ends.
		if(showpannel) return;  //控制条是否显示
		if(showpannel){
			parent.removeCallbacks(hidePannelAction);
			return;
		}
		Animation anim = AnimationUtils.loadAnimation(parent.getContext(), showPannelAnimId);
		pannel.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				pannel.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(pannel, View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				showpannel = true;
				pannel.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(pannel, View.VISIBLE);
			}
		});
	}
	private void hidePannel() {
		if(pannel == null) return;
		// hidePannelAnimId defaults to 0, so hiding is scheduled unless a negative id was passed.
		// The pending hide is removed first, so each call restarts the full delay.
		if(hidePannelAnimId >= 0){
			parent.removeCallbacks(hidePannelAction);
			parent.postDelayed(hidePannelAction, delay_hidepannel);
		}
	}
	
}
