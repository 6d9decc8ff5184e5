package svg;

import app.core.FormatArg;

/**
 * The two GUIDs that follow the ITSF header of a compiled HTML help file.
 */
public final class ChmGuids
{
	public static final byte[] HEADER_GUID = new FormatArg("{7C01FD10-7BAA-11D0-9E0C-00A0C922E6EC}").toBytes();
	public static final byte[] DIRECTORY_GUID = new FormatArg("{7C01FD11-7BAA-11D0-9E0C-00A0C922E6EC}").toBytes();
}
