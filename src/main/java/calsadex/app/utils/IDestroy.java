/*
 * Declares a single no-argument onDestroy callback for implementing classes to provide.
 */
package calsadex.app.utils;

public interface IDestroy {

	public void onDestroy();

}
