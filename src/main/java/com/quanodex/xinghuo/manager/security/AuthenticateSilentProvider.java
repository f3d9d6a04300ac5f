/*
 * Runs the same login flow as its parent but claims only AuthenticationSilent requests, which the
 * parent does not accept.
 */
package com.quanodex.xinghuo.manager.security;

import calsadex.app.oldapp.security.IAuthentication;

public class AuthenticateSilentProvider extends AuthenticateManagerProvider {

    @Override
    public boolean isAppreciate(IAuthentication<?, ?> authentication) {
        return authentication instanceof AuthenticationSilent;
    }
}
