/*
 * Enum singleton owning the one SecurityContextHolder returned by getContext.
 */
package calsadex.app.oldapp.security;

enum SecurityContextHolderSingleton {
	INSTANCE;
	
	private SecurityContextHolder instance = new SecurityContextHolder();
	
	SecurityContextHolder getInstance(){
		return instance;
	}
}
