// Stand-in for the Sophix hot-fix SDK's stub application (com.taobao.sophix.SophixApplication), a
// vendor SDK that no registry serves. The app's subclass names its real Application class with
// @SophixEntry on a nested class. As the real loader does, this creates that application, attaches
// it to the same base context, makes it the process's application (the one getApplicationContext()
// returns) and runs its onCreate after the stub's own.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class SophixApplication extends Application {

    private static final String TAG = "SophixApplication";

    private Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Class<? extends Application> entry = findEntry(getClass());
        if (entry == null) {
            Log.w(TAG, "no @SophixEntry class in " + getClass().getName());
            return;
        }
        try {
            realApplication = entry.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + entry.getName(), e);
        }
        attach(realApplication, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication != null) {
            makeProcessApplication(realApplication);
            realApplication.onCreate();
        }
    }

    private static Class<? extends Application> findEntry(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != SophixApplication.class; c = c.getSuperclass()) {
            for (Class<?> nested : c.getDeclaredClasses()) {
                SophixEntry entry = nested.getAnnotation(SophixEntry.class);
                if (entry != null) {
                    return entry.value();
                }
            }
        }
        return null;
    }

    /** Application.attach(Context): base context and package info, as the framework does it. */
    private static void attach(Application app, Context base) {
        try {
            Method attach = Application.class.getDeclaredMethod("attach", Context.class);
            attach.setAccessible(true);
            attach.invoke(app, base);
        } catch (ReflectiveOperationException e) {
            try {
                Method attachBase = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attachBase.setAccessible(true);
                attachBase.invoke(app, base);
            } catch (ReflectiveOperationException e2) {
                throw new IllegalStateException("cannot attach " + app.getClass().getName(), e2);
            }
        }
    }

    /**
     * Puts the real application where the framework keeps the process's application: the package
     * info of the base context (what getApplicationContext() returns) and the activity thread.
     */
    @SuppressWarnings("unchecked")
    private void makeProcessApplication(Application real) {
        try {
            Context impl = getBaseContext();
            while (impl instanceof ContextWrapper) {
                impl = ((ContextWrapper) impl).getBaseContext();
            }
            Object loadedApk = field(impl.getClass(), "mPackageInfo").get(impl);
            if (loadedApk != null) {
                field(loadedApk.getClass(), "mApplication").set(loadedApk, real);
            }
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object thread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            if (thread != null) {
                Field initial = field(activityThreadClass, "mInitialApplication");
                if (initial.get(thread) == this) {
                    initial.set(thread, real);
                }
                Object all = field(activityThreadClass, "mAllApplications").get(thread);
                if (all instanceof List) {
                    List<Application> apps = (List<Application>) all;
                    int i = apps.indexOf(this);
                    if (i >= 0) {
                        apps.set(i, real);
                    }
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "the real application could not replace the stub in the framework", e);
        }
    }

    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
