// Stand-in for the old LibVLC Android API (org.videolan.libvlc): thrown when the player cannot start.
package org.videolan.libvlc;

public class LibVlcException extends Exception {
    public LibVlcException(String message) {
        super(message);
    }
}
