/*
 * Lazily created singleton that turns a JSON GET into a blocking call. get makes a RequestFuture
 * serve as both listener and error listener of a JsonObjectRequest, queues the request on the
 * shared application queue, and waits on the future.
 */
package cn.quanodex.xinghuo.course.common.volley;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.util.MLog;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public class VolleyFutureHelper {
    private static final String         TAG            = "VolleyFutureHelper";
    private static VolleyFutureHelper mInstance        = null;

    public static VolleyFutureHelper getInstance() {
        if (mInstance == null) {
            synchronized (VolleyFutureHelper.class) {
                if (mInstance == null) {
                    mInstance = new VolleyFutureHelper();
                }
            }
        }
        return mInstance;
    }

    public JSONObject get(String url) throws InterruptedException, ExecutionException {
        MLog.d(TAG, "get " + url);
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new JsonObjectRequest(url, future, future);
        CourseApplicationHelper.getVolleyQueue().add(request);
        // Waits with no timeout, and a failure arrives as an ExecutionException wrapping the
        // VolleyError. The caller must not be the thread Volley delivers results on, or the result
        // could never arrive.
        return future.get();
    }
}
