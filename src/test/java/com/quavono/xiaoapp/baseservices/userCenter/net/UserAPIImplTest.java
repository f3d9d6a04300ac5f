/*
 * Runs UserAPIImpl against the user-centre path of the shared StubServer. A wrong password must
 * give a nonzero result code, and the right one code 0, a token in getResultData and the teacher's
 * employee number. The login response is then stored in UserService before refreshToken is called,
 * and the new token must differ from the first.
 */
package com.quavono.xiaoapp.baseservices.userCenter.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quavono.xiaoapp.baseservices.userCenter.entity.UserResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import calsadex.app.base.BaseApplication;
import stubserver.StubServer;

/**
 * The login client against the stand-in user centre: a right password gives a token and the
 * user, a wrong one an error code; with the token stored, refreshToken gives a new token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UserAPIImplTest {

    @Test
    public void logInAndRefreshTheToken() throws Exception {
        // The base URL is the server's URL plus UserAPIImpl.PATH, so every request of this client
        // goes to the local server.
        UserAPIImpl api = new UserAPIImpl(StubServer.shared().url() + UserAPIImpl.PATH);

        // toBlocking().first() waits on the test thread for the first response, so no looper or
        // callback is needed.
        UserResponse wrong = api.login("teacher01", "wrong").toBlocking().first();
        assertNotEquals(0, wrong.getResultCode());

        UserResponse ok = api.login("teacher01", "pass1234").toBlocking().first();
        assertEquals(0, ok.getResultCode());
        assertFalse(ok.getResultData().isEmpty());
        assertEquals("E10001", ok.getUserInfo().getEmployeeNo());

        UserService.getIns().setUserResponse(RuntimeEnvironment.getApplication(), ok);
        UserResponse refreshed = api.refreshToken().toBlocking().first();
        assertEquals(0, refreshed.getResultCode());
        // The refreshed token must start with the account name and a dot, and must not equal the
        // token from the login.
        assertTrue(refreshed.getResultData().startsWith("teacher01."));
        assertNotEquals(ok.getResultData(), refreshed.getResultData());
    }
}
