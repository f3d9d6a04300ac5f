/*
 * Callback that receives either an executor with its result, or the exception raised.
 */
package calsadex.app.utils.jsonclient;

public interface IResultHandler<R> {

	void onResult(IExecutor<R> executor, R result);

	void onError(Exception e);

}
