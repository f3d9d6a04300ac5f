/*
 * Single operation producing a T, reporting failure as ExecuteException; FormServiceClientExecutor
 * implements it.
 */
package calsadex.app.utils.jsonclient;

public interface IExecutor<T> {

	T execute() throws ExecuteException;
}
