package cn.quanodex.xinghuo.course.control.player;

/**
 * 播放器所具备的功能
 */
public interface OnPlayerEventListener {

	/** 点击当前播放器，一般用于显示的出现和隐藏 */
	void onOverlayShow();

	/** 点击当前播放器，一般用于显示的出现和隐藏 */
	void onOverlayHide();

	/** 点击返回按钮 */
	void onPlayerBackClick();

	/** 点击下一个按钮 */
	void onPlayerNextClick();

	/** 进入全屏 */
	void onEnterFullScreen();

	/** 退出全屏 */
	void onExitFullScreen();

	/** 播放开始 */
	void onPlayStart();

	/** 播放暂停 */
	void onPlayStop();

	/** 播放结束 */
	void onPlayComplete();

	/** 播放出错 */
	void onPlayError();
}
