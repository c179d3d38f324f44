/*
 * Gathers helpers for text direction, for merging provider and local watch history, for resolving
 * Trakt ids and realtime URLs, for parsing property tables, for server keys, for theme drawables,
 * for key/value array edits, for bit slices and for lenient %s formatting. It also holds the
 * composables of the entity browse screen. TmdbEntityBrowseScreen resolves the view model,
 * collects its ui state, library ids and watched ids, and turns the state into a content index.
 * TmdbEntityBrowseContent keeps focus and index state per entity and picks a backdrop.
 * EntityBrowseSection draws one titled section with its focus, restore and paging effects, and
 * TmdbEntityHeader draws the entity's name, details, description and logo. The mutable top-level
 * state here is reflectionAvailable and the four m43 slots.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.b
import androidx.compose.ui.platform.LocalContext

import coil3.compose.AsyncImagePainter

import com.sysalin.tv.R
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

import java.net.URI
import java.io.File
import java.time.Instant
import java.util.Locale
import java.util.Properties
import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.flow.StateFlow

@JvmField
var firstCached: m43? = null

@JvmField
var secondCached: m43? = null

@JvmField
var thirdCached: m43? = null

@JvmField
var fourthCached: m43? = null

// Result codes of detectTextDirectionality.
private const val DIRECTION_LTR = 1
private const val DIRECTION_RTL = 2

/**
 * Leaves right-to-left text as it is and puts a U+200E left-to-right mark on each side of
 * everything else. Text with no strong character, such as "42" or "", is wrapped too, so ""
 * becomes two marks.
 */
fun wrapLtr(value: String): String {
    return if (value.detectTextDirectionality() == DIRECTION_RTL) value else "\u200E$value\u200E"
}

/**
 * Text with no strongly directional character, including the empty string, gets xg3.Ltr, because
 * detection returns 1 for it.
 */
fun String.toLayoutDirection(): xg3 {
    return if (detectTextDirectionality() == DIRECTION_RTL) xg3.Rtl else xg3.Ltr
}

/**
 * Returns 2 when the first strongly directional character (skipping emoji and combining marks)
 * is right-to-left, otherwise 1.
 */
internal fun String.detectTextDirectionality(): Int {
    // Walks by code point, not by char, so a surrogate pair is read as one character and index
    // moves on by its charCount of 1 or 2.
    var index = 0
    while (index < length) {
        val codePoint = codePointAt(index)
        val count = Character.charCount(codePoint)

        // The listed ranges and the two single code points never decide the result; they are
        // stepped over so that a leading symbol cannot set the direction.
        if (codePoint !in 127462..127487 &&
            codePoint !in 127744..129535 &&
            codePoint !in 9728..9983 &&
            codePoint !in 9984..10175 &&
            codePoint !in 126976..127023 &&
            codePoint != 0xFE0F &&
            codePoint != 0x200D &&
            codePoint !in 127995..127999 &&
            codePoint !in 768..879
        ) {
            // Only the strong classes return. Digits, spaces, punctuation and other weak or
            // neutral classes fall through, and the scan goes on. Example: for "12 " followed by a
            // Hebrew letter, the digits and the space are skipped and the letter yields 2.
            when (Character.getDirectionality(codePoint)) {
                Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> return DIRECTION_RTL

                Character.DIRECTIONALITY_LEFT_TO_RIGHT -> return DIRECTION_LTR
            }
        }

        index += count
    }

    // Reached only when no strong character was found, so the default is left-to-right.
    return DIRECTION_LTR
}

/**
 * Provider data wins for the same (contentId, season, episode) key. Every provider entry is kept,
 * even duplicates among them. A local entry is added only if retainsLocalProgress accepts its
 * content id and no provider entry has its key. Duplicates among local entries are not collapsed.
 */
fun mergeWatchProgress(
    providerEntries: List<WatchProgress>,
    localEntries: List<WatchProgress>,
    retainsLocalProgress: (String) -> Boolean
): List<WatchProgress> {
    // The key includes the nullable season and episode, so a movie entry with (null, null) and an
    // episode entry of the same content are different keys.
    val remoteByKey = LinkedHashSet<Triple<String, Int?, Int?>>()
    providerEntries.forEach { item ->
        remoteByKey += Triple(item.contentId, item.season, item.episode)
    }

    // Starting from a copy leaves the caller's list unchanged and places provider entries ahead of
    // local ones before the sort.
    val merged = ArrayList<WatchProgress>(providerEntries)
    localEntries
        .asSequence()
        .filter { retainsLocalProgress(it.contentId) }
        .filterNot { Triple(it.contentId, it.season, it.episode) in remoteByKey }
        .forEach(merged::add)

    // sortedByDescending is stable, so entries with equal lastWatched keep their
    // provider-before-local order. Example: provider A at 200, local B at 300 and local A at 100
    // give B then A, and the local A is dropped.
    return merged.sortedByDescending { it.lastWatched }
}

/**
 * Unites the provider episode sets with the retained local episodes for each content id. Provider
 * ids come first, in their map order, followed by ids that only local items add, in the order they
 * are first met.
 */
fun mergeWatchedEpisodes(
    providerEpisodes: Map<String, Set<Pair<Int, Int>>>,
    localItems: List<WatchedItem>,
    retainsLocalWatchedEpisode: (WatchedItem) -> Boolean
): LinkedHashMap<String, MutableSet<Pair<Int, Int>>> {
    val merged = LinkedHashMap<String, MutableSet<Pair<Int, Int>>>()
    // toMutableSet copies each set, so later adds never change the provider map.
    providerEpisodes.forEach { (contentId, episodes) ->
        merged[contentId] = episodes.toMutableSet()
    }

    localItems.forEach { item ->
        val season = item.season
        val episode = item.episode
        // Items without both a season and an episode are skipped before the predicate runs, so
        // retainsLocalWatchedEpisode is called only for episode items. An episode that is already
        // in the set is ignored.
        if (season != null && episode != null && retainsLocalWatchedEpisode(item)) {
            merged.getOrPut(item.contentId) { linkedSetOf() }
                .add(season to episode)
        }
    }

    return merged
}

/**
 * Takes the first usable id in a fixed order: a non-blank imdb id as it is, then tmdb prefixed
 * with "tmdb:", then trakt prefixed with "trakt:", then the receiver if it is not blank, else an
 * empty string. Example: ids with imdb " " and tmdb 603 give "tmdb:603"; null ids with receiver
 * "abc" give "abc".
 */
internal fun String?.resolveIdWithFallback(ids: TraktIdsDto?): String {
    val imdb = ids?.imdb?.takeIf { it.isNotBlank() }
    if (!imdb.isNullOrBlank()) return imdb

    val tmdb = ids?.tmdb
    if (tmdb != null) return "tmdb:$tmdb"

    val trakt = ids?.trakt
    if (trakt != null) return "trakt:$trakt"

    return this?.takeIf { it.isNotBlank() }.orEmpty()
}

/**
 * Passes a null fallback, so the result is the empty string when ids is null or holds no usable
 * id.
 */
internal fun TraktIdsDto?.resolveIdFromTraktIds(): String = (null as String?).resolveIdWithFallback(this)

internal fun String?.nullToEmpty(): String = this ?: ""

/**
 * Null, blank and unparsable input all yield the current time, so a missing timestamp can't be
 * told apart from one that is exactly now. Instant.parse expects ISO-8601 instant text.
 */
internal fun String?.parseTimestampMillis(): Long {
    if (this.isNullOrBlank()) return System.currentTimeMillis()

    return runCatching { Instant.parse(this).toEpochMilli() }
        .getOrElse { System.currentTimeMillis() }
}

internal fun toRealtimeUrl(backendUrl: String): String {
    val base = backendUrl
        .trimEnd('/')
        .let { baseUrl ->
            when {
                baseUrl.startsWith("https://", ignoreCase = true) -> "wss://${baseUrl.substring(8)}"
                baseUrl.startsWith("http://", ignoreCase = true) -> "ws://${baseUrl.substring(7)}"
                else -> baseUrl
            }
        }

    return "$base/realtime/v1?sysalin_realtime=1"
}

/**
 * Reads a Properties table whose keys are decimal positions. The key equal to Int.MAX_VALUE is the
 * value for every position past the highest numbered key.
 */
internal fun findIndexedProperty(index: Properties, position: Int): String? {
    val preciseProperty = index.getProperty(position.toString())

    if (preciseProperty != null) {
        return preciseProperty
    }

    // Non-numeric keys are ignored, and the Int.MAX_VALUE key is left out so it can't count as the
    // highest index. Example: with keys 1, 3 and 2147483647, position 3 gives the value of key 3,
    // position 2 gives null and position 5 gives the value of key 2147483647.
    val largestPreciseIndex = index.stringPropertyNames()
        .mapNotNull { key -> key.toIntOrNull() }
        .filterNot { key -> key == Int.MAX_VALUE }
        .maxOrNull()

    // If there is no other numeric key, largestPreciseIndex is null and this returns null even
    // when the Int.MAX_VALUE key exists. A missing Int.MAX_VALUE key also yields null.
    if (largestPreciseIndex != null && position > largestPreciseIndex) {
        return index.getProperty(Int.MAX_VALUE.toString())
    }

    return null
}

/**
 * Tries "simkl" first and falls back to "simkl_id" when the first key is missing or gives no
 * non-blank text.
 */
fun Map<String, dd3>.simklId(): String? {
    return getTrimmedValue("simkl") ?: getTrimmedValue("simkl_id")
}

/**
 * Returns null for an absent key, for a null result of fd3.i(element).a(), and for text that is
 * blank after trimming; otherwise it returns the trimmed text.
 */
fun Map<String, dd3>.getTrimmedValue(key: String): String? {
    val element = this[key] ?: return null
    val content = fd3.i(element).a() ?: return null
    return content.trim().takeIf { it.isNotBlank() }
}

/**
 * On Q and later, av.t is called directly. Below Q it is tried only while reflectionAvailable is
 * true. The first NoSuchMethodError clears that flag, so every later call below Q, on any
 * ViewGroup, does nothing.
 */
fun ViewGroup.setClipChildrenCompat(clipChildren: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        av.t(this, clipChildren)
    } else {
        if (reflectionAvailable) {
            try {
                av.t(this, clipChildren)
            } catch (e: NoSuchMethodError) {
                // No such method so stop trying it from now on
                reflectionAvailable = false
            }
        }
    }
}

/**
 * This flag is process-wide and shared by every call to setClipChildrenCompat. It starts true, and
 * the shown code only ever sets it to false.
 */
var reflectionAvailable = true

/**
 * The dp-to-pixel scale factor of this context's display, read again from the resources on every
 * access.
 */
internal val Context.density: Float
    get() = resources.displayMetrics.density

/**
 * Draws a title from the section's media type and sort, then the section content under an offset
 * bring-into-view spec. Three effects cover initial focus, focus restore and paging. Every
 * parameter owns a 3-bit slot in dirty or dirty1, and which of its two values is set depends on a
 * check of that argument.
 */
fun EntityBrowseSection(
    section: TmdbBrowseSection,
    focusRequester: tg2?,
    requestInitialFocus: Boolean,
    listState: yp3,
    focusRequesters: MutableMap<Int, tg2>,
    sectionIndex: Int,
    contentPadding: ym6,
    libraryIds: Set<*>,
    watchedIds: Set<*>,
    focusTargetId: String?,
    focusRequestToken: Int,
    onInitialFocusHandled: Function0<Unit>,
    onNavigateUp: Function0<Unit>,
    onItemFocused: Function1<Any?, Unit>,
    onItemSelected: Function1<Any?, Unit>,
    onItemLongPress: Function1<Any?, Unit>,
    onLoadMore: Function2<Any?, Any?, Unit>,
    composerParam: a71,
    changed: Int
) {
    val items = section.items
    val composer = composerParam as un2
    composer.f0(-183289414)
    // Bit 0 comes from changed. section uses 4 or 2, focusRequester uses 32 or 16, and each later
    // parameter sits three bits higher, up to focusTargetId. dirty1 starts again at the low bits
    // with focusRequestToken and then the five callbacks.
    val dirty = changed or
        (if (composer.f(section)) 4 else 2) or
        (if (composer.f(focusRequester)) 32 else 16) or
        (if (composer.g(requestInitialFocus)) 256 else 128) or
        (if (composer.f(listState)) 2048 else 1024) or
        (if (composer.f(focusRequesters)) 16384 else 8192) or
        (if (composer.d(sectionIndex)) 131072 else 65536) or
        (if (composer.f(contentPadding)) 1048576 else 524288) or
        (if (composer.f(libraryIds)) 8388608 else 4194304) or
        (if (composer.f(watchedIds)) 67108864 else 33554432) or
        (if (composer.f(focusTargetId)) 536870912 else 268435456)
    val dirty1 = (if (composer.d(focusRequestToken)) 4 else 2) or
        (if (composer.h(onInitialFocusHandled)) 32 else 16) or
        (if (composer.h(onNavigateUp)) 256 else 128) or
        (if (composer.h(onItemFocused)) 2048 else 1024) or
        (if (composer.h(onItemSelected)) 16384 else 8192) or
        (if (composer.h(onItemLongPress)) 131072 else 65536) or
        (if (composer.h(onLoadMore)) 1048576 else 524288)
    // composer.U gets bit 0 of dirty and whether either mask differs from its compared pattern in
    // the masked slots. Its result picks between the body and the else branch.
    if (composer.U(dirty and 1, (0x12492493 and dirty) != 306783378 || (dirty1 and 0x92493) != 599186)) {
        val mediaType = section.mediaType
        val sort = section.sort
        // Every cached value below is read from composer.R() and rebuilt when it equals this y61.a
        // sentinel or when its keys changed; most new values are then handed to composer.o0.
        val empty = y61.a

        // The header requester, the focus flag and the pending index are all keyed on the ordinals
        // of mediaType and sort, so a change to either one creates them afresh.
        val headerKeysChanged = composer.d(mediaType.ordinal) or composer.d(sort.ordinal)
        val cachedHeader = composer.R()
        val headerFocusRequester = (if (headerKeysChanged || cachedHeader === empty) lq0.d(composer) else cachedHeader) as tg2

        val focusKeysChanged = composer.d(mediaType.ordinal) or composer.d(sort.ordinal)
        var cachedFocus = composer.R()
        if (focusKeysChanged || cachedFocus === empty) {
            cachedFocus = a67.N(false)
            composer.o0(cachedFocus)
        }
        val hasFocusState = cachedFocus as n45<Any?>

        // With no explicit requester, the row uses entry 0 of focusRequesters and creates and
        // stores it in the caller's map on first use. The key is 0 whatever sectionIndex is.
        val rowFocusRequester: tg2 = focusRequester ?: focusRequesters.getOrPut(0) { tg2() }

        val indexKeysChanged = composer.d(mediaType.ordinal) or composer.d(sort.ordinal)
        val cachedIndex = composer.R()
        val pendingIndex = (if (indexKeysChanged || cachedIndex === empty) f81.b(-1, composer) else cachedIndex) as ip5

        // firstItemId is null for an empty section. It goes to z12.e together with
        // requestInitialFocus and rowFocusRequester.
        val firstItemId = (items.firstOrNull() as MetaPreview?)?.id
        val sectionBits = dirty and 0xe
        // The masked tests read flag slots: (dirty and 0x380) == 256 for requestInitialFocus,
        // sectionBits == 4 for section and (dirty1 and 0x70) == 32 for onInitialFocusHandled. Any
        // of these, or a check of rowFocusRequester, rebuilds the dx2 effect.
        val focusEffectChanged = ((dirty and 0x380) == 256) or (sectionBits == 4) or
            composer.f(rowFocusRequester) or ((dirty1 and 0x70) == 32)
        var focusEffect = composer.R()
        if (focusEffectChanged || focusEffect === empty) {
            focusEffect = dx2(5, section, rowFocusRequester, onInitialFocusHandled, null, requestInitialFocus)
            composer.o0(focusEffect)
        }
        z12.e(requestInitialFocus, rowFocusRequester, firstItemId, focusEffect as Function2<*, *, *>, composer)

        // The restore effect is rebuilt when focusRequestToken, focusTargetId, the focus flag,
        // section, listState or the header requester changes, which are the values handed to mq2.
        val restoreChanged = ((dirty1 and 0xe) == 4) or ((0x70000000 and dirty) == 536870912) or
            composer.f(hasFocusState) or (sectionBits == 4)
        val listStateBits = dirty and 0x1c00
        val restoreKeysChanged = restoreChanged or (listStateBits == 2048) or composer.f(headerFocusRequester)
        var restoreEffect = composer.R()
        if (restoreKeysChanged || restoreEffect === empty) {
            restoreEffect = mq2(focusRequestToken, focusTargetId, section, headerFocusRequester, hasFocusState, listState, null)
            composer.o0(restoreEffect)
        }
        z12.e(focusTargetId, focusRequestToken, items, restoreEffect as Function2<*, *, *>, composer)

        // The gv4 effect is rebuilt when section, listState, pendingIndex or onLoadMore changes.
        // loadKeys carries the section's paging flags as read in this composition.
        val loadKeys = arrayOf<Any?>(mediaType, sort, listState, section.isLoadingMore, section.hasMore)
        val loadMoreChanged = (sectionBits == 4) or (listStateBits == 2048) or composer.f(pendingIndex) or
            ((dirty1 and 0x380000) == 1048576)
        var loadMoreEffect = composer.R()
        if (loadMoreChanged || loadMoreEffect === empty) {
            loadMoreEffect = gv4(section, listState, onLoadMore, pendingIndex, null, 20)
            composer.o0(loadMoreEffect)
        }
        z12.g(loadKeys, loadMoreEffect as Function2<*, *, *>, composer)

        val base = d05.b
        val columnModifier = b.f(base, 1.0f)
        val measurePolicy = k01.a(qv.c, if0.s, composer, 0)
        val compositeKey = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = ph0.K(composer, columnModifier)
        val factory = r61.b
        composer.h0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.r0()
        }
        o67.U(composer, measurePolicy, r61.f)
        o67.U(composer, localMap, r61.e)
        o67.U(composer, compositeKey, r61.g)
        o67.R(composer, r61.h)
        o67.U(composer, materialized, r61.d)

        // Only ordinals 0 and 1 of mediaType and 0 to 2 of sort have labels; any other value
        // throws through u84.t.
        val mediaTypeLabel = when (mediaType.ordinal) {
            0 -> lq0.j(composer, -121900636, 2131823925, composer, false)
            1 -> lq0.j(composer, -121898395, 2131823927, composer, false)
            else -> throw u84.t(composer, -121902450, false)
        }
        val sortLabel = when (sort.ordinal) {
            0 -> lq0.j(composer, -121894414, 2131823745, composer, false)
            1 -> lq0.j(composer, -121891532, 2131823747, composer, false)
            2 -> lq0.j(composer, -121888687, 2131823746, composer, false)
            else -> throw u84.t(composer, -121896121, false)
        }
        // The title reads as the media type label, a U+2022 bullet between spaces, then the sort
        // label.
        val title = oo6.j(mediaTypeLabel, " \u2022 ", sortLabel)
        val titleStyle = gv8.a((composer.j(xl9.a) as ul9).g, 0L, 0L, sk2.k, null, 0L, 0L, null, 0, 0, 0L, null, null, 16777211)
        val titleColor = (composer.j(pw8.a) as he5).l
        val spacing = mg5.a
        ku8.b(title, c82.D0(base, spacing.j, 0.0f, 2), titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
            titleStyle, composer, 0, 0, 65528)
        h37.c(composer, b.h(base, spacing.e))

        val bringIntoViewLocal = ne0.a
        val scrollSpec = composer.j(bringIntoViewLocal) as le0
        val density = composer.j(x71.h) as fs1
        // The offset spec wraps scrollSpec with a pixel offset built from spacing.j and density.
        // It is rebuilt only when density or scrollSpec changes.
        val specChanged = composer.f(density) or composer.f(scrollSpec)
        var offsetSpec = composer.R()
        if (specChanged || offsetSpec === empty) {
            val offsetPx = density.N(spacing.j)
            offsetSpec = bz8(scrollSpec, offsetPx)
            composer.o0(offsetSpec)
        }
        // s84 captures the same state, requesters and callbacks that the effects above use, so the
        // content and the effects share one focus flag and one header requester.
        kj0.b(
            bringIntoViewLocal.a(offsetSpec as bz8),
            kj0.P(
                -333597500,
                s84(hasFocusState, headerFocusRequester, focusRequesters, sectionIndex, rowFocusRequester, listState,
                    section, focusTargetId, watchedIds, libraryIds, onItemSelected, contentPadding, onItemLongPress,
                    onItemFocused, focusRequestToken, onNavigateUp),
                composer
            ),
            composer,
            56
        )
        composer.p(true)
    } else {
        composer.X()
    }
    // xy8 gets the original arguments and the unchanged changed value, not dirty.
    composer.u()?.d = xy8(section, focusRequester, requestInitialFocus, listState, focusRequesters, sectionIndex,
        contentPadding, libraryIds, watchedIds, focusTargetId, focusRequestToken, onInitialFocusHandled, onNavigateUp,
        onItemFocused, onItemSelected, onItemLongPress, onLoadMore, changed)
}

/**
 * Shows an entity's browse sections over a backdrop. The focus key, restore key, selection and
 * selected index live in states keyed on the entity id, so opening another entity resets them. A
 * focus handler and a restore effect keep these states in step with listState and the sections.
 */
fun TmdbEntityBrowseContent(
    data: TmdbEntityBrowseData,
    mediaType: String,
    libraryIds: Set<*>,
    watchedIds: Set<*>,
    bottomPadding: Int,
    onNavigateToDetail: Function3<Any?, Any?, Any?, Unit>,
    onItemLongPress: Function1<Any?, Unit>,
    onLoadMore: Function2<Any?, Any?, Unit>,
    composerParam: a71,
    changed: Int
) {
    val composer = composerParam as un2
    composer.f0(-1480797943)
    val dirty = changed or
        (if (composer.f(data)) 4 else 2) or
        (if (composer.f(mediaType)) 32 else 16) or
        (if (composer.f(libraryIds)) 256 else 128) or
        (if (composer.f(watchedIds)) 2048 else 1024) or
        (if (composer.d(bottomPadding)) 16384 else 8192) or
        (if (composer.h(onNavigateToDetail)) 131072 else 65536) or
        (if (composer.h(onItemLongPress)) 1048576 else 524288) or
        (if (composer.h(onLoadMore)) 8388608 else 4194304)
    if (composer.U(dirty and 1, (dirty and 0x492493) != 4793490)) {
        val focusManager = composer.j(k14.a) as kw3
        val entity = data.entity
        val sections = data.sections
        val entityId = entity.id
        val empty = y61.a

        var initFocusKey = composer.R()
        if (initFocusKey === empty) {
            initFocusKey = uv7(28)
            composer.o0(initFocusKey)
        }
        // Each of these states takes the entity id as its only key, along with an initializer that
        // is cached once, without keys.
        val focusKeyState = mf3.L(arrayOf<Any?>(entity.id), initFocusKey as Function0<*>, composer, 48) as n45<Any?>

        var initRestoreKey = composer.R()
        if (initRestoreKey === empty) {
            initRestoreKey = uv7(29)
            composer.o0(initRestoreKey)
        }
        val restoreKeyState = mf3.L(arrayOf<Any?>(entityId), initRestoreKey as Function0<*>, composer, 48) as n45<Any?>

        var initIndex = composer.R()
        if (initIndex === empty) {
            initIndex = zy8(0)
            composer.o0(initIndex)
        }
        val indexState = mf3.L(arrayOf<Any?>(entityId), initIndex as Function0<*>, composer, 48) as ip5

        val focusKey = focusKeyState.value as String
        val focusHandlerChanged = composer.f(focusKeyState) or composer.f(indexState) or composer.h(focusManager)
        var focusHandler = composer.R()
        if (focusHandlerChanged || focusHandler === empty) {
            focusHandler = kk0(focusManager, focusKeyState, indexState, 1)
            composer.o0(focusHandler)
        }
        z12.a(focusManager, focusKey, focusHandler as Function1<*, *>, composer)

        val padding = c82.M(0.0f, 0.0f, 0.0f, bottomPadding.toFloat(), 7)
        val scrollSpec = composer.j(ne0.a) as le0
        val density = composer.j(x71.h) as fs1
        val cachedFirstMap = composer.R()
        val firstMap = (if (cachedFirstMap === empty) vk4.w(composer) else cachedFirstMap) as Map<*, *>
        val cachedSecondMap = composer.R()
        val secondMap = (if (cachedSecondMap === empty) vk4.w(composer) else cachedSecondMap) as Map<*, *>
        val cachedThirdMap = composer.R()
        val thirdMap = (if (cachedThirdMap === empty) vk4.w(composer) else cachedThirdMap) as Map<*, *>
        val listState = zp3.a(0, 0, composer, 0, 3)
        // The list focus requester is created again whenever the entity id changes, like the keyed
        // states.
        val idChanged = composer.d(entityId)
        val cachedRequester = composer.R()
        val focusRequester = (if (idChanged || cachedRequester === empty) lq0.d(composer) else cachedRequester) as tg2

        var initSelection = composer.R()
        if (initSelection === empty) {
            initSelection = uv7(27)
            composer.o0(initSelection)
        }
        val selectionState = mf3.L(arrayOf<Any?>(entityId), initSelection as Function0<*>, composer, 48) as n45<Any?>

        val selectedIndex = indexState.h()
        val restoreKey = restoreKeyState.value as String
        val restoreStateChanged = composer.f(indexState) or composer.f(focusKeyState) or composer.f(restoreKeyState)
        val dataBits = dirty and 0xe
        // The jx0 restore effect is rebuilt on changes to data, the three states or listState. It
        // is passed with the selected index, the restore key and sections.
        val restoreChanged = (dataBits == 4) or restoreStateChanged or composer.f(listState)
        var restoreEffect = composer.R()
        if (restoreChanged || restoreEffect === empty) {
            restoreEffect = jx0(data, indexState, focusKeyState, restoreKeyState, listState, null)
            composer.o0(restoreEffect)
        }
        z12.e(selectedIndex, restoreKey, sections, restoreEffect as Function2<*, *, *>, composer)

        val context = composer.j(LocalContext) as Context
        // The backdrop is recomputed when the context changes, or when the flags or a fresh check
        // show that data or mediaType changed.
        val backdropChanged = composer.f(context) or
            (((dataBits xor 6) > 4 && composer.f(data)) || (dirty and 6) == 4) or
            ((((dirty and 0x70) xor 0x30) > 32 && composer.f(mediaType)) || (dirty and 0x30) == 32)
        var backdrop = composer.R()
        if (backdropChanged || backdrop === empty) {
            // mediaType is matched after trimming and without regard to case, so " Movie " selects
            // TmdbMediaType.MOVIE. Any other string, including an empty one, selects
            // TmdbMediaType.TV.
            val matching = sections.firstOrNull {
                it.mediaType == (if (mediaType.trim().equals("movie", ignoreCase = true)) TmdbMediaType.MOVIE else TmdbMediaType.TV)
            }
            // Takes the first item of the matching section and falls back to the first item of the
            // first section. When neither has a background, the cached backdrop is null.
            val background = (matching?.items?.firstOrNull() as MetaPreview?)?.background
                ?: (sections.firstOrNull()?.items?.firstOrNull() as MetaPreview?)?.background
            backdrop = if (background != null) {
                val request = a43(context)
                request.c = background
                f43.a(request, true)
                request.a()
            } else {
                null
            }
            composer.o0(backdrop)
        }
        // uy8 receives everything the layered content needs, including the three maps created once
        // above and the backdrop request, which may be null.
        val backdropRequest = backdrop as d43?
        n81.i(
            b.d(d05.b, 1.0f),
            null,
            kj0.P(
                -616280717,
                uy8(backdropRequest, data, density, scrollSpec, listState, restoreKeyState, focusRequester,
                    selectionState, focusKeyState, padding, libraryIds, watchedIds, indexState, onNavigateToDetail,
                    onItemLongPress, onLoadMore, firstMap, thirdMap, secondMap),
                composer
            ),
            composer,
            3078,
            6
        )
    } else {
        composer.X()
    }
    composer.u()?.d = e11(data, mediaType, libraryIds, watchedIds, bottomPadding, onNavigateToDetail, onItemLongPress,
        onLoadMore, changed)
}

/**
 * Resolves the view model, collects its ui state, library ids and watched ids, picks a content
 * variant from the state, and draws the overlay of overlayController on top.
 */
fun TmdbEntityBrowseScreen(
    viewModel: TmdbEntityBrowseViewModel?,
    onBackPress: Function0<Unit>,
    onNavigateToDetail: Function3<Any?, Any?, Any?, Unit>,
    composerParam: a71,
    changed: Int
) {
    val composer = composerParam as un2
    composer.f0(1786351103)
    // The viewModel slot always gets 2, so that argument never counts as changed; only the two
    // callbacks are checked.
    val dirty = changed or 2 or
        (if (composer.h(onBackPress)) 32 else 16) or
        (if (composer.h(onNavigateToDetail)) 256 else 128)
    val resolvedViewModel: TmdbEntityBrowseViewModel?
    if (composer.U(dirty and 1, (dirty and 0x93) != 146)) {
        composer.Z()
        val dirtyAfterDefaults: Int
        // The passed viewModel is used only on this path, when bit 0 of changed is set and
        // composer.D() is false. Otherwise the view model comes from the current
        // ViewModelStoreOwner, and the argument is ignored even when it is non-null.
        if ((changed and 1) != 0 && !composer.D()) {
            composer.X()
            // Both paths clear bits 1 to 3, the viewModel slot, once the view model is resolved.
            dirtyAfterDefaults = dirty and 0xe.inv()
            resolvedViewModel = viewModel
        } else {
            composer.e0(1890788296)
            // With no owner this throws IllegalStateException. The creation extras come from the
            // owner when it is a ks2, and from xd1.b otherwise.
            val owner = x14.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = kj0.C(owner, composer)
            composer.e0(1729797275)
            val extras = if (owner is ks2) owner.defaultViewModelCreationExtras else xd1.b
            val created = m57.S(TmdbEntityBrowseViewModel::class.java, owner, factory, extras, composer)
            composer.p(false)
            composer.p(false)
            resolvedViewModel = created as TmdbEntityBrowseViewModel
            dirtyAfterDefaults = dirty and 0xe.inv()
        }
        composer.q()
        val screenViewModel = resolvedViewModel!!
        val uiStateFlow: StateFlow<*> = screenViewModel.uiState
        val overlayController = screenViewModel.overlayController
        val uiState = lj0.y(uiStateFlow, composer)
        val libraryIdsState = lj0.y(screenViewModel.libraryIds, composer)
        val watchedIdsState = lj0.y(screenViewModel.watchedIds, composer)
        val state = uiState.value as TmdbEntityBrowseUiState
        // Index of the content variant shown by the state crossfade.
        val stateIndex = when {
            // TmdbEntityBrowseLoading is compared by equality and the other two by type; any other
            // state throws NoWhenBranchMatchedException.
            state == TmdbEntityBrowseLoading -> 0
            state is TmdbEntityBrowseSuccess -> 1
            state is TmdbEntityBrowseError -> 2
            else -> throw NoWhenBranchMatchedException()
        }

        // The test holds when onBackPress was flagged as changed, and that rebuilds the xw8 back
        // handler.
        val backChanged = (dirtyAfterDefaults and 0x70) == 32
        val empty = y61.a
        var onBack = composer.R()
        if (backChanged || onBack === empty) {
            onBack = xw8(1, onBackPress)
            composer.o0(onBack)
        }
        i02.a(false, onBack as Function0<*>, composer, 0, 1)

        val rootModifier = i5a.h(b.d(d05.b, 1.0f), (composer.j(pw8.a) as he5).a, i5a.r)
        val boxPolicy = nd0.d(if0.g, false)
        val compositeKey = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = ph0.K(composer, rootModifier)
        val factory = r61.b
        composer.h0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.r0()
        }
        o67.U(composer, boxPolicy, r61.f)
        o67.U(composer, localMap, r61.e)
        o67.U(composer, compositeKey, r61.g)
        o67.R(composer, r61.h)
        o67.U(composer, materialized, r61.d)
        kj0.e(stateIndex, null, null, "TmdbEntityBrowseState",
            kj0.P(-608804725, w9(screenViewModel, onNavigateToDetail, uiState, libraryIdsState, watchedIdsState, 13), composer),
            composer, 27648, 6)

        // overlayController.h is collected on every composition, and its value is cast to mn6
        // before it goes to ln6.c with the controller.
        val overlayState = lj0.y(overlayController.h, composer).value as mn6
        val navigateChanged = (dirtyAfterDefaults and 0x380) == 256
        var onOverlayNavigate = composer.R()
        if (navigateChanged || onOverlayNavigate === empty) {
            // al0 wraps onNavigateToDetail and is rebuilt only when that callback's slot reads
            // 256.
            onOverlayNavigate = al0(6, onNavigateToDetail)
            composer.o0(onOverlayNavigate)
        }
        ln6.c(overlayState, overlayController, onOverlayNavigate as Function3<*, *, *, *>, composer, 0)
        composer.p(true)
    } else {
        composer.X()
        resolvedViewModel = viewModel
    }
    // On the body path ow8 gets the resolved view model; on the else path it gets the original
    // argument.
    composer.u()?.d = ow8(resolvedViewModel, onBackPress, onNavigateToDetail, changed)
}

/**
 * Lays out a row: a weighted text column with the kind label, the name, an optional details line
 * and an optional description, then a logo when logoUrl is not blank.
 */
fun TmdbEntityHeader(data: TmdbEntityBrowseData, modifier: g05, composerParam: a71, changed: Int) {
    val composer = composerParam as un2
    composer.f0(-109946815)
    val dirty = changed or
        (if (composer.f(data)) 4 else 2) or
        (if (composer.f(modifier)) 32 else 16)
    if (composer.U(dirty and 1, (dirty and 0x13) != 18)) {
        val entity = data.entity
        val name = entity.name
        val logoUrl = entity.logoUrl
        // A blank logoUrl counts as no logo. That also switches one padding value of the text
        // column from spacing.i to spacing.a.
        val hasLogo = logoUrl != null && !logoUrl.isBlank()

        val spacing = mg5.a
        val rowModifier = c82.D0(b.f(modifier, 1.0f), spacing.j, 0.0f, 2)
        val rowPolicy = h67.a(qv.f, if0.q, composer, 54)
        val compositeKey = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = ph0.K(composer, rowModifier)
        val factory = r61.b
        composer.h0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.r0()
        }
        // The setter values are kept in locals because the nested column below uses them again.
        val setPolicy = r61.f
        o67.U(composer, rowPolicy, setPolicy)
        val setLocals = r61.e
        o67.U(composer, localMap, setLocals)
        val setCompositeKey = r61.g
        o67.U(composer, compositeKey, setCompositeKey)
        val reuse = r61.h
        o67.R(composer, reuse)
        val setModifier = r61.d
        o67.U(composer, materialized, setModifier)

        val context = composer.j(LocalContext) as Context
        if (!(1.0f > 0.0)) {
            z73.a("invalid weight; must be greater than zero")
        }
        val textModifier = c82.F0(jm3(1.0f.coerceAtMost(Float.MAX_VALUE), true), 0.0f, 0.0f,
            if (hasLogo) spacing.i else spacing.a, 0.0f, 11)
        val columnPolicy = k01.a(qv.c, if0.s, composer, 0)
        val columnKey = composer.T.hashCode()
        val columnLocals = composer.l()
        val columnMaterialized = ph0.K(composer, textModifier)
        composer.h0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.r0()
        }
        o67.U(composer, columnPolicy, setPolicy)
        o67.U(composer, columnLocals, setLocals)
        lq0.u(columnKey, composer, setCompositeKey, composer, reuse)
        o67.U(composer, columnMaterialized, setModifier)

        // Only kind ordinals 0 and 1 have labels; any other value throws through u84.t.
        val kindLabel = when (entity.kind.ordinal) {
            0 -> lq0.j(composer, 550674087, 2131823742, composer, false)
            1 -> lq0.j(composer, 550676647, 2131823743, composer, false)
            else -> throw u84.t(composer, 550672805, false)
        }
        val typography = xl9.a
        val labelStyle = gv8.a((composer.j(typography) as ul9).h, 0L, 0L, sk2.j, null, o67.D(0.4), 0L, null, 0, 0, 0L,
            null, null, 16777083)
        val colors = pw8.a
        ku8.b(kindLabel, null, (composer.j(colors) as he5).m, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
            labelStyle, composer, 0, 0, 65530)
        val base = d05.b
        h37.c(composer, b.h(base, 10f))
        val titleBase = (composer.j(typography) as ul9).d
        val titleSize = o67.E(56)
        val titleLineHeight = o67.E(60)
        val titleStyle = gv8.a(titleBase, 0L, titleSize, sk2.m, null, o67.E(-1), 0L, null, 0, 0, titleLineHeight,
            null, null, 16646009)
        ku8.b(name, null, (composer.j(colors) as he5).l, 0L, null, null, 0L, null, 0L, 2, false, 2, 0, null,
            titleStyle, composer, 0, 3120, 55290)

        val primaryDetail = entity.primaryDetail?.takeUnless { it.isBlank() }
        val secondaryDetail = entity.secondaryDetail?.takeUnless { it.isBlank() }
        // Blank parts are dropped before the join. A single part stands alone, and two parts give
        // "primary • secondary". With no parts the string is empty, so neither the spacer nor the
        // text is drawn.
        val details = listOfNotNull(primaryDetail, secondaryDetail).joinToString(" \u2022 ")
        if (!details.isBlank()) {
            composer.d0(1899482533)
            h37.c(composer, b.h(base, spacing.f))
            val detailsStyle = (composer.j(typography) as ul9).j
            ku8.b(details, null, (composer.j(colors) as he5).m, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                detailsStyle, composer, 0, 0, 65530)
            composer.p(false)
        } else {
            composer.d0(1899761223)
            composer.p(false)
        }

        // A blank description is treated as absent and draws nothing.
        val description = entity.description?.takeUnless { it.isBlank() }
        if (description == null) {
            composer.d0(1899843186)
            composer.p(false)
        } else {
            composer.d0(1899843187)
            h37.c(composer, b.h(base, spacing.g))
            val descriptionStyle = gv8.a((composer.j(typography) as ul9).j, 0L, 0L, null, null, 0L, 0L, null, 0, 0,
                o67.E(24), null, null, 16646143)
            val descriptionColor = (composer.j(colors) as he5).m
            ku8.b(description, b.f(base, 0.88f), descriptionColor, 0L, null, null, 0L, null, 0L, 2, false, 4, 0, null,
                descriptionStyle, composer, 48, 3120, 55288)
            composer.p(false)
        }
        composer.p(true)

        // The logo block comes after the text column has closed, so it sits beside that column in
        // the row.
        if (hasLogo) {
            composer.d0(734860739)
            val request = a43(context)
            request.c = entity.logoUrl
            f43.a(request, true)
            request.c().a(g43.f, false)
            val painter: AsyncImagePainter = h37.I(request.a(), composer)
            val empty = y61.a
            var cachedFilter = composer.R()
            if (cachedFilter === empty) {
                // colorFilterState starts null, so the logo is drawn without a color filter until
                // that state is written; cx2 receives both painterState and this state.
                cachedFilter = a67.N(null)
                composer.o0(cachedFilter)
            }
            val colorFilterState = cachedFilter as n45<Any?>
            val painterState = a67.w(painter.z, composer)
            val loadState = painterState.value as wx
            val painterChanged = composer.f(painterState)
            var filterEffect = composer.R()
            // The cx2 effect is rebuilt when painterState changes, and it is passed to z12.d with
            // the current load state.
            if (painterChanged || filterEffect === empty) {
                filterEffect = cx2(painterState, colorFilterState, null, 8)
                composer.o0(filterEffect)
            }
            z12.d(composer, loadState, filterEffect as Function2<*, *, *>)
            val logoModifier = b.h(b.q(base, 280f), 120f)
            val colorFilter = colorFilterState.value as qz0?
            kj0.g(painter, name, logoModifier, null, na1.b, 0.0f, colorFilter, composer, 24960, 40)
            composer.p(false)
        } else {
            composer.d0(736331069)
            composer.p(false)
        }
        composer.p(true)
    } else {
        composer.X()
    }
    // ur8 gets data, modifier and the original changed value.
    composer.u()?.d = ur8(data, modifier, changed, 3)
}

/**
 * Returns a new array two slots longer. key and value sit at index and index + 1, and the old
 * elements from index on move up by two. index must lie in 0..array.size, or copyInto throws.
 * Example: [k0, v0, k1, v1] with index 2 gives [k0, v0, key, value, k1, v1].
 */
fun insertEntryAtIndex(array: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
    val result = arrayOfNulls<Any?>(array.size + 2)
    array.copyInto(result, 0, 0, index)
    array.copyInto(result, index + 2, index, array.size)
    result[index] = key
    result[index + 1] = value
    return result
}

/**
 * The reverse of insertEntryAtIndex: drops the slots at index and index + 1 and closes the gap.
 * The array needs at least two elements and index at most size - 2, or array creation or copyInto
 * throws. Example: [k0, v0, k1, v1] with index 0 gives [k1, v1].
 */
fun removeEntryAtIndex(index: Int, array: Array<Any?>): Array<Any?> {
    val result = arrayOfNulls<Any?>(array.size - 2)
    array.copyInto(result, 0, 0, index)
    array.copyInto(result, index, index + 2, array.size)
    return result
}

/**
 * Puts the id after the prefix that isServerUri recognises; an empty id still gives the bare
 * prefix.
 */
fun serverConnectionUri(connectionId: String): String {
    return "sysalin-server://$connectionId"
}

fun isServerUri(value: String?): Boolean {
    return value != null && value.startsWith("sysalin-server://")
}

/**
 * The prefix checks are case-sensitive, so "Server." does not match.
 */
fun isServerKey(value: String): Boolean {
    return value.startsWith("server.")
}

/**
 * True for either form: a "server." key or a value built by serverConnectionUri.
 */
fun isServerReference(key: String): Boolean {
    return key.startsWith("server.") || key.startsWith("sysalin-server://")
}

/**
 * Only the empty string becomes null; a blank string such as " " is returned unchanged.
 */
fun emptyToNull(value: String?): String? {
    return if (value != null && value.isNotEmpty()) value else null
}

/**
 * Five themes have their own drawable, and every other AppTheme value falls back to the id in the
 * else branch.
 */
fun AppTheme.themeDrawableRes(): Int {
    return when (this) {
        AppTheme.GOLD -> 2131230802
        AppTheme.JADE -> 2131230804
        AppTheme.ROSE_GOLD -> 2131230805
        AppTheme.ARCTIC_BLUE -> 2131230801
        AppTheme.GRAPHITE -> 2131230803
        else -> 2131230800
    }
}

/**
 * With a null theme the drawable loads without theme attributes; an unknown resId throws
 * Resources.NotFoundException.
 */
fun getDrawableCompat(res: Resources, resId: Int, theme: Resources.Theme?): Drawable? {
    return res.getDrawable(resId, theme)
}

/**
 * Keeps the lowest four bits, giving 0..15; for example, 0x2B gives 11.
 */
fun lowNibble(value: Int): Int {
    return value and 0xf
}

/**
 * Shifts right with sign extension and keeps five bits, so the result is always 0..31, even for a
 * negative value. Example: value 1000 with shift 2 gives 26, because 1000 shr 2 is 250 and 250 and
 * 31 is 26.
 */
fun indexSegment(value: Int, shift: Int): Int {
    return (value shr shift) and 0x1f
}

/**
 * Replaces each %s in template with the next argument in order, and leaves other format specifiers
 * as they are. Surplus arguments are added in square brackets, and surplus %s stay as literal
 * text. Example: ("%s of %s", 1) gives "1 of %s", and ("a %s", 1, 2, 3) gives "a 1 [2, 3]".
 */
fun lenientFormat(template: String, vararg args: Any?): String {
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    // Each argument is turned into text in place first. null becomes "null". A toString that
    // throws an Exception is logged as a warning, then replaced by a marker naming the class, the
    // identity hash and the exception class, so such an argument can't break the formatting.
    for (index in values.indices) {
        val arg = values[index]
        values[index] = if (arg == null) {
            "null"
        } else {
            try {
                arg.toString()
            } catch (e: Exception) {
                val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                "<$objectToString threw ${e.javaClass.name}>"
            }
        }
    }
    // The capacity allows 16 characters per argument beyond the template length; the builder grows
    // if that is not enough.
    val builder = StringBuilder(template.length + 16 * values.size)
    var templateStart = 0
    var i = 0
    while (i < values.size) {
        // Searching from templateStart, just past the last consumed %s, matches each placeholder
        // once. The loop ends early when no placeholder remains.
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(values[i++])
        templateStart = placeholderStart + 2
    }
    // The text after the last replaced %s is copied unchanged, including any %s that had no
    // argument.
    builder.append(template, templateStart, template.length)
    if (i < values.size) {
        builder.append(" [")
        builder.append(values[i++])
        while (i < values.size) {
            builder.append(", ")
            builder.append(values[i++])
        }
        builder.append(']')
    }
    return builder.toString()
}
