/*
 * Serves as the base for character encodings built on a java.nio Charset, with process-wide caches
 * that map code page numbers and names to shared instances. The static block picks the system
 * charset and registers providers. getByName turns a name into a code page id through those
 * providers, and getCodePage resolves the id, falling back to the UTF-8 code page used by
 * getUtf8(). Subclasses implement decodeInto and encodeInto, which return arrays through an
 * AtomicReference. The convenience methods here either pass in a null reference for the subclass
 * to fill or pre-load it with a caller's buffer. Fallbacks are set per copy, so cached instances
 * are never changed through create().
 */
package app.core;

import svg.Messages;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public abstract class Encoding2 implements Cloneable {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final Charset SYSTEM_CHARSET;
    
    /**
     * Maps code page number to a shared instance; entries are added on first lookup and never
     * removed.
     */
    public static final Map<Integer, Encoding2> CODE_PAGES;
    /**
     * Maps the exact name string passed to getByName to its code page id, so differently spelled
     * names are cached separately.
     */
    public static final Map<String, Integer> CHARSET_NAMES;

    public final CodePageInfo info;
    public final Charset charset;
    public final float maxCharsPerByte;
    public final float maxBytesPerChar;
    public final boolean singleByte;
    
    /**
     * Both fallbacks are null on cached instances; only copies made by create() carry them.
     */
    public EncoderFallback encoderFallback;
    public DecoderFallback decoderFallback;

    // Constructor
    public Encoding2(CodePageInfo info, Charset charset) {
        this.info = info;
        this.charset = charset;
        
        // The first createEncoder() call is guarded so singleByte defaults to false if it fails.
        // While this constructor runs, both fallbacks are still null, so the plain charset coders
        // are used.
        boolean isSingleByte = false;
        try {
            isSingleByte = this.createEncoder().maxBytesPerChar() <= 1.0f;
        } catch (Exception unused) {}
        this.singleByte = isSingleByte;
        
        this.maxCharsPerByte = this.createDecoder().maxCharsPerByte();
        this.maxBytesPerChar = this.createEncoder().maxBytesPerChar();
    }

    /**
     * Picks the system charset (falling back to the default one) and registers the built-in providers.
     */
    static {
        Charset charset = Charset.defaultCharset();
        Charset systemCharset = null;
        
        // The JVM's file-name encoding property is preferred when set and valid. A bad name is
        // logged, and the default charset is used instead.
        String property = System.getProperty("sun.jnu.encoding");
        if (!StringUtil.isEmpty(property)) {
            try {
                systemCharset = Charset.forName(property);
            } catch (Exception unused) {
                ErrorLog.warn(unused);
            }
        }
        
        SYSTEM_CHARSET = systemCharset != null ? systemCharset : charset;
        CODE_PAGES = new ConcurrentHashMap<>();
        CHARSET_NAMES = new ConcurrentHashMap<>();
        
        // Providers are registered in this order, and getByName asks them in the same order, so
        // the first one that knows a name wins.
        CharsetRegistry cp = new CharsetRegistry();
        
        EncodingProvider.register(new UnicodeCharsets());
        EncodingProvider.register(new LegacyCharsets());
        EncodingProvider.register(cp);
    }
    
    // --- Factory and Provider Methods ---

    public static Encoding2 getCodePage(int codePage) {
        // The cache is checked first, so the range check and provider lookup only run on a miss.
        Encoding2 encoding = CODE_PAGES.get(codePage);
        if (encoding != null) {
            return encoding;
        }
        
        if (codePage < 0) {
            throw new IllegalArgumentException(MessageText.concat("Code page cannot be less than 0, but codePage=", codePage));
        }
        
        encoding = EncodingProvider.getById(codePage);
        // Code page 0 is redirected to id 1200, the page getUtf16LE() uses.
        if (codePage == 0) {
            encoding = EncodingProvider.getById(1200);
        }
        
        if (encoding == null) {
            String[] strs = new String[]{MessageFormatter.concat("System does not support the given encoding: codepage=", codePage, ", UTF-8 will be used instead")};
            int length = strs.length;
            for (int i = 0; i < length; i++) {
                String msg = strs[i];
                ErrorLog.logger.severe(msg);
            }
            // An unsupported page logs a severe message and resolves to UTF-8. The result is then
            // cached under the requested number, so later lookups of the same page return UTF-8
            // without logging again.
            encoding = getCodePage(65001);
        }
        
        if (CODE_PAGES.get(codePage) == null) {
            CODE_PAGES.put(codePage, encoding);
        }
        
        return encoding;
    }
    
    public static Encoding2 getByName(String name) {
        int encodingId = -1;
        
        // On a cache miss each provider is asked in turn. -1 marks "not found", so an unknown name
        // throws, and only a resolved name is cached before the final code page lookup.
        if (!CHARSET_NAMES.containsKey(name)) {
            for (EncodingProvider p : EncodingProvider.providers) {
                Integer id = p.getIdByName(name);
                if (id != null) {
                    encodingId = id.intValue();
                    break;
                }
            }
            
            if (encodingId == -1) {
                throw new IllegalArgumentException(Messages.concat("System cannot find the given encoding by name=", name));
            }
            
            if (CHARSET_NAMES.get(name) == null) {
                CHARSET_NAMES.put(name, Integer.valueOf(encodingId));
            }
        }
        
        return getCodePage(CHARSET_NAMES.get(name));
    }
    
    /**
     * Goes through chars: the whole input is decoded with the source encoding and then re-encoded
     * in full.
     */
    public static byte[] convert(Encoding2 srcEncoding, Encoding2 dstEncoding, byte[] bytes) {
        Objects.requireNonNull(bytes, "bytes");
        Objects.requireNonNull(srcEncoding, "srcEncoding");
        Objects.requireNonNull(dstEncoding, "dstEncoding");
        char[] chars = srcEncoding.decodeAll(bytes);
        return dstEncoding.encodeToBytes(chars, 0, chars.length);
    }

    public final String swapByteOrder(byte[] byteSeq) {
        // Adjacent bytes are swapped in pairs and an odd last byte stays in place: {1,2,3,4}
        // becomes {2,1,4,3}, and {1,2,3} gives lastIndex 1, so it becomes {2,1,3}. A single byte
        // is decoded as given, and the result is decoded with this encoding.
        byte[] result = EMPTY_BYTES;
        if (byteSeq.length != 0) {
            if (byteSeq.length == 1) {
                result = byteSeq;
            } else {
                result = new byte[byteSeq.length];
                int lastIndex;
                
                if (byteSeq.length % 2 == 0) {
                    lastIndex = byteSeq.length - 1;
                } else {
                    lastIndex = byteSeq.length - 2;
                }
                
                for (int i = 0; i <= lastIndex; i += 2) {
                    result[i] = byteSeq[i + 1];
                    result[i + 1] = byteSeq[i];
                }
                
                if (lastIndex + 1 < byteSeq.length) {
                    result[lastIndex + 1] = byteSeq[lastIndex + 1];
                }
            }
        }
        return bytesToString(result);
    }
    
    public final String bytesToString(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("bytes cannot be null");
        } else {
            int leng = bytes.length;
            return new String(decodeBytes(bytes, 0, leng));
        }
    }
    
    public static Encoding2 create(int codePage, final EncoderFallback encFallback, final DecoderFallback decFallback) {
        // A copy is made so the fallbacks land on a private instance, not on the shared one held
        // in CODE_PAGES.
        Encoding2 encoding = getCodePage(codePage);
        if (encoding != null) {
            encoding = encoding.copy();
            encoding.encoderFallback = encFallback;
            encoding.decoderFallback = decFallback;
        }
        return encoding;
    }

    // --- Buffer/Array Utilities ---

    public static byte[] toByteArray(final ByteBuffer buffer) {
        // The backing array is returned as-is when it holds exactly the remaining bytes, so the
        // caller then shares it. Otherwise the copy starts at array index 0, which requires the
        // content to begin there. buffer.array() throws for buffers without an accessible array.
        final byte[] array = buffer.array();
        final int length = buffer.remaining();
        if (length == array.length) {
            return array;
        }
        final byte[] copy = new byte[length];
        System.arraycopy(array, 0, copy, 0, length);
        return copy;
    }

    public static char[] toCharArray(final CharBuffer buffer) {
        final char[] array = buffer.array();
        final int length = buffer.remaining();
        if (length == array.length) {
            return array;
        }
        final char[] copy = new char[length];
        System.arraycopy(array, 0, copy, 0, length);
        return copy;
    }

    // --- Encoding Accessors ---

    public static Encoding2 getUtf16BE() {
        return getCodePage(1201);
    }
    
    public static Encoding2 getUtf16LE() {
        return getCodePage(1200);
    }
    
    public static Encoding2 getUtf8() {
        return getCodePage(65001);
    }

    public static Encoding2 getUsAscii() {
        return getCodePage(20127);
    }

    public static Encoding2 getDefault() {
        return getByName(SYSTEM_CHARSET.name());
    }

    public static Encoding2 getAscii() {
        return getUsAscii();
    }

    public static Encoding2 forName(String name) {
        return getByName(name);
    }

    /**
     * Touching the class runs the static block, which registers the providers.
     */
    public static void initialize() {
    }

    /**
     * Drops the fallbacks, as copy() does.
     */
    public void reset() {
        encoderFallback = null;
        decoderFallback = null;
    }

    public final String getString(byte[] bytes) {
        return decodeToString(bytes, 0, bytes.length);
    }
    
    // --- Copy and Helper Creators ---
    
    public final Encoding2 copy() {
        try {
            // A shallow clone shares info and charset with the original, and only the fallbacks
            // are cleared.
            Encoding2 copy = (Encoding2) super.clone();
            copy.encoderFallback = null;
            copy.decoderFallback = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            ErrorLog.log(e);
            throw new RuntimeException("Cannot clone the encoding " + this.info.javaName);
        }
    }

    public byte[] getPreamble() {
        return EMPTY_BYTES;
    }

    public CharsetDecoder createDecoder() {
        CharsetDecoder decoder;
        try {
            // Without a fallback, malformed input becomes "?" and unmappable input is reported. If
            // coder creation throws UnsupportedOperationException, a UTF-8 decoder is used with
            // the same error actions but the decoder's default replacement.
            if (this.decoderFallback == null) {
                decoder = CharsetCoders.decoder(this.charset);
                decoder.onMalformedInput(CodingErrorAction.REPLACE);
                decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
                decoder.replaceWith("?");
            } else {
                decoder = new FallbackDecoder(CharsetCoders.decoder(this.charset), this.decoderFallback);
            }
        } catch (UnsupportedOperationException unused) {
            ErrorLog.log(unused);
            decoder = CharsetCoders.decoder(UTF8);
            decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
            decoder.onMalformedInput(CodingErrorAction.REPLACE);
        }
        return decoder;
    }
    
    public final CharsetEncoder createEncoder() {
        CharsetEncoder encoder;
        try {
            // Set up like createDecoder, but no replacement is set, so the encoder keeps its
            // charset's default replacement bytes.
            if (this.encoderFallback == null) {
                encoder = CharsetCoders.encoder(this.charset);
                encoder.onMalformedInput(CodingErrorAction.REPLACE);
                encoder.onUnmappableCharacter(CodingErrorAction.REPORT);
            } else {
                encoder = new FallbackEncoder(CharsetCoders.encoder(this.charset), this.encoderFallback);
            }
        } catch (UnsupportedOperationException unused) {
            ErrorLog.log(unused);
            encoder = CharsetCoders.encoder(UTF8);
            encoder.onMalformedInput(CodingErrorAction.REPLACE);
            encoder.onUnmappableCharacter(CodingErrorAction.REPORT);
        }
        return encoder;
    }
    
    public Transcoder createEncoderHelper() {
        return new EncoderHelper(this);
    }

    public Transcoder createDecoderHelper() {
        return new DecoderHelper(this);
    }

    // --- Transcoder Helpers ---

    public static final class EncoderHelper extends Transcoder {
        public EncoderHelper(Encoding2 encoding) {
            super(encoding, 0);
            
            EncoderFallback fallback = encoding.encoderFallback;
            this.replacements = fallback != null ? fallback.getReplacement() : null;
        }
        
        @Override
        public final int decodeChunk(char[] cbuf, int csize, byte[] buf) {
            return this.codec.encodeCharsInto(cbuf, csize, buf, 0);
        }
    }

    /**
     * Handles the byte-to-char direction (mode 1), forwarding straight to decodeIntoChars on the
     * codec.
     */
    public static final class DecoderHelper extends Transcoder {
        public DecoderHelper(Encoding2 encoding) {
            super(encoding, 1);
            
            DecoderFallback fallback = encoding.decoderFallback;
            this.replacements = fallback != null ? fallback.getReplacement() : null;
        }
        
        @Override
        public final int encodeChunk(byte[] buf, int offset, int length, char[] cbuf, int coff) {
            return this.codec.decodeIntoChars(buf, offset, length, cbuf, coff);
        }
    }
    
    // --- Encoding / Decoding Methods ---

    public final byte[] encodeString(String text) {
        return this.encodeToBytes(text.toCharArray(), 0, text.length());
    }

    public final byte[] getBytes(String text) {
        return encodeString(text);
    }
    
    public final byte[] encodeToBytes(char[] chars, int offset, int length) {
        // The reference starts empty, so encodeInto must allocate the output array and store it;
        // whatever it stores is returned.
        AtomicReference<byte[]> ref = new AtomicReference<>();
        this.encodeInto(chars, offset, length, ref, 0);
        return ref.get();
    }
    
    public final char[] decodeAll(byte[] bytes) {
        return this.decodeBytes(bytes, 0, bytes.length);
    }
    
    public final char[] decodeBytes(byte[] bytes, int offset, int length) {
        AtomicReference<char[]> ref = new AtomicReference<>();
        this.decodeInto(bytes, offset, length, ref, 0);
        return ref.get();
    }
    
    public final String decodeToString(byte[] bytes, int offset, int length) {
        return new String(this.decodeBytes(bytes, offset, length));
    }
    
    @Override
    public Object clone() {
        return copy();
    }
    
    public abstract int decodeInto(byte[] bytes, int offset, int length, AtomicReference<char[]> result, int resultOffset);
    
    public abstract int encodeInto(char[] chars, int offset, int length, AtomicReference<byte[]> result, int resultOffset);
    
    public abstract int countBytes(char[] chars, int offset, int length);
    
    public abstract int getMaxBytes(int chars);
    
    public abstract int getMaxChars(int bytes);
    
    /**
     * Encodes text from offset to its end.
     */
    public final int encodeStringInto(String text, int offset, byte[] result, int resultOffset) {
        return this.encodeInto(text.toCharArray(), offset, text.length() - offset, new AtomicReference<>(result), resultOffset);
    }
    
    public final int decodeIntoChars(byte[] bytes, int offset, int length, char[] buffer, int bufferOffset) {
        // The reference is pre-loaded with the caller's buffer, so decodeInto writes into it
        // starting at bufferOffset and returns its count.
        AtomicReference<char[]> ref = new AtomicReference<>();
        ref.set(buffer);
        return this.decodeInto(bytes, offset, length, ref, bufferOffset);
    }
    
    public final int encodeCharsInto(char[] chars, int size, byte[] result, int resultOffset) {
        // Encoding always starts at chars index 0; size is the number of chars taken from there.
        AtomicReference<byte[]> ref = new AtomicReference<>();
        ref.set(result);
        return this.encodeInto(chars, 0, size, ref, resultOffset);
    }
    
    @Override
    public String toString() {
        // Uses info.name, whereas copy() reports failures with info.javaName.
        return this.info.name;
    }
}
