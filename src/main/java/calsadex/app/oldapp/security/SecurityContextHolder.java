/*
 * Holds the current authentication. getContext returns the enum-held shared instance, and
 * AuthenticateManager writes the package-private field on login and logout.
 */
package calsadex.app.oldapp.security;

public class SecurityContextHolder {
	
	public static  SecurityContextHolder getContext(){
		return SecurityContextHolderSingleton.INSTANCE.getInstance();
	}
		
	public SecurityContextHolder() {
	}
	
	 IAuthentication<?, ?> authentication;

	public boolean isAuthenticated() {
		return authentication != null;
	}
	
	public void Authenticated(){
		authentication = null;
	}

	/**
	 * The cast is unchecked: the caller's L and U are not verified, so a wrong choice fails only
	 * when the values are used.
	 */
	@SuppressWarnings("unchecked")
	public <L, U> IAuthentication<L, U> getAuthentication() {
		return (IAuthentication<L, U>) authentication;
	}

	public void onDestory() {
		authentication = null;
	}
}
