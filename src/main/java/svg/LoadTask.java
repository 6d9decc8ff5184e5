/*
 * A load job that exposes its source stream and whether it may be cancelled.
 */
package svg;

import app.core.ByteStream;

public interface LoadTask
{
	ByteStream getSource();

	boolean isCancelable();

	void run();
}
