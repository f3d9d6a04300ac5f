/*
 * Callback interface whose onPlay receives the Lecture being played.
 */
package cn.quanodex.xinghuo.course.control.player;

import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;

public interface ILecturePlayListener {
  void onPlay(Lecture lecture);
}
