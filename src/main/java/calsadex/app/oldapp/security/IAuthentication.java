/*
 * Login credential and user view, generic in username type L and principal type U.
 */
package calsadex.app.oldapp.security;

import java.util.Collection;

public interface IAuthentication<L, U> {
	boolean hasAuthorities(GrantedAuthority grantedAuthority);
	Collection<? extends GrantedAuthority> getAuthorities();
	L getUsername();
	U getPrincipal();
        String getPasswd();
}
