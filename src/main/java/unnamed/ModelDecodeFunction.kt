/*
 * One function object serves many conversions, chosen by the integer variant fixed at
 * construction. These conversions include rebuilding text and track model objects from saved
 * positional lists, setting flags on JSON builders, finding serializers for classes, and pulling
 * keys or numbers from domain items. In saved lists, false or null marks an absent value. Optional
 * slots turn that into null, and required slots throw. Any variant outside 0 to 28 hands a
 * JsonBuilder to SupabaseClientBuilder.a.
 */
package unnamed

import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.WatchedItem
import com.sysalin.tv.domain.model.LibraryEntry
import io.github.jan.supabase.SupabaseClientBuilder
import io.github.jan.supabase.auth.SettingsSessionManagerKt
import kotlin.reflect.KClass

class ModelDecodeFunction(private val variant: Int) : (Any?) -> Any? {
    // Saved values use false or null for "absent"; a required value that is absent fails.
    private fun decodeValue(loader: LoaderConfig, value: Any?): Any {
        if (value == false || value == null) throw NullPointerException()
        // The non-null assertion also throws when the decoder itself returns null.
        return (loader.decode as (Any?) -> Any?)(value)!!
    }

    /**
     * Unlike decodeValue, this returns the decoder's result as is, which may be null.
     */
    private fun decodeOrNull(value: Any?, loader: LoaderConfig): Any? = if (value == false || value == null) null else (loader.decode as (Any?) -> Any?)(value)

    /**
     * The input must already have the type the chosen variant casts to, or the call fails with a
     * ClassCastException.
     */
    override fun invoke(input: Any?): Any? = when (variant) {
        // Variants 0, 2, 3, 4 and 7 only wrap the cast input in a model type.
        0 -> IntegerValue(input as Int)
        1 -> run {
            // Layout: index 0 is a SourceType, 1 is the payload, 2 and 3 are ints and 4 is a
            // string. The enum ordinal picks the decoder applied to the payload.
            val list = input as List<*>
            when ((list[0] as SourceType).ordinal) {
                0 -> RankedItem(list[4] as String, list[2] as Int, list[3] as Int, decodeValue(ModelDecoders.trackFormat, list[1]) as TrackFormat)
                1 -> RankedItem(list[4] as String, list[2] as Int, list[3] as Int, decodeValue(ModelDecoders.textStyle, list[1]) as TextStyleData)
                2 -> RankedItem(list[4] as String, list[2] as Int, list[3] as Int, decodeValue(ModelDecoders.boundaries, list[1]) as BoundaryText)
                3 -> RankedItem(list[4] as String, list[2] as Int, list[3] as Int, decodeValue(ModelDecoders.numberSpan, list[1]) as NumberSpanText)
                4 -> RankedItem(list[4] as String, list[2] as Int, list[3] as Int, decodeValue(ModelDecoders.spanSize, list[1]) as SpanSize)
                5 -> RankedItem(list[4] as String, list[2] as Int, list[3] as Int, decodeValue(ModelDecoders.rangeSpan, list[1]) as RangeSpan)
                // Ordinal 6 needs no decoder, because the payload string is wrapped directly.
                6 -> RankedItem(list[4] as String, list[2] as Int, list[3] as Int, SourceLabel(list[1] as String))
                else -> throw NoWhenBranchMatchedException()
            }
        }
        2 -> IntegerValue2(input as Int)
        3 -> BoundaryText(input as String)
        4 -> NumberSpanText(input as String)
        5 -> {
            val list = input as List<*>
            // Nine slots. Indices 0, 1, 2 and 7 are decoded directly, so null fails at the
            // assertion and false goes to the decoder unchanged. Indices 3, 4, 5 and 8 are
            // optional. Index 6 must be present.
            val keyValue = ModelDecoders.searchKey.decode(list[0]!!).let { (it as SearchKey).value }
            val directionValue = ModelDecoders.direction.decode(list[1]!!).let { (it as DirectionValue).value }
            val lineHeightValue = ModelDecoders.trackConstants.decode(list[2]!!).let { (it as TrackConstants).value }
            val colorSpace = decodeOrNull(list[3], ModelDecoders.colorSpaceInfo) as ColorSpaceInfo?
            val drmConfig = decodeOrNull(list[4], ExtraDecoders.drmConfig) as DrmConfig?
            val metadata = decodeOrNull(list[5], ModelDecoders.mediaMetadata) as MediaMetadata2?
            val lineBreakValue = decodeValue(ExtraDecoders.lineBreak, list[6]).let { (it as LineBreakValue).value }
            val hyphensValue = ModelDecoders.hyphens.decode(list[7]!!).let { (it as HyphensValue).value }
            val annotations = decodeOrNull(list[8], ExtraDecoders.annotations) as Annotations?
            TrackFormat(keyValue, directionValue, lineHeightValue, colorSpace, drmConfig, metadata, lineBreakValue, hyphensValue, annotations)
        }
        6 -> {
            val list = input as List<*>
            // Index 0 is the color: false gives the unspecified color, an Int is read as an ARGB
            // color and stored as its packed value, and null throws.
            val color = (if (list[0] != null) list[0].let { if (it == false) Color2(Color2.unspecified) else Color2(androidx.compose.ui.graphics.Color(it as Int).value.toLong()) } else null)!!.value
            // Font size and the spacing at index 7 are required, so null makes the assertion
            // throw.
            val fontSize = (if (list[1] != null) ModelDecoders.trackConstants.decode(list[1]) as TrackConstants else null)!!.value
            val fontWeight = decodeOrNull(list[2], ModelDecoders.fontWeight) as FontWeightValue?
            val fontStyle = decodeOrNull(list[3], ModelDecoders.fontStyle) as FontStyle?
            val fontStyleSpec = decodeOrNull(list[4], ModelDecoders.fontStyleSpec) as FontStyleSpec?
            val spacingValue = (if (list[7] != null) ModelDecoders.trackConstants.decode(list[7]) as TrackConstants else null)!!.value
            val baselineShift = decodeOrNull(list[8], ModelDecoders.baselineShift) as BaselineShift?
            val letterSpacing = decodeOrNull(list[9], ModelDecoders.letterSpacing) as LetterSpacing?
            val textIndent = decodeOrNull(list[10], ModelDecoders.textIndent) as TextIndent?
            val background = (if (list[11] != null) list[11].let { if (it == false) Color2(Color2.unspecified) else Color2(androidx.compose.ui.graphics.Color(it as Int).value.toLong()) } else null)!!.value
            val lineHeightStyle = decodeOrNull(list[12], ModelDecoders.lineHeightStyle) as LineHeightStyle?
            val textDirection = decodeOrNull(list[13], ModelDecoders.textDirection) as TextDirectionValue?
            TextStyleData(color, fontSize, fontWeight, fontStyle, fontStyleSpec, null, list[6] as String?, spacingValue, baselineShift, letterSpacing, textIndent, background, lineHeightStyle, textDirection, 49184)
        }
        7 -> ContentState(input as Int)
        // Input is ignored.
        8 -> true
        9 -> {
            (input as SemanticsScope).set(ModifierHelper.markerKey, Unit)
            Unit
        }
        // Input is ignored, and each call gets the result of DefaultFactory.create.
        10 -> DefaultFactory.create()
        11 -> Unit
        // SerializerLookup is tried first. If it finds nothing, a class passing PolymorphicCheck
        // gets a PolymorphicBaseSerializer, and any other class gets null.
        12 -> (input as KClass<*>).let { SerializerLookup.find(it) ?: if (PolymorphicCheck.matches(it)) PolymorphicBaseSerializer(it) else null }
        // Uses the same lookup as variant 12, then wraps any found serializer with
        // SerializerWrappers.nullable. A missing serializer stays null.
        13 -> (input as KClass<*>).let { SerializerLookup.find(it) ?: if (PolymorphicCheck.matches(it)) PolymorphicBaseSerializer(it) else null }?.let { SerializerWrappers.nullable(it) }
        14 -> SettingsSessionManagerKt.a(input as JsonBuilder)
        // The builder variants differ only in flags. Variants 15 and 17 only ignore unknown keys,
        // 16 and 25 also drop explicit nulls, and 21 and 22 differ only in encodeDefaults.
        15 -> (input as JsonBuilder).run { ignoreUnknownKeys = true }
        16 -> (input as JsonBuilder).run { ignoreUnknownKeys = true; explicitNulls = false }
        17 -> (input as JsonBuilder).run { ignoreUnknownKeys = true }
        // A missing season or episode becomes -1, so season 3 gives 3 and a null season gives -1.
        18 -> (input as WatchedItem).season ?: -1
        19 -> (input as WatchedItem).episode ?: -1
        // Builds a key from the entry's type and id, with ":" between them.
        20 -> AppendUtils.concat((input as LibraryEntry).type, ":", (input as LibraryEntry).id)
        21 -> (input as JsonBuilder).run { ignoreUnknownKeys = true; encodeDefaults = false; explicitNulls = false }
        22 -> (input as JsonBuilder).run { ignoreUnknownKeys = true; encodeDefaults = true; explicitNulls = false }
        // Variants 11, 23 and 24 ignore their input and return Unit.
        23 -> Unit
        24 -> Unit
        25 -> (input as JsonBuilder).run { ignoreUnknownKeys = true; explicitNulls = false }
        // The input must be a Byte. The pattern %02x gives two lowercase hex digits padded with
        // zero, so 10 becomes 0a.
        26 -> AppendUtils.format(arrayOf<Any>(Byte::class.javaObjectType.cast(input!!)), 1, "%02x", "format(...)")
        27 -> (input as Map.Entry<*, *>).key.let { key -> when (key) { "__unknown__" -> "\uFFFF"; "__off__" -> Subtitle.Companion.languageCodeToName("none").lowercase(); else -> Subtitle.Companion.languageCodeToName(key as String).lowercase() } }
        // Keeps only the position from an IndexedValue and drops the value.
        28 -> (input as IndexedValue<*>).index
        else -> SupabaseClientBuilder.a(input as JsonBuilder)
    }
}
