// Stand-in for the old LibVLC Android API (org.videolan.libvlc): the video output's owner, told
// the size of the video and about hardware-acceleration failures.
package org.videolan.libvlc;

public interface IVideoPlayer {
    void setSurfaceSize(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den);

    void eventHardwareAccelerationError();
}
