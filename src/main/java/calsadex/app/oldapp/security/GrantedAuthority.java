/*
 * Serializable permission, identified by the string getAuthority returns.
 */
package calsadex.app.oldapp.security;

import java.io.Serializable;

public interface GrantedAuthority extends Serializable {
	String getAuthority();
}
