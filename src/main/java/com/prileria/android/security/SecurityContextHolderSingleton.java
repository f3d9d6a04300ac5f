/*
 * Keeps one SecurityContextHolder, made when the enum loads and handed out by getInstance().
 */
package com.prileria.android.security;

/**
 * Holds the one holder of this package.
 */
enum SecurityContextHolderSingleton {
	INSTANCE;

	private SecurityContextHolder instance = new SecurityContextHolder();

	SecurityContextHolder getInstance() {
		return instance;
	}
}
