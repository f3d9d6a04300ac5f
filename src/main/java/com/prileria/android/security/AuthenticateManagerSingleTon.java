/*
 * Keeps one AuthenticateManager, created once when the enum loads.
 */
package com.prileria.android.security;

/**
 * Holds the one manager of this package.
 */
enum AuthenticateManagerSingleTon {
	INSTANCE;
	AuthenticateManager manager = new AuthenticateManager();
}
