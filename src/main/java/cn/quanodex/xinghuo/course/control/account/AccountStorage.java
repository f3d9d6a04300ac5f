/*
 * Persists the logged-in user's fields in one private SharedPreferences file under fixed keys and
 * rebuilds a UserInfoEntity from them. saveUserInfo and saveIdAndToken overwrite keys,
 * deleteUserInfo empties the file, and getUserInfo returns null unless both id and token are
 * present. Every method falls back to the application context when given a null one. Writes go
 * through apply, so the in-memory preferences change at once while the disk write happens later.
 */
package cn.quanodex.xinghuo.course.control.account;

import android.content.Context;
import android.content.SharedPreferences;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.domain.entity.user.UserInfoEntity;

/**
 * @desc: 用户信息的存储地址 TODO: 存储到SqlLite中会更好
 */

public class AccountStorage {

    private static final String TAG = AccountStorage.class.getSimpleName();

    private static final String KEY_USERNAME = "username";

    private static final String KEY_ID = "id";

    private static final String KEY_TOKEN = "token";

    private static final String KEY_AVATAR_URL = "avatarUrl";

    private static final String KEY_GENDER = "gender";

    /**
     * Birthday is stored under the key "age". Reads and writes both go through this constant, so
     * changing its value would strand values already saved.
     */
    private static final String KEY_BIRTHDAY = "age";

    private static final String KEY_SIGNATURE = "signature";

    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_EMAIL = "email";

    /**
     * Name of the single preferences file used by every method here.
     */
    private static final String SharePreferenceName = "SharePreferenceName";

    private static AccountStorage mInstance;


    /**
     * Creation is double-checked under the class lock, so concurrent first calls share one
     * instance.
     */
    public static AccountStorage getInstance() {
        if (mInstance == null) {
            synchronized (AccountStorage.class) {
                if (mInstance == null)
                    mInstance = new AccountStorage();
            }
        }

        return mInstance;
    }

    /**
     * TODO: 放到异步线程
     */
    public void saveIdAndToken(Context context, String id, String token) {
        if (context == null) {
            context = CourseApplicationHelper.getContext();
        }

        // Touches only id and token; the other stored fields keep their values.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SharePreferenceName, Context.MODE_PRIVATE);
            SharedPreferences.Editor et = sp.edit();
            et.putString(KEY_ID, id);
            et.putString(KEY_TOKEN, token);
            et.apply();
        }
    }

    /**
     * TODO: 放到异步线程
     */
    public void deleteUserInfo(Context context) {
        if (context == null) {
            context = CourseApplicationHelper.getContext();
        }

        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SharePreferenceName, Context.MODE_PRIVATE);
            SharedPreferences.Editor et = sp.edit();
            // Clears every key in this file, not only the keys defined above.
            et.clear();
            et.apply();
        }
    }

    /**
     * 保存登录的用户信息
     */
    public void saveUserInfo(Context context, UserInfoEntity userInfoEntity) {
        if (context == null) {
            context = CourseApplicationHelper.getContext();
        }

        // userInfoEntity must be non-null, because its getters are called without a check.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SharePreferenceName, Context.MODE_PRIVATE);
            SharedPreferences.Editor et = sp.edit();
            et.putString(KEY_PLATFORM, userInfoEntity.getPlatform());
            et.putString(KEY_EMAIL, userInfoEntity.getEmail());
            et.putString(KEY_PHONE, userInfoEntity.getPhone());
            et.putString(KEY_ID, userInfoEntity.getId());
            et.putString(KEY_TOKEN, userInfoEntity.getToken());
            et.putString(KEY_AVATAR_URL, userInfoEntity.getAvatarUrl());
            et.putString(KEY_USERNAME, userInfoEntity.getName());
            // Gender and birthday use typed puts, so getUserInfo must read them with getInt and
            // getLong.
            et.putInt(KEY_GENDER, userInfoEntity.getGender());
            et.putLong(KEY_BIRTHDAY, userInfoEntity.getBirthday());
            et.putString(KEY_SIGNATURE, userInfoEntity.getSignature());
            et.apply();
        }
    }

    public UserInfoEntity getUserInfo(Context context) {
        if (context == null) {
            context = CourseApplicationHelper.getContext();
        }

        // Stays null when no context is available.
        UserInfoEntity userInfoEntity = null;

        if (context != null) {
            userInfoEntity = new UserInfoEntity();
            SharedPreferences sp = context.getSharedPreferences(SharePreferenceName, Context.MODE_PRIVATE);
            userInfoEntity.setPlatform(sp.getString(KEY_PLATFORM, null));
            userInfoEntity.setEmail(sp.getString(KEY_EMAIL, null));
            userInfoEntity.setPhone(sp.getString(KEY_PHONE, null));
            userInfoEntity.setId(sp.getString(KEY_ID, null));
            userInfoEntity.setToken(sp.getString(KEY_TOKEN, null));
            userInfoEntity.setAvatarUrl(sp.getString(KEY_AVATAR_URL, null));
            userInfoEntity.setName(sp.getString(KEY_USERNAME, null));
            // An absent gender or birthday comes back as -1.
            userInfoEntity.setGender(sp.getInt(KEY_GENDER, -1));
            userInfoEntity.setBirthday(sp.getLong(KEY_BIRTHDAY, -1));
            userInfoEntity.setSignature(sp.getString(KEY_SIGNATURE, null));
            // A missing id or token discards the whole entity. Empty strings still pass this
            // check, unlike in AccountManager.hasUserLogin.
            if (userInfoEntity.getId() == null || userInfoEntity.getToken() == null) {
                userInfoEntity = null;
            }
        }

        return userInfoEntity;
    }
}
