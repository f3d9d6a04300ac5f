/*
 * Base request object holding the user name, password, principal and granted authorities. Role
 * names are added through addRolename and can be read through a read-only view of the same list.
 */
package com.quanodex.xinghuo.manager.security;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import calsadex.app.oldapp.security.GrantedAuthority;
import calsadex.app.oldapp.security.IAuthentication;

public abstract class AuthenticationRole<T> implements IAuthentication<String, T> {
    private Collection<GrantedAuthority> grantedAuthorities = new ArrayList<>();
    /**
     * The view wraps the same list, so later addRolename calls show up in getAuthorities without
     * rebuilding the view.
     */
    private Collection<GrantedAuthority> grantedAuthoritiesReadonly = Collections.unmodifiableCollection(grantedAuthorities);

    private String userName;

    private String passwd;

    private AuthenticationRole() {

    }

    /**
     * Copy constructor used to hand a filled request on to populateUserInfo. The source must
     * return non-null authorities, since addAll rejects null.
     */
    AuthenticationRole(IAuthentication<String, T> authentication) {
        this();
        this.userName = authentication.getUsername();
        this.userInfo = authentication.getPrincipal();
        this.passwd = authentication.getPasswd();
        Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
        grantedAuthorities.addAll(authorities);
    }

    public AuthenticationRole(String userName, String passwd) {
        this();
        this.userName = userName;
        this.passwd = passwd;
    }

    @Override
    public String getUsername() {
        return userName;
    }

    @Override
    public String getPasswd() {
        return passwd;
    }

    T userInfo;

    @Override
    public T getPrincipal() {
        return userInfo;
    }

    public void setPrincipal(T userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Nothing stops duplicates: the same role name added twice is stored twice.
     */
    void addRolename(String rolename) {
        GrantedAuthorityRolename grantedAuthorityRolename = new GrantedAuthorityRolename(rolename);
        grantedAuthorities.add(grantedAuthorityRolename);
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        /**
         *  返回不可修改的集合
         */
        return grantedAuthoritiesReadonly;
    }

    /**
     * 检查是否拥有当前权限
     */
    @Override
    public boolean hasAuthorities(GrantedAuthority authority) {
        // The match relies on the authority type's equals implementation.
        return grantedAuthorities.contains(authority);
    }

}
