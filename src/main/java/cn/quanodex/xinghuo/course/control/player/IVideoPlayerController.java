/*
 * Contract for driving a video player. It covers online or local playback with a start position,
 * pausing, stopping, querying state, duration and position, and controlling the title, full screen
 * and next button.
 */
package cn.quanodex.xinghuo.course.control.player;

public interface IVideoPlayerController {
  void playOnlineVideo(String url, int seekTo);

  void play();

  void exitFullScreen();

  boolean isInFullScreen();

  void playLocalVideo(String path, String seekTo, String duration);

  boolean isPlaying();

  boolean isPausing();

  void playOnlineVideo(String url);

  void setPlayerTitle(String title);

  void stop();

  void start();

  long getDuration();

  long getPosition();

  void pause();

  void setNeedNextBtn(Boolean b);
}
