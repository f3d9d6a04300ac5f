package cn.quanodex.xinghuo.course.common.debug;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StrictMode;

/**
 *
 * 开启Dalvik StrictMode.
 * The StrictMode is a developer tool which detects things you might be doing by accident
 * and brings them to your attention so you can fix them. StrictMode is most commonly
 * used to catch accidental disk or network access on the application's main thread, where
 * UI operations are received and animations take place. Keeping your app's main thread
 * responsive is critical for a good user experience; this class helps ensure that
 * you're not doing potentially slow operations on the main thread.
 *
 **/
public class StrictModeHelper {

    private static  StrictModeHelper mInstance;
    private static final String TAG = StrictModeHelper.class.getSimpleName();

    /**
     * Creates the shared instance lazily on the first call.
     */
    public static StrictModeHelper getInstance(){
        if(mInstance == null){
            synchronized (StrictModeHelper.class){
                if(mInstance == null){
                    mInstance = new StrictModeHelper();
                }
            }
        }
        return  mInstance;
    }

    /**
     * The SDK_INT checks keep the newer detectors off older releases. Those methods do not exist
     * there, and calling them would fail at runtime.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setStrictMode(){
        //初始化设置虚拟机的策略
        StrictMode.VmPolicy.Builder vmPolicyBuilder= new StrictMode.VmPolicy.Builder();
        // Leaked Closable and Activity detection need API 11. Leaked registration detection needs
        // API 16.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            //检测未关闭的Closable对象
            vmPolicyBuilder.detectLeakedClosableObjects();

            //检测Activity泄露
            vmPolicyBuilder.detectActivityLeaks();
            //检测未注销的注册对象
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                vmPolicyBuilder.detectLeakedRegistrationObjects();
            }
        }
        //检测数据库内存泄露
        vmPolicyBuilder.detectLeakedSqlLiteObjects();
        //log 打印
        vmPolicyBuilder.penaltyLog();
        //设置虚拟机的策略。
        StrictMode.setVmPolicy(vmPolicyBuilder.build());

        //线程策略builder
        StrictMode.ThreadPolicy.Builder threadPolicyBuilder= new StrictMode.ThreadPolicy.Builder();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            // Flags only calls that the app itself marks as slow through StrictMode.
            threadPolicyBuilder.detectCustomSlowCalls();
        }
        //log 打印
        threadPolicyBuilder.penaltyLog();
        //设置线程的策略。
        StrictMode.setThreadPolicy(threadPolicyBuilder.build());
    }
}
