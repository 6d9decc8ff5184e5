package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.util.concurrent.atomic.AtomicReference;

/**
 * UTF-16LE encoding whose preamble is the little-endian byte-order mark.
 */
public final class Utf16LeDecoder extends EncodingBase {

	public static final byte[] byteOrderMark = { (byte) 0xFF, (byte) 0xFE }; // 0xFEFF with little-endian byte order

	public Utf16LeDecoder(boolean validating) {
		// Code page 1200.
		super(new CharsetSpec(1200, "utf-16", "utf-16", "utf-16", "utf-16", 1200, "UTF-16LE"), true);
	}

	@Override
	public byte[] getPreamble() {
		return hasPreamble ? byteOrderMark : Encoding2.EMPTY_BYTES;
	}

	@Override
	public Transcoder createDecoderHelper() {
		return new StreamDecoder(this);
	}

	/**
	 * Without a destination array, sourceCount chars are allocated; that is at least twice what
	 * UTF-16 needs, since each char takes 2 bytes.
	 */
	@Override
	public int decodeInto(byte[] source, int sourceIndex, int sourceCount, AtomicReference<char[]> dest, int destIndex) {
		CharBuffer output;
		if (dest.get() != null) {
			output = CharBuffer.wrap(dest.get(), destIndex, dest.get().length - destIndex);
		} else {
			output = CharBuffer.allocate(sourceCount);
		}
		ByteBuffer input = ByteBuffer.wrap(source, sourceIndex, sourceCount);
		CharsetDecoder decoder = this.createDecoder();
		// A fresh decoder state is used on each call; no bytes carry over between calls.
		decoder.reset();
		while (input.remaining() > 0 && output.remaining() > 0) {
			CoderResult result = decoder.decode(input, output, false);
			if (result.isOverflow()) {
				break;
			} else if (result.isUnderflow()) {
				// Underflow with at least two bytes left: one 2-byte unit is skipped and one
				// replacement char is written.
				if (input.remaining() > 1 && output.remaining() > 0) {
					// Invalid sequence, replace
					input.get();
					input.get();
					output.put(decoder.replacement());
				} else {
					break; // Partial sequence, or no space left
				}

			} else if (input.remaining() > 1 && output.remaining() > 0) {
				// Invalid sequence
				input.get();
				input.get();
				output.put(decoder.replacement());
			} else {
				continue; // Too little left to skip the sequence; decode again
			}
		}
		((Buffer) output).flip();
		// A caller-supplied array receives chars from destIndex.
		if (dest.get() == null) {
			// no buffer was passed in; hand back a new array
			char[] chars = new char[output.limit()];
			output.get(chars);
			dest.set(chars);
		}
		// Counts from the start of source, not from sourceIndex: sourceIndex 4 with 6 bytes
		// consumed returns 10.
		return input.position();
	}

	/**
	 * Keeps undecoded trailing bytes in pendingBytes and puts them ahead of the next call's input.
	 */
	public static final class StreamDecoder extends TranscoderBase {

		public StreamDecoder(Encoding2 encoding) {
			super(encoding);
		}

		@Override
		public int encodeChunk(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
			if (chars == null || bytes == null) {
				throw new NullPointerException(chars == null ? "chars" : "bytes");
			}
			if (byteCount < 0 || charIndex < 0) {
				throw new IndexOutOfBoundsException(byteCount < 0 ? "byteCount" : "charIndex");
			}
			if (charIndex > chars.length || byteCount < 0 || byteCount > bytes.length + byteIndex) {
				throw new IndexOutOfBoundsException(charIndex > chars.length ? "charIndex" : "byteCount");
			}

			int outputSize = chars.length - charIndex;
			CharBuffer output = CharBuffer.wrap(chars, charIndex, outputSize);
			ByteBuffer input;
			if (pendingCount > 0) {
				input = ByteBuffer.allocate(pendingCount + byteCount);
				input.put(pendingBytes);
				input.put(bytes, byteIndex, byteCount);
				((Buffer) input).rewind();
				pendingBytes = null;
			} else {
				input = ByteBuffer.wrap(bytes, byteIndex, byteCount);
			}

			CoderResult result = CoderResult.UNDERFLOW;
			while (input.remaining() > 0 && output.remaining() > 0) {
				CoderResult stepResult = ((CharsetDecoder) decoder).decode(input, output, false);
				if (stepResult.isOverflow()) {
					// no space left
					break;
				} else if (stepResult.isUnderflow()) {
					break; // Partial sequence; held for the next call
				} else if (input.remaining() > 1 && output.remaining() > 0) {
					// Invalid sequence, skip and replace
					input.get(); // Skip invalid byte1
					input.get(); // Skip invalid byte2
					output.put(((CharsetDecoder) decoder).replacement()); // Write replacement char
				} else {
					continue; // Too little left to skip the sequence; decode again
				}
			}
			// Leftover bytes, such as an odd final byte, are held for the next call.
			pendingCount = input.remaining();
			if (pendingCount > 0) {
				pendingBytes = new byte[pendingCount];
				input.get(pendingBytes);
			}

			if (result.isError()) {
				pendingCount = result.length();
				pendingBytes = new byte[pendingCount];
				((Buffer) input).position(input.position() - pendingCount);
				input.get(pendingBytes);
			}

			if (result.isOverflow()) {
				throw new IllegalArgumentException("Decode Overflow: insufficient space in the 'chars' array.");
			}

			// Number of chars written into chars.
			return outputSize - output.remaining();
		}

	}
}
