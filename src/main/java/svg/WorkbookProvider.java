package svg;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Loads the workbook of a value from a file.
 */
public final class WorkbookProvider
{
	public Value value;
	public String path;
	public boolean required;

	public WorkbookProvider(Value value, String path, boolean required)
	{
		this.value = value;
		this.path = path;
		this.required = required;
	}

	/**
	 * A missing file leaves the workbook as it is unless the workbook is required.
	 */
	public void load()
	{
		File file = new File(path);
		if (!file.exists() && !required)
		{
			return;
		}
		try
		{
			Value workbook = new Value();
			workbook.document = value.document;
			workbook.data = Files.readAllBytes(file.toPath());
			value.workbook = workbook;
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
