/*
 * Request type for a silent login, claimed by AuthenticateSilentProvider. The package-private copy
 * constructor serves in-package code, and the public constructor takes credentials.
 */
package com.quanodex.xinghuo.manager.security;

import com.quanodex.entity.ManagerUser;

import calsadex.app.oldapp.security.IAuthentication;

public class AuthenticationSilent extends AuthenticationRole<ManagerUser> {

    AuthenticationSilent(IAuthentication<String, ManagerUser> authentication) {
        super(authentication);
    }

    public AuthenticationSilent(String userName, String passwd) {
        super(userName, passwd);
    }

}
