/*
 * Contract for a record that writes itself to a PackageWriter.
 */
package svg;

import app.core.PackageWriter;

public interface BinaryRecord
{
	void write(PackageWriter writer);
}
