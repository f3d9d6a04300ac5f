/*
 * Enum singleton holding the one AuthenticateManager shared by onCreate and get.
 */
package calsadex.app.oldapp.security;

enum AuthenticateManagerSingleTon {
	INSTANCE;
	AuthenticateManager manager = new AuthenticateManager();
}
