/*
 * Gathers unrelated top-level helpers: catalog and continue-watching key builders, column-major
 * 3x3 float matrix math used to adapt RGB color spaces to another white point, packed-Long pointer
 * math that feeds a velocity tracker, clipboard encoding of styled text, and composables that show
 * an addon error with a retry button. Most pointer and geometry helpers share one convention: a
 * Long holds two 32-bit values, x or width in the high half and y or height in the low half.
 * readDisplayCapabilities builds the snapshot that logDisplayCapabilities prints.
 * mergeResolvedNextUp updates shared view-model state through a compare-and-set retry loop.
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.os.Build
import android.os.Parcel
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.util.Base64
import android.util.Log
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.colorspace.ColorModel
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.Connector
import androidx.compose.ui.graphics.colorspace.RenderIntent
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.connect
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.unit.TextUnit
import coil3.decode.ImageSource
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.domain.model.catalogTypeKey
import java.util.Collections
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.BufferedSource
import okio.FileSystem
import okio.Path

/**
 * Named zero values for flag, offset, index, count and mask arguments; each is the Int 0, so they
 * differ only in what the call site means by them.
 */
const val NO_FLAGS = 0

const val NO_OFFSET = 0

const val NO_INDEX = 0

const val NO_COUNT = 0

const val NO_MASK = 0

@JvmField
var cachedProvider: hj? = null

@JvmField
var cachedFactory: jg? = null

@JvmField
var cachedRegistry: ij0? = null

fun alternateFontWeight(): sk2 = sk2.k

fun fallbackFontWeight(): sk2 = sk2.j

fun legacyCatalogKey(addonId: String, type: String, catalogId: String): String =
    catalogRowLegacyKey(addonId, type, catalogId)

/**
 * Prefixes the id as is, e.g. "42" becomes "collection_42"; no escaping is applied.
 */
fun collectionKey(collectionId: String): String = "collection_$collectionId"

/**
 * Joins four parts with underscores in this order: base URL, the type key from catalogTypeKey,
 * catalog id, catalog name. E.g. base "u", id "top" and name "Top" give "u_<typeKey>_top_Top".
 */
fun buildCatalogKey(
    addonBaseUrl: String,
    type: String,
    catalogId: String,
    catalogName: String
): String = "${addonBaseUrl}_${catalogTypeKey(type)}_$catalogId" + "_$catalogName"

/**
 * Chains d05.b when condition is false and other when it is true, so callers can toggle a modifier
 * without breaking the chain; the receiver is kept either way.
 */
fun g05.conditionalModifier(
    condition: Boolean,
    other: g05
): g05 = d(if (!condition) d05.b else other)

/**
 * Returns a new inverse as cofactors over the determinant, reading the array column-major (m[0],
 * m[3], m[6] form the first row). A singular matrix gives det 0, and the float divisions then
 * yield Infinity or NaN rather than throwing. Only the first nine entries are read; the output has
 * the input's size, so any extra entries stay 0, and fewer than nine entries throws an index
 * error.
 */
fun FloatArray.invertMatrix3x3(): FloatArray {
    val m = this
    val a = m[0]; val b = m[3]; val c = m[6]
    val d = m[1]; val e = m[4]; val f = m[7]
    val g = m[2]; val h = m[5]; val i = m[8]

    // A, B and C are the cofactors of the first row, reused both for the determinant expansion
    // along that row and as the first output column.
    val A = e*i - f*h
    val B = f*g - d*i
    val C = d*h - e*g
    val det = a*A + b*B + c*C
    val out = FloatArray(m.size)
    out[0] = A/det
    out[1] = B/det
    out[2] = C/det
    out[3] = (c*h - b*i)/det
    out[4] = (a*i - c*g)/det
    out[5] = (b*g - a*h)/det
    out[6] = (b*f - c*e)/det
    out[7] = (c*d - a*f)/det
    out[8] = (a*e - b*d)/det
    return out
}

/**
 * Resolves the Android Context through the LocalContext composition local, so this must run inside
 * composition; the cast to un2 fails for any other a71.
 */
fun localizedGenreLabel(genre: String, composer: a71): String =
    localizedGenre((composer as un2).j(LocalContext) as Context, genre)

fun logDisplayCapabilities(snapshot: TvFrameRateTarget) {
    // Snapshots without display API access log only the SDK level and stop.
    if (!snapshot.apiSupported) {
        Log.i(
            "DisplayCapabilities",
            "api=${Build.VERSION.SDK_INT} apiSupported=false (no display introspection)"
        )
        return
    }
    val modes = snapshot.modes
    // A current mode id that is not in the list leaves current null, which is printed as
    // "unknown".
    val current = modes.firstOrNull { it.modeId == snapshot.currentModeId }
    val rates: String =
        modes
            .map { mode ->
                val rounded = (mode.refreshRate * 1000f).roundToInt() / 1000f
                rounded
            }.distinct()
            .sorted()
            .joinToString(",")
    val resolutions: String =
        modes
            .map { "${it.physicalWidth}x${it.physicalHeight}" }
            .distinct()
            .joinToString(",")
    val currentLabel =
        current?.let { "${it.physicalWidth}x${it.physicalHeight}@${"%.3f".format(it.refreshRate)}Hz" }
            ?: "unknown"
    Log.i(
        "DisplayCapabilities",
            "api=${Build.VERSION.SDK_INT} current=$currentLabel modeCount=${modes.size} " +
            "rates=[$rates] resolutions=[$resolutions] " +
            "afrSupported=${snapshot.afrSupported} resSupported=${snapshot.resSupported}",
    )
}

/**
 * When modifier.b(y6.A) is true the modifier is returned untouched, and neither e0 nor p is
 * called. Otherwise the e0 call before the fold is always matched by p(false) after it. The fold
 * walks the chain with a, starting from d05.b and passing h0(composerImpl, 3) as the combining
 * argument.
 */
fun materializeModifier(composer: a71, modifier: g05): g05 {
    if (modifier.b(y6.A)) {
        return modifier
    }
    val composerImpl = composer as un2
    composerImpl.e0(1219399079)
    val folded: g05 = modifier.a(d05.b, h0(composerImpl, 3))
    composerImpl.p(false)
    return folded
}

/**
 * Brackets materializeModifier between d0 and p(false); this pair must stay balanced apart from
 * the e0/p(false) pair the inner call may add.
 */
fun materializeModifierInGroup(composer: a71, modifier: g05): g05 {
    val composerImpl = composer as un2
    composerImpl.d0(439770924)
    val materialized = materializeModifier(composerImpl, modifier)
    composerImpl.p(false)
    return materialized
}

/**
 * Computes this times b, with both matrices column-major; e.g. out[0] is row 0 of this (indices 0,
 * 3, 6) dotted with column 0 of b (indices 0, 1, 2). If either array is shorter than nine, an
 * all-zero matrix is returned instead of throwing. A fresh array is returned and neither input
 * changes.
 */
fun FloatArray.multiplyMatrix3x3(b: FloatArray): FloatArray {
    val a = this
    val out = FloatArray(9)
    if (a.size < 9 || b.size < 9) return out

    out[0] = a[0] * b[0] + a[3] * b[1] + a[6] * b[2]
    out[1] = a[1] * b[0] + a[4] * b[1] + a[7] * b[2]
    out[2] = a[2] * b[0] + a[5] * b[1] + a[8] * b[2]

    out[3] = a[0] * b[3] + a[3] * b[4] + a[6] * b[5]
    out[4] = a[1] * b[3] + a[4] * b[4] + a[7] * b[5]
    out[5] = a[2] * b[3] + a[5] * b[4] + a[8] * b[5]

    out[6] = a[0] * b[6] + a[3] * b[7] + a[6] * b[8]
    out[7] = a[1] * b[6] + a[4] * b[7] + a[7] * b[8]
    out[8] = a[2] * b[6] + a[5] * b[7] + a[8] * b[8]

    return out
}

// Multiplies the 3x3 matrix with the vector in place.
fun multiplyMatrixVector(matrix: FloatArray, vector: FloatArray): FloatArray {
    if (matrix.size < 9 || vector.size < 3) {
        return vector
    }
    // The original components are copied first because each output row overwrites a component that
    // the later rows still need.
    val x = vector[0]
    val y = vector[1]
    val z = vector[2]
    vector[0] = matrix[0] * x + matrix[3] * y + matrix[6] * z
    vector[1] = matrix[1] * x + matrix[4] * y + matrix[7] * z
    vector[2] = matrix[2] * x + matrix[5] * y + matrix[8] * z
    return vector
}

/**
 * Runs format against a fresh builder from j(), wraps its result in b81 and then il5 together with
 * ifZero, and appends that to c() through b. A receiver that is not l0 fails the check with
 * IllegalStateException("impossible") before anything is built.
 */
fun fi1.formatWithZeroFallback(
    ifZero: String,
    format: fi1.() -> Unit
) {
    check(this is l0) { "impossible" }
    val builder = c()
    val nested = j()
    nested.format()
    builder.b(il5(ifZero, b81(nested.c().b)))
}

/**
 * Same as formatWithZeroFallback with an empty ifZero string.
 */
fun fi1.formatOptional(format: fi1.() -> Unit) {
    formatWithZeroFallback("", format)
}

fun parseCacheControl(headers: l95): qh0 {

    var noCache = false

    var noStore = false

    var maxAgeSeconds = -1

    var mustRevalidate = false

    var maxStaleSeconds = -1

    var minFreshSeconds = -1

    var cacheControlValue: String? = null

    for ((name, values) in headers.a.entries) {
        // Headers with an empty value list are skipped.
        val value = values.firstOrNull() ?: continue

        when {
            name.equals("Cache-Control", ignoreCase = true) -> {
                // Only the first Cache-Control value is remembered in cacheControlValue, but every
                // value is still parsed below, so later headers can still set flags.
                if (cacheControlValue == null) cacheControlValue = value
            }
            name.equals("Pragma", ignoreCase = true) -> {
            }
            else -> continue
        }

        var pos = 0
        while (pos < value.length) {
            // Parse directive name
            var nameEnd = pos
            // The name ends at '=', ',' or ';', whichever comes first.
            while (nameEnd < value.length && value[nameEnd] !in "=,;") nameEnd++
            val directiveName = value.substring(pos, nameEnd).trim()

            var directiveValue: String? = null
            // Only '=' reaches this branch, because ',' and ';' are excluded and running off the
            // end also skips it.
            if (nameEnd < value.length && value[nameEnd] != ',' && value[nameEnd] != ';') {
                // Has a value — find start
                val valStart = nameEnd + 1
                // Skip whitespace
                var vs = valStart
                while (vs < value.length && (value[vs] == ' ' || value[vs] == '\t')) vs++
                
                if (vs < value.length && value[vs] == '"') {
                    // Quoted value
                    val vEnd = value.indexOf('"', vs + 1).let { if (it < 0) value.length else it }
                    directiveValue = value.substring(vs + 1, vEnd)
                    nameEnd = vEnd + 1
                } else {
                    // Token value
                    var ve = vs
                    while (ve < value.length && value[ve] !in ",;") ve++
                    directiveValue = value.substring(vs, ve).trim()
                    // A token value stops before the next delimiter, and nameEnd points at that
                    // delimiter. The next pass therefore reads an empty name there, matches no
                    // directive and steps one past it. Tracing "max-age=60, no-cache": pass one
                    // reads max-age with "60" and stops at index 10, pass two reads an empty name
                    // and moves to 11, and pass three reads no-cache.
                    nameEnd = ve
                }
            } else {
                // Skip past delimiter
                nameEnd++
            }
            pos = nameEnd

            // Process directive
            when {
                directiveName.equals("no-cache", ignoreCase = true) -> noCache = true
                directiveName.equals("no-store", ignoreCase = true) -> noStore = true
                // max-age and min-fresh give vq9.a a fallback of -1, whereas max-stale gives it
                // Integer.MAX_VALUE; directiveValue is null when the directive had no '='.
                directiveName.equals("max-age", ignoreCase = true) ->
                    maxAgeSeconds = vq9.a(directiveValue, -1)
                directiveName.equals("s-maxage", ignoreCase = true) ->
                    vq9.a(directiveValue, -1)
                directiveName.equals("private", ignoreCase = true) -> { /* ignore */ }
                directiveName.equals("public", ignoreCase = true) -> { /* ignore */ }
                directiveName.equals("must-revalidate", ignoreCase = true) -> mustRevalidate = true
                directiveName.equals("max-stale", ignoreCase = true) ->
                    maxStaleSeconds = vq9.a(directiveValue, Integer.MAX_VALUE)
                directiveName.equals("min-fresh", ignoreCase = true) ->
                    minFreshSeconds = vq9.a(directiveValue, -1)
                directiveName.equals("only-if-cached", ignoreCase = true) -> { /* ignore */ }
                directiveName.equals("no-transform", ignoreCase = true) -> { /* ignore */ }
                directiveName.equals("immutable", ignoreCase = true) -> { /* ignore */ }
            }
        }
    }

    // qh0 is built positionally, so this argument order must match its constructor.
    return qh0(
        noCache,
        noStore,
        maxAgeSeconds,
        mustRevalidate,
        maxStaleSeconds,
        minFreshSeconds,
    )
}

/**
 * Projects two packed points onto the drag axis and returns their difference as a packed Offset:
 * the point from clampedOffsetValue (built from change.c()) minus change.e(), both projected the
 * same way. Without an orientation, neither point is projected. When reverseDirection is false and
 * change.h() is true, the result is 0L.
 */
fun computeClampedOffset(
    change: b73,
    orientation: nl5?,
    layoutDirection: a73,
    reverseDirection: Boolean,
): Long {
    val position: Long = if (orientation == null) {
        change.e()
    } else {
        // layoutDirection.a picks which half of the packed Long to read: 1 takes x from the high
        // 32 bits, 2 takes y from the low 32 bits, and any other value leaves the point
        // unprojected.
        val axisValue: Float? = when (layoutDirection.a) {
            1 -> java.lang.Float.intBitsToFloat((change.e() shr 32).toInt())
            2 -> java.lang.Float.intBitsToFloat((change.e() and 0xffffffffL).toInt())
            else -> null
        }
        if (axisValue == null) {
            change.e()
        } else if (orientation == nl5.Horizontal) {
            (axisValue.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xFFFFFFFFL)
        } else {
            (0f.toRawBits().toLong() shl 32) or (axisValue.toRawBits().toLong() and 0xFFFFFFFFL)
        }
    }
    val offset = (Offset(clampedOffsetValue(change, orientation, layoutDirection)) - Offset(position)).packedValue
    return if (!reverseDirection && change.h()) 0L else offset
}

/**
 * Same projection as computeClampedOffset but over change.c(). The raw packed value is returned
 * when there is no orientation, or when layoutDirection.a is neither 1 nor 2.
 */
fun clampedOffsetValue(
    change: b73,
    orientation: nl5?,
    layoutDirection: a73,
): Long {
    if (orientation == null) return change.c()

    val signedVelocity: Float = when (layoutDirection.a) {
        1 -> {
            val xBits = (change.c() shr 32).toInt()
            java.lang.Float.intBitsToFloat(xBits)
        }
        2 -> {
            val yBits = (change.c() and 0xffffffffL).toInt()
            java.lang.Float.intBitsToFloat(yBits)
        }
        else -> return change.c()
    }

    return if (orientation == nl5.Horizontal) {
        val vxBits = signedVelocity.toRawBits().toLong()
        val vyBits = 0f.toRawBits().toLong()
        (vxBits shl 32) or (vyBits and 0xFFFFFFFFL)
    } else {
        val vxBits = 0f.toRawBits().toLong()
        val vyBits = signedVelocity.toRawBits().toLong()
        (vxBits shl 32) or (vyBits and 0xFFFFFFFFL)
    }
}

/**
 * Key pieces are pipe-joined in a fixed order, and the leading "progress" or "next" keeps the two
 * item kinds apart even for the same content. E.g. contentId "abc", season 1, episode 2 and
 * videoId "v" give "progress|abc|1|2|v", and a null piece renders as "null". Next-up keys also
 * append sourceVideoId.
 */
fun buildPlaybackKey(item: ContinueWatchingItem): String = when (item) {
    is InProgressItem -> listOf(
        "progress",
        item.progress.contentId,
        item.progress.season,
        item.progress.episode,
        item.progress.videoId
    ).joinToString("|")
    is NextUpItem -> listOf(
        "next",
        item.info.contentId,
        item.info.season,
        item.info.episode,
        item.info.videoId,
        item.info.sourceVideoId
    ).joinToString("|")
}

/**
 * Each edge is rounded on its own with Math.round, which rounds halves up: 0.5 becomes 1 and -0.5
 * becomes 0.
 */
fun Rect.roundToIntRect(): IntRect = IntRect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom))

// Drops matching items after the kept range end, then removes the range itself.
fun compactList(list: MutableList<Any?>, predicate: xn6, fromIndex: Int, toIndex: Int) {
    // Both loops run from high index to low, so each removeAt shifts only elements already
    // visited. E.g. [a,b,c,d,e] with fromIndex 1 and toIndex 3 tests only e, then removes c and b,
    // leaving [a,d,e] when e fails the predicate; d, at toIndex itself, is never removed.
    for (index in list.size - 1 downTo toIndex + 1) {
        if (predicate.apply(list[index])) {
            list.removeAt(index)
        }
    }
    for (index in toIndex - 1 downTo fromIndex) {
        list.removeAt(index)
    }
}

/**
 * Copies the text to the clipboard as plain text. When span styles exist, each one is attached as
 * an Annotation span whose value is Base64 of a parcel built field by field. Before each present
 * field, its number (1 to 12) is passed to c and then the value is written, so the numbers and
 * write order define the format a reader must follow. Fields equal to oz0.l or
 * TextUnit.Unspecified, or null, are left out.
 */
fun buildClipData(text: AnnotatedString): ClipEntry {
    val spansToClip = text.spanStyles
    val spanList = spansToClip ?: emptyList()
    var clipText: CharSequence = text.text
    if (spanList.isNotEmpty()) {
        val plainText = SpannableString(clipText)
        val parcelHelper = ym1()
        parcelHelper.a = Parcel.obtain()
        val spans = spansToClip ?: emptyList()
        for (index in 0 until spans.size) {
            val range = spans[index]
            val style = range.item as n78
            val start = range.start
            val end = range.end
            // Each style starts from a freshly obtained parcel, so bytes from the previous span
            // never end up in this span's tag; the parcel obtained before the loop is recycled
            // here on the first pass.
            parcelHelper.a.recycle()
            parcelHelper.a = Parcel.obtain()

            // Despite its name, shadowColor holds the background color, which is written as field
            // 10; the shadow's own color is written inside field 12.
            val shadowColor = style.background.value.toLong()
            val letterSpacing = style.letterSpacing
            val fontSize = style.fontSize

            if (style.color.value.toLong() != oz0.l) {
                parcelHelper.c(1)
                val color = style.color.value.toLong()
                parcelHelper.a.writeLong(color)
            }

            if (fontSize != TextUnit.Unspecified) {
                parcelHelper.c(2)
                parcelHelper.e(fontSize)
            }

            val fontWeight = style.fontWeight
            if (fontWeight != null) {
                parcelHelper.c(3)
                parcelHelper.a.writeInt(fontWeight.weight)
            }

            val fontStyle = style.fontStyle
            if (fontStyle != null) {
                val styleValue = fontStyle.value
                parcelHelper.c(4)
                // Only font style values 0 and 1 have codes, and any other value is written as 0;
                // likewise any FontSynthesis other than the four listed below is written as 0.
                val encoded = when (styleValue) {
                    0 -> 0
                    1 -> 1
                    else -> 0
                }
                parcelHelper.c(encoded.toByte())
            }

            val fontSynthesis = style.fontSynthesis
            if (fontSynthesis != null) {
                val synthesisValue = fontSynthesis
                parcelHelper.c(5)
                val encoded = when (synthesisValue) {
                    FontSynthesis.None -> 0
                    FontSynthesis.All -> 1
                    FontSynthesis.Weight -> 2
                    FontSynthesis.Style -> 3
                    else -> 0
                }
                parcelHelper.c(encoded.toByte())
            }

            val fontFeatureSettings = style.fontFeatureSettings
            if (fontFeatureSettings != null) {
                parcelHelper.c(6)
                parcelHelper.a.writeString(fontFeatureSettings)
            }

            if (letterSpacing != TextUnit.Unspecified) {
                parcelHelper.c(7)
                parcelHelper.e(letterSpacing)
            }

            val baselineShift = style.baselineShift
            if (baselineShift != null) {
                parcelHelper.c(8)
                parcelHelper.d(baselineShift.multiplier)
            }

            val textGeometricTransform = style.textGeometricTransform
            if (textGeometricTransform != null) {
                parcelHelper.c(9)
                parcelHelper.d(textGeometricTransform.scaleX)
                parcelHelper.d(textGeometricTransform.skewX)
            }

            if (shadowColor != oz0.l) {
                parcelHelper.c(10)
                parcelHelper.a.writeLong(shadowColor)
            }

            val textDecoration = style.textDecoration
            if (textDecoration != null) {
                parcelHelper.c(11)
                parcelHelper.a.writeInt(textDecoration.mask)
            }

            val shadow = style.shadow
            if (shadow != null) {
                parcelHelper.c(12)
                parcelHelper.a.writeLong(shadow.color.value.toLong())
                // The shadow offset is split from its packed Long into x (high 32 bits) and y (low
                // 32 bits), each written as a float, followed by the blur radius.
                val offset = shadow.offset.packedValue
                parcelHelper.d(java.lang.Float.intBitsToFloat((offset shr 32).toInt()))
                parcelHelper.d(java.lang.Float.intBitsToFloat((offset and 0xFFFFFFFFL).toInt()))
                parcelHelper.d(shadow.blurRadius)
            }

            val encodedTag = Base64.encodeToString(parcelHelper.a.marshall(), Base64.DEFAULT)

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the annotation from growing when text is inserted at
            // either edge.
            plainText.setSpan(
                Annotation("androidx.compose.text.SpanStyle", encodedTag),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        clipText = plainText
    }
    // With no span styles, clipText stays the bare String.
    val clipData = ClipData.newPlainText("plain text", clipText)
    return ClipEntry(clipData)
}

/**
 * Writes the elements separated by ", " inside brackets; e.g. [1, null] gives "[1, null]" and an
 * empty iterable gives "[]".
 */
fun formatIterable(it: Iterable<Any?>) = buildString {
    append("[")
    var first = true
    for (k in it) {
        if (!first) append(", ")
        append(k)
        first = false
    }
    append("]")
}

/**
 * Rejects non-positive values first, then a minLines greater than maxLines; e.g. (0, 3) fails the
 * first check and (4, 2) the second, both with IllegalArgumentException.
 */
fun checkLineLimits(minLines: Int, maxLines: Int) {
    if (!(minLines > 0 && maxLines > 0)) {
        throw IllegalArgumentException("both minLines $minLines and maxLines $maxLines must be greater than zero")
    }
    if (!(minLines <= maxLines)) {
        throw IllegalArgumentException("minLines $minLines must be less than or equal to maxLines " + "$maxLines")
    }
}

/**
 * The hint is passed to String.format with strings.hintFormat as the pattern and appended after a
 * blank line.
 */
fun appendHint(text: String, hint: String, strings: AddonErrorStrings): String =
    text + "\n\n" + String.format(strings.hintFormat, hint)

/**
 * Resolves defaulted arguments, then adapts shape, colors, scale, border and glow into zs0, ws0,
 * ys0, vs0 and xs0 values, which are handed to h57.b together with a wrapped content lambda.
 * defaults is a bitmask of omitted parameters: 2 modifier, 4 onLongClick, 8 shape, 0x20 scale,
 * 0x40 border, 0x80 glow, 0x100 interactionSource. When composerImpl.U(...) is false, the body is
 * skipped.
 */
fun ScaffoldWithDefaults(
    onClick: () -> Unit,
    modifier: g05?,
    onLongClick: (() -> Unit)?,
    shape: dk0?,
    colors: pj0,
    scale: ck0?,
    border: mj0?,
    glow: wj0?,
    interactionSource: o35?,
    content: Function3<Any?, a71, Int, Unit>,
    composer: a71,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer as un2
    composerImpl.f0(-1911482175)
    // For each parameter whose bit group in changed is zero, the composer is asked via h or f and
    // one of two bits is ORed into dirty. A defaulted modifier, onLongClick or interactionSource
    // gets a fixed bit instead, so its passed value is never compared.
    var dirty = if ((changed and 6) == 0) (if (composerImpl.h(onClick)) 4 else 2) or changed else changed
    val modifierDefault = defaults and 2
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
    }
    val longClickDefault = defaults and 4
    var resolvedLongClick = onLongClick
    if (longClickDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(onLongClick)) 256 else 128)
    }
    var resolvedShape = shape
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if ((defaults and 8) == 0 && composerImpl.f(shape)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.f(colors)) 16384 else 8192)
    }
    var resolvedScale = scale
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if ((defaults and 0x20) == 0 && composerImpl.f(scale)) 131072 else 65536)
    }
    var resolvedBorder = border
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if ((defaults and 0x40) == 0 && composerImpl.f(border)) 1048576 else 524288)
    }
    var resolvedGlow = glow
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if ((defaults and 0x80) == 0 && composerImpl.f(glow)) 8388608 else 4194304)
    }
    val interactionDefault = defaults and 0x100
    if (interactionDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composerImpl.f(interactionSource)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composerImpl.h(content)) 536870912 else 268435456)
    }
    val resolvedInteraction: o35?
    if (composerImpl.U(dirty and 1, (dirty and 0x12492493) != 306783378)) {
        composerImpl.Z()
        // On this path the passed values are kept and only the dirty groups of defaulted
        // parameters are cleared; the other path builds defaults from rj0 and d05.b.
        if ((changed and 1) != 0 && !composerImpl.D()) {
            composerImpl.X()
            if ((defaults and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
            }
            if ((defaults and 0x20) != 0) {
                dirty = dirty and 0x70000.inv()
            }
            if ((defaults and 0x40) != 0) {
                dirty = dirty and 0x380000.inv()
            }
            if ((defaults and 0x80) != 0) {
                dirty = dirty and 0x1c00000.inv()
            }
            resolvedInteraction = interactionSource
        } else {
            if (modifierDefault != 0) {
                resolvedModifier = d05.b
            }
            if (longClickDefault != 0) {
                resolvedLongClick = null
            }
            if ((defaults and 8) != 0) {
                resolvedShape = rj0.e(null, 7)
                dirty = dirty and 0x1c00.inv()
            }
            if ((defaults and 0x20) != 0) {
                resolvedScale = rj0.d(0.0f, 7)
                dirty = dirty and 0x70000.inv()
            }
            if ((defaults and 0x40) != 0) {
                resolvedBorder = rj0.a(null, null, composerImpl, 7)
                dirty = dirty and 0x380000.inv()
            }
            if ((defaults and 0x80) != 0) {
                resolvedGlow = rj0.c(null, 7)
                dirty = dirty and 0x1c00000.inv()
            }
            resolvedInteraction = if (interactionDefault != 0) null else interactionSource
        }
        composerImpl.q()
        // The !! assertions require shape, scale, border and glow to be non-null after resolution;
        // a null passed without its default bit set throws here.
        val shapeValue = resolvedShape!!
        // Some inputs fill more than one slot: shape.a, colors.a, colors.b and border.a are
        // repeated into later positions of the surface values.
        val surfaceShape = zs0(shapeValue.a, shapeValue.b, shapeValue.c, shapeValue.a, shapeValue.a)
        val surfaceColors = ws0(colors.a, colors.b, colors.c, colors.d, colors.e, colors.f, colors.a, colors.b)
        val scaleValue = resolvedScale!!
        val surfaceScale = ys0(scaleValue.a, scaleValue.b)
        val borderValue = resolvedBorder!!
        val surfaceBorder = vs0(borderValue.a, borderValue.b, borderValue.c, borderValue.a, borderValue.a)
        val glowValue = resolvedGlow!!
        h57.b(
            onClick, resolvedModifier, resolvedLongClick, false, 0.0f, surfaceShape, surfaceColors, surfaceScale,
            surfaceBorder, xs0(glowValue.a, glowValue.b, glowValue.c), resolvedInteraction,
            kj0.P(2047816642, af0(content, 2), composerImpl), composerImpl, dirty and 0x3fe,
            ((dirty shr 24) and 0xe) or 0x30, 24
        )
    } else {
        composerImpl.X()
        resolvedInteraction = interactionSource
    }
    // When the composer returns a scope, its d field receives an ak0 built from the resolved
    // values together with the original changed and defaults.
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = ak0(
            onClick, resolvedModifier, resolvedLongClick, resolvedShape, colors, resolvedScale, resolvedBorder,
            resolvedGlow, resolvedInteraction, content, changed, defaults
        )
    }
}

/**
 * Density 1 and font scale 1, so dp and sp convert to pixels one to one.
 */
fun unitScale(): Density = Density(1.0f, 1.0f)

/**
 * Turns a raw error message into friendlier text with highlighted ranges, then shows it above a
 * retry button that calls onRetry. Every message string is read from resources before
 * classification, so comparisons use the localized prefixes and titles. A blank message becomes
 * the unknown-error text with no highlights.
 */
fun ErrorMessageWithRetry(message: String, onRetry: () -> Unit, modifier: g05?, composer: a71, changed: Int) {
    val composerImpl = composer as un2
    composerImpl.f0(-1591121590)
    // 0x180 is always ORed into dirty, while the composer checks only message and onRetry.
    val dirty = changed or (if (composerImpl.f(message)) 4 else 2) or (if (composerImpl.h(onRetry)) 32 else 16) or 0x180
    val resultModifier: g05?
    if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
        val strings = AddonErrorStrings(
            m57.O(2131822011, composerImpl), m57.P(2131822018, arrayOf<Any>("%1\$s"), composerImpl),
            m57.O(2131822009, composerImpl), m57.O(2131822017, composerImpl), m57.O(2131822007, composerImpl),
            m57.O(2131822020, composerImpl), m57.O(2131822019, composerImpl), m57.O(2131822008, composerImpl),
            m57.O(2131822021, composerImpl), m57.O(2131822010, composerImpl), m57.O(2131822016, composerImpl),
            m57.O(2131822006, composerImpl), m57.O(2131822015, composerImpl), m57.O(2131822005, composerImpl),
            m57.O(2131822013, composerImpl), m57.O(2131822002, composerImpl), m57.O(2131822014, composerImpl),
            m57.O(2131822004, composerImpl), m57.O(2131822012, composerImpl), m57.O(2131822001, composerImpl),
            m57.O(2131822003, composerImpl), m57.P(2131822000, arrayOf<Any>("%1\$s", "%2\$s"), composerImpl),
            m57.O(2131821993, composerImpl)
        )
        val trimmed = message.trim()
        val errorMessage: AddonErrorMessage
        if (trimmed.isBlank()) {
            errorMessage = AddonErrorMessage(
                appendHint(strings.unknownError, strings.unknownErrorHint, strings),
                emptyList()
            )
        } else {
            // label is the trimmed text before the first colon, and becomes null when there is no
            // colon or it is blank. detail is the text after that colon, or the whole message when
            // there is none. E.g. "Foo: request timed out" gives label "Foo" and detail "request
            // timed out", which hits the timeout branch: Foo and the timeout title go through the
            // label format, and the timeout hint is appended.
            var label: String? = trimmed.substringBefore(':', "").trim()
            if (label!!.isBlank() || label.length >= trimmed.length) {
                label = null
            }
            val detail = trimmed.substringAfter(':', trimmed).trim()
            // Cases are checked in this order and the first match wins. Prefix and addon-missing
            // checks use the whole trimmed message; the metadata, host, connection, timeout and
            // cleartext checks look at detail, and some also match phrases anywhere in the
            // message. A labelled message matching nothing keeps its detail under the generic
            // hint, and an unlabelled one is shown as is.
            val text: String = when {
                trimmed.equals(strings.addonMissingMessage, true) ||
                    trimmed.startsWith(strings.addonMissingPrefix, true) ->
                    appendHint(strings.addonMissingTitle, strings.addonMissingHint, strings)
                trimmed.startsWith(strings.requestPrefix, true) ->
                    appendHint(trimmed, strings.requestHint, strings)
                trimmed.startsWith(strings.addonPrefix, true) ->
                    appendHint(trimmed, strings.addonHint, strings)
                detail.equals("returned no metadata for this id", true) ||
                    detail.equals("metadata was not found", true) ->
                    appendHint(withLabel(label, strings.metadataMissingTitle, strings), strings.metadataMissingHint, strings)
                detail.contains("could not reach the addon server", true) ||
                    trimmed.contains("Unable to resolve host", true) ->
                    appendHint(withLabel(label, strings.hostUnreachableTitle, strings), strings.hostUnreachableHint, strings)
                detail.contains("connection to the addon failed", true) ||
                    trimmed.contains("Failed to connect", true) ->
                    appendHint(withLabel(label, strings.connectionFailedTitle, strings), strings.connectionFailedHint, strings)
                detail.contains("timed out", true) ->
                    appendHint(withLabel(label, strings.timeoutTitle, strings), strings.timeoutHint, strings)
                detail.contains("insecure HTTP connection blocked by Android", true) ||
                    trimmed.contains("CLEARTEXT communication", true) ->
                    appendHint(withLabel(label, strings.cleartextTitle, strings), strings.cleartextHint, strings)
                label != null ->
                    appendHint(withLabel(label, detail, strings), strings.genericHint, strings)
                else -> trimmed
            }
            // Ranges of the message that are rendered highlighted.
            val highlights = LinkedHashSet<IntRange>()
            // The addon name runs from just after the addon prefix and a space up to the first
            // period. No period, or a period right at the start, adds nothing. This startsWith is
            // case-sensitive, unlike the earlier checks.
            val addonPrefix = strings.addonPrefix + " "
            if (text.startsWith(addonPrefix)) {
                val nameStart = addonPrefix.length
                val nameEnd = text.indexOf('.', nameStart)
                if (nameEnd > nameStart) {
                    highlights.add(nameStart until nameEnd)
                }
            }
            val colonIndex = text.indexOf(':')
            // The text before the first colon is highlighted unless the message starts with the
            // addon or request prefix, ignoring case.
            if (colonIndex > 0 && !text.startsWith(strings.addonPrefix, true) && !text.startsWith(strings.requestPrefix, true)) {
                highlights.add(0 until colonIndex)
            }
            // Each id= token is highlighted up to, but not including, whitespace, '.', ',' or ')'.
            // match.range is inclusive, so the IntRange covers the last character. The
            // LinkedHashSet drops duplicate ranges while keeping insertion order.
            for (match in Regex("id=[^\\s.,)]+").findAll(text)) {
                highlights.add(IntRange(match.range.first, match.range.last))
            }
            errorMessage = AddonErrorMessage(text, highlights.toList())
        }
        val annotatedMessage = errorMessage.toAnnotatedString()
        val companion = d05.b
        // From here the column is laid out with the text, a spacer and the retry button; the h0
        // call before the node is matched by p(true) below.
        val columnModifier = androidx.compose.foundation.layout.b.d(companion, 1.0f)
        val measurePolicy = k01.a(qv.e, if0.t, composerImpl, 54)
        val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val localMap = composerImpl.l()
        val materialized = materializeModifierInGroup(composerImpl, columnModifier)
        val factory = r61.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(factory)
        } else {
            composerImpl.r0()
        }
        o67.U(composerImpl, measurePolicy, r61.f)
        o67.U(composerImpl, localMap, r61.e)
        o67.U(composerImpl, compositeKeyHash, r61.g)
        o67.R(composerImpl, r61.h)
        o67.U(composerImpl, materialized, r61.d)
        val textStyle = (composerImpl.j(xl9.a) as ul9).j
        val colorSchemeLocal = pw8.a
        lu8.c(
            annotatedMessage, null, (composerImpl.j(colorSchemeLocal) as he5).m, 0L, 0L, dr8(3), 0L, 0, false, 0, 0,
            null, null, textStyle, composerImpl, 0
        )
        h37.c(composerImpl, androidx.compose.foundation.layout.b.h(companion, mg5.a.g))
        val buttonColors = qf0.b(
            (composerImpl.j(colorSchemeLocal) as he5).c, (composerImpl.j(colorSchemeLocal) as he5).l,
            (composerImpl.j(colorSchemeLocal) as he5).q, (composerImpl.j(colorSchemeLocal) as he5).f, 0L, 0L,
            composerImpl, 240
        )
        i5a.e(
            onRetry, null, false, null, qf0.d(c67.b(xf5.a.e), 30), buttonColors, null, null, sj4.k, composerImpl,
            (dirty shr 3) and 0xe, 384, 3902
        )
        composerImpl.p(true)
        resultModifier = companion
    } else {
        composerImpl.X()
        resultModifier = modifier
    }
    // When present, the composer's scope gets an r9 built from the same arguments with
    // resultModifier.
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = r9(message, onRetry, resultModifier, changed, 1)
    }
}

/**
 * Bit 4 of defaults drops diskCacheKey and bit 8 drops closeable, so each becomes null whatever
 * the caller passed.
 */
fun createFileSource(path: Path, fileSystem: FileSystem, diskCacheKey: String?, closeable: AutoCloseable?, defaults: Int): ImageSource {
    val key = if ((defaults and 4) != 0) null else diskCacheKey
    val resource = if ((defaults and 8) != 0) null else closeable
    return ImageSource(path, fileSystem, key, resource)
}

/**
 * Wraps a stream-backed source with null as the third argument.
 */
fun createBufferedSource(
    source: BufferedSource,
    fileSystem: FileSystem
): ImageSource = ImageSource(source, fileSystem, null)

/**
 * Both Longs hold two Ints, x or width in the high half and y or height in the low half; right and
 * bottom add size to position. E.g. position (10, 20) with size (30, 40) gives IntRect(10, 20, 40,
 * 60).
 */
fun intRectFromPackedSize(position: Long, size: Long): IntRect {
    val left = (position shr 32).toInt()
    val top = (position and 0xFFFFFFFFL).toInt()
    val right = (size shr 32).toInt() + left
    val bottom = (size and 0xFFFFFFFFL).toInt() + top
    return IntRect(left, top, right, bottom)
}

// Averages the last three pointer positions before feeding the velocity tracker.
fun addSmoothedPointerPosition(
    tracker: lk6,
    change: b73,
    orientation: nl5?,
    layoutDirection: a73,
    history: j73,
    offset: Long,
) {
    // history.a indexes the next write in a three-entry ring, and the loops read samples.b entries
    // from samples.a. While fewer than three entries exist, new changes are added through g and
    // the index stays put. Once full, the entry at the index is overwritten, and the index
    // advances and wraps at 3. E.g. c1, c2 and c3 are appended, then c4 replaces c1 at index 0 and
    // c5 replaces c2 at index 1, so the oldest entry is always replaced.
    val samples = history.b
    var x = java.lang.Float.intBitsToFloat((change.c() shr 32).toInt())
    var y = java.lang.Float.intBitsToFloat((change.c() and 0xffffffffL).toInt())
    val released = change.isReleasedOnly()
    // When isReleasedOnly is true, the index resets to 0 and samples.j() is called; the averaging
    // branch is then skipped, so the raw position from change.c() is used.
    if (released) {
        history.a = 0
        samples.j()
    }
    if (!change.isFingerDown() && !change.isReleasedOnly()) {
        if (samples.b == 3) {
            samples.o(history.a++, change)
        } else {
            samples.g(change)
        }
        if (history.a == 3) {
            history.a = 0
        }
        val xItems = samples.a
        val xCount = samples.b
        // x and y become the mean of the stored positions; e.g. x values 10, 12 and 14 average to
        // 12.
        var sumX = 0.0f
        for (index in 0 until xCount) {
            sumX += java.lang.Float.intBitsToFloat(((xItems[index] as b73).c() shr 32).toInt())
        }
        val count = samples.b
        x = sumX / count
        val yItems = samples.a
        var sumY = 0.0f
        for (index in 0 until count) {
            sumY += java.lang.Float.intBitsToFloat(((yItems[index] as b73).c() and 0xffffffffL).toInt())
        }
        y = sumY / samples.b
    }
    var position = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    if (orientation != null) {
        // The averaged point is projected onto the drag axis exactly as in computeClampedOffset.
        // When layoutDirection.a is neither 1 nor 2, the unprojected point plus offset is sent and
        // the function returns early.
        val axisValue: Float = when (layoutDirection.a) {
            1 -> java.lang.Float.intBitsToFloat((position shr 32).toInt())
            2 -> java.lang.Float.intBitsToFloat((position and 0xffffffffL).toInt())
            else -> {
                val uptime = change.g()
                val adjusted = (Offset(position) + Offset(offset)).packedValue
                (tracker.e as lr1).b(uptime, adjusted)
                return
            }
        }
        position = if (orientation == nl5.Horizontal) {
            (axisValue.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xffffffffL)
        } else {
            (0f.toRawBits().toLong() shl 32) or (axisValue.toRawBits().toLong() and 0xffffffffL)
        }
    }
    // The tracker receives change.g() and the point shifted by offset.
    val uptime = change.g()
    val adjusted = (Offset(position) + Offset(offset)).packedValue
    (tracker.e as lr1).b(uptime, adjusted)
}

/**
 * Builds a marker frame of class "_COROUTINE.<name>" with method "_", borrowing the file name and
 * line of the exception's top frame; an empty stack trace makes stackTrace[0] throw.
 */
fun artificialStackFrame(exception: Exception, name: String): StackTraceElement {
    val element = exception.stackTrace[0]
    return StackTraceElement("_COROUTINE.$name", "_", element.fileName, element.lineNumber)
}

/**
 * isFingerDown and isReleasedOnly are never both true: one needs f() true and d() false, the other
 * the reverse, and both are false when f() and d() agree.
 */
fun b73.isFingerDown(): Boolean = f() && !d()

/**
 * Unpacks two float pairs and returns the smaller of the per-axis ratios B over A; e.g. A (100,
 * 200) and B (50, 150) give min(0.5, 0.75) = 0.5. A zero component in A yields Infinity or NaN.
 */
fun minScaleRatio(packedA: Long, packedB: Long): Float {
    val xA = java.lang.Float.intBitsToFloat((packedA shr 32).toInt())
    val yA = java.lang.Float.intBitsToFloat((packedA and 0xFFFFFFFFL).toInt())
    val xB = java.lang.Float.intBitsToFloat((packedB shr 32).toInt())
    val yB = java.lang.Float.intBitsToFloat((packedB and 0xFFFFFFFFL).toInt())
    return kotlin.math.min(xB / xA, yB / yA)
}

/**
 * Returns a new Rgb space based on n81.i when the source is Rgb and its white point differs from
 * that target by 0.001 or more in either compared field. The transform is the chromatic-adaptation
 * matrix built with b8.c.b, multiplied by rgb.i. Non-RGB spaces, and RGB spaces whose white point
 * already matches, come back as the same instance.
 */
fun adaptToWhitePoint(colorSpace: ColorSpace): ColorSpace {
    val target = n81.i
    if (colorSpace.model == ColorModel.Rgb) {
        val rgb = colorSpace as Rgb
        val whitePoint = rgb.d
        if (!whitePointsMatch(whitePoint, target)) {
            val targetXyz = target.a()
            val transform = chromaticAdaptation(b8.c.b, whitePoint.a(), targetXyz).multiplyMatrix3x3(rgb.i)
            return Rgb(rgb.a, rgb.h, target, transform, rgb.k, rgb.n, rgb.e, rgb.f, rgb.g, -1)
        }
    }
    return colorSpace
}

/**
 * Builds each alternative format in its own nested builder, in argument order, then the primary
 * format last, and appends one be value that combines the primary's b81 with the list of
 * alternatives. A receiver that is not l0 fails the check before anything runs.
 */
fun fi1.alternativeParsing(
    vararg alternativeFormats: fi1.() -> Unit,
    primaryFormat: fi1.() -> Unit
) {
    check(this is l0) { "impossible" }
    val parsers = ArrayList<b81>(alternativeFormats.size)
    for (format in alternativeFormats) {
        val nested = j()
        nested.format()
        parsers.add(b81(nested.c().b))
    }
    val primary = j()
    primary.primaryFormat()
    c().b(be(b81(primary.c().b), parsers))
}

/**
 * Merges freshly resolved next-up items into continue-watching state for the content ids just
 * processed. It first records accepted items in discoveredOlderNextUpItems under that list's lock
 * and clears those ids from inFlightNextUpLookups. It then rebuilds the visible lists in a
 * compare-and-set loop, and finally runs kb1 on the IO dispatcher when persist is true.
 */
suspend fun mergeResolvedNextUp(
    viewModel: HomeViewModel,
    resolvedItems: List<NextUpItem>,
    processedContentIds: Set<String>,
    dismissedNextUpKeys: Set<String>,
    sortMode: ContinueWatchingSortMode,
    requestId: Int,
    persist: Boolean,
) {
    // Nothing to merge or clear when both inputs are empty.
    if (resolvedItems.isEmpty() && processedContentIds.isEmpty()) {
        return
    }
    // distinctBy keeps the first item per content id. An item is accepted only if its id was
    // processed in this batch and its dismiss key is not in dismissedNextUpKeys.
    val uniqueItems = resolvedItems.distinctBy { it.info.contentId }
    val acceptedItems = uniqueItems.filter {
        it.info.contentId in processedContentIds && nextUpDismissKey(it.info.contentId) !in dismissedNextUpKeys
    }
    val olderItems = viewModel.discoveredOlderNextUpItems
    // The removal by jb1(0, processedContentIds) and the add both happen while holding the lock,
    // so another thread synchronizing on the same list never sees one without the other.
    synchronized(olderItems) {
        viewModel.discoveredOlderNextUpItems.removeAll(jb1(0, processedContentIds))
        viewModel.discoveredOlderNextUpItems.addAll(acceptedItems)
    }
    val lookups = viewModel.inFlightNextUpLookups
    for (contentId in processedContentIds) {
        lookups.remove(contentId)
    }
    val stateFlow = viewModel.mutableUiState
    // Each attempt rebuilds from the value it read. If another writer changes the state first,
    // compareAndSet fails and the merge reruns on the newer value without losing that writer's
    // change.
    while (true) {
        val current = stateFlow.value
        var updated = current
        // Primary and overflow lists are merged before re-sorting, so an item can move between
        // them.
        val currentItems = current.continueWatchingItems + current.continueWatchingOverflow
        val resolvedById = acceptedItems
            .distinctBy { it.info.contentId }
            .associateBy { it.info.contentId }
        val progressContentIds = LinkedHashSet<String>()
        for (item in currentItems) {
            val contentId = (item as? InProgressItem)?.progress?.contentId
            if (contentId != null) {
                progressContentIds.add(contentId)
            }
        }
        // Existing next-up entries for processed ids are dropped and replaced by the accepted
        // ones, but a resolved item is not added when the same content already has an in-progress
        // entry.
        val retainedItems = currentItems.filterNot {
            it is NextUpItem && it.info.contentId in processedContentIds
        }
        val addedItems = resolvedById.values.filter {
            it.info.contentId !in progressContentIds &&
                it.info.contentId in processedContentIds &&
                nextUpDismissKey(it.info.contentId) !in dismissedNextUpKeys
        }
        val (primaryItems, overflowItems) = splitContinueWatchingItems(
            sortContinueWatchingItems(retainedItems + addedItems, sortMode),
            sortMode
        )
        // When the split is unchanged, updated stays the same instance, so compareAndSet can still
        // succeed and end the loop.
        if (current.continueWatchingItems != primaryItems || current.continueWatchingOverflow != overflowItems) {
            updated = current.copy(
                continueWatchingItems = primaryItems,
                continueWatchingOverflow = overflowItems
            )
        }
        if (stateFlow.compareAndSet(current, updated)) {
            break
        }
    }
    if (!persist) {
        return
    }
    withContext(Dispatchers.IO, kb1(requestId, viewModel, null))
}

/**
 * Capitalizes a lowercase first character with titlecase, e.g. "timed out" becomes "Timed out",
 * then formats label and detail through strings.labelFormat when label is non-blank. An empty text
 * passes through unchanged.
 */
fun withLabel(label: String?, text: String, strings: AddonErrorStrings): String {
    var detail = text
    if (detail.length > 0) {
        val first = detail[0]
        detail = (if (Character.isLowerCase(first)) first.titlecase() else first.toString()) + detail.substring(1)
    }
    if (label != null && !label.isBlank()) {
        return String.format(strings.labelFormat, label, detail)
    }
    return detail
}

fun b73.isReleasedOnly(): Boolean = !f() && d()

fun fi1.appendChar(char: Char) {
    b(char.toString())
}

/**
 * Builds M^-1 · diag(r) · M, where M is matrix in column-major order and r holds the per-component
 * ratios of the destination white point to the source, after both are transformed by M. Both
 * white-point arrays are overwritten in place by that transform. E.g. a transformed source of (1,
 * 1, 1) and destination of (0.9, 1, 1.1) give r = (0.9, 1, 1.1). A zero source component makes a
 * ratio Infinity or NaN.
 */
fun chromaticAdaptation(matrix: FloatArray, sourceWhitePoint: FloatArray, destinationWhitePoint: FloatArray): FloatArray {
    multiplyMatrixVector(matrix, sourceWhitePoint)
    multiplyMatrixVector(matrix, destinationWhitePoint)
    val ratios = floatArrayOf(
        destinationWhitePoint[0] / sourceWhitePoint[0],
        destinationWhitePoint[1] / sourceWhitePoint[1],
        destinationWhitePoint[2] / sourceWhitePoint[2]
    )
    val inverse = matrix.invertMatrix3x3()
    val ratioX = ratios[0]
    val ratioY = ratios[1]
    val ratioZ = ratios[2]
    // Scaling indices 0, 1 and 2 by ratioX, ratioY and ratioZ, and the same for each later column,
    // multiplies row i of M by ratio i, which is diag(r) · M in column-major form.
    return inverse.multiplyMatrix3x3(
        floatArrayOf(
            matrix[0] * ratioX, matrix[1] * ratioY, matrix[2] * ratioZ,
            matrix[3] * ratioX, matrix[4] * ratioY, matrix[5] * ratioZ,
            ratioX * matrix[6], ratioY * matrix[7], ratioZ * matrix[8]
        )
    )
}

/**
 * Identical references match at once; otherwise fields a and b must each differ by less than
 * 0.001, e.g. 0.5 against 0.5005 matches.
 */
fun whitePointsMatch(first: i1a, second: i1a): Boolean {
    if (first === second) {
        return true
    }
    return Math.abs(first.a - second.a) < 0.001f && Math.abs(first.b - second.b) < 0.001f
}

/**
 * Appends an x61 built from factory with NoInspectorInfo, so no inspector data is attached.
 */
fun g05.composedModifier(factory: Function3<g05, a71, Int, g05>): g05 = d(x61(NoInspectorInfo, factory))

/**
 * The same instance gets o81(source, source, 1), two RGB spaces get p81, and any other pair uses
 * the library connect with the Perceptual render intent.
 */
fun colorConnector(source: ColorSpace, destination: ColorSpace): Connector {
    if (source === destination) {
        return o81(source, source, 1)
    }
    val rgbModel = ColorModel.Rgb
    if (source.model == rgbModel && destination.model == rgbModel) {
        return p81(source as Rgb, destination as Rgb)
    }
    return source.connect(destination, RenderIntent.Perceptual)
}

/**
 * Reads the window's display; a missing window, decor view or display returns
 * TvFrameRateTarget.UNSUPPORTED. Frame-rate switching counts as supported when the current
 * resolution has at least two distinct rates, rounded to thousandths and stored as Ints.
 * Resolution switching needs at least two distinct width-height pairs. E.g. 3840x2160 at 50, 59.94
 * and 60 Hz gives rates {50000, 59940, 60000}, so afrSupported is true.
 */
fun readDisplayCapabilities(activity: Activity): TvFrameRateTarget {
    val display = activity.window?.decorView?.display ?: return TvFrameRateTarget.UNSUPPORTED
    val modes = display.supportedModes.toList()
    val mode = display.mode
    val modeId = mode.modeId
    val capabilities: Pair<Boolean, Boolean> = if (modes.isNotEmpty()) {
        // A current mode id that is not in the list falls back to the first mode.
        val current = modes.firstOrNull { it.modeId == modeId } ?: modes.first()
        val rates = modes
            .filter { it.physicalWidth == current.physicalWidth && it.physicalHeight == current.physicalHeight }
            .map { (it.refreshRate * 1000.0f).roundToInt() }
            .toSet()
        val resolutions = modes.map { it.physicalWidth to it.physicalHeight }.toSet()
        (rates.size >= 2) to (resolutions.size >= 2)
    } else {
        false to false
    }
    val (afrSupported, resSupported) = capabilities
    return TvFrameRateTarget(afrSupported, resSupported, modes, mode.modeId, true)
}

/**
 * Calls the static getEmojiConsistencySet through reflection, so this code still runs where
 * android.text.EmojiConsistency is absent. The set is returned only when every element is an
 * IntArray; a null result, any other element type or any throwable gives the empty set. An empty
 * returned set passes the all check and is returned as is.
 */
fun loadEmojiConsistencySet(): Set<*> {
    return try {
        val clazz = Class.forName("android.text.EmojiConsistency")
        val method = clazz.getMethod("getEmojiConsistencySet")
        val set = method.invoke(null) as Set<*>? ?: return Collections.EMPTY_SET
        if (set.all { it is IntArray }) set else Collections.EMPTY_SET
    } catch (e: Throwable) { // reflection reasons, or missing static method
        Collections.EMPTY_SET
    }
}

/**
 * Returns the first element in iteration order, or defaultValue when the iterable is empty.
 */
fun <T> firstOrDefault(iterable: Iterable<T>, defaultValue: T): T {
    val iterator = iterable.iterator()
    if (iterator.hasNext()) {
        return iterator.next()
    }
    return defaultValue
}

/**
 * Lists are read by index, and other iterables are walked to the end. An empty list throws
 * NoSuchElementException explicitly, and an empty non-list iterable throws it from its iterator's
 * next().
 */
fun <T> lastElement(iterable: Iterable<T>): T {
    if (iterable is List<T>) {
        if (iterable.isEmpty()) {
            throw NoSuchElementException()
        }
        return iterable[iterable.size - 1]
    }
    val iterator = iterable.iterator()
    var element: T
    do {
        element = iterator.next()
    } while (iterator.hasNext())
    return element
}

/**
 * Collections report emptiness without iterating, and lists return their last element by index.
 * Any other iterable is walked once and gives null when it has no elements.
 */
fun <T> lastElementOrNull(iterable: Iterable<T>): T? {
    if (iterable is Collection<T>) {
        if (iterable.isEmpty()) {
            return null
        }
        if (iterable is List<T>) {
            return iterable[iterable.size - 1]
        }
    }
    val iterator = iterable.iterator()
    if (iterator.hasNext()) {
        var element: T
        do {
            element = iterator.next()
        } while (iterator.hasNext())
        return element
    }
    return null
}
