/*
 * Application subclass that makes its own instance available through a static getter.
 */
package calsadex.app.base;

import android.app.Application;

public class BaseApplication extends Application {

    private static BaseApplication sBaseApplication;
    public static BaseApplication getApplication(){
        return sBaseApplication;
    }
    @Override
    public void onCreate() {
        // The instance is stored before super.onCreate, so getApplication returns null until this
        // method runs.
        sBaseApplication = this;
        super.onCreate();
    }
}
