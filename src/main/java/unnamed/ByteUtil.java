/*
 * Holds shared byte constants and two small helpers. The static initializer looks up three
 * charsets and runs a zero-length ByteArrayDecoder once. Any InvalidDataException from that step
 * is rethrown as IllegalArgumentException, so class loading fails instead of continuing.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ByteUtil {
    public static final Charset UTF_8;
    public static final byte[] EMPTY_BYTE_ARRAY;

    static {
        Charset.forName("US-ASCII");
        UTF_8 = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        EMPTY_BYTE_ARRAY = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTE_ARRAY);
        ByteArrayDecoder decoder = new ByteArrayDecoder(EMPTY_BYTE_ARRAY, 0, 0, false);
        try {
            decoder.pushLimit(0);
        } catch (InvalidDataException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Folds 64 bits into 32 by XORing the high half into the low half; e.g. 0x100000001 gives
     * 0x100000001 ^ 1 = 0x100000000, which casts to 0.
     */
    public static int hashLong(long j) {
        return (int) (j ^ (j >>> 32));
    }
}
