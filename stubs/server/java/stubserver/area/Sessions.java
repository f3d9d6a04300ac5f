/*
 * Part of the stand-in server (see stubserver.StubServer): who is asking. The areas read the
 * request's token through here, against the sessions that AccountArea issues.
 */
package stubserver.area;

import com.google.gson.JsonObject;

import stubserver.Req;
import stubserver.Store;

public final class Sessions {
    /** The answer for a token that is no longer good. */
    public static final int TOKEN_INVALID = 43001;

    private Sessions() {
    }

    /** The account of the request's token, or null when the token is unknown or expired. */
    public static String account(Store store, Req req) {
        JsonObject t = store.find(AccountArea.AREA, "tokens", "token", req.token());
        if (t == null || "true".equals(Store.text(t, "expired"))) {
            return null;
        }
        return Store.text(t, "account");
    }

    /** The employee number of the request's user, or null. */
    public static String employeeNo(Store store, Req req) {
        JsonObject user = store.find(AccountArea.AREA, "users", "account", account(store, req));
        return user == null ? null : Store.text(user, "employeeNo");
    }
}
