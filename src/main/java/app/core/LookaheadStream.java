package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class LookaheadStream extends BoundedInputStream
{
	/**
	 * first and second hold the next two bytes not yet returned.
	 */
	public int first, second;
	public boolean atEnd = false;
	public boolean lookaheadEnabled = true;

	/**
	 * Constructor, build the lookaheadStream stream
	 * @param inputStream source InputStream
	 * @param bufSize
	 * @throws IOException if preloading the first two bytes fails or the stream ends before them.
	 */
	public LookaheadStream(InputStream inputStream, int bufSize) throws IOException
	{
		super(inputStream, bufSize);
		first = inputStream.read();
		second = inputStream.read();
		// A source with fewer than two bytes throws EOFException.
		if (second<0)
		{
			throw new EOFException();
		}
		checkEndMarker();
	}

	/** Two zero bytes ahead mark the end of the content. */
	public final boolean checkEndMarker()
	{
		if (!atEnd && lookaheadEnabled && first==0 && second==0)
		{
			atEnd = true;
			markEnd();
		}
		return atEnd;
	}

	@Override
	public final int read() throws IOException
	{
		if (checkEndMarker())
		{
			// The two zero marker bytes themselves are never returned.
			return -1;
		}

		int tmp = source.read();
		if (tmp<0)
		{
			// The source must end with the zero marker. Running out before it throws EOFException.
			throw new EOFException();
		}
		int n = first;
		first = second;
		second = tmp;
		return n;
	}

	@Override
	public final int read(byte[] tmp, int off, int len) throws IOException
	{
		if (lookaheadEnabled || len<3)
		{
			return super.read(tmp, off, len);
		}

		if (atEnd)
		{
			return -1;
		}

		// Reads into off+2, then the two lookahead bytes fill the first two slots and two new ones
		// are loaded.
		int n = source.read(tmp, off+2, len-2);
		if (n<0)
		{
			throw new EOFException();
		}

		tmp[off] = (byte)first;
		tmp[off+1] = (byte)second;
		first = source.read();
		second = source.read();
		if (second<0)
		{
			throw new EOFException();
		}

		return n+2;	
	}
	
	
}
