package svg;

import app.core.Encoding2;

/**
 * What format detection found: the load format (255 while none is known), the application that
 * wrote the file, whether it is encrypted, its text encoding and the container it was read from.
 */
public final class FileTypeResult
{
	public int format = 255;
	public int application;
	public boolean encrypted;
	public Encoding2 encoding;
	public Object container;
}
