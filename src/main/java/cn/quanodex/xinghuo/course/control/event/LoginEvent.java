/*
 * Carries the logged-in user's info to event receivers through a package-private field set in the
 * constructor.
 */
package cn.quanodex.xinghuo.course.control.event;

import cn.quanodex.xinghuo.course.domain.entity.user.UserInfoEntity;

public class LoginEvent {

    UserInfoEntity userInfo;

    public LoginEvent(UserInfoEntity mUserInfo) {
        userInfo = mUserInfo;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

}
