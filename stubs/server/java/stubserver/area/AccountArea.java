/*
 * Part of the stand-in server (see stubserver.StubServer): accounts and sessions. Stands in for
 * the user centre that UserAPIImpl calls (log in, token refresh, verification code, new password)
 * and for the session logins of the three tenants (eduboss loginByToken.do on xhboss (xhboss-app
 * under prd), pyboss, ssboss, the tenant login host's loginByToken, activeUserAppStatus.do). Records: seed/account.json.
 *
 * Tokens: log in issues a new token; refreshToken answers 43001 for a token that is unknown or
 * marked expired, else issues a new one. The user-centre answers are UserResponse
 * {resultCode, resultMessage, resultData: token, userInfo: {name, employeeNo, account}}; the tenant
 * logins answer the tenant's user record (ManagerUser) with resultCode/resultMessage.
 */
package stubserver.area;

import com.google.gson.JsonObject;

import java.util.UUID;

import stubserver.Area;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.Store;

public final class AccountArea implements Area {
    public static final String AREA = "account";
    /** The answer of refreshToken for a token that is no longer good. */
    public static final int TOKEN_INVALID = Sessions.TOKEN_INVALID;

    private static final String EDUBOSS = "/{tenant}/eduboss/MobileInterface/";
    private static final String USER_CENTRE = "/usercenter/api/user/";

    private Store store;

    @Override
    public String seed() {
        return AREA;
    }

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.any(USER_CENTRE + "login", this::login)
                .any(USER_CENTRE + "refreshToken", this::refreshToken)
                .any(USER_CENTRE + "vcode", this::vcode)
                .any(USER_CENTRE + "changePassword", this::changePassword)
                // under prd the xhboss tenant answers at xhboss-app (the host that ManagerApi swaps)
                .get(EDUBOSS + "loginByToken.do", req -> tenantLogin(req, req.var("tenant").replace("xhboss-app", "xhboss")))
                .get("/api/login/loginByToken", req -> tenantLogin(req, "pyboss"))
                .get(EDUBOSS + "activeUserAppStatus.do", req -> account(req) == null
                        ? Reply.result(998, msg("tokenInvalid")) : Reply.result(0, msg("ok")));
    }

    private Object login(Req req) {
        String account = req.param("account", req.param("userName", req.param("username")));
        String password = req.param("password", req.param("pwd"));
        if (account == null || password == null) {
            return Reply.result(1, msg("missingFields"));
        }
        JsonObject user = store.find(AREA, "users", "account", account);
        if (user == null || !password.equals(Store.text(user, "password"))) {
            return Reply.result(1, msg("wrongPassword"));
        }
        return userResponse(user, issueToken(account));
    }

    private Object refreshToken(Req req) {
        String account = account(req);
        if (account == null) {
            return Reply.result(TOKEN_INVALID, msg("tokenInvalid"));
        }
        JsonObject user = store.find(AREA, "users", "account", account);
        return userResponse(user, issueToken(account));
    }

    private Object vcode(Req req) {
        String phone = req.param("phone");
        JsonObject user = store.find(AREA, "users", "phone", phone);
        if (user == null) {
            return Reply.result(1, msg("unknownPhone"));
        }
        JsonObject code = new JsonObject();
        code.addProperty("phone", phone);
        code.addProperty("code", Store.text(store.area(AREA), "vcode"));
        store.remove(AREA, "vcodes", o -> phone.equals(Store.text(o, "phone")));
        store.insert(AREA, "vcodes", code);
        // the app reads a resultMessage of "0" as "code sent"
        return Reply.result(0, "0");
    }

    private Object changePassword(Req req) {
        String phone = req.param("phone");
        String code = req.param("code");
        String password = req.param("password");
        JsonObject user = store.find(AREA, "users", "phone", phone);
        JsonObject sent = store.find(AREA, "vcodes", "phone", phone);
        if (user == null) {
            return Reply.result(1, msg("unknownPhone"));
        }
        if (sent == null || code == null || !code.equals(Store.text(sent, "code"))) {
            return Reply.result(1, msg("wrongCode"));
        }
        if (password == null || password.length() < 6) {
            return Reply.result(1, msg("shortPassword"));
        }
        synchronized (store) {
            user.addProperty("password", password);
        }
        store.remove(AREA, "vcodes", o -> phone.equals(Store.text(o, "phone")));
        return Reply.result(0, msg("ok"));
    }

    /** loginByToken of a tenant: that tenant's record of the token's user. */
    private Object tenantLogin(Req req, String tenant) {
        String account = account(req);
        if (account == null) {
            return Reply.result(998, msg("tokenInvalid"));
        }
        JsonObject rec = store.find(AREA, tenant, "account", account);
        if (rec == null) {
            return Reply.result(110, msg("noTenantAccount"));
        }
        JsonObject out = rec.deepCopy();
        out.addProperty("resultCode", 0);
        out.addProperty("resultMessage", msg("ok"));
        out.addProperty("token", req.token());
        return out;
    }

    private String account(Req req) {
        return Sessions.account(store, req);
    }

    private String issueToken(String account) {
        JsonObject t = new JsonObject();
        t.addProperty("token", account + "." + UUID.randomUUID());
        t.addProperty("account", account);
        t.addProperty("expired", false);
        store.insert(AREA, "tokens", t);
        return Store.text(t, "token");
    }

    private JsonObject userResponse(JsonObject user, String token) {
        JsonObject out = Reply.result(0, msg("ok"));
        out.addProperty("resultData", token);
        JsonObject info = new JsonObject();
        info.addProperty("name", Store.text(user, "name"));
        info.addProperty("employeeNo", Store.text(user, "employeeNo"));
        info.addProperty("account", Store.text(user, "account"));
        out.add("userInfo", info);
        return out;
    }

    private String msg(String key) {
        JsonObject m = store.area(AREA).getAsJsonObject("messages");
        String s = m == null ? null : Store.text(m, key);
        return s == null ? key : s;
    }
}
