/*
 * A single volatile field that starts as force-killed whenever the class loads in a new process.
 * Because it is volatile, the launcher's write on one thread is seen by reads on other threads.
 */
package calsadex.app.utils.os;

/**
 * Remembers whether the app was started through its launcher in this process. After the system
 * has killed the process and brings back a later screen, the status is still
 * {@link #STATUS_FORCE_KILLED} and the app sends the user to log in again.
 */
public class AppLifeUtil {

    public static final int STATUS_FORCE_KILLED = -1;
    public static final int STATUS_NORMAL = 1;

    private static final AppLifeUtil INSTANCE = new AppLifeUtil();

    private volatile int appStatus = STATUS_FORCE_KILLED;

    private AppLifeUtil() {
    }

    public static AppLifeUtil getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    /** Set to {@link #STATUS_NORMAL} by the launcher screen. */
    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
