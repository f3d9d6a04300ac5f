/*
 * Contract with consume and close operations, each able to throw IOException.
 */
package calsadex.app.utils.jsonclient;

import java.io.IOException;

public interface IConsumeCloseable {
	
	void consume() throws IOException;
	
	void close() throws IOException;
}
