/*
 * Checks Api's request signing and its mapping of errors to codes.
 */
package cn.quanodex.xinghuo.course.control.api;

import static org.junit.Assert.assertEquals;

import cn.quanodex.xinghuo.course.control.api.code.ErrorCode;
import cn.quanodex.xinghuo.course.util.MD5Util;

import com.android.volley.NetworkResponse;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request sign and the error codes that the course screens tell apart (404: post deleted). */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Test
    public void signCoversSortedParametersAndKey() {
        Map<String, String> params = new HashMap<>();
        params.put("version", "2");
        params.put("courseId", "c1");
        // A parameter whose value is null is left out of the signed text, as the expected string
        // shows.
        params.put("token", null);
        // Parameters are sorted by name and joined as name=value with "&". The key is appended
        // with no separator, and the result is hashed with MD5Util.
        assertEquals(MD5Util.encode("courseId=c1&version=2KEY"), new Api().generateSign(params, "KEY"));
    }

    @Test
    public void httpErrorCodes() {
        // An error that carries a network response yields that response's HTTP status, here 404.
        VolleyError notFound = new VolleyError(new NetworkResponse(404, new byte[0], false, 0, null));
        assertEquals(404, Api.getHttpErrorCode(notFound));
        assertEquals(ErrorCode.TIME_OUT, Api.getHttpErrorCode(new TimeoutError()));
        // Anything that is neither a response error nor a timeout falls back to UNKNOW.
        assertEquals(ErrorCode.UNKNOW, Api.getHttpErrorCode(new IllegalStateException()));
    }
}
