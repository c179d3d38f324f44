/*
 * Holds a ByteBuffer together with an optional media3 Allocation.
 */
package unnamed

import androidx.media3.exoplayer.upstream.Allocation
import java.nio.ByteBuffer

class AllocatedBuffer(val allocation: Allocation?, val byteBuffer: ByteBuffer)
