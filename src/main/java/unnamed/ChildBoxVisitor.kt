/*
 * Runs once per child EbmlElement as a Function1 and copies chosen child values out of sampleData
 * into two shared Ref.ObjectRef holders, which the caller reads after the visit. mode selects
 * which pair of ids is matched, other ids are ignored, and a later match overwrites an earlier
 * one.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class ChildBoxVisitor(
    private val nextOffset: Ref.ObjectRef<Any?>,
    private val sampleData: ByteArray,
    private val positionRef: Ref.ObjectRef<Any?>,
    private val mode: Int
) : Function1<EbmlElement, Unit> {

    override fun invoke(child: EbmlElement) {
        when (mode) {
            0 -> {
                val boxType = child.id
                if (boxType == 247L) {
                    // Mode 0 stores an Int or null here, while the other mode stores a Long, so
                    // readers of nextOffset can see either type.
                    nextOffset.element = EbmlReader.readUnsigned(sampleData, child)?.toInt()
                } else if (boxType == 178L) {
                    positionRef.element = EbmlReader.readUnsigned(sampleData, child)
                }
            }
            else -> {
                val boxType = child.id

                when (boxType) {
                    21419L -> {
                        var number: Long? = null
                        val size = child.size
                        if (size != null) {
                            val startOffset = child.dataOffset
                            // A null size, a size outside 1 to 4, or data running past the array
                            // leaves number null, and that null still overwrites nextOffset.
                            if (size in 1L..4L) {
                                val endOffset = size.toInt() + startOffset
                                if (endOffset <= sampleData.size) {
                                    // Big-endian unsigned value of 1 to 4 bytes.
                                    var value: Long = 0
                                    for (i in startOffset until endOffset) {
                                        // Masking keeps each byte unsigned, so the bytes 0x01 0x2C
                                        // give 256 + 44 = 300.
                                        value = value shl 8 or (sampleData[i].toLong() and 0xFF)
                                    }
                                    number = value
                                }
                            }
                        }
                        nextOffset.element = number
                    }
                    21420L -> {
                        positionRef.element = EbmlReader.readUnsigned(sampleData, child)
                    }
                }
            }
        }
    }
}
