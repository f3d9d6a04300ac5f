/*
 * Contract for a resource released by close, which may throw IOException.
 */
package calsadex.app.utils.jsonclient;

import java.io.IOException;

public interface ICloseable {

	void close() throws IOException;
}
