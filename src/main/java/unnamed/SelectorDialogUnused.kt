/*
 * Turns Simkl sync responses, held as JSON object trees, into result objects: parseBodyObject
 * yields an object (empty when the body is blank or unreadable), parseSyncSummary and
 * parseNotFound read it, and parseAddResult, parseRemoveResult and parseTransferResult match what
 * they find against the candidate list the caller sent. Trakt movie and show DTOs become
 * MetaPreview values through buildMetaPreview, which fills in fallbacks for ids, images and year.
 * The composable functions call the composer directly: each builds a dirty mask from its
 * parameters, emits its content when comp.U allows it (else calls comp.X), and then hands
 * comp.u()'s scope a lambda that holds the same arguments. The icon builders share the nullable
 * static fields above them, and each one fills its own field on its first call.
 * visitScrollableNodes walks a semantics tree and reports the scrollable nodes it finds, each with
 * its nesting depth.
 */
package unnamed

// Out of the build (build/excluded-sources.txt): members of SelectorDialog's companion (SelectorDialog.kt) that nothing
// calls: the Simkl response parsers, the cached icons, the update dialog, the stream info overlay and the scroll-node
// walk. Their merged lambda classes and response types (zo7, yo7, ur8, ex7, zy7, zs7, yy7, ...) are in no file of the
// tree; ColorSwatch (SubtitleSettingsUiKt.kt), InfoRow (AuthScreensKt.java) and warningIcon (WarningIcon.kt) stand in other files of the build.

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.Log
import android.view.View
import androidx.compose.ui.platform.LocalContext
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.data.remote.dto.trakt.TraktImagesDto
import com.sysalin.tv.data.remote.dto.trakt.TraktMovieDto
import com.sysalin.tv.data.remote.dto.trakt.TraktSearchResultDto
import com.sysalin.tv.data.remote.dto.trakt.TraktShowDto
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.formatHexColor
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.util.Locale
import java.util.stream.IntStream
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

/**
 * Each icon builder below fills its own field on its first call and returns that stored value from
 * then on; the fields are plain statics that any caller can read or overwrite.
 */
object SelectorDialogUnusedPieces {
    /**
     * Set by qrCode2Icon on its first call and returned as it stands by every later call.
     */
    @JvmField
    var cachedQrCode2: m43? = null

    /**
     * Set by removeIcon on its first call and returned by later calls.
     */
    @JvmField
    var cachedRemove: m43? = null

    @JvmField
    var reservedIcon: m43? = null

    /**
     * Set by subscriptionsIcon on its first call and returned by later calls.
     */
    @JvmField
    var cachedSubscriptions: m43? = null

    /**
     * Set by syncIcon on its first call and returned by later calls.
     */
    @JvmField
    var cachedSync: m43? = null

    /**
     * Set by videoLibraryIcon on its first call and returned by later calls.
     */
    @JvmField
    var cachedVideoLibrary: m43? = null

    @JvmField
    var secondReservedIcon: m43? = null

    /**
     * Set by warningIcon on its first call and returned by later calls.
     */
    @JvmField
    var cachedWarning: m43? = null

    /**
     * Reads Simkl's error object from a response body and returns null instead of throwing, so
     * callers such as simklFailure can fall back to a generic message.
     */
    @JvmStatic
    fun parseSimklError(response: jy7, json: nc3): zu7? {
        // A blank body cannot hold an error object, so null comes back before any decoding is
        // tried.
        val body = response.b.takeUnless { it.isBlank() } ?: return null
        // Any decoding exception, such as malformed JSON or a missing field, becomes null through
        // getOrNull.
        return runCatching { json.b(zu7.serializer(), body) as zu7 }.getOrNull()
    }

    /**
     * Renders bytes in C-style escaped form. Quotes and backslash get a backslash prefix, the
     * control codes 7 to 13 get their letter escapes, printable ASCII is copied as it is, and
     * every other value becomes a three-digit octal escape. Example: the bytes for a, newline and
     * 127 give "a\n\177".
     */
    @JvmStatic
    fun escapeBytes(bytes: vg0): String {
        // The capacity is the byte count, a lower bound: each escaped byte takes two to four
        // characters, so the builder grows when escapes occur.
        val sb = StringBuilder(bytes.size())
        for (i in 0 until bytes.size()) {
            val c = bytes.a(i).toInt()
            // The quote and backslash branches come first, because those codes also lie in the
            // printable range 32..126 and would otherwise be copied without escaping.
            when (c) {
                '"'.code -> sb.append("\\\"")
                '\''.code -> sb.append("\\'")
                '\\'.code -> sb.append("\\\\")
                // Codes 7 to 13 map to \a, \b, \t, \n, \v, \f and \r; the branches below are
                // listed out of numeric order, but each code has exactly one.
                7 -> sb.append("\\a")
                8 -> sb.append("\\b")
                12 -> sb.append("\\f")
                10 -> sb.append("\\n")
                13 -> sb.append("\\r")
                9 -> sb.append("\\t")
                11 -> sb.append("\\v")
                else -> {
                    // Space through tilde are copied unchanged; 127 and all codes below 32 that
                    // have no letter escape fall through to the octal form.
                    if (c in 32..126) {
                        sb.append(c.toChar())
                    } else {
                        // Octal escape of the byte.
                        sb.append('\\')
                        // The top digit is masked to two bits because eight bits need only 2+3+3
                        // octal bits. If the value arrives sign-extended (for example -56), the
                        // masks still read its low byte: -56 gives digits 3, 1 and 0, so "\310",
                        // which is 200.
                        sb.append((((c ushr 6) and 3) + '0'.code).toChar())
                        sb.append((((c ushr 3) and 7) + '0'.code).toChar())
                        sb.append(((c and 7) + '0'.code).toChar())
                    }
                }
            }
        }
        return sb.toString()
    }

    /**
     * Returns the stored Filled.QrCode2 icon when one exists. Otherwise it builds the icon once
     * from a single path with one fill and stores it in cachedQrCode2.
     */
    @JvmStatic
    fun qrCode2Icon(): m43 {
        val cached = cachedQrCode2
        if (cached != null) {
            return cached
        }
        // The icon name given here is the only text key of the built icon. The numeric arguments
        // are the same in all the builders in this object.
        val builder = l43("Filled.QrCode2", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fill = r68(oz0.b)
        // Every subpath of the icon is added to this one path object, so all of them share the
        // single fill passed at the end.
        val path = dv(2)
        path.l(15.0f, 21.0f)
        path.i(-2.0f)
        path.p(-2.0f)
        path.i(2.0f)
        path.o(21.0f)
        path.e()
        path.l(13.0f, 14.0f)
        path.i(-2.0f)
        path.p(5.0f)
        path.i(2.0f)
        path.o(14.0f)
        path.e()
        // Some steps are chained on the value returned by l, which relies on those calls returning
        // the same path object.
        path.l(21.0f, 12.0f).i(-2.0f).p(4.0f)
        path.i(2.0f)
        path.o(12.0f)
        path.e()
        path.l(19.0f, 10.0f)
        path.i(-2.0f)
        path.p(2.0f)
        path.i(2.0f)
        path.o(10.0f)
        path.e()
        path.l(7.0f, 12.0f)
        path.h(5.0f)
        path.p(2.0f)
        path.i(2.0f)
        path.o(12.0f)
        path.e()
        path.l(5.0f, 10.0f)
        path.h(3.0f)
        path.p(2.0f)
        path.i(2.0f)
        path.o(10.0f)
        path.e()
        path.l(12.0f, 5.0f)
        path.i(2.0f)
        path.o(3.0f)
        path.i(-2.0f)
        path.o(5.0f)
        path.e()
        path.l(4.5f, 4.5f)
        path.p(3.0f)
        path.i(3.0f)
        path.p(-3.0f)
        path.h(4.5f)
        path.e()
        path.l(9.0f, 9.0f)
        path.h(3.0f)
        path.o(3.0f)
        path.i(6.0f)
        path.o(9.0f)
        path.e()
        path.l(4.5f, 16.5f)
        path.p(3.0f)
        path.i(3.0f)
        path.p(-3.0f)
        path.h(4.5f)
        path.e()
        path.l(9.0f, 21.0f)
        path.h(3.0f)
        path.p(-6.0f)
        path.i(6.0f)
        path.o(21.0f)
        path.e()
        path.l(16.5f, 4.5f)
        path.p(3.0f)
        path.i(3.0f)
        path.p(-3.0f)
        path.h(16.5f)
        path.e()
        path.l(21.0f, 9.0f)
        path.i(-6.0f)
        path.o(3.0f)
        path.i(6.0f)
        path.o(9.0f)
        path.e()
        path.l(19.0f, 19.0f)
        path.p(-3.0f)
        path.k(-4.0f, 0.0f)
        path.p(2.0f)
        path.i(2.0f)
        path.p(3.0f)
        path.i(4.0f)
        path.p(-2.0f)
        path.h(19.0f)
        path.e()
        path.l(17.0f, 12.0f)
        path.k(-4.0f, 0.0f)
        path.p(2.0f)
        path.i(4.0f)
        path.o(12.0f)
        path.e()
        path.l(13.0f, 10.0f)
        path.h(7.0f)
        path.p(2.0f)
        path.i(2.0f)
        path.p(2.0f)
        path.i(2.0f)
        path.p(-2.0f)
        path.i(2.0f)
        path.o(10.0f)
        path.e()
        path.l(14.0f, 9.0f)
        path.o(7.0f)
        path.i(-2.0f)
        path.o(5.0f)
        path.i(-2.0f)
        path.p(4.0f)
        path.j(14.0f, 9.0f)
        path.e()
        path.l(6.75f, 5.25f)
        path.i(-1.5f)
        path.p(1.5f)
        path.i(1.5f)
        path.o(5.25f)
        path.e()
        path.l(6.75f, 17.25f).i(-1.5f).p(1.5f)
        path.i(1.5f)
        path.o(17.25f)
        path.e()
        path.l(18.75f, 5.25f)
        path.i(-1.5f)
        path.p(1.5f)
        path.i(1.5f)
        path.o(5.25f)
        path.e()
        // The whole node list of the path goes to the builder in one call. Building happens only
        // after every subpath has been added.
        l43.a(builder, path.b, 0, fill)
        val icon = builder.b()
        // Stored before returning, so every later call skips the path work and gets this same
        // instance.
        cachedQrCode2 = icon
        return icon
    }

    /**
     * The Filled.Remove icon, built once and stored in cachedRemove.
     */
    @JvmStatic
    fun removeIcon(): m43 {
        val cached = cachedRemove
        if (cached != null) {
            return cached
        }
        val builder = l43("Filled.Remove", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fill = r68(oz0.b)
        // This icon is given as a literal node list instead of a path builder chain. Its nodes are
        // passed to the builder just as the path list is in the other icons.
        val nodes = listOf(iv5(19.0f, 13.0f), gv5(5.0f), uv5(-2.0f), ov5(14.0f), uv5(2.0f), ev5.c)
        l43.a(builder, nodes, 0, fill)
        val icon = builder.b()
        cachedRemove = icon
        return icon
    }

    /**
     * The Filled.Subscriptions icon, built once from one path and stored in cachedSubscriptions.
     */
    @JvmStatic
    fun subscriptionsIcon(): m43 {
        val cached = cachedSubscriptions
        if (cached != null) {
            return cached
        }
        val builder = l43("Filled.Subscriptions", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fill = r68(oz0.b)
        val path = dv(2)
        path.l(20.0f, 8.0f)
        path.j(4.0f, 8.0f)
        path.j(4.0f, 6.0f)
        path.i(16.0f)
        path.p(2.0f)
        path.e()
        path.l(18.0f, 2.0f)
        path.j(6.0f, 2.0f)
        path.p(2.0f)
        path.i(12.0f)
        path.j(18.0f, 2.0f)
        path.e()
        path.l(22.0f, 12.0f)
        path.p(8.0f)
        path.g(0.0f, 1.1f, -0.9f, 2.0f, -2.0f, 2.0f)
        path.j(4.0f, 22.0f)
        path.g(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
        path.p(-8.0f)
        path.g(0.0f, -1.1f, 0.9f, -2.0f, 2.0f, -2.0f)
        path.i(16.0f)
        path.g(1.1f, 0.0f, 2.0f, 0.9f, 2.0f, 2.0f)
        path.e()
        path.l(16.0f, 16.0f)
        path.k(-6.0f, -3.27f)
        path.p(6.53f)
        path.j(16.0f, 16.0f)
        path.e()
        // All subpaths go to the builder together with the single fill, then the result is stored.
        l43.a(builder, path.b, 0, fill)
        val icon = builder.b()
        cachedSubscriptions = icon
        return icon
    }

    /**
     * The Filled.Sync icon, built once and stored in cachedSync. It is the only builder here that
     * also uses the named curveTo step next to the short-named ones.
     */
    @JvmStatic
    fun syncIcon(): m43 {
        val cached = cachedSync
        if (cached != null) {
            return cached
        }
        val builder = l43("Filled.Sync", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fill = r68(oz0.b)
        val path = dv(2)
        path.l(12.0f, 4.0f)
        path.j(12.0f, 1.0f)
        path.j(8.0f, 5.0f)
        path.k(4.0f, 4.0f)
        path.j(12.0f, 6.0f)
        path.g(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f)
        path.g(0.0f, 1.01f, -0.25f, 1.97f, -0.7f, 2.8f)
        path.k(1.46f, 1.46f)
        path.curveTo(19.54f, 15.03f, 20.0f, 13.57f, 20.0f, 12.0f)
        path.g(0.0f, -4.42f, -3.58f, -8.0f, -8.0f, -8.0f)
        path.e()
        path.l(12.0f, 18.0f)
        path.g(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
        path.g(0.0f, -1.01f, 0.25f, -1.97f, 0.7f, -2.8f)
        path.j(5.24f, 7.74f)
        path.curveTo(4.46f, 8.97f, 4.0f, 10.43f, 4.0f, 12.0f)
        path.g(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f)
        path.p(3.0f)
        path.k(4.0f, -4.0f)
        path.k(-4.0f, -4.0f)
        path.p(3.0f)
        path.e()
        l43.a(builder, path.b, 0, fill)
        val icon = builder.b()
        cachedSync = icon
        return icon
    }

    /**
     * The Filled.VideoLibrary icon, built once and stored in cachedVideoLibrary.
     */
    @JvmStatic
    fun videoLibraryIcon(): m43 {
        val cached = cachedVideoLibrary
        if (cached != null) {
            return cached
        }
        val builder = l43("Filled.VideoLibrary", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fill = r68(oz0.b)
        val path = dv(2)
        path.l(4.0f, 6.0f)
        path.j(2.0f, 6.0f)
        path.p(14.0f)
        path.g(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
        path.i(14.0f)
        path.p(-2.0f)
        path.j(4.0f, 20.0f)
        path.j(4.0f, 6.0f)
        path.e()
        path.l(20.0f, 2.0f)
        path.j(8.0f, 2.0f)
        path.g(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
        path.p(12.0f)
        path.g(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
        path.i(12.0f)
        path.g(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
        path.j(22.0f, 4.0f)
        path.g(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
        path.e()
        path.l(12.0f, 14.5f)
        path.p(-9.0f)
        path.k(6.0f, 4.5f)
        path.k(-6.0f, 4.5f)
        path.e()
        l43.a(builder, path.b, 0, fill)
        val icon = builder.b()
        cachedVideoLibrary = icon
        return icon
    }

    /**
     * The Filled.Warning icon, built once and stored in cachedWarning.
     */
    @JvmStatic
    fun warningIcon(): m43 {
        val cached = cachedWarning
        if (cached != null) {
            return cached
        }
        val builder = l43("Filled.Warning", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fill = r68(oz0.b)
        val path = dv(2)
        path.l(1.0f, 21.0f)
        path.i(22.0f)
        path.j(12.0f, 2.0f)
        path.j(1.0f, 21.0f)
        path.e()
        path.l(13.0f, 18.0f)
        path.i(-2.0f)
        path.p(-2.0f)
        path.i(2.0f)
        path.p(2.0f)
        path.e()
        path.l(13.0f, 14.0f).i(-2.0f).p(-4.0f)
        path.i(2.0f)
        path.p(4.0f)
        path.e()
        l43.a(builder, path.b, 0, fill)
        val icon = builder.b()
        cachedWarning = icon
        return icon
    }

    /**
     * Collects one reference for each readable item in any array under the body's "not_found"
     * object, across all groups (for example movies and shows), in the map's iteration order. A
     * missing "not_found" object gives an empty list.
     */
    @JvmStatic
    fun parseNotFound(body: zd3): List<zy7> {
        val notFound = jsonObjectOrNull("not_found", body) ?: return emptyList()
        val result = ArrayList<zy7>()
        for (group in notFound.c.values) {
            // A group value that is not an array contributes no references, and this is not
            // treated as an error.
            val items = (group as? rc3) ?: emptyList()
            val references = ArrayList<zy7>()
            for (item in items) {
                // Items that do not convert to an object are skipped; every other item becomes a
                // reference built from its title, year and ids.
                val entry = runCatching { fd3.h(item) }.getOrNull()
                val reference = if (entry != null) zy7(parseItemIdentity(entry)) else null
                if (reference != null) {
                    references.add(reference)
                }
            }
            result.addAll(references)
        }
        return result
    }

    /**
     * Returns the value under key as an object. An absent key gives null, and so does a value of
     * another JSON kind, because the conversion exception is caught.
     */
    @JvmStatic
    fun jsonObjectOrNull(key: String, obj: zd3): zd3? =
        runCatching { obj[key]?.let { fd3.h(it) } }.getOrNull()

    /**
     * Tries two shapes. First comes a label read by ko0.R, then a destination read by ko0.Q, which
     * may follow after one n94.p token. The result then covers start through the destination's end
     * and adds an o84.s element. If either part is missing, the second shape reads only a
     * destination from the iterator; it may absorb one following n94.p token and then an n94.i
     * token that is followed by n94.j, and it is marked with o84.t. Null means that neither shape
     * matched.
     */
    @JvmStatic
    fun parseLink(iterator: b31): n14? {
        // The start position is taken before ko0.R reads anything, so the span of the first shape
        // covers the label as well.
        val start = iterator.b
        val label = ko0.R(iterator)
        var result: n14? = null
        if (label != null) {
            val next = label.a.c()
            val destination = ko0.Q(if (next.j() == n94.p) next.c() else next)
            if (destination != null) {
                val end = destination.a
                // The new element's range ends at end.b + 1, so the last token of the destination
                // is part of the span.
                result = n14(
                    end,
                    label.b + destination.b + ii7(IntRange(start, end.b + 1), o84.s),
                    label.c + destination.c
                )
            }
        }
        // This is reached when there is no label or no destination after it. The fallback start is
        // read again from the iterator rather than reusing start.
        if (result == null) {
            val fallbackStart = iterator.b
            val fallback = ko0.Q(iterator) ?: return null
            var end = fallback.a
            var next = end.c()
            if (next.j() == n94.p) {
                next = next.c()
            }
            // The end moves to the token after next only when next is n94.i and the token after it
            // is n94.j; otherwise the destination's own end stays.
            if (next.j() == n94.i && next.n() == n94.j) {
                end = next.c()
            }
            return n14(end, fallback.b + ii7(IntRange(fallbackStart, end.b + 1), o84.t), fallback.c)
        }
        return result
    }

    /**
     * Always returns an object. A blank body, a parse failure or a JSON value that is not an
     * object all give an empty object, so the result parsers can read keys without null checks and
     * simply find nothing.
     */
    @JvmStatic
    fun parseBodyObject(response: ct7, json: nc3): zd3 {
        val body = response.b.takeUnless { it.isBlank() }
        if (body != null) {
            val parsed = runCatching { fd3.h(json.e(body)) }.getOrNull()
            if (parsed != null) {
                return parsed
            }
        }
        return zd3(emptyMap())
    }

    /**
     * Builds one log line from the request and response metadata, and never from the response body
     * itself. Example: a GET with query keys page and limit gives "Simkl HTTP response: method=GET
     * path=… queryKeys=[limit, page] status=200 attempt=1 contentType=application/json
     * bodyChars=512".
     */
    @JvmStatic
    fun describeResponse(request: bt7, response: jy7, attempt: Int): String {
        // Only the query key names are logged, sorted so that the same request always prints the
        // same way; the values are left out.
        val queryKeys = request.c.keys.sorted().joinToString(prefix = "[", postfix = "]")
        // The header name is matched regardless of case. A response without a content type prints
        // "<missing>" instead of null.
        val contentType = headerValueIgnoreCase("content-type", response.c) ?: "<missing>"
        val method = request.a
        val path = request.b
        val status = response.a
        val bodyChars = response.b.length
        val builder = StringBuilder("Simkl HTTP response: method=")
        builder.append(method)
        builder.append(" path=")
        builder.append(path)
        builder.append(" queryKeys=")
        builder.append(queryKeys).append(" status=").append(status).append(" attempt=")
        builder.append(attempt).append(" contentType=").append(contentType).append(" bodyChars=")
        return builder.append(bodyChars).toString()
    }

    /**
     * A colour choice drawn as a button. Its description holds the colour in hex, and the border
     * changes when the swatch is selected.
     */
    @JvmStatic
    fun ColorSwatch(
        color: Long,
        isSelected: Boolean,
        showCheck: Boolean,
        onClick: () -> Unit,
        modifier: g05,
        composer: a71,
        changed: Int
    ) {
        val comp = composer as un2
        comp.f0(-816226374)
        // Each parameter fills a 3-bit slot with its higher value when the comparison call reports
        // a change and its lower value otherwise: color 4/2, isSelected 32/16, showCheck 256/128,
        // onClick 2048/1024, modifier 16384/8192.
        val dirty = changed or (if (comp.e(color)) 4 else 2) or (if (comp.g(isSelected)) 32 else 16) or
            (if (comp.g(showCheck)) 256 else 128) or (if (comp.h(onClick)) 2048 else 1024) or
            (if (comp.f(modifier)) 16384 else 8192)
        // 9362 is 2+16+128+1024+8192, the sum of every slot's lower value, and the mask 0x2493
        // also keeps bit 0. The content is therefore emitted unless all five slots report no
        // change and bit 0 is clear.
        if (comp.U(dirty and 1, (dirty and 0x2493) != 9362)) {
            var remembered = comp.R()
            val empty = y61.a
            // The state a67.N(false) is created on the first composition only. Later compositions
            // get the stored object back, and the check against y61.a is by identity.
            if (remembered === empty) {
                remembered = a67.N(false)
                comp.o0(remembered)
            }
            val focused = remembered as n45<Any?>
            // When oz0.c(color) is below 1, all 32 bits are printed as eight hex digits, so
            // 0x80FF0000 shows as #80FF0000. Otherwise only the low 24 bits go to formatHexColor.
            val hex = if (oz0.c(color) < 1.0f) {
                "#%08X".format(Locale.US, ng0.V(color))
            } else {
                formatHexColor(ng0.V(color) and 0xffffff)
            }
            val description = m57.P(2131821064, arrayOf<Any>(hex), comp)
            val size = mg5.a.j
            val sized = androidx.compose.foundation.layout.b.n(d05.b, size).d(modifier)
            var focusHandler = comp.R()
            if (focusHandler === empty) {
                focusHandler = qs6(24, focused)
                comp.o0(focusHandler)
            }
            val focusModifier = c82.z0(sized, focusHandler as Function1<Any?, Unit>)
            // The semantics block is rebuilt when the description text changes or when
            // isSelected's slot (bits 0x70) holds its changed value 32. Otherwise the stored block
            // is reused.
            val semanticsChanged = comp.f(description) or ((dirty and 0x70) == 32)
            var semanticsBlock = comp.R()
            if (semanticsChanged || semanticsBlock === empty) {
                semanticsBlock = vv0(description, isSelected, 6)
                comp.o0(semanticsBlock)
            }
            val swatchModifier = nh7.b(focusModifier, false, semanticsBlock as Function1<Any?, Unit>)
            val buttonColors = rj0.b(oz0.k, 0L, comp, 6, 62)
            val borderWidth = 3f
            val shape = c67.a
            val border = wc0((comp.j(pw8.g) as ue5).a(borderWidth, 1.0f), shape, 2)
            val selectedBorder: wc0
            // The selected border is built from the theme colour only while isSelected is true;
            // when it is false, wc0.d is used instead.
            if (isSelected) {
                comp.d0(1585513403)
                selectedBorder = wc0(i5a.d((comp.j(pw8.a) as he5).f, borderWidth), shape, 2)
                comp.p(false)
            } else {
                comp.d0(1585517822)
                comp.p(false)
                selectedBorder = wc0.d
            }
            val borders = rj0.a(selectedBorder, border, comp, 4)
            // (dirty shr 9) and 0xe moves onClick's slot from bits 10 to 11 down to bits 1 to 2,
            // the slot of the callee's first parameter, which is onClick.
            ph0.a(
                onClick, swatchModifier, null, rj0.e(shape, 6), buttonColors, rj0.d(1.15f, 5), borders, null, null,
                kj0.P(692438404, yo7(color, showCheck, isSelected), comp), comp,
                ((dirty shr 9) and 0xe) or 0x30000000, 388
            )
        } else {
            comp.X()
        }
        // The scope gets zo7 with the original changed value rather than the computed dirty mask,
        // so the next run recomputes the slots.
        val scope = comp.u()
        if (scope != null) {
            scope.d = zo7(color, isSelected, showCheck, onClick, modifier, changed)
        }
    }

    /**
     * Returns the trimmed text of a JSON primitive. It returns null when the key is absent, when
     * the value is an array or object (the conversion throws and the exception is caught), when
     * the primitive is a vd3, or when the text is empty after trimming.
     */
    @JvmStatic
    fun jsonStringOrNull(key: String, obj: zd3): String? {
        val primitive = runCatching { obj[key]?.let { fd3.i(it) } }.getOrNull()
            ?.takeUnless { it is vd3 } ?: return null
        val text = primitive.a().trim()
        // Whitespace-only values count as absent, so "  " gives null.
        return if (text.length > 0) text else null
    }

    /**
     * Wraps the raw response's status, body and headers with the last flag false;
     * toSimklResponseMarked differs only in passing true.
     */
    @JvmStatic
    fun toSimklResponse(response: jy7): ct7 {
        return ct7(response.a, response.b, response.c, false)
    }

    /**
     * A label above a value. A null value draws nothing at all, so callers can pass optional
     * fields and absent ones leave no trace. Bit 4 of defaults marks the modifier as omitted, and
     * d05.b is then used in its place.
     */
    @JvmStatic
    fun InfoRow(changed: Int, defaults: Int, composer: a71, modifier: g05?, label: String, value: String?) {
        val comp = composer as un2
        comp.f0(-249283034)
        val dirtyBase = changed or (if (comp.f(label)) 4 else 2) or (if (comp.f(value)) 32 else 16)
        val modifierDefault = defaults and 4
        val dirty: Int
        var mod = modifier
        if (modifierDefault != 0) {
            // When the modifier is defaulted, its slot gets 0x180, both bits, because no argument
            // was passed that could be compared.
            dirty = dirtyBase or 0x180
        } else {
            dirty = dirtyBase or (if (comp.f(modifier)) 256 else 128)
        }
        // 146 is 2+16+128, the lower values of the label, value and modifier slots, so the content
        // is skipped only when none of them reports a change and bit 0 is clear.
        if (comp.U(dirty and 1, (dirty and 0x93) != 146)) {
            if (modifierDefault != 0) {
                mod = d05.b
            }
            // Returns before any node is opened. The scope gets mq6 with kind 3 here and kind 4 on
            // the normal path below.
            if (value == null) {
                val scope = comp.u()
                if (scope != null) {
                    scope.d = mq6(label, value, mod, changed, defaults, 3)
                }
                return
            }
            val column = k01.a(qv.c, if0.s, comp, 0)
            val keyHash = comp.T.hashCode()
            val localMap = comp.l()
            val materialized = ph0.K(comp, mod)
            val factory = r61.b
            comp.h0()
            // Branches on comp.S between comp.k(factory) and comp.r0(). The measure policy, local
            // map, key hash and modifier are then written through the r61 setters in that order;
            // the same sequence recurs in StreamInfoDetails.
            if (comp.S) {
                comp.k(factory)
            } else {
                comp.r0()
            }
            o67.U(comp, column, r61.f)
            o67.U(comp, localMap, r61.e)
            o67.U(comp, keyHash, r61.g)
            o67.R(comp, r61.h)
            o67.U(comp, materialized, r61.d)
            val typography = xl9.a
            val labelStyle = (comp.j(typography) as ul9).l
            ku8.b(
                label, null, (comp.j(pw8.a) as he5).n, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                labelStyle, comp, dirty and 0xe, 0, 65530
            )
            // The value is passed through jr6.A before it is shown; the label is shown as it is
            // given.
            val displayValue = jr6.A(value)
            val valueStyle = (comp.j(typography) as ul9).h
            ku8.b(
                displayValue, null, oz0.d, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, valueStyle, comp,
                384, 3120, 55290
            )
            comp.p(true)
        } else {
            comp.X()
        }
        val scope = comp.u() ?: return
        scope.d = mq6(label, value, mod, changed, defaults, 4)
    }

    /**
     * Builds the add result. Candidates named in "not_found" are dropped. Each remaining one is
     * paired with the first status entry whose request identity matches it, so duplicate entries
     * after the first are ignored. Unmatched candidates keep null status, category and anime type.
     */
    @JvmStatic
    fun parseAddResult(response: ct7, candidates: List<w39>, json: od3): ex7 {
        val body = parseBodyObject(response, json)
        val summary = parseSyncSummary(body, candidates.size)
        val notFound = parseNotFound(body)
        val added = jsonObjectOrNull("added", body)
        val statuses = added?.get("statuses")
        val statusList = (statuses as? rc3) ?: emptyList()
        val matches = ArrayList<gv7>()
        for (element in statusList) {
            // A status entry is used only if it is an object that holds both a "request" object
            // and a "response" object; any other entry is skipped.
            val entry = runCatching { fd3.h(element) }.getOrNull() ?: continue
            val requestObj = jsonObjectOrNull("request", entry) ?: continue
            val responseObj = jsonObjectOrNull("response", entry) ?: continue
            matches.add(
                gv7(
                    zy7(parseItemIdentity(requestObj)),
                    jsonStringOrNull("status", responseObj)?.let { parseWatchStatus(it) },
                    jsonStringOrNull("simkl_type", responseObj)?.let { parseSimklCategory(it) },
                    jsonStringOrNull("anime_type", responseObj)
                )
            )
        }
        // Every candidate is compared with every not-found reference, so the cost grows with
        // candidates times references.
        val found = candidates.filter { candidate ->
            notFound.none { reference -> fz7.d(reference.a, qq6.O(candidate.a)) }
        }
        val results = found.map { candidate ->
            val match = matches.firstOrNull { fz7.d(it.a.a, qq6.O(candidate.a)) }
            wy7(candidate, match?.b, match?.c, match?.d)
        }
        val result = tt7(results)
        // A follow-up is needed if any result lacks a status or any result is not a movie.
        // Example: one movie with status "completed" and one show with a status still give true,
        // because of the show.
        val needsFollowUp = results.any { it.b == null || it.a.a.a != e49.MOVIE }
        return ex7(summary, result, needsFollowUp)
    }

    /**
     * Builds the remove result. Candidates not named in "not_found" count as removed, and the
     * "deleted" counts are read separately.
     */
    @JvmStatic
    fun parseRemoveResult(response: ct7, candidates: List<g49>, json: od3): ex7 {
        val body = parseBodyObject(response, json)
        val summary = parseSyncSummary(body, candidates.size)
        val notFound = parseNotFound(body)
        val removed = candidates.filter { candidate ->
            notFound.none { reference -> fz7.d(reference.a, qq6.O(candidate)) }
        }
        val deleted = jsonObjectOrNull("deleted", body)
        // Each count is read as text and converted with toIntOrNull. An absent "deleted" object,
        // an absent key or a non-numeric value each give 0.
        val movies = deleted?.let { jsonStringOrNull("movies", it) }?.toIntOrNull() ?: 0
        val shows = deleted?.let { jsonStringOrNull("shows", it) }?.toIntOrNull() ?: 0
        val episodes = deleted?.let { jsonStringOrNull("episodes", it) }?.toIntOrNull() ?: 0
        val counts = gu7(movies, shows, episodes)
        val result = vt7(removed, counts)
        // True when a removed candidate that is not a movie has a non-null e field.
        val hasEpisodes = removed.any { it.a != e49.MOVIE && it.e != null }
        return ex7(summary, result, hasEpisodes)
    }

    /**
     * Builds the transfer result. Every item under every key of "added" that has a recognised "to"
     * status is matched to a remaining candidate, and each match is recorded together with the new
     * status, the parsed identity and the category.
     */
    @JvmStatic
    fun parseTransferResult(response: ct7, candidates: List<g49>, json: od3): ex7 {
        val body = parseBodyObject(response, json)
        val summary = parseSyncSummary(body, candidates.size)
        val remaining = candidates.toMutableList()
        val moved = buildList<xy7> {
            val added = jsonObjectOrNull("added", body)
            if (added != null) {
                for ((key, value) in added.c.entries) {
                    // Only the exact key "movies" marks movie items; every other group key is
                    // matched against the candidates that are not movies.
                    val isMovies = key == "movies"
                    val items = (value as? rc3) ?: emptyList()
                    for (element in items) {
                        val item = runCatching { fd3.h(element) }.getOrNull() ?: continue
                        val target = jsonStringOrNull("to", item) ?: continue
                        val status = parseWatchStatus(target) ?: continue
                        val identity = parseItemIdentity(item)
                        val animeType = jsonStringOrNull("anime_type", item)
                        // A non-null anime_type forces the ANIME category, whatever "type" says.
                        val category = if (animeType != null) {
                            cx7.ANIME
                        } else {
                            jsonStringOrNull("type", item)?.let { parseSimklCategory(it) }
                        }
                        // The matched candidate is removed from remaining, so two items with the
                        // same identity cannot both claim it; the second one needs a second
                        // candidate.
                        val index = remaining.indexOfFirst {
                            (it.a == e49.MOVIE) == isMovies && fz7.d(identity, qq6.O(it))
                        }
                        if (index >= 0) {
                            add(xy7(remaining.removeAt(index), status, identity, category, animeType))
                        }
                    }
                }
            }
        }
        // summary.b is the not-found count. Example: 5 candidates with 3 moved and 1 not found
        // gives 4 < 5, so the flag is true because one candidate is unaccounted for.
        return ex7(summary, ut7(moved), moved.size + summary.b < candidates.size)
    }

    /**
     * A single text line in typography style n and theme colour n. Only the text slot (4 or 2)
     * feeds the dirty mask.
     */
    @JvmStatic
    fun SectionTitle(changed: Int, composer: a71, text: String) {
        val comp = composer as un2
        comp.f0(-300520494)
        val dirty = (if (comp.f(text)) 4 else 2) or changed
        if (comp.U(dirty and 1, (dirty and 3) != 2)) {
            val style = (comp.j(xl9.a) as ul9).n
            ku8.b(
                text, null, (comp.j(pw8.a) as he5).n, 0L, sk2.k, null, 0L, null, 0L, 0, false, 0, 0, null, style,
                comp, (dirty and 0xe) or 0x30000, 0, 65498
            )
        } else {
            comp.X()
        }
        val scope = comp.u()
        if (scope != null) {
            scope.d = i4(text, changed, 14)
        }
    }

    /**
     * Returns null when the title is null or blank, or when the resolved id is blank. Otherwise
     * every optional text is trimmed, and blank text becomes null.
     */
    @JvmStatic
    fun buildMetaPreview(
        title: String?,
        year: Int?,
        ids: TraktIdsDto?,
        overview: String?,
        releaseDate: String?,
        runtime: Int?,
        rating: Double?,
        genres: List<String>?,
        certification: String?,
        languages: List<String>?,
        country: String?,
        status: String?,
        images: TraktImagesDto?,
        type: ContentType,
        apiType: String
    ): MetaPreview? {
        val name = title?.trim()?.takeUnless { it.isBlank() } ?: return null
        // A numeric Trakt id wins and is prefixed, so 42 gives "trakt:42". A non-blank slug comes
        // next; with neither, null goes to jr6.E along with the ids.
        val rawId = if (ids?.trakt != null) {
            "trakt:" + ids.trakt
        } else {
            val slug = ids?.slug
            if (slug != null && !slug.isBlank()) slug else null
        }
        val id = jr6.E(rawId, ids)
        if (id.isBlank()) return null
        // Images are tried in order: thumb, fanart, banner, then x99.e over the whole image set.
        val poster = x99.a(images?.thumb)
            ?: x99.a(images?.fanart)
            ?: x99.a(images?.banner)
            ?: x99.e(images)
        val background = x99.b(images)
        val logo = x99.c(images)
        // An explicit year wins. Otherwise the first run of four digits in the release date is
        // used, so "2019-05-03" gives "2019", and "TBA" or a blank date gives null.
        val yearText = year?.toString()
            ?: (if (releaseDate != null && !releaseDate.isBlank()) {
                Regex("(\\d{4})").find(releaseDate)?.groupValues?.getOrNull(1)?.toIntOrNull()
            } else {
                null
            })?.toString()
        val shape = PosterShape.LANDSCAPE
        val description = overview?.trim()?.takeUnless { it.isBlank() }
        val score = rating?.toFloat()
        val genreList = genres ?: emptyList()
        // Zero or negative runtimes are dropped, so 0 gives null and 42 gives "42 min".
        val runtimeText = runtime?.takeIf { it > 0 }?.let { "$it min" }
        val statusText = status?.trim()?.takeUnless { it.isBlank() }
        val certificationText = certification?.trim()?.takeUnless { it.isBlank() }
        // Only the first language is considered; if it is blank, the result is null even when a
        // later entry has text.
        val firstLanguage = (languages ?: emptyList()).firstOrNull()
        val language = if (firstLanguage != null && !firstLanguage.isBlank()) firstLanguage else null
        val released = releaseDate?.trim()?.takeUnless { it.isBlank() }
        val countryText = country?.trim()?.takeUnless { it.isBlank() }
        val imdb = ids?.imdb?.takeUnless { it.isBlank() }
        val slug = ids?.slug?.takeUnless { it.isBlank() }
        // Arguments are positional. background and poster are each passed twice, once in their own
        // slot and once among the last two slots.
        return MetaPreview(
            id, type, apiType, name, poster, shape, background, logo, description, yearText, score, genreList,
            runtimeText, statusText, certificationText, language, released, countryText, imdb, slug, background,
            poster
        )
    }

    /**
     * Reads a status, a media type and an anime type from one object. The status matches d49.m
     * entries by c, ignoring case. The type comes from "simkl_type", then from "type", then from
     * fallbackType.
     */
    @JvmStatic
    fun parseItemStatus(obj: zd3, key: String, fallbackType: e49?): m49? {
        val statusText = jsonStringOrNull(key, obj)
        val status = d49.m.firstOrNull { it.c.equals(statusText, ignoreCase = true) }
        var type = fallbackType
        val simklType = jsonStringOrNull("simkl_type", obj)
        val parsedSimklType = simklType?.let { parseMediaType(it) }
        // A simkl_type that is missing or cannot be parsed falls through to "type". A "type" that
        // cannot be parsed keeps fallbackType.
        if (parsedSimklType == null) {
            val typeText = jsonStringOrNull("type", obj)
            val parsedType = typeText?.let { parseMediaType(it) }
            if (parsedType != null) {
                type = parsedType
            }
        } else {
            type = parsedSimklType
        }
        val animeType = jsonStringOrNull("anime_type", obj)
        // Null only when all three parts are absent, so an object with just an anime_type still
        // yields a result.
        if (status == null && type == null && animeType == null) {
            return null
        }
        return m49(status, type, animeType)
    }

    /**
     * Shows stream details as titled sections: file name and logo, then one section for each group
     * of details. A section is emitted only when at least one of its values is non-null, and
     * inside it InfoRow hides each null value.
     */
    @JvmStatic
    fun StreamInfoDetails(info: kd8, composer: a71, changed: Int) {
        val centerVertically = if0.p
        val comp = composer as un2
        comp.f0(-1265161863)
        val dirty = changed or (if (comp.f(info)) 4 else 2)
        if (comp.U(dirty and 1, (dirty and 3) != 2)) {
            val fileName = info.b()
            val base = d05.b
            // The header section is skipped only when both the file name and info.m() are null.
            if (fileName == null && info.m() == null) {
                comp.d0(-2096050327)
                comp.p(false)
            } else {
                comp.d0(-2098786294)
                SectionTitle(0, comp, m57.O(2131823498, comp))
                val spacing = mg5.a
                h37.c(comp, androidx.compose.foundation.layout.b.h(base, spacing.d))
                val rowAlignment = if0.q
                val row = h67.a(qv.a, rowAlignment, comp, 48)
                val keyHash = comp.T.hashCode()
                val localMap = comp.l()
                val rowModifier = ph0.K(comp, base)
                val factory = r61.b
                comp.h0()
                if (comp.S) {
                    comp.k(factory)
                } else {
                    comp.r0()
                }
                val setMeasurePolicy = r61.f
                o67.U(comp, row, setMeasurePolicy)
                val setLocalMap = r61.e
                o67.U(comp, localMap, setLocalMap)
                val setKeyHash = r61.g
                o67.U(comp, keyHash, setKeyHash)
                val applyKeyHash = r61.h
                o67.R(comp, applyKeyHash)
                val setModifier = r61.d
                o67.U(comp, rowModifier, setModifier)
                val logoUrl = info.a()
                // The logo is requested only for a non-blank address; the request's c field is set
                // to that address before it is built.
                if (logoUrl != null && !logoUrl.isBlank()) {
                    comp.d0(-1083381632)
                    val request = a43(comp.j(LocalContext) as Context)
                    request.c = info.a()
                    f43.a(request, true)
                    o67.a(
                        request.a(), info.b(),
                        ng0.r(androidx.compose.foundation.layout.b.n(base, 36f), c67.b(xf5.a.d)), null, na1.b,
                        0.0f, comp, 1572864, 1976
                    )
                    h37.c(comp, androidx.compose.foundation.layout.b.q(base, spacing.f))
                    comp.p(false)
                } else {
                    comp.d0(-1082820408)
                    comp.p(false)
                }
                val column = k01.a(qv.c, if0.s, comp, 0)
                val columnKeyHash = comp.T.hashCode()
                val columnLocalMap = comp.l()
                val columnModifier = ph0.K(comp, base)
                comp.h0()
                if (comp.S) {
                    comp.k(factory)
                } else {
                    comp.r0()
                }
                o67.U(comp, column, setMeasurePolicy)
                o67.U(comp, columnLocalMap, setLocalMap)
                lq0.u(columnKeyHash, comp, setKeyHash, comp, applyKeyHash)
                o67.U(comp, columnModifier, setModifier)
                if (info.b() != null) {
                    comp.d0(-9039643)
                    val name = info.b()
                    val nameStyle = (comp.j(xl9.a) as ul9).e
                    ku8.b(
                        name, null, oz0.d, 0L, sk2.k, null, 0L, null, 0L, 2, false, 1, 0, null, nameStyle, comp,
                        196992, 3120, 55258
                    )
                    comp.p(false)
                } else {
                    comp.d0(-8690242)
                    comp.p(false)
                }
                // The second line is shown only when it differs from the file name. Line breaks
                // become " · ", so "HDR\nAtmos" shows as "HDR · Atmos".
                if (info.m() != null && info.m() != info.b()) {
                    comp.d0(-8576038)
                    val subtitle = info.m()!!.replace("\n", " \u00b7 ")
                    val subtitleStyle = (comp.j(xl9.a) as ul9).j
                    ku8.b(
                        subtitle, null, (comp.j(pw8.a) as he5).m, 0L, null, null, 0L, null, 0L, 2, false, 1, 0,
                        null, subtitleStyle, comp, 0, 3120, 55290
                    )
                    comp.p(false)
                } else {
                    comp.d0(-8246818)
                    comp.p(false)
                }
                comp.p(true)
                comp.p(true)
                val extraLine = info.l()
                if (extraLine != null && !extraLine.isBlank()) {
                    comp.d0(-2097051069)
                    val detail = info.l()!!.replace("\n", " \u00b7 ")
                    val detailStyle = (comp.j(xl9.a) as ul9).k
                    val detailColor = (comp.j(pw8.a) as he5).m
                    ku8.b(
                        detail, c82.F0(base, 0.0f, spacing.d, 0.0f, 0.0f, 13), detailColor, 0L, null, null, 0L,
                        null, 0L, 2, false, 1, 0, null, detailStyle, comp, 0, 3120, 55288
                    )
                    comp.p(false)
                } else {
                    comp.d0(-2096697111)
                    comp.p(false)
                }
                // This row is shown when info.j() or info.k() is present; its second InfoRow
                // receives a jm3 modifier built with 1.0f.
                if (info.j() == null && info.k() == null) {
                    comp.d0(-2096121751)
                    comp.p(false)
                } else {
                    comp.d0(-2096610900)
                    h37.c(comp, androidx.compose.foundation.layout.b.h(base, spacing.f))
                    val infoRow = h67.a(qv.g(36f), centerVertically, comp, 6)
                    val infoKeyHash = comp.T.hashCode()
                    val infoLocalMap = comp.l()
                    val infoModifier = ph0.K(comp, base)
                    comp.h0()
                    if (comp.S) {
                        comp.k(factory)
                    } else {
                        comp.r0()
                    }
                    o67.U(comp, infoRow, setMeasurePolicy)
                    o67.U(comp, infoLocalMap, setLocalMap)
                    lq0.u(infoKeyHash, comp, setKeyHash, comp, applyKeyHash)
                    o67.U(comp, infoModifier, setModifier)
                    InfoRow(0, 4, comp, null, m57.O(2131823493, comp), info.j())
                    val sizeLabel = m57.O(2131823501, comp)
                    val sizeValue = info.k()
                    if (!(1.0f > 0.0)) {
                        z73.a("invalid weight; must be greater than zero")
                    }
                    InfoRow(0, 0, comp, jm3(1.0f.coerceAtMost(Float.MAX_VALUE), false), sizeLabel, sizeValue)
                    comp.p(true)
                    comp.p(false)
                }
                h37.c(comp, androidx.compose.foundation.layout.b.h(base, spacing.g))
                comp.p(false)
            }
            if (info.i() == null && info.h() == null) {
                comp.d0(-2095401559)
                comp.p(false)
            } else {
                comp.d0(-2095922421)
                SectionTitle(0, comp, m57.O(2131823497, comp))
                val spacing = mg5.a
                h37.c(comp, androidx.compose.foundation.layout.b.h(base, spacing.d))
                val row = h67.a(qv.g(36f), centerVertically, comp, 6)
                val keyHash = comp.T.hashCode()
                val localMap = comp.l()
                val rowModifier = ph0.K(comp, base)
                val factory = r61.b
                comp.h0()
                if (comp.S) {
                    comp.k(factory)
                } else {
                    comp.r0()
                }
                o67.U(comp, row, r61.f)
                o67.U(comp, localMap, r61.e)
                o67.U(comp, keyHash, r61.g)
                o67.R(comp, r61.h)
                o67.U(comp, rowModifier, r61.d)
                val containerLabel = m57.O(2131823488, comp)
                val container = info.i()
                if (!(1.0f > 0.0)) {
                    z73.a("invalid weight; must be greater than zero")
                }
                InfoRow(0, 0, comp, jm3(1.0f.coerceAtMost(Float.MAX_VALUE), true), containerLabel, container)
                val fileSizeLabel = m57.O(2131823502, comp)
                val bytes = info.h()
                val fileSize: String?
                if (bytes == null) {
                    comp.d0(-1742110268)
                    comp.p(false)
                    fileSize = null
                } else {
                    comp.d0(-1742110267)
                    val byteCount = bytes.toLong()
                    // Binary units with one decimal: 1610612736 bytes is at least 1073741824, so
                    // it is formatted as "1.5" with the gigabyte string. 5242880 gives "5.0" with
                    // the megabyte string, and 900 bytes is shown as the raw count.
                    if (byteCount >= 1073741824L) {
                        comp.d0(698386520)
                        fileSize = m57.P(2131823931, arrayOf<Any>("%.1f".format(byteCount / 1.073741824E09)), comp)
                        comp.p(false)
                    } else if (byteCount >= 1048576L) {
                        comp.d0(698390004)
                        fileSize = m57.P(2131823933, arrayOf<Any>("%.1f".format(byteCount / 1.048576E06)), comp)
                        comp.p(false)
                    } else if (byteCount >= 1024L) {
                        comp.d0(698393199)
                        fileSize = m57.P(2131823932, arrayOf<Any>("%.1f".format(byteCount / 1024.0)), comp)
                        comp.p(false)
                    } else {
                        comp.d0(698395894)
                        fileSize = m57.P(2131823930, arrayOf<Any>(byteCount), comp)
                        comp.p(false)
                    }
                    comp.p(false)
                }
                InfoRow(0, 4, comp, null, fileSizeLabel, fileSize)
                comp.p(true)
                h37.c(comp, androidx.compose.foundation.layout.b.h(base, spacing.g))
                comp.p(false)
            }
            if (info.r() == null && info.u() == null && info.s() == null && info.q() == null && info.g() == null) {
                comp.d0(-2093681431)
                comp.p(false)
            } else {
                comp.d0(-2095141190)
                SectionTitle(0, comp, m57.O(2131823500, comp))
                val spacing = mg5.a
                h37.c(comp, androidx.compose.foundation.layout.b.h(base, spacing.d))
                val row = h67.a(qv.g(36f), centerVertically, comp, 6)
                val keyHash = comp.T.hashCode()
                val localMap = comp.l()
                val rowModifier = ph0.K(comp, base)
                val factory = r61.b
                comp.h0()
                if (comp.S) {
                    comp.k(factory)
                } else {
                    comp.r0()
                }
                o67.U(comp, row, r61.f)
                o67.U(comp, localMap, r61.e)
                o67.U(comp, keyHash, r61.g)
                o67.R(comp, r61.h)
                o67.U(comp, rowModifier, r61.d)
                InfoRow(0, 4, comp, null, m57.O(2131823487, comp), info.r())
                val resolutionLabel = m57.O(2131823494, comp)
                val resolution: String?
                if (info.u() != null && info.t() != null) {
                    val width = info.u()!!
                    val height = info.t()!!
                    val longest = max(width, height)
                    resolution = "$width \u00d7 $height (" + (if (longest >= 3600) "4K"
                    else if (longest >= 2400) "1440p"
                    else if (longest >= 1800) "1080p"
                    else if (longest >= 1200) "720p"
                    else if (longest >= 800) "480p"
                    else "${min(width, height)}p") + ")"
                } else {
                    resolution = null
                }
                InfoRow(0, 4, comp, null, resolutionLabel, resolution)
                val frameRateLabel = m57.O(2131823489, comp)
                val frameRate = info.s()
                // Three decimals are kept, so 23.976 shows as "23.976 fps" rather than being
                // rounded to 24.
                InfoRow(
                    0, 4, comp, null, frameRateLabel,
                    if (frameRate != null) "%.3f fps".format(frameRate.toFloat()) else null
                )
                // info.q() is preferred under its own label. Only when it is null does info.g() go
                // through formatBitrate, after it is converted to Int, under the other label.
                if (info.q() != null) {
                    comp.d0(-664963394)
                    InfoRow(0, 4, comp, null, m57.O(2131823484, comp), formatBitrate(info.q()!!))
                    comp.p(false)
                } else {
                    comp.d0(-664764498)
                    val bitrateLabel = m57.O(2131823485, comp)
                    val bitrate = info.g()
                    InfoRow(0, 4, comp, null, bitrateLabel, if (bitrate != null) formatBitrate(bitrate.toInt()) else null)
                    comp.p(false)
                }
                comp.p(true)
                h37.c(comp, androidx.compose.foundation.layout.b.h(base, spacing.g))
                comp.p(false)
            }
            if (info.d() == null && info.c() == null && info.e() == null && info.f() == null) {
                comp.d0(-2092649751)
                comp.p(false)
            } else {
                comp.d0(-2093472367)
                SectionTitle(0, comp, m57.O(2131823496, comp))
                val spacing = mg5.a
                h37.c(comp, androidx.compose.foundation.layout.b.h(base, spacing.d))
                val row = h67.a(qv.g(36f), centerVertically, comp, 6)
                val keyHash = comp.T.hashCode()
                val localMap = comp.l()
                val rowModifier = ph0.K(comp, base)
                val factory = r61.b
                comp.h0()
                if (comp.S) {
                    comp.k(factory)
                } else {
                    comp.r0()
                }
                o67.U(comp, row, r61.f)
                o67.U(comp, localMap, r61.e)
                o67.U(comp, keyHash, r61.g)
                o67.R(comp, r61.h)
                o67.U(comp, rowModifier, r61.d)
                InfoRow(0, 4, comp, null, m57.O(2131823487, comp), info.d())
                InfoRow(0, 4, comp, null, m57.O(2131823486, comp), info.c())
                val sampleRateLabel = m57.O(2131823495, comp)
                val sampleRate = info.f()
                // Integer division truncates: 48000 gives "48 kHz" and 44100 gives "44 kHz".
                InfoRow(
                    0, 4, comp, null, sampleRateLabel,
                    if (sampleRate != null) "${sampleRate.toInt() / 1000} kHz" else null
                )
                val languageLabel = m57.O(2131823491, comp)
                val language = info.e()
                // Language values are passed through gg3.a before they are shown; the audio and
                // subtitle sections do the same.
                InfoRow(0, 4, comp, null, languageLabel, if (language != null) gg3.a(language) else null)
                comp.p(true)
                h37.c(comp, androidx.compose.foundation.layout.b.h(base, spacing.g))
                comp.p(false)
            }
            if (info.p() == null && info.n() == null && info.o() == null) {
                comp.d0(-2091776791)
                comp.p(false)
            } else {
                comp.d0(-2092462945)
                SectionTitle(0, comp, m57.O(2131823499, comp))
                h37.c(comp, androidx.compose.foundation.layout.b.h(base, mg5.a.d))
                val row = h67.a(qv.g(36f), centerVertically, comp, 6)
                val keyHash = comp.T.hashCode()
                val localMap = comp.l()
                val rowModifier = ph0.K(comp, base)
                val factory = r61.b
                comp.h0()
                if (comp.S) {
                    comp.k(factory)
                } else {
                    comp.r0()
                }
                o67.U(comp, row, r61.f)
                o67.U(comp, localMap, r61.e)
                o67.U(comp, keyHash, r61.g)
                o67.R(comp, r61.h)
                o67.U(comp, rowModifier, r61.d)
                InfoRow(0, 4, comp, null, m57.O(2131823492, comp), info.p())
                InfoRow(0, 4, comp, null, m57.O(2131823487, comp), info.n())
                val languageLabel = m57.O(2131823491, comp)
                val language = info.o()
                InfoRow(0, 4, comp, null, languageLabel, if (language != null) gg3.a(language) else null)
                InfoRow(0, 4, comp, null, m57.O(2131823503, comp), info.t)
                comp.p(true)
                comp.p(false)
            }
        } else {
            comp.X()
        }
        val scope = comp.u()
        if (scope != null) {
            scope.d = te(info, changed, 23)
        }
    }

    /**
     * Title and year may be null. A year that is not numeric, such as "abc", becomes null, and a
     * missing "ids" object gives an empty map, so an identity is always returned.
     */
    @JvmStatic
    fun parseItemIdentity(obj: zd3): yw7 {
        val title = jsonStringOrNull("title", obj)
        val year = jsonStringOrNull("year", obj)?.toIntOrNull()
        val ids = jsonObjectOrNull("ids", obj)?.toMap() ?: emptyMap()
        return yw7(title, year, ids)
    }

    /**
     * A chip whose colours and border depend on selected. It uses the caller's focus requester, a
     * key handler built from onKeyAction and a focus handler that also updates a remembered
     * focused flag.
     */
    @JvmStatic
    fun SelectableChip(
        selected: Boolean,
        onClick: () -> Unit,
        focusRequester: tg2,
        onFocused: Function1<*, *>,
        onKeyAction: Function0<*>,
        modifier: g05,
        composer: a71,
        changed: Int
    ) {
        val comp = composer as un2
        comp.f0(1951864905)
        // focusRequester is not compared, so its slot (256/128) carries only the bits that arrive
        // in changed.
        val dirty = changed or (if (comp.g(selected)) 4 else 2) or (if (comp.h(onClick)) 32 else 16) or
            (if (comp.h(onFocused)) 2048 else 1024) or (if (comp.h(onKeyAction)) 16384 else 8192) or
            (if (comp.f(modifier)) 131072 else 65536)
        // 74898 is 2+16+128+1024+8192+65536, the lower values of all six slots, and the mask
        // 0x12493 adds bit 0.
        if (comp.U(dirty and 1, (0x12493 and dirty) != 74898)) {
            var remembered = comp.R()
            val empty = y61.a
            if (remembered === empty) {
                remembered = a67.N(false)
                comp.o0(remembered)
            }
            val focused = remembered as n45<Any?>
            val focusModifier = i5a.n(modifier, focusRequester)
            // The key handler is rebuilt only when onKeyAction's slot (bits 0xe000) holds its
            // changed value 16384. Otherwise the stored handler, which captured the earlier
            // lambda, is kept.
            val keyActionChanged = (dirty and 0xe000) == 16384
            var keyHandler = comp.R()
            if (keyActionChanged || keyHandler === empty) {
                keyHandler = c00(19, onKeyAction)
                comp.o0(keyHandler)
            }
            val keyModifier = n81.J(focusModifier, keyHandler as Function1<Any?, Unit>)
            val onFocusedChanged = (dirty and 0x1c00) == 2048
            var focusHandler = comp.R()
            if (onFocusedChanged || focusHandler === empty) {
                focusHandler = t9(onFocused, focused, 18)
                comp.o0(focusHandler)
            }
            val focusEventModifier = c82.z0(keyModifier, focusHandler as Function1<Any?, Unit>)
            // The semantics block has no keys, so it is built once and reused for the chip's
            // lifetime.
            var semanticsBlock = comp.R()
            if (semanticsBlock === empty) {
                semanticsBlock = wz7(20)
                comp.o0(semanticsBlock)
            }
            val chipModifier = xp5.a0(focusEventModifier, semanticsBlock as Function1<Any?, Unit>)
            val horizontal = 14f
            val vertical = 6f
            val padding = mn5(horizontal, vertical, horizontal, vertical)
            val containerColor: Long
            // Selected chips take colours derived from the theme colour h. Unselected chips derive
            // theirs from oz0.d, with 0.08f for the container and 0.7f for the content.
            if (selected) {
                comp.d0(-1158498788)
                containerColor = oz0.b((comp.j(pw8.a) as he5).h, 0.22f)
                comp.p(false)
            } else {
                comp.d0(-1158497604)
                comp.p(false)
                containerColor = oz0.b(oz0.d, 0.08f)
            }
            val contentColor = if (selected) oz0.d else oz0.b(oz0.d, 0.7f)
            val focusedContainerColor: Long
            if (selected) {
                comp.d0(-1158491950)
                focusedContainerColor = (comp.j(pw8.a) as he5).h
                comp.p(false)
            } else {
                comp.d0(-1158491282)
                comp.p(false)
                focusedContainerColor = oz0.d
            }
            val focusedContentColor: Long
            if (selected) {
                comp.d0(-1158488972)
                focusedContentColor = (comp.j(pw8.a) as he5).j
                comp.p(false)
            } else {
                comp.d0(-1158488242)
                comp.p(false)
                focusedContentColor = oz0.b
            }
            val chipColors = qf0.b(containerColor, contentColor, focusedContainerColor, focusedContentColor, 0L, 0L, comp, 240)
            val radius = xf5.a.d
            val chipShape = qf0.d(c67.b(radius), 30)
            val chipScale = qf0.c(1.05f, 29)
            val borderWidth = 1f
            val borderColor: Long
            if (selected) {
                comp.d0(-1158476740)
                borderColor = oz0.b((comp.j(pw8.a) as he5).h, 0.45f)
                comp.p(false)
            } else {
                comp.d0(-1158475556)
                comp.p(false)
                borderColor = oz0.b(oz0.d, 0.12f)
            }
            val stroke = i5a.d(borderColor, borderWidth)
            val border = wc0(stroke, c67.b(radius), 2)
            val focusedStroke = ue5.b(comp.j(pw8.g) as ue5, mg5.a.c)
            val focusedBorder = wc0(focusedStroke, c67.b(radius), 2)
            // (dirty shr 3) and 0xe moves onClick's slot from bits 4 to 5 into bits 1 to 2, the
            // slot of i5a.e's first parameter.
            i5a.e(
                onClick, chipModifier, false, chipScale, chipShape, chipColors,
                qf0.a(border, focusedBorder, comp, 28), padding,
                kj0.P(1582717497, pu(selected, focused, 3), comp), comp, (dirty shr 3) and 0xe, 390, 2348
            )
        } else {
            comp.X()
        }
        val scope = comp.u()
        if (scope != null) {
            scope.d = ck(selected, onClick, focusRequester, onFocused, onKeyAction, modifier, changed)
        }
    }

    /**
     * Only the input is lowercased, so the c fields of vw7.m must already be lowercase to match.
     * "Watching" matches "watching". Locale.ROOT keeps the case mapping the same on every device
     * locale.
     */
    @JvmStatic
    fun parseWatchStatus(s: String): vw7? =
        vw7.m.firstOrNull { it.c == s.lowercase(Locale.ROOT) }

    /**
     * An overlay of stream details shown while visible is true. Its menu and focus flags reset
     * whenever visible changes, and its key handling and padding depend on hudHidden.
     */
    @JvmStatic
    fun StreamInfoOverlay(
        visible: Boolean,
        onClose: () -> Unit,
        info: kd8?,
        showExtra: Boolean,
        hudHidden: Boolean,
        onToggleHud: () -> Unit,
        modifier: g05,
        composer: a71,
        changed: Int
    ) {
        val comp = composer as un2
        comp.f0(-1469692879)
        val dirty = changed or (if (comp.g(visible)) 4 else 2) or (if (comp.h(onClose)) 32 else 16) or
            (if (comp.f(info)) 256 else 128) or (if (comp.g(showExtra)) 2048 else 1024) or
            (if (comp.g(hudHidden)) 16384 else 8192) or (if (comp.h(onToggleHud)) 131072 else 65536) or
            (if (comp.f(modifier)) 1048576 else 524288)
        if (comp.U(dirty and 1, (0x92493 and dirty) != 599186)) {
            val remembered = comp.R()
            val empty = y61.a
            val focusRequester = (if (remembered === empty) lq0.d(comp) else remembered) as tg2
            // visibleBits == 4 means the visible slot reports a change. The two flags below are
            // then recreated as false, so each show or hide starts with the menu closed and focus
            // not yet requested.
            val visibleBits = dirty and 0xe
            var rememberedMenu = comp.R()
            if (visibleBits == 4 || rememberedMenu === empty) {
                rememberedMenu = a67.N(false)
                comp.o0(rememberedMenu)
            }
            val menuOpen = rememberedMenu as n45<Any?>
            var rememberedFocus = comp.R()
            if (visibleBits == 4 || rememberedFocus === empty) {
                rememberedFocus = a67.N(false)
                comp.o0(rememberedFocus)
            }
            val focusRequested = rememberedFocus as n45<Any?>
            val focusRequestedValue = focusRequested.value as Boolean
            val hudBits = dirty and 0xe000
            // The focus effect is rebuilt when visible changes, when hudHidden changes (slot value
            // 16384) or when the focusRequested state object differs; z12.e receives visible,
            // hudHidden and the current flag value as its keys.
            val effectKeysChanged = (visibleBits == 4) or (hudBits == 16384) or comp.f(focusRequested)
            var focusEffect = comp.R()
            if (effectKeysChanged || focusEffect === empty) {
                focusEffect = md8(visible, hudHidden, focusRequester, focusRequested, null)
                comp.o0(focusEffect)
            }
            z12.e(visible, hudHidden, focusRequestedValue, focusEffect as Function2<Any?, Any?, Any?>, comp)
            // The key handler captures menuOpen, the focus requester and hudHidden, so it is
            // rebuilt when menuOpen changes or when hudHidden's slot reports a change.
            val keyHandlerChanged = comp.f(menuOpen) or (hudBits == 16384)
            var keyHandler = comp.R()
            if (keyHandlerChanged || keyHandler === empty) {
                keyHandler = il0(2, menuOpen, focusRequester, hudHidden)
                comp.o0(keyHandler)
            }
            val overlayModifier = n81.K(modifier, keyHandler as Function1<Any?, Unit>)
            val horizontal = mg5.a.j
            val vertical = 36f
            // The visible and onClose slots (bits 0x0e and 0x70) pass through unchanged because
            // they are rd3.f's first two parameters. !hudHidden is passed as the fifth argument.
            rd3.f(
                visible, onClose, overlayModifier, false, !hudHidden, false, 0L,
                mn5(horizontal, vertical, horizontal, vertical), null,
                kj0.P(732539115, u91(hudHidden, showExtra, onToggleHud, focusRequester, menuOpen, focusRequested, info), comp),
                comp, visibleBits or 0x30000000 or (dirty and 0x70), 360
            )
        } else {
            comp.X()
        }
        val scope = comp.u()
        if (scope != null) {
            scope.d = ld8(visible, onClose, info, showExtra, hudHidden, onToggleHud, modifier, changed)
        }
    }

    /**
     * Lowercases with the root locale and accepts singular or plural names: "TV", "show" and
     * "Shows" all give SHOWS. Any other text, such as "episode", gives null.
     */
    @JvmStatic
    fun parseSimklCategory(s: String): cx7? {
        return when (s.lowercase(Locale.ROOT)) {
            "movies", "movie" -> cx7.MOVIES
            "tv", "show", "shows" -> cx7.SHOWS
            "anime" -> cx7.ANIME
            else -> null
        }
    }

    /**
     * Counts every entry of every array under "not_found"; a non-array group counts 0, so
     * {"movies":[a,b],"shows":[c]} gives 3. Statuses come from "added": first from each
     * statuses[i].response under the key "status". Only when that yields none are the group arrays
     * read under the key "to", with the group name as the fallback type.
     */
    @JvmStatic
    fun parseSyncSummary(body: zd3, requested: Int): n49 {
        val notFound = jsonObjectOrNull("not_found", body)
        var notFoundCount = 0
        if (notFound != null) {
            for (group in notFound.c.values) {
                val array = group as? rc3
                notFoundCount += array?.c?.size ?: 0
            }
        }
        var statuses: List<m49>? = null
        val added = jsonObjectOrNull("added", body)
        if (added != null) {
            val rawStatuses = added["statuses"]
            val entries = (rawStatuses as? rc3) ?: emptyList()
            val fromStatuses = ArrayList<m49>()
            for (element in entries) {
                val response = runCatching {
                    fd3.h(element)["response"]?.let { fd3.h(it) }
                }.getOrNull()
                // Entries whose "response" is missing or not an object, and responses without a
                // status, type or anime type, add nothing.
                val status = if (response == null) null else parseItemStatus(response, "status", null)
                if (status != null) {
                    fromStatuses.add(status)
                }
            }
            if (!fromStatuses.isEmpty()) {
                statuses = fromStatuses
            } else {
                val fromGroups = ArrayList<m49>()
                for ((key, value) in added.c.entries) {
                    val items = (value as? rc3) ?: emptyList()
                    val group = ArrayList<m49>()
                    for (element in items) {
                        val item = runCatching { fd3.h(element) }.getOrNull()
                        val status = if (item != null) parseItemStatus(item, "to", parseMediaType(key)) else null
                        if (status != null) {
                            group.add(status)
                        }
                    }
                    fromGroups.addAll(group)
                }
                // When neither source has a status, the result is an empty list; an absent "added"
                // object also gives an empty list.
                statuses = fromGroups
            }
        }
        return n49(requested, notFoundCount, statuses ?: emptyList())
    }

    /**
     * Takes the movie ids for ordinal 0 and the show ids for ordinal 1; any other ordinal throws.
     * It prefers a non-blank IMDb id, then the numeric Trakt id as text, then a non-blank slug.
     * Example: imdb "" with trakt 42 gives "42".
     */
    @JvmStatic
    fun preferredId(dto: TraktSearchResultDto, expectedType: he9): String? {
        val ids: TraktIdsDto? = when (expectedType.ordinal) {
            0 -> dto.movie?.ids
            1 -> dto.show?.ids
            else -> throw NoWhenBranchMatchedException()
        }
        if (ids != null) {
            val imdb = ids.imdb
            if (imdb != null && !imdb.isBlank()) {
                return imdb
            }
            val trakt = ids.trakt
            if (trakt != null) {
                return trakt.toString()
            }
            val slug = ids.slug
            if (slug != null && !slug.isBlank()) {
                return slug
            }
        }
        return null
    }

    /**
     * Walks the semantics subtree of node with its own explicit stack, and reports each scrollable
     * node it reaches as a pb7 holding the node, its depth, its bounds and its coordinator. Depth
     * grows only at scrollable nodes: if a scrollable A contains a scrollable B, A reports 1 and B
     * reports 2, counting from depth 0.
     */
    @JvmStatic
    fun visitScrollableNodes(node: qh7, depth: Int, callback: nb7) {
        // The stack starts with room for 16 entries. The child list of the last qualifying node is
        // appended at its end, and entries are taken from the end, so later siblings are visited
        // first.
        val stack = p45(arrayOfNulls<qh7>(16))
        var children = node.i(false, false)
        while (true) {
            stack.d(stack.g, children)
            while (true) {
                var size = stack.g
                // An empty stack ends the walk; the recursive calls below return the same way for
                // their own subtrees.
                if (size == 0) {
                    return
                }
                size--
                val child = stack.k(size) as qh7
                val hidden = n81.F(child)
                val config = child.d
                // Nodes that n81.F reports, and nodes whose config holds vh7.j, are dropped
                // together with their whole subtree.
                if (!hidden) {
                    val invisible = vh7.j
                    if (config.c.b(invisible)) {
                        continue
                    }
                    val coordinator = child.d()
                        ?: throw oo6.w("Expected semantics node to have a coordinator.")
                    val bounds = ph0.T(df3.o(coordinator, true))
                    // Bounds with a ≥ c or b ≥ d have no area; such nodes and their children are
                    // skipped.
                    if (bounds.a < bounds.c && bounds.b < bounds.d) {
                        val scrollAction = a67.D(config, ih7.e) as Function2<*, *, *>?
                        val scrollRange = a67.D(config, vh7.w) as mb7?
                        if (scrollAction != null && scrollRange != null &&
                            (scrollRange.maxValue.invoke() as Number).toFloat() > 0.0f
                        ) {
                            val nextDepth = 1 + depth
                            callback.invoke(pb7(child, nextDepth, bounds, coordinator))
                            // A scrollable node's children are walked by the recursive call at the
                            // next depth, so they are not also pushed on this stack.
                            visitScrollableNodes(child, nextDepth, callback)
                            continue
                        }
                        // A visible node that is not scrollable hands its children to the outer
                        // loop, which pushes them; that is why the loop breaks here.
                        children = child.i(false, false)
                        break
                    }
                }
            }
        }
    }

    /**
     * A dialog for update. A focus requester, a coroutine scope from z12.i and a busy flag that
     * starts false are remembered across compositions, and all of them go to the dialog's content
     * lambda together with the shape and accent colour.
     */
    @JvmStatic
    fun UpdateDialog(update: cv, onDismiss: () -> Unit, composer: a71, changed: Int) {
        val comp = composer as un2
        comp.f0(1025204844)
        val dirty = changed or (if (comp.f(update)) 4 else 2)
        // 18 is 16+2, the lower values of the update slot and the onDismiss slot; onDismiss is not
        // compared, so its bits come only from changed.
        if (comp.U(dirty and 1, (dirty and 0x13) != 18)) {
            val remembered = comp.R()
            val empty = y61.a
            val focusRequester = (if (remembered === empty) lq0.d(comp) else remembered) as tg2
            val handler = xp5.n0(comp)
            var rememberedScope = comp.R()
            if (rememberedScope === empty) {
                rememberedScope = z12.i(EmptyCoroutineContext, comp)
                comp.o0(rememberedScope)
            }
            val coroutineScope = rememberedScope as CoroutineScope
            var rememberedBusy = comp.R()
            if (rememberedBusy === empty) {
                rememberedBusy = a67.N(false)
                comp.o0(rememberedBusy)
            }
            val busy = rememberedBusy as n45<Any?>
            val shape = c67.b(xf5.a.e)
            val accent = (comp.j(pw8.a) as he5).p
            val version = update.a
            var focusEffect = comp.R()
            if (focusEffect === empty) {
                focusEffect = ru(14, focusRequester, null)
                comp.o0(focusEffect)
            }
            // The focus effect is keyed on update.a, so it runs again whenever a different value
            // arrives there; the effect object itself is created once.
            z12.d(comp, version, focusEffect as Function2<Any?, Any?, Any?>)
            z14.l(
                onDismiss, m57.O(2131823961, comp), update.b, 680f, 0, false, false, null, null, 0.0f, 0.0f, 0.0f,
                0.0f, null,
                kj0.P(-1941648013, co9(shape, handler, coroutineScope, focusRequester, accent, busy, update), comp),
                comp, 199686, 24576, 16336
            )
        } else {
            comp.X()
        }
        val scope = comp.u()
        if (scope != null) {
            scope.d = ur8(update, onDismiss, changed, 5)
        }
    }

    /**
     * Starts the walk at depth 0, so the outermost scrollable nodes report depth 1.
     */
    @JvmStatic
    fun visitScrollableNodesFromRoot(node: qh7, callback: nb7) {
        visitScrollableNodes(node, 0, callback)
    }

    /**
     * Returns the parsed error's a field, or null when the body is blank or cannot be decoded.
     */
    @JvmStatic
    fun simklErrorName(response: jy7, json: od3): String? {
        return parseSimklError(response, json)?.a
    }

    /**
     * The source bytes are handed to cf0.a with sink.buffer before sink.p() is called, so p runs
     * with the new bytes already in the buffer.
     */
    @JvmStatic
    fun writeBuffer(sink: h38, source: ByteBuffer) {
        cf0.a(sink.buffer, source)
        sink.p()
    }

    /**
     * The message is the first non-blank value among the error's c, d and a fields. If none
     * exists, including when the body cannot be parsed, it is "Simkl request failed with HTTP 503"
     * (or whatever the status is).
     */
    @JvmStatic
    fun simklFailure(response: jy7, json: od3): zs7 {
        val error = parseSimklError(response, json)
        val status = response.a
        val message = error?.c?.takeUnless { it.isBlank() }
            ?: error?.d?.takeUnless { it.isBlank() }
            ?: error?.a?.takeUnless { it.isBlank() }
            ?: "Simkl request failed with HTTP $status"
        return zs7(message, null)
    }

    @JvmStatic
    fun toSimklResponseMarked(response: jy7): ct7 {
        return ct7(response.a, response.b, response.c, true)
    }

    /**
     * The title falls back to originalTitle, the released date serves as the release date, and the
     * API type is always "movie".
     */
    @JvmStatic
    fun movieToMetaPreview(dto: TraktMovieDto, type: ContentType): MetaPreview? {
        return buildMetaPreview(
            dto.title ?: dto.originalTitle, dto.year, dto.ids, dto.overview, dto.released, dto.runtime,
            dto.rating, dto.genres, dto.certification, dto.languages, dto.country, dto.status, dto.images, type,
            "movie"
        )
    }

    /**
     * Same as the movie form, except that firstAired serves as the release date and the API type
     * is "series".
     */
    @JvmStatic
    fun showToMetaPreview(dto: TraktShowDto, type: ContentType): MetaPreview? {
        return buildMetaPreview(
            dto.title ?: dto.originalTitle, dto.year, dto.ids, dto.overview, dto.firstAired, dto.runtime,
            dto.rating, dto.genres, dto.certification, dto.languages, dto.country, dto.status, dto.images, type,
            "series"
        )
    }

    /**
     * Any 2xx status is SUCCESS. 409 is SOFT_SUCCESS only when allowConflict is set and FAIL
     * otherwise. 401 asks for REAUTHENTICATE, and 429, 500, 502 and 503 are RETRY. Every other
     * status, such as 404 or 504, is FAIL.
     */
    @JvmStatic
    fun classifyStatus(status: Int, allowConflict: Boolean): yy7 {
        if (status in 200..299) {
            return yy7.SUCCESS
        }
        if (status == 409 && allowConflict) {
            return yy7.SOFT_SUCCESS
        }
        if (status == 401) {
            return yy7.REAUTHENTICATE
        }
        // The checks run in order, so 409 with allowConflict returns before this line; all
        // remaining statuses outside the four retry codes end as FAIL here.
        if (status != 429 && status != 500 && status != 502 && status != 503) {
            return yy7.FAIL
        }
        return yy7.RETRY
    }
}
