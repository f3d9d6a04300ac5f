/*
 * Request type for an interactive login, claimed by AuthenticateManagerProvider. It offers a
 * package-private copy constructor and a public credential-based constructor.
 */
package com.quanodex.xinghuo.manager.security;

import com.quanodex.entity.ManagerUser;

import calsadex.app.oldapp.security.IAuthentication;

public class AuthenticationUser extends AuthenticationRole<ManagerUser> {
    AuthenticationUser(IAuthentication<String, ManagerUser> authentication) {
        super(authentication);
    }

    public AuthenticationUser(String userName, String passwd) {
        super(userName, passwd);
    }

}
