/*
 * Keeps the logged-in user in memory in a lazily created singleton, persists it through
 * AccountStorage, and announces login and logout on EventBus. Each mutator substitutes the
 * application context for a null one and does nothing if that is also null. The in-memory user
 * starts null and nothing here loads it from storage, so reads return null until login or
 * setUserInfoEntity runs.
 */
package cn.quanodex.xinghuo.course.control.account;

import android.content.Context;
import android.text.TextUtils;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.control.event.LoginEvent;
import cn.quanodex.xinghuo.course.control.event.LogoutEvent;
import cn.quanodex.xinghuo.course.domain.entity.user.UserInfoEntity;
import cn.quanodex.xinghuo.course.util.AssertUtil;

import de.greenrobot.event.EventBus;

/**
 * 登录的用户管理，顶级的应用场景
 */
public class AccountManager {

    private final static String TAG = AccountManager.class.getSimpleName();

    private static AccountManager mInstance = null;

    private UserInfoEntity mUserInfoEntity = null;

    private AccountManager() {
    }

    /**
     * Creation is double-checked under the class lock, so concurrent first calls share one
     * instance.
     */
    public static AccountManager getInstance() {
        if (mInstance == null) {
            synchronized (AccountManager.class) {
                if (mInstance == null) {
                    mInstance = new AccountManager();
                }
            }
        }
        return mInstance;
    }

    public void logout(Context context) {
        if (context == null) {
            context = CourseApplicationHelper.getContext();
        }

        // Storage is cleared before memory, and then LogoutEvent is posted with a null payload, so
        // subscribers find the user already cleared.
        if (context != null) {
            AccountStorage.getInstance().deleteUserInfo(context);
            mUserInfoEntity = null;
            EventBus.getDefault().post(new LogoutEvent(null));
        }
    }

    public void login(Context context, UserInfoEntity userInfoEntity) {

        if (context == null) {
            context = CourseApplicationHelper.getContext();
        }

        // A null entity is ignored rather than treated as a logout; the event carries the same
        // entity that was just stored.
        if (context != null && userInfoEntity != null) {
            mUserInfoEntity = userInfoEntity;
            this.saveUserInfo(context, mUserInfoEntity);
            EventBus.getDefault().post(new LoginEvent(mUserInfoEntity));
        }
    }

    /**
     * Does the same as login but posts no LoginEvent.
     */
    public void setUserInfoEntity(Context context, UserInfoEntity userInfoEntity) {
        if (context == null) {
            context = CourseApplicationHelper.getContext();
        }

        if (context != null && userInfoEntity != null) {
            mUserInfoEntity = userInfoEntity;
            this.saveUserInfo(context, mUserInfoEntity);
        }
    }

    private void saveUserInfo(Context context, UserInfoEntity userInfo) {

        AccountStorage.getInstance().saveUserInfo(context, userInfo);
    }

    public void updateUserInfo(Context context, UserInfoEntity userInfoEntity) {
        if (context == null) {
            context = CourseApplicationHelper.getContext();
        }

        // Requires a non-null id and, through AssertUtil, that a user is already held. Posts no
        // event.
        if (context != null && userInfoEntity != null && userInfoEntity.getId() != null) {
            AssertUtil.assertTrue(mUserInfoEntity != null);
            mUserInfoEntity = userInfoEntity;
            AccountStorage.getInstance().saveUserInfo(context, userInfoEntity);
        }
    }

    public UserInfoEntity getLoginUserInfo() {
        return mUserInfoEntity;
    }

    public String getLoginUserId() {
        return mUserInfoEntity != null ? mUserInfoEntity.getId() : null;
    }

    public String getLoginUserToken() {
        return mUserInfoEntity != null ? mUserInfoEntity.getToken() : null;
    }

    /**
     * Stricter than getLoginUserId: an entity with an empty id or token counts as not logged in.
     */
    public boolean hasUserLogin() {
        return mUserInfoEntity != null && !TextUtils.isEmpty(mUserInfoEntity.getId())
                && (!TextUtils.isEmpty(mUserInfoEntity.getToken()));
    }
}
