/*
 * Packs several unrelated objects into one class whose three untyped slots, primary, secondary and
 * tertiary, change meaning with kind, which the constructor that ran sets. Kind 5 turns a linked
 * chain of encoding nodes into an ordered list of QR segments and picks a version that fits them;
 * writeSegments then emits their bits. Kind 6 is a tagged linked list, grown by append and printed
 * by toString. Kind 1 waits for a deadline, and the other constructors hold clip, item, location
 * or image data. Every accessor casts its slot unchecked, so calling one meant for another kind
 * can throw ClassCastException.
 */
package unnamed

import android.content.ClipDescription
import android.content.Context
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.text.TextUtils
import android.view.View

import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.atomic.AtomicLong

/** Multi-purpose holder whose fields are interpreted according to [kind]. */
class SegmentedPayload private constructor(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
    @JvmField var tertiary: Any?,
) : ClipSource {

    /**
     * kind is set to encoding. For 6, the text becomes the tag name, and primary and tertiary both
     * point at an empty head node: append links after tertiary, and toString starts after primary.
     */
    constructor(text: String, encoding: Int) : this(encoding, null, null, null) {
        if (encoding == 6) {
            val head = LinkedNode(12, false)
            primary = head
            tertiary = (head as? LinkedNode)
            secondary = text
            return
        }

        primary = text
        secondary = text.split('\n')
        // With empty text, tertiary stays null, while secondary still holds one empty line, since
        // splitting "" gives [""].
        tertiary = if (text.isNotEmpty()) {
            Cursor(this, 0, -1, -1).advance(1)
        } else {
            null
        }
    }

    /**
     * For each holder, primary gets a ModifiedEntry over its source items and secondary gets the
     * built config, so both lists line up by index with the original list kept in tertiary.
     */
    constructor(payload: List<ItemHolder>) : this(
        kind = 4,
        primary = ArrayList(payload.size),
        secondary = ArrayList(payload.size),
        tertiary = payload,
    ) {
        var i = 0
        while (i < payload.size) {
            val seg = (primary as ArrayList<Any?>)
            val list = ModifiedEntry(payload[i].source.items as List<*>)
            seg.add(list)

            (secondary as ArrayList<Any?>).add(payload[i].config.build())
            i++
        }
    }

    /**
     * The chain is walked from aztecCode along next, and every entry is inserted at index 0, so
     * the finished list runs in the opposite order to the chain.
     */
    constructor(data: SegmentData, version: QrVersion, aztecCode: SegmentNode?) : this(
        kind = 5,
        primary = ArrayList<SegmentEntry>(),
        secondary = null,
        tertiary = data,
    ) {
        val entries = primary as ArrayList<SegmentEntry>
        var hasStructuredSegment = false
        var currentLength = 0
        var node = aztecCode
        while (node != null) {
            val currentVariant = node.variant
            // currentLength adds up node lengths until a run closes, so neighbouring nodes with
            // the same mode merge into one entry. Example: two BYTE nodes of lengths 3 and 2, both
            // with variant 0: the first continues because the next node has the same mode, and the
            // second closes one entry of length 5 at its own offset.
            currentLength += node.length
            val nextSeg = node.next
            val qrMode = node.mode

            // A node is special when the next node has a different variant, or when it is the
            // final BYTE node and its variant is non-zero. A special node always closes its run,
            // and the ECI entry added below then sits right before that segment in the list.
            val isSpecialSegment =
                ((qrMode == SegmentMode.BYTE && nextSeg == null && currentVariant != 0) ||
                    (nextSeg != null && currentVariant != nextSeg.variant))
            hasStructuredSegment = hasStructuredSegment || isSpecialSegment
            if (nextSeg == null || nextSeg.mode != qrMode || isSpecialSegment) {
                entries.add(0, SegmentEntry(this, qrMode, node.offset, currentVariant, currentLength))
                currentLength = 0
            }
            if (isSpecialSegment) {
                entries.add(0, SegmentEntry(this, SegmentMode.ECI, node.offset, node.variant, 0))
            }
            node = nextSeg
        }

        val starterMode = SegmentMode.ECI
        val isCompact = data.useFnc1
        val correctionLevel = data.correctionLevel
        // With useFnc1 set, a leading ECI entry with variant 0 is added if any special node was
        // seen and the list does not already start with ECI. FNC1_FIRST_POSITION then goes right
        // after a leading ECI, or at the very front.
        if (isCompact) {
            val firstEntry = entries[0]
            if (firstEntry != null && firstEntry.mode != starterMode && hasStructuredSegment) {
                entries.add(0, SegmentEntry(this, starterMode, 0, 0, 0))
            }

            val first = entries[0]
            entries.add(if (first.mode == starterMode) 1 else 0, SegmentEntry(this, SegmentMode.FNC1_FIRST_POSITION, 0, 0, 0))
        }

        // minModeIdx records the band of the given version number: up to 9, up to 26, or above.
        // BuilderUtils.ordinalOf of it chooses the search bounds below.
        val minModeIdx = if (version.number <= 9) {
            1
        } else if (version.number <= 26) {
            2
        } else {
            3
        }
        var version2 = version.number
        val maxVersion = when (BuilderUtils.ordinalOf(minModeIdx)) {
            0 -> 9
            1 -> 26
            else -> 40
        }
        val minVersion = when (BuilderUtils.ordinalOf(minModeIdx)) {
            0 -> 1
            1 -> 10
            else -> 27
        }

        // The bit length is computed once, using the given version's count widths. The version
        // then climbs until the data fits or maxVersion is reached, and descends while the next
        // lower version still fits, stopping at minVersion. Example: starting at 5, where 5, 4 and
        // 3 fit but 2 does not, the result is 3.
        val length = calculateBitLength(version)
        while (version2 < maxVersion && !BitEncoder.fits(length, QrVersion.forNumber(version2), correctionLevel)) {
            ++version2
        }

        while (version2 > minVersion && BitEncoder.fits(length, QrVersion.forNumber(version2 - 1), correctionLevel)) {
            --version2
        }

        // secondary now holds the chosen version, which getVersion and writeSegments read back.
        secondary = QrVersion.forNumber(version2)
    }

    constructor(context: Context, locationManager: LocationManager) : this(kind = 7, primary = context, secondary = locationManager, tertiary = LocationStore())

    constructor(callback: Drawable.Callback, images: Map<Any, Any>) : this(kind = 0, primary = null, secondary = null, tertiary = images) {
        if (!TextUtils.isEmpty(null)) {
            throw NullPointerException()
        }
        // Only a View callback supplies a context, and then only its application context; any
        // other callback leaves primary null.
        primary = if (callback is View) callback.context.applicationContext else null
    }

    constructor(linkUri: Uri, description: ClipDescription, contentUri: Uri?) : this(kind = 2, primary = linkUri, secondary = description, tertiary = contentUri)

    /**
     * Kind 1: awaitDeadline uses primary as a time source, secondary as a suspending delay, and
     * tertiary as the deadline in milliseconds, which starts at 0.
     */
    constructor() : this(1, TimeSource.currentTimeMillis, SuspendAction(2, null), AtomicLong(0L))

    /**
     * Links a new node after the current tail held in tertiary and makes it the new tail. It works
     * only for kind 6, where tertiary starts as the head node.
     */
    fun append(e: Any?) {
        val node = LinkedNode(12, false)
        val last = tertiary as LinkedNode
        last.next = node
        tertiary = node
        node.value = e
    }

    /**
     * Rechecks after every delay instead of waiting once, so moving the deadline later during a
     * wait extends it. Example: deadline 1500 and clock 1000 delay 500, then check again; a
     * deadline at or before the clock returns at once.
     */
    suspend fun awaitDeadline() {
        while (true) {
            val deadline = (tertiary as AtomicLong).get()
            val now = (primary as () -> Number).invoke().toLong()
            val delayMs = deadline - now
            if (delayMs <= 0L) {
                break
            }

            (secondary as suspend (Long) -> Unit)(delayMs)
        }
    }

    /**
     * Adds, for each entry, the mode's character-count bits plus a cost chosen by mode ordinal.
     * Ordinal 1 packs three characters into 10 bits, with 4 or 7 bits for a leftover 1 or 2, so
     * length 7 costs count + 4 + 20 + 4. Ordinal 2 packs pairs into 11 bits, with 6 for a lone
     * character; ordinal 4 uses 8 per counted character; ordinal 6 uses 13 per unit; ordinal 5
     * adds 12; any other ordinal adds only 4.
     */
    fun calculateBitLength(qrVersion: QrVersion): Int {
        var totalBitLength = 0
        val segmentEntries = primary as ArrayList<SegmentEntry>
        val entriesLocal = segmentEntries

        for (i in entriesLocal.indices) {
            val entry = entriesLocal[i]
            val entryLength = entry.length
            val mode = entry.mode
            val charCountBits = mode.characterCountBits(qrVersion)
            // 4 bits for the mode indicator, except for ordinal 5
            val encodedBitsPerChar = when (mode.ordinal) {
                1 -> {
                    val fullTriplets = entryLength / 3
                    val hasPartialChunk = entryLength % 3 != 0
                    val remainder = entryLength % 3
                    val extraBits = if (hasPartialChunk) (if (remainder == 1) 4 else 7) else 0
                    charCountBits + 4 + fullTriplets * 10 + extraBits
                }

                2 -> {
                    val pairs = entryLength / 2
                    val remainder = entryLength % 2
                    charCountBits + 4 + pairs * 11 + (if (remainder == 1) 6 else 0)
                }

                4 -> charCountBits + 4 + entry.characterCount() * 8
                5 -> charCountBits + 12
                6 -> charCountBits + 4 + entryLength * 13
                else -> charCountBits + 4
            }

            totalBitLength += encodedBitsPerChar
        }

        return totalBitLength
    }

    fun getVersion(): QrVersion = secondary as QrVersion

    override fun getDescription(): ClipDescription = secondary as ClipDescription

    override fun getLinkUri(): Uri? = primary as Uri?

    fun getSegments(): ArrayList<SegmentEntry> = primary as ArrayList<SegmentEntry>

    override fun getData(): Any? = null

    fun getItems(): List<*> = tertiary as List<*>

    override fun getContentUri(): Uri? = tertiary as Uri?

    fun getEntries(): ArrayList<*> = secondary as ArrayList<*>

    override fun release() {}

    @Throws(EncodingException::class)
    fun writeSegments(bits: BitWriter) {
        val entries = primary as ArrayList<SegmentEntry>
        val entriesLocal = entries

        for (index in entriesLocal.indices) {
            val entryLength = entriesLocal[index]
            val length = entryLength.variant
            val payload = entryLength.owner
            val data = payload.tertiary as SegmentData
            val mode = entryLength.mode
            bits.appendBits(mode.bits, 4)

            val segmentLength = entryLength.length
            if (segmentLength > 0) {
                val segmentLengthValue = entryLength.characterCount()
                val characterCountBits = mode.characterCountBits(payload.secondary as QrVersion)
                bits.appendBits(segmentLengthValue, characterCountBits)
            }

            if (mode == SegmentMode.ECI) {
                val aztecCode = data.charsets
                val selectedCharset = aztecCode.encoders[length]

                val charset = selectedCharset.charset()
                val resolvedCharset = CharsetUtils.forCharset(charset)
                val bytes = resolvedCharset.values
                bits.appendBits(bytes[0].toInt(), 8)
            } else if (segmentLength > 0) {
                val encodedString = data.text
                val startIndex = entryLength.offset
                val endIndex = startIndex + segmentLength
                val characterSet = encodedString.substring(startIndex, endIndex)

                val aztecCode = data.charsets
                val dataCharset = aztecCode.encoders[length]

                val modeValue = dataCharset.charset()
                BitEncoder.appendBytes(characterSet, mode, bits, modeValue)
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Joins the entries' own strings with commas and no spaces.
            5 -> {
                val buffer = StringBuilder()
                var previous: SegmentEntry? = null
                val segmentEntries = primary as ArrayList<SegmentEntry>

                val segment = segmentEntries
                var index = 0
                while (index < segment.size) {
                    val entry = segment[index++]
                    if (previous != null) {
                        buffer.append(",")
                    }

                    buffer.append(entry.toString())

                    previous = entry
                }

                buffer.toString()
            }
            // Prints the tag, then the values in braces separated by ", ". An array value is
            // wrapped in one more array for deepToString, and that outer pair of brackets is cut
            // off. So tag T with values 1 and int[]{1, 2} prints T{1, [1, 2]}.
            6 -> {
                val buffer = StringBuilder(32)
                val tagName = secondary as String
                buffer.append(tagName)

                val listHead = primary as LinkedNode
                var node = listHead.next

                val prefix = "{"
                buffer.append(prefix)
                var separator = ""
                var linkedNode = node

                while (linkedNode != null) {
                    val element = linkedNode.value
                    buffer.append(separator)
                    if (element != null && element.javaClass.isArray) {
                        val elementText = Arrays.deepToString(arrayOf(element))
                        val interior = elementText.substring(1, elementText.length - 1)
                        buffer.append(interior)
                    } else {
                        buffer.append(element)
                    }

                    val next = linkedNode.next
                    linkedNode = next
                    separator = ", "
                }

                buffer.append('}').toString()
            }
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var instance: SegmentedPayload? = null

        @JvmField
        val lock: Any = Any()

        /**
         * Builds the kind 7 instance once, from the application context rather than the caller's
         * context. Later calls return that instance, whatever context they pass.
         */
        @JvmStatic
        fun getInstance(
            context: Context,
        ): SegmentedPayload {
            var inst = instance
            if (inst == null) {
                val applicationContext = context.applicationContext
                val manager = applicationContext.getSystemService("location") as LocationManager
                inst = SegmentedPayload(applicationContext, manager)
                instance = inst
            }

            return inst
        }
    }
}
