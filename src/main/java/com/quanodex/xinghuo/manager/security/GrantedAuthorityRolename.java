/*
 * Wraps one role code string as a GrantedAuthority, with equals and hashCode both based on that
 * string, so sets and lookups of roles compare by name. The string may be null: two null roles are
 * equal and both hash to 0.
 */
package com.quanodex.xinghuo.manager.security;

import calsadex.app.oldapp.security.GrantedAuthority;

/**
 * A role code of the signed-in user (one of the login answer's userRoleCode) held as an authority.
 * Two of them are equal when they name the same role.
 */
public class GrantedAuthorityRolename implements GrantedAuthority {

    private final String rolename;

    public GrantedAuthorityRolename(String rolename) {
        this.rolename = rolename;
    }

    @Override
    public String getAuthority() {
        return rolename;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GrantedAuthorityRolename)) return false;
        String other = ((GrantedAuthorityRolename) o).rolename;
        return rolename == null ? other == null : rolename.equals(other);
    }

    @Override
    public int hashCode() {
        return rolename == null ? 0 : rolename.hashCode();
    }

    @Override
    public String toString() {
        // Returns the role itself, which is null for a null role.
        return rolename;
    }
}
