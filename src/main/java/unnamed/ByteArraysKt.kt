/*
 * Decodes a ByteChunk's bytes into a String using the given charset.
 */
package unnamed

import java.nio.charset.Charset

public fun ByteChunk.decodeToString(charset: Charset): String {
    return String(bytes, charset)
}
