/*
 * Top-level helpers for a TV app's UI layer: argument and index checks, a multimap of scopes
 * stored in a MutableScatterMap, assembly of Simkl library and watch state, mapping of cast and
 * trailer DTOs, painter loading from vector XML or bitmap resources, an auto-frame-rate preflight
 * for the player, and Compose building blocks for skeleton loading screens, drawers, tabs and the
 * theme. The scope helpers share one storage convention: a key maps either to a single scope or to
 * a MutableScatterSet of scopes. The skeleton composables all paint with the moving
 * ShimmerGradient that rememberShimmerBrush produces. cachedPlayArrowIcon is the only top-level
 * mutable state, written once by playArrowIcon.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "DEPRECATION", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.text.Spanned
import android.util.Log
import android.util.TypedValue
import android.util.Xml
import android.view.KeyEvent
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.changelist.Operations
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.EmptyPath
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.key
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalImageVectorCache
import androidx.compose.ui.platform.LocalResourceIdCache
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import androidx.compose.ui.res.ImageVectorCache
import androidx.compose.ui.res.ResourceResolutionException
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.tv.material3.ColorScheme
import androidx.tv.material3.DrawerState
import androidx.tv.material3.DrawerValue
import androidx.tv.material3.LocalColorScheme
import androidx.tv.material3.LocalShapes
import androidx.tv.material3.LocalTypography
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.NavigationDrawerScope
import androidx.tv.material3.ProvideTextStyle
import androidx.tv.material3.SelectableSurfaceDefaults
import androidx.tv.material3.SelectableSurfaceScale
import androidx.tv.material3.Shapes
import androidx.tv.material3.Surface
import androidx.tv.material3.TabColors
import androidx.tv.material3.TabDefaults
import androidx.tv.material3.TabRowScope
import androidx.tv.material3.Typography
import androidx.core.content.res.ComplexColorCompat
import com.sysalin.tv.data.remote.dto.AppExtrasCastMemberDto
import com.sysalin.tv.data.remote.dto.MetaTrailerDto
import com.sysalin.tv.data.remote.dto.TrailerStreamDto
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.io.File
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

/**
 * Declares one abstract execute() with no arguments and no result; subclasses supply all behaviour
 * and any state.
 */
abstract class UiHelpers {
    abstract fun execute()
}

/** Cached "Filled.PlayArrow" icon, built on first use. */
var cachedPlayArrowIcon: ImageVector? = null

val emptyFlagValue = 0
val defaultFlagValue = 0

/**
 * Throws IllegalArgumentException with the message exactly as given, with no template formatting,
 * unlike the Long overload below.
 */
fun checkArgument(condition: Boolean, message: String) { if (!condition) throw IllegalArgumentException(message) }

/**
 * Valid indexes are 0 until size. For example, index 5 with size 5 gives "index (5) must be less
 * than size (5)", and index -2 gives "index (-2) must not be negative". A negative size with a
 * non-negative index throws IllegalArgumentException instead of building a message.
 */
fun checkElementIndex(index: Int, size: Int) {
    if (index >= 0 && index < size) return
    val message = if (index >= 0) {
        if (size < 0) throw IllegalArgumentException("negative size: $size")
        // lenientFormat fills each %s in order, so the three arguments become the description, the
        // index and the size.
        Templates.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
        Templates.lenientFormat("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
}

fun checkNotNull(reference: Any?, errorMessage: String) {
    if (reference == null) throw NullPointerException(errorMessage)
}

/**
 * A position may equal size, because it marks a point between elements. With size 4, index 4
 * passes, and index 5 fails with "index (5) must not be greater than size (4)".
 */
fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) throw IndexOutOfBoundsException(outOfBoundsMessage(index, size, "index"))
}

/**
 * The range passes only when 0 <= start <= end <= size.
 */
fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    if (start < 0 || end < start || end > size) {
        // The message is chosen by which bound broke. With size 4: start 2 and end 5 blame the end
        // index; start 3 and end 1 give "end index (1) must not be less than start index (3)";
        // start -1 blames the start index.
        val msg = when {
            start in 0..size && end !in 0..size -> outOfBoundsMessage(end, size, "end index")
            start in 0..size -> "end index ($end) must not be less than start index ($start)"
            else -> outOfBoundsMessage(start, size, "start index")
        }
        throw IndexOutOfBoundsException(msg)
    }
}

/**
 * The message comes before the condition here, the reverse of checkArgument(condition, message),
 * so the argument order matters at call sites.
 */
fun checkState(message: String, condition: Boolean) { if (!condition) throw IllegalStateException(message) }

/**
 * The template gets only value as a substitution argument, so it should hold at most one %s.
 */
fun checkArgument(value: Long, template: String, condition: Boolean) {
    if (!condition) throw IllegalArgumentException(Templates.lenientFormat(template, value))
}

/**
 * A negative index is reported before size is checked, so index -1 with size -5 returns a message
 * rather than throwing for the negative size.
 */
fun outOfBoundsMessage(index: Int, size: Int, desc: String): String = when {
    index < 0 -> "$desc ($index) must not be negative"
    size < 0 -> throw IllegalArgumentException("negative size: $size")
    else -> "$desc ($index) must not be greater than size ($size)"
}

/** Reads a list of names from a string, a list of strings / `{name}` maps, or a single `{name}` map. */
fun parseNameList(value: Any?): ArrayList<String> {
    // Each accepted input shape is first reduced to raw names. Trimming and dropping blank names
    // then happen once, in the loop below.
    val names: List<String> = when (value) {
        null -> emptyList()
        is String -> listOf(value)
        is List<*> -> {
            val result = ArrayList<String>()
            // List entries that are neither strings nor maps with a String "name" are skipped.
            // Blank names from maps get through here and are removed by the final loop.
            for (item in value) {
                val name = when (item) {
                    is String -> item
                    is Map<*, *> -> item["name"] as? String
                    else -> null
                }
                if (name != null) result.add(name)
            }
            result
        }
        is Map<*, *> -> {
            val name = value["name"] as? String
            // A single map rejects a blank name at this point, so it yields an empty list.
            if (name != null && !name.isBlank()) listOf(name) else emptyList()
        }
        else -> emptyList()
    }
    // For example, [" Ann ", "", {name: "Bo"}, 7] becomes ["Ann", "Bo"]: whitespace is trimmed,
    // the blank string is dropped, and the number is ignored.
    val result = ArrayList<String>()
    for (name in names) {
        val trimmed = name.trim().takeIf { !it.isBlank() }
        if (trimmed != null) result.add(trimmed)
    }
    return result
}

/**
 * Creates the store used by addScope, removeScope and removeScopeEverywhere. Each value is either
 * one scope object or a MutableScatterSet holding several.
 */
fun newScopeMap(): MutableScatterMap<Any, Any> = MutableScatterMap()

/**
 * Turns one Simkl snapshot into every derived view the UI reads: per-tab and combined library
 * entries, the newest progress per playback, alias lookups, watched sets, episode keys and pending
 * episode groups. Everything is computed in one call from the snapshot alone, with no shared
 * state.
 */
fun buildSimklLibraryState(snapshot: SimklSnapshot): SimklLibraryState {
    // The order of the tab definitions sets the key order of entriesByTab, which decides which
    // copy wins when allEntries removes duplicates below.
    val tabs = SimklTabs.definitions
    // associate keeps tab order. Within a tab, entries are deduplicated by "type:id", keeping the
    // first, and then ordered newest lastUpdated first.
    val entriesByTab = tabs.associate { tab ->
        tab.key to snapshot.items.asSequence()
            .filter { it.status == tab.status }
            .mapNotNull { SimklMapping.toLibraryEntry(it, tab, snapshot) }
            .distinctBy { "${it.type}:${it.id}" }
            .sortedWith(compareByDescending { it.lastUpdated })
            .toList()
    }
    // Only the PLAN_TO_WATCH tab becomes a WATCHLIST tab; every other status tab is typed STATUS.
    val listTabs = tabs.map { tab ->
        LibraryListTab(
            tab.key,
            tab.title,
            if (tab.status == SimklStatus.PLAN_TO_WATCH) LibraryListTab.Type.WATCHLIST else LibraryListTab.Type.STATUS,
            source = "simkl",
            sourceKey = "simkl:status",
            contentTypes = tab.contentTypes,
            isDefault = tab.isDefault
        )
    }
    // HashSet.add returns false for a key it already holds. An entry present in two tabs therefore
    // keeps the copy from the earlier tab, and the merged list is then re-sorted newest first.
    val seenEntries = HashSet<String>()
    val allEntries = entriesByTab.values.flatten()
        .filter { seenEntries.add(it.type.toString() + ":" + it.id) }
        .sortedWith(compareByDescending { it.lastUpdated })
    val library = SimklLibrary(allEntries, entriesByTab, listTabs)

    val items = snapshot.items
    val history = SimklMapping.watchedHistory(snapshot)
    val watchedItems = history.items

    // Playback rows that the mapping cannot convert are dropped. In the grouping below, playback
    // id 42 gives the key "simkl-playback:42". Without an id, content tt1 at season 2, episode 5
    // gives "tt1:2:5", and a movie gives "tt1:-1:-1". Each group keeps its greatest lastWatched.
    val progressList = snapshot.playback.mapNotNull { SimklMapping.toWatchProgress(it, items) }
    // Keep only the most recent progress per playback id (or per content/season/episode).
    val latestProgress = progressList
        .groupBy { progress ->
            progress.simklPlaybackId?.let { "simkl-playback:" + it.toLong() }
                ?: (progress.contentId + ":" + (progress.season ?: -1) + ":" + (progress.episode ?: -1))
        }
        .values
        .mapNotNull { group -> group.maxByOrNull { it.lastWatched } }
        .sortedWith(compareByDescending { it.lastWatched })

    // All five lookups below are filled in one pass over the items. putIfAbsent means the first
    // item that claims an alias or content key keeps it.
    val contentIdByAlias = LinkedHashMap<String, String>()
    val relatedAliases = LinkedHashMap<String, MutableSet<String>>()
    val completedAliases = LinkedHashSet<String>()
    val tabByContent = LinkedHashMap<SimklContentKey, SimklTabRef>()
    val animeEpisodesById = LinkedHashMap<String, Set<Any>>()
    for (item in items) {
        val ids = item.ids ?: continue
        // The content id and imdb id are added without a prefix; the others get prefixes such as
        // "tmdb:". Being a set, the result collapses the content id and imdb id into one entry
        // when they are equal.
        val aliases = buildSet {
            SimklMapping.contentId(ids)?.let { add(it) }
            IdUtils.idFor("imdb", ids.raw)?.let { add(it) }
            IdUtils.idFor("tmdb", ids.raw)?.let { add("tmdb:$it") }
            IdUtils.idFor("tvdb", ids.raw)?.let { add("tvdb:$it") }
            IdUtils.idFor("mal", ids.raw)?.let { add("mal:$it") }
            IdUtils.idFor("anidb", ids.raw)?.let { add("anidb:$it") }
            IdUtils.idFor("anilist", ids.raw)?.let { add("anilist:$it") }
            IdUtils.idFor("kitsu", ids.raw)?.let { add("kitsu:$it") }
            IdUtils.simklId(ids.raw)?.let { add("simkl:$it") }
        }
        val contentId = SimklMapping.contentId(ids)
        for (alias in aliases) {
            if (contentId != null) {
                // Only items that have a content id add to the alias-to-content mapping, and its
                // keys are normalized aliases.
                contentIdByAlias.putIfAbsent(SimklKeys.normalize(alias), contentId)
            }
            // Each raw alias collects the other aliases of the same item, merged across items. For
            // example, the aliases {tt1, tmdb:5} give tt1 → {tmdb:5} and tmdb:5 → {tt1}.
            relatedAliases.getOrPut(alias) { LinkedHashSet() }.addAll(aliases - alias)
        }
        if (CompatUtils.isCompletedStatus(item.status)) {
            for (alias in aliases) completedAliases.add(SimklKeys.normalize(alias))
        }
        val status = item.status
        // tabKey is null when the item has no status or no tab matches it. A SimklTabRef is still
        // recorded for every alias in that case.
        val tabKey = if (status != null) tabs.firstOrNull { it.status == status }?.key else null
        // Every category other than MOVIES, anime included, is keyed as "series".
        val type = if (item.category == SimklCategory.MOVIES) "movie" else "series"
        for (alias in aliases) {
            tabByContent.putIfAbsent(SimklContentKey(SimklKeys.normalize(alias), type), SimklTabRef(tabKey))
        }
        // Watched anime episode numbers are collected across all seasons into one set, so the
        // season is not kept. Only sources whose id parses as a Long produce a key, such as
        // "mal:123".
        if (item.category == SimklCategory.ANIME) {
            val watchedEpisodes: Set<Any> = item.seasons.asSequence()
                .flatMap { it.episodes.asSequence() }
                .filter { it.watched }
                .mapNotNull { it.number }
                .toSet()
            for (source in SimklKeys.animeIdSources) {
                val id = IdUtils.idFor(source, ids.raw) ?: continue
                val number = id.toLongOrNull() ?: continue
                animeEpisodesById.putIfAbsent("$source:$number", watchedEpisodes)
            }
        }
    }

    // Watched keys use the normalized content id, so lookups must normalize the same way.
    val watchedKeys = LinkedHashSet<EpisodeKey>()
    for (item in watchedItems) {
        watchedKeys.add(EpisodeKey(SimklKeys.normalize(item.contentId), item.season, item.episode))
    }
    // latestProgress is ordered newest first, so putIfAbsent keeps the newest progress for each
    // episode.
    val progressByEpisode = LinkedHashMap<EpisodeKey, WatchProgress>()
    for (progress in latestProgress) {
        progressByEpisode.putIfAbsent(EpisodeKey(SimklKeys.normalize(progress.contentId), progress.season, progress.episode), progress)
    }
    // Only watched items with both a season and an episode number take part in the episode maps
    // and in the pending list.
    val episodesByNormalizedId = watchedItems
        .filter { it.season != null && it.episode != null }
        .groupBy { SimklKeys.normalize(it.contentId) }
    // Content whose normalized id is a completed alias never yields pending episodes.
    val pendingEpisodes = watchedItems.asSequence()
        .filterNot { SimklKeys.normalize(it.contentId) in completedAliases }
        .filter { it.season != null && it.episode != null }
        .map { EpisodeKey(SimklKeys.normalize(it.contentId), it.season, it.episode) }
        .toList()

    // An item counts as watched only when it has watch data and either a last-watched time or
    // COMPLETED status. Blank ids are skipped, and the anime id sources are added only for the
    // ANIME category.
    val watchedContentIds = LinkedHashSet<String>()
    for (item in items) {
        if (!item.hasWatchData) continue
        if (item.lastWatchedAt == null && item.status != SimklStatus.COMPLETED) continue
        val ids = item.ids ?: continue
        SimklMapping.contentId(ids)?.let { watchedContentIds.add(it) }
        IdUtils.idFor("imdb", ids.raw)?.takeIf { !it.isBlank() }?.let { watchedContentIds.add(it) }
        IdUtils.idFor("tmdb", ids.raw)?.takeIf { !it.isBlank() }?.let { watchedContentIds.add("tmdb:$it") }
        IdUtils.idFor("tvdb", ids.raw)?.takeIf { !it.isBlank() }?.let { watchedContentIds.add("tvdb:$it") }
        if (item.category == SimklCategory.ANIME) {
            IdUtils.idFor("mal", ids.raw)?.takeIf { !it.isBlank() }?.let { watchedContentIds.add("mal:$it") }
            IdUtils.idFor("anidb", ids.raw)?.takeIf { !it.isBlank() }?.let { watchedContentIds.add("anidb:$it") }
            IdUtils.idFor("anilist", ids.raw)?.takeIf { !it.isBlank() }?.let { watchedContentIds.add("anilist:$it") }
            IdUtils.idFor("kitsu", ids.raw)?.takeIf { !it.isBlank() }?.let { watchedContentIds.add("kitsu:$it") }
        }
    }
    // Movies that are still in progress are not counted as watched.
    val moviesInProgress = latestProgress.filter {
        // A movie counts as in progress when its percentage is above zero and it is not completed.
        it.contentType == "movie" && it.progressPercentage > 0.0f && !it.isCompleted()
    }
    // Removal matches progress.contentId exactly as stored; the prefixed alias forms added above
    // are matched only if they equal that string.
    for (progress in moviesInProgress) {
        watchedContentIds.remove(progress.contentId)
    }

    // This map is keyed by the raw content id, while episodesByNormalizedId above uses normalized
    // ids.
    val episodesByContentId = watchedItems
        .filter { it.season != null && it.episode != null }
        .groupBy { it.contentId }
    val watchedEpisodesByContentId = episodesByContentId.mapValues { (_, episodes) ->
        val pairs = LinkedHashSet<Pair<Int, Int>>()
        for (episode in episodes) {
            // The filter above already ensures season and episode are present, so these
            // requireNotNull calls cannot throw.
            val season = requireNotNull(episode.season)
            val number = requireNotNull(episode.episode)
            pairs.add(season to number)
        }
        pairs
    }
    // Copies each alias set into a read-only Set in the returned state.
    val aliasesById = relatedAliases.mapValues { it.value.toSet() }
    // Both groupings start from the same pending episode list and differ only in the flag passed
    // to EpisodeGrouping.group.
    val upcomingEpisodes = EpisodeGrouping.group(pendingEpisodes, false)
    val nextEpisodes = EpisodeGrouping.group(pendingEpisodes, true)
    // The constructor arguments are positional, so this order must match the SimklLibraryState
    // parameter order exactly.
    return SimklLibraryState(
        library, history, latestProgress, watchedContentIds, watchedEpisodesByContentId, aliasesById,
        upcomingEpisodes, nextEpisodes, contentIdByAlias, episodesByNormalizedId, watchedKeys, progressByEpisode,
        completedAliases, animeEpisodesById, tabByContent
    )
}

fun pointerIdEquals(value: Long, other: Long): Boolean = value == other

/**
 * Reading the composition local subscribes the caller, so it recomposes when an ancestor provides
 * different colors. The typography and extras readers below behave the same way.
 */
@Composable
fun currentAppColors(): AppColors = AppThemeLocals.colors.current

@Composable
fun currentAppTypography(): AppTypography = AppThemeLocals.typography.current

/** Throws as soon as the list holds any element. */
fun rejectNonEmpty(list: List<*>) {
    val iterator = list.iterator()
    if (iterator.hasNext()) {
        // An empty list returns normally. If the first element is null, !! throws
        // NullPointerException before the ClassCastException is reached.
        iterator.next()!!.javaClass
        throw ClassCastException()
    }
}

@Composable
fun currentAppThemeExtras(): AppThemeExtras = AppThemeLocals.extras.current

/**
 * The icon is built on the first call and stored in cachedPlayArrowIcon; later calls return that
 * same instance.
 */
fun playArrowIcon(): ImageVector {
    val cached = cachedPlayArrowIcon
    if (cached != null) return cached
    val builder = ImageVector.Builder(
        name = "Filled.PlayArrow",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = false
    )
    val fill = SolidColor(Color.Black)
    val nodes = ArrayList<PathNode>(32)
    // Traces a triangle in the 24×24 viewport: from (8,5) down 14 to (8,19), then by (11,-7) to
    // (19,12), and closed back to the start.
    nodes.add(PathNode.MoveTo(8f, 5f))
    nodes.add(PathNode.RelativeVerticalTo(14f))
    nodes.add(PathNode.RelativeLineTo(11f, -7f))
    nodes.add(PathNode.Close)
    builder.addPath(pathData = nodes, pathFillType = PathFillType.NonZero, fill = fill)
    val icon = builder.build()
    cachedPlayArrowIcon = icon
    return icon
}

/**
 * Returns the same shared spacing values that the skeleton composables read directly from
 * AppSpacingDefaults.
 */
fun defaultSpacing(): AppSpacing = AppSpacingDefaults.values

/**
 * nextSpanTransition searches from -1 and returns the text length when no span of the given class
 * starts in range. For example, a 10-character text with no matching span returns 10, so the
 * result is false.
 */
fun hasSpan(spanned: Spanned, clazz: Class<*>): Boolean =
    spanned.nextSpanTransition(-1, spanned.length, clazz) != spanned.length

/**
 * Names are trimmed, and entries that are blank after trimming are skipped. A blank photo becomes
 * null, and tmdbId is passed through unchanged.
 */
fun toCastMembers(fallbackCharacter: String?, members: List<AppExtrasCastMemberDto>?, ignoreCharacter: Boolean): ArrayList<MetaCastMember> {
    val result = ArrayList<MetaCastMember>()
    for (dto in members ?: emptyList()) {
        val name = dto.name.trim()
        if (name.isBlank()) continue
        // When ignoreCharacter is true, every member gets fallbackCharacter. Otherwise the DTO's
        // character is used when it is not blank, and fallbackCharacter otherwise.
        val character = if (!ignoreCharacter) {
            dto.character?.takeIf { !it.isBlank() } ?: fallbackCharacter
        } else {
            fallbackCharacter
        }
        val photo = dto.photo?.takeIf { !it.isBlank() }
        result.add(MetaCastMember(name, character, photo, dto.tmdbId))
    }
    return result
}

fun toMetaTrailers(trailers: List<MetaTrailerDto>?, streams: List<TrailerStreamDto>?): List<MetaTrailer> {
    // Blank strings become null. The trailer's ytId falls back to its source when ytId is missing
    // or blank, so a trailer with only a source still counts as a known id.
    val mapped = (trailers ?: emptyList()).map { dto ->
        MetaTrailer(
            dto.source?.takeIf { !it.isBlank() },
            dto.type?.takeIf { !it.isBlank() },
            dto.name?.takeIf { !it.isBlank() },
            (dto.ytId?.takeIf { !it.isBlank() } ?: dto.source)?.takeIf { !it.isBlank() },
            dto.lang?.takeIf { !it.isBlank() }
        )
    }
    // The known ids come only from the mapped trailers, so stream entries are checked against
    // those and not against each other.
    val knownIds = mapped.mapNotNull { it.ytId }.toSet()
    val extra = (streams ?: emptyList()).mapNotNull { dto ->
        val ytId = dto.ytId?.takeIf { !it.isBlank() }
        // A stream is added only when it has a non-blank ytId that no mapped trailer already
        // carries, and it then carries only that ytId.
        if (ytId != null && !knownIds.contains(ytId)) MetaTrailer(ytId = ytId) else null
    }
    return mapped + extra
}

/**
 * Suppliers that already memoize are returned as they are, so they are never wrapped twice. A
 * Serializable delegate gets MemoizedSupplier; any other delegate gets TransientMemoizedSupplier.
 */
fun memoize(delegate: ValueSupplier): ValueSupplier {
    if (delegate is TransientMemoizedSupplier) return delegate
    if (delegate is MemoizedSupplier) return delegate
    if (delegate is Serializable) return MemoizedSupplier(delegate)
    return TransientMemoizedSupplier(delegate)
}

@Composable
fun painterResource(id: Int): Painter {
    val context = LocalContext.current
    val res = LocalResources.current
    val resourceIdCache = LocalResourceIdCache.current
    // The id-to-TypedValue cache is shared, so the read and the insert happen under its lock. Each
    // id is resolved with res.getValue only once.
    val value = synchronized(resourceIdCache) {
        resourceIdCache.resIdPathMap[id] ?: TypedValue().also {
            res.getValue(id, it, true)
            resourceIdCache.resIdPathMap[id] = it
        }
    }
    val path = value.string
    // A resource whose resolved file path ends in ".xml" is parsed as a vector below. Any other
    // path takes the bitmap branch at the end.
    if (path != null && path.endsWith(".xml")) {
        val theme = context.theme
        val changingConfigurations = value.changingConfigurations
        val imageVectorCache = LocalImageVectorCache.current
        // Vector entries are cached per theme and resource id behind a WeakReference. A cleared
        // reference counts as a miss and the XML is parsed again.
        val key = ImageVectorCache.Key(theme, id)
        var entry = imageVectorCache.map[key]?.get()
        if (entry == null) {
            val xml = res.getXml(id)
            // Skips prolog events up to the first start tag. A document without one fails with
            // XmlPullParserException.
            var next = xml.next()
            while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT) {
                next = xml.next()
            }
            if (next != XmlPullParser.START_TAG) {
                throw XmlPullParserException("No start tag found")
            }
            if (xml.name != "vector") {
                throw IllegalArgumentException("Only VectorDrawables and rasterized asset types are supported ex. PNG, JPG, WEBP")
            }
            val attrs = Xml.asAttributeSet(xml)
            val vectorParser = VectorXmlParser(xml)
            // Each updateConfig call after a read adds the array's changing configurations into
            // vectorParser.config. That total is combined with the resource's own value when the
            // cache entry is created.
            val array = CompatUtils.obtainAttributes(res, theme, attrs, VectorStyleables.VECTOR)
            vectorParser.updateConfig(array.changingConfigurations)
            val autoMirror = CompatUtils.readAutoMirrored(array, xml)
            vectorParser.updateConfig(array.changingConfigurations)
            val viewportWidth = vectorParser.getNamedFloat(array, "viewportWidth", 7, 0.0f)
            val viewportHeight = vectorParser.getNamedFloat(array, "viewportHeight", 8, 0.0f)
            // A viewport of zero or less fails immediately, because path coordinates are expressed
            // relative to the viewport.
            if (viewportWidth <= 0.0f) {
                throw XmlPullParserException(array.positionDescription + "<VectorGraphic> tag requires viewportWidth > 0")
            }
            if (viewportHeight <= 0.0f) {
                throw XmlPullParserException(array.positionDescription + "<VectorGraphic> tag requires viewportHeight > 0")
            }
            val width = array.getDimension(3, 0.0f)
            vectorParser.updateConfig(array.changingConfigurations)
            val height = array.getDimension(2, 0.0f)
            vectorParser.updateConfig(array.changingConfigurations)
            // A tint that is an unresolved theme attribute, or that yields no color list, becomes
            // Color.Unspecified. Otherwise the list's default color is used.
            val tintColor = if (array.hasValue(1)) {
                val tintValue = TypedValue()
                array.getValue(1, tintValue)
                if (tintValue.type == TypedValue.TYPE_ATTRIBUTE) {
                    Color.Unspecified
                } else {
                    val colorList: ColorStateList? = CompatUtils.getNamedColorStateList(array, xml, theme)
                    vectorParser.updateConfig(array.changingConfigurations)
                    if (colorList != null) Color(colorList.defaultColor) else Color.Unspecified
                }
            } else {
                Color.Unspecified
            }
            // -1 means the attribute is absent, and it falls to SrcIn, as does any value not
            // listed.
            val tintMode = array.getInt(6, -1)
            vectorParser.updateConfig(array.changingConfigurations)
            val blendMode = when (tintMode) {
                -1 -> BlendMode.SrcIn
                3 -> BlendMode.SrcOver
                5 -> BlendMode.SrcIn
                9 -> BlendMode.SrcAtop
                14 -> BlendMode.Modulate
                15 -> BlendMode.Screen
                16 -> BlendMode.Plus
                else -> BlendMode.SrcIn
            }
            // Dimensions are read in pixels and divided by the density to give dp. For example,
            // 48px at density 2.0 gives a default size of 24dp.
            val defaultWidth = width / res.displayMetrics.density
            val defaultHeight = height / res.displayMetrics.density
            // The attribute array is recycled only after its last read; reading it afterwards is
            // not allowed.
            array.recycle()
            val builder = ImageVector.Builder(
                defaultWidth = defaultWidth.dp,
                defaultHeight = defaultHeight.dp,
                viewportWidth = viewportWidth,
                viewportHeight = viewportHeight,
                tintColor = tintColor,
                tintBlendMode = blendMode,
                autoMirror = autoMirror
            )
            // Clip paths open an extra group that is closed with the enclosing group.
            var nestedClipPaths = 0
            // Walks every parser event until the document ends or an end tag appears outside any
            // element, handling one event per iteration and then advancing with xml.next().
            while (xml.eventType != XmlPullParser.END_DOCUMENT &&
                (xml.depth >= 1 || xml.eventType != XmlPullParser.END_TAG)
            ) {
                val parser = vectorParser.xmlParser
                val pathParser = vectorParser.pathParser
                val eventType = parser.eventType
                if (eventType != XmlPullParser.START_TAG) {
                    // The closing group tag clears one group for itself, plus one for each
                    // clip-path opened since the last group closed. For a group holding one
                    // clip-path, the counter is 2 here, so clearGroup runs twice.
                    if (eventType == XmlPullParser.END_TAG && "group" == parser.name) {
                        nestedClipPaths++
                        for (index in 0 until nestedClipPaths) {
                            builder.clearGroup()
                        }
                        nestedClipPaths = 0
                    }
                } else {
                    when (parser.name) {
                        "group" -> {
                            // attrs was created from this same parser, so it describes whichever
                            // element the parser is on now. Missing values default to rotation 0,
                            // pivot 0, scale 1 and translation 0.
                            val groupArray = CompatUtils.obtainAttributes(res, theme, attrs, VectorStyleables.GROUP)
                            vectorParser.updateConfig(groupArray.changingConfigurations)
                            val rotation = vectorParser.getNamedFloat(groupArray, "rotation", 5, 0.0f)
                            val pivotX = groupArray.getFloat(1, 0.0f)
                            vectorParser.updateConfig(groupArray.changingConfigurations)
                            val pivotY = groupArray.getFloat(2, 0.0f)
                            vectorParser.updateConfig(groupArray.changingConfigurations)
                            val scaleX = vectorParser.getNamedFloat(groupArray, "scaleX", 3, 1.0f)
                            val scaleY = vectorParser.getNamedFloat(groupArray, "scaleY", 4, 1.0f)
                            val translateX = vectorParser.getNamedFloat(groupArray, "translateX", 6, 0.0f)
                            val translateY = vectorParser.getNamedFloat(groupArray, "translateY", 7, 0.0f)
                            val groupName = groupArray.getString(0)
                            vectorParser.updateConfig(groupArray.changingConfigurations)
                            groupArray.recycle()
                            // A plain group carries EmptyPath as its clip path, so it transforms
                            // its children without clipping them.
                            builder.addGroup(
                                groupName ?: "", rotation, pivotX, pivotY, scaleX, scaleY,
                                translateX, translateY, EmptyPath
                            )
                        }
                        "path" -> {
                            val pathArray = CompatUtils.obtainAttributes(res, theme, attrs, VectorStyleables.PATH)
                            vectorParser.updateConfig(pathArray.changingConfigurations)
                            // The pathData attribute must be present on the element; otherwise the
                            // whole load fails.
                            if (!CompatUtils.hasAttribute(parser, "pathData")) {
                                throw IllegalArgumentException("No path data available")
                            }
                            val pathName = pathArray.getString(0)
                            vectorParser.updateConfig(pathArray.changingConfigurations)
                            val pathString = pathArray.getString(2)
                            vectorParser.updateConfig(pathArray.changingConfigurations)
                            // A path string that resolves to null yields EmptyPath rather than
                            // failing.
                            val pathData = if (pathString == null) EmptyPath else PathDataParser.parse(pathParser, pathString)
                            val fillColor: ComplexColorCompat = CompatUtils.getNamedComplexColor(pathArray, vectorParser.xmlParser, theme, "fillColor", 1)
                            vectorParser.updateConfig(pathArray.changingConfigurations)
                            val fillAlpha = vectorParser.getNamedFloat(pathArray, "fillAlpha", 12, 1.0f)
                            val lineCap = CompatUtils.getNamedInt(pathArray, vectorParser.xmlParser, "strokeLineCap", 8, -1)
                            vectorParser.updateConfig(pathArray.changingConfigurations)
                            // A missing line cap (-1) or any value other than 0–2 falls back to
                            // Butt. Joins below fall back to Miter in the same way.
                            val strokeCap = when (lineCap) {
                                0 -> StrokeCap.Butt
                                1 -> StrokeCap.Round
                                2 -> StrokeCap.Square
                                else -> StrokeCap.Butt
                            }
                            val lineJoin = CompatUtils.getNamedInt(pathArray, vectorParser.xmlParser, "strokeLineJoin", 9, -1)
                            vectorParser.updateConfig(pathArray.changingConfigurations)
                            val strokeJoin = when (lineJoin) {
                                0 -> StrokeJoin.Miter
                                1 -> StrokeJoin.Round
                                2 -> StrokeJoin.Bevel
                                else -> StrokeJoin.Miter
                            }
                            // Stroke defaults are: miter limit 4, width 1, alpha 1 and trim end 1,
                            // with trim start and trim offset 0.
                            val miterLimit = vectorParser.getNamedFloat(pathArray, "strokeMiterLimit", 10, 4.0f)
                            val strokeColor: ComplexColorCompat = CompatUtils.getNamedComplexColor(pathArray, vectorParser.xmlParser, theme, "strokeColor", 3)
                            vectorParser.updateConfig(pathArray.changingConfigurations)
                            val strokeAlpha = vectorParser.getNamedFloat(pathArray, "strokeAlpha", 11, 1.0f)
                            val strokeWidth = vectorParser.getNamedFloat(pathArray, "strokeWidth", 4, 1.0f)
                            val trimPathEnd = vectorParser.getNamedFloat(pathArray, "trimPathEnd", 6, 1.0f)
                            val trimPathOffset = vectorParser.getNamedFloat(pathArray, "trimPathOffset", 7, 0.0f)
                            val trimPathStart = vectorParser.getNamedFloat(pathArray, "trimPathStart", 5, 0.0f)
                            val fillType = CompatUtils.getNamedInt(pathArray, vectorParser.xmlParser, "fillType", 13, 0)
                            vectorParser.updateConfig(pathArray.changingConfigurations)
                            pathArray.recycle()
                            val fillBrush = VectorBrushes.fromComplexColor(fillColor)
                            val strokeBrush = VectorBrushes.fromComplexColor(strokeColor)
                            // fillType 0 gives NonZero; any other value gives EvenOdd.
                            builder.addPath(
                                pathData = pathData,
                                pathFillType = if (fillType == 0) PathFillType.NonZero else PathFillType.EvenOdd,
                                name = pathName ?: "",
                                fill = fillBrush,
                                fillAlpha = fillAlpha,
                                stroke = strokeBrush,
                                strokeAlpha = strokeAlpha,
                                strokeLineWidth = strokeWidth,
                                strokeLineCap = strokeCap,
                                strokeLineJoin = strokeJoin,
                                strokeLineMiter = miterLimit,
                                trimPathStart = trimPathStart,
                                trimPathEnd = trimPathEnd,
                                trimPathOffset = trimPathOffset
                            )
                        }
                        "clip-path" -> {
                            val clipArray = CompatUtils.obtainAttributes(res, theme, attrs, VectorStyleables.CLIP_PATH)
                            vectorParser.updateConfig(clipArray.changingConfigurations)
                            val clipName = clipArray.getString(0)
                            vectorParser.updateConfig(clipArray.changingConfigurations)
                            val clipString = clipArray.getString(1)
                            vectorParser.updateConfig(clipArray.changingConfigurations)
                            val clipPathData = if (clipString == null) EmptyPath else PathDataParser.parse(pathParser, clipString)
                            clipArray.recycle()
                            // A clip-path opens a group that the enclosing group's end tag closes,
                            // via the counter incremented below.
                            builder.addGroup(name = clipName ?: "", clipPathData = clipPathData)
                            nestedClipPaths++
                        }
                    }
                }
                xml.next()
            }
            // The cached entry records the resource's changing configurations together with those
            // gathered while parsing.
            entry = ImageVectorCache.ImageVectorEntry(builder.build(), changingConfigurations or vectorParser.config)
            imageVectorCache.map[key] = WeakReference(entry)
        }
        return rememberVectorPainter(entry.imageVector)
    }
    val theme = context.theme
    // The bitmap is remembered per path, id and theme. A drawable that is not a BitmapDrawable
    // fails the cast, and the failure is wrapped in ResourceResolutionException with the path in
    // its message.
    val imageBitmap = remember(path, id, theme) {
        try {
            val drawable = res.getDrawable(id, null)
            (drawable as BitmapDrawable).bitmap.asImageBitmap()
        } catch (e: Exception) {
            throw ResourceResolutionException("Error attempting to load resource: $path", e)
        }
    }
    return BitmapPainter(imageBitmap)
}

/**
 * For example, name "settings" gives filesDir/datastore/settings.preferences_pb under the
 * application context.
 */
fun dataStoreFile(context: Context, name: String): File {
    val fileName = "$name.preferences_pb"
    return File(context.applicationContext.filesDir, "datastore/$fileName")
}

/**
 * Builds a horizontal three-stop gradient whose 1000-pixel-wide window slides right and restarts
 * every 1400 ms. Highlighted mode uses the focus highlight color at lower alphas than the
 * placeholder colors.
 */
@Composable
fun rememberShimmerBrush(highlighted: Boolean = false): ShimmerGradient {
    val colors = if (highlighted) {
        val color = currentAppColors().focusHighlight
        listOf(color.copy(alpha = 0.08f), color.copy(alpha = 0.2f), color.copy(alpha = 0.08f))
    } else {
        val color = currentAppColors().placeholder
        listOf(color.copy(alpha = 0.3f), color.copy(alpha = 0.6f), color.copy(alpha = 0.3f))
    }
    val transition = rememberInfiniteTransition(label = "shimmer")
    // The linear easing moves translate evenly from 0 to 1000, then it jumps back to 0.
    val translate by transition.animateFloat(
        initialValue = 0.0f,
        targetValue = 1000.0f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1400, easing = LinearEasing)),
        label = "shimmer_translate"
    )
    // At 700 ms, translate is 500, so the gradient runs from x = -500 to x = 500. The bright
    // middle stop sits at x = 0 and keeps moving right.
    return ShimmerGradient(Offset(translate - 1000.0f, 0.0f), Offset(translate, 0.0f), null, colors)
}

/**
 * Returns whether scope was removed. A set that becomes empty removes its key. For example, key →
 * {a, b} minus a leaves {b}, and removing b as well drops the key.
 */
fun removeScope(map: MutableScatterMap<Any, Any>, key: Any, scope: Any): Boolean {
    val current = map[key] ?: return false
    if (current is MutableScatterSet<*>) {
        val set = current as MutableScatterSet<Any>
        val removed = set.remove(scope)
        if (removed && set.isEmpty()) {
            map.remove(key)
        }
        return removed
    }
    // For a single stored value, only an equal scope removes the key; any other scope leaves the
    // map unchanged and returns false.
    if (current == scope) {
        map.remove(key)
        return true
    }
    return false
}

/** Removes [scope] from every entry of the map, dropping entries left empty. */
fun removeScopeEverywhere(map: MutableScatterMap<Any, Any>, scope: Any) {
    // Each metadata Long packs the control bytes of eight slots. A byte below 128 marks an
    // occupied slot, so the loop visits only occupied indexes.
    val metadata = map.metadata
    val lastIndex = metadata.size - 2
    if (lastIndex < 0) return
    var i = 0
    while (true) {
        var slot = metadata[i]
        // The mask test skips any word in which no byte is marked occupied.
        if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
            // For words before lastIndex, this gives 8. At i == lastIndex, ~(0) >>> 31 is 1, so
            // only 7 bytes are read and the loop ends after that word.
            val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
            for (j in 0 until bitCount) {
                if ((slot and 0xFFL) < 128L) {
                    val index = (i shl 3) + j
                    val value = map.values[index]
                    // A set has scope removed and is dropped only when it ends up empty. A single
                    // value is dropped only when it is that very scope instance.
                    val remove = if (value is MutableScatterSet<*>) {
                        val set = value as MutableScatterSet<Any>
                        set.remove(scope)
                        set.isEmpty()
                    } else {
                        value === scope
                    }
                    if (remove) {
                        map.removeValueAt(index)
                    }
                }
                slot = slot shr 8
            }
            if (bitCount != 8) return
        }
        if (i == lastIndex) return
        i++
    }
}

/**
 * Detects the stream's frame rate and asks FrameRateUtils to switch the display mode to suit it.
 * It tries a cached probe first, then OkHttp, NextLib and extractor probes, all within one
 * 18-second budget. The afrProbeRunning flag in the UI state blocks overlapping runs, and the
 * finally block always clears it.
 */
suspend fun runAfrPreflight(
    viewModel: PlayerViewModel,
    url: String,
    headers: Map<String, String>,
    afrMode: AfrMode,
    allowResolutionSwitch: Boolean,
    sourceOverride: String?
) {
    // Reset on every call, so it reports only a switch made by this run.
    viewModel.afrModeChanged = false
    // With AFR off, earlier detection results are cleared and no probe or mode switch happens.
    if (afrMode == AfrMode.OFF) {
        viewModel.uiStateFlow.update {
            it.copy(detectedFrameRateRaw = 0.0f, detectedFrameRateSource = null, detectedFrameRate = 0.0f, afrProbeRunning = false)
        }
        return
    }
    val activity: Activity? = findHostActivity(viewModel)
    if (activity == null) {
        Log.w("PlayerViewModel", "AFR preflight skipped: host activity unavailable")
        return
    }
    // A run that is in progress, or that already set a frame-rate source, blocks another run. Only
    // a reset such as the OFF branch above clears the source.
    if (viewModel.uiStateFlow.value.afrProbeRunning || viewModel.uiStateFlow.value.detectedFrameRateSource != null) {
        Log.d("PlayerViewModel", "AFR preflight: already running or completed, skipping duplicate execution")
        return
    }
    // Setting afrProbeRunning here, before any suspension point, is what makes the duplicate check
    // above reject later calls.
    viewModel.uiStateFlow.update {
        it.copy(detectedFrameRateRaw = 0.0f, detectedFrameRateSource = null, detectedFrameRate = 0.0f, afrProbeRunning = true)
    }
    val probeHeaders = FrameRateUtils.probeHeaders(headers)
    val extractorHeaders = FrameRateUtils.extractorHeaders(headers)
    val source = sourceOverride ?: viewModel.streamSourceName
    val cacheKey = viewModel.frameRateCacheKey
    // Every probe below takes its timeout from this one deadline, so the stages together never run
    // much past 18 seconds.
    val deadline = SystemClock.elapsedRealtime() + 18000L
    try {
        val cached = FrameRateUtils.cachedProbe(url, cacheKey, headers)
        if (cached != null) {
            Log.d("PlayerViewModel", "AFR preflight: cache hit! Using cached FPS=" + cached.frameRate)
            viewModel.uiStateFlow.update {
                it.copy(detectedFrameRateRaw = cached.rawFrameRate, detectedFrameRateSource = FrameRateSource.PROBE, detectedFrameRate = cached.frameRate)
            }
            val rawFps = cached.rawFrameRate
            // A raw rate between 23.95 and 23.999, for example 23.976, is treated as NTSC film
            // timing when the target refresh rate is chosen.
            val isNtscFilm = 23.95f <= rawFps && rawFps <= 23.999f
            val targetRate = FrameRateUtils.targetRefreshRate(activity, cached.frameRate, isNtscFilm)
            // The current display mode is read on the main thread before switching, so the
            // original and new modes can be compared.
            val originalModeId: Int? = withContext(Dispatchers.Main) {
                activity.windowManager.defaultDisplay?.mode?.modeId
            }
            val switched = FrameRateUtils.switchDisplayMode(activity, targetRate, cached.width, cached.height, allowResolutionSwitch)
            if (switched != null) {
                // afrModeChanged is true only when the original mode was known and the switch
                // landed on a different mode id.
                viewModel.afrModeChanged = originalModeId != null && originalModeId != switched.mode.modeId
                viewModel.uiStateFlow.update {
                    it.copy(
                        displayModeInfo = DisplayModeInfo(switched.mode.physicalWidth, switched.mode.physicalHeight, switched.mode.refreshRate),
                        showDisplayModeInfo = true
                    )
                }
            }
            // Returning from inside try still runs the finally block, so a cache hit also clears
            // afrProbeRunning.
            return
        }

        // Each stage gets the smaller of its own cap and the time left, and it runs only if at
        // least 2 s remain. For example, if OkHttp uses its full 15 s, 3 s remain, so NextLib gets
        // 3 s; if that also times out, about 0 s remain and the extractor is skipped.
        val okHttpTimeout = minOf(15000L, (deadline - SystemClock.elapsedRealtime()).coerceAtLeast(0L))
        val okHttpResult = if (okHttpTimeout >= 2000L) {
            withTimeoutOrNull(okHttpTimeout) {
                viewModel.probeFrameRateWithOkHttp(url, probeHeaders, source, cacheKey)
            }
        } else {
            null
        }
        var result: FrameRateProbe?
        if (okHttpResult != null) {
            Log.d("PlayerViewModel", "AFR preflight: OkHttp probe succeeded! FPS=" + okHttpResult.frameRate)
            result = okHttpResult
        } else {
            val nextLibTimeout = minOf(10000L, (deadline - SystemClock.elapsedRealtime()).coerceAtLeast(0L))
            result = if (nextLibTimeout < 2000L) {
                null
            } else {
                withTimeoutOrNull(nextLibTimeout) {
                    viewModel.probeFrameRateWithNextLib(url, probeHeaders, source, cacheKey)
                }
            }
            if (result == null) {
                // The extractor probe receives extractorHeaders rather than probeHeaders.
                val extractorTimeout = minOf(5000L, (deadline - SystemClock.elapsedRealtime()).coerceAtLeast(0L))
                if (extractorTimeout < 2000L) {
                    Log.w(
                        "PlayerViewModel",
                        "AFR preflight: no time left for extractor fallback (remaining=" +
                            (deadline - SystemClock.elapsedRealtime()).coerceAtLeast(0L) + "ms)"
                    )
                } else {
                    Log.w(
                        "PlayerViewModel",
                        "AFR preflight NextLib probe failed/timed out; trying extractor fallback (" + extractorTimeout + "ms)"
                    )
                    result = withTimeoutOrNull(extractorTimeout) {
                        viewModel.probeFrameRateWithExtractor(url, extractorHeaders)
                    }
                }
            }
        }

        if (result != null) {
            val probe = result
            // A successful live probe is cached under the URL, headers and cache key, so a later
            // preflight for the same stream takes the cache-hit path.
            FrameRateUtils.cacheProbe(url, headers, probe, viewModel.frameRateCacheKey)
            viewModel.uiStateFlow.update {
                it.copy(detectedFrameRateRaw = probe.rawFrameRate, detectedFrameRateSource = FrameRateSource.PROBE, detectedFrameRate = probe.frameRate)
            }
            val rawFps = probe.rawFrameRate
            val isNtscFilm = 23.95f <= rawFps && rawFps <= 23.999f
            val targetRate = FrameRateUtils.targetRefreshRate(activity, probe.frameRate, isNtscFilm)
            val originalModeId: Int? = withContext(Dispatchers.Main) {
                activity.windowManager.defaultDisplay?.mode?.modeId
            }
            val switched = FrameRateUtils.switchDisplayMode(activity, targetRate, probe.width, probe.height, allowResolutionSwitch)
            if (switched != null) {
                viewModel.afrModeChanged = originalModeId != null && originalModeId != switched.mode.modeId
                viewModel.uiStateFlow.update {
                    it.copy(
                        displayModeInfo = DisplayModeInfo(switched.mode.physicalWidth, switched.mode.physicalHeight, switched.mode.refreshRate),
                        showDisplayModeInfo = true
                    )
                }
            }
        } else {
            Log.w("PlayerViewModel", "AFR preflight probe timed out/failed (OkHttp + NextLib + extractor fallback)")
        }
    } finally {
        // NonCancellable lets the flag reset finish even when the preflight is cancelled. Without
        // it, afrProbeRunning could stay true and block every later run.
        withContext(NonCancellable) {
            viewModel.uiStateFlow.update { it.copy(afrProbeRunning = false) }
        }
    }
}

/**
 * Stacks four translucent layers in the theme background color; each later Box is drawn over the
 * earlier ones. The layers are a flat 20% wash, a left-to-right fade, a top-to-bottom darkening
 * and a 540dp top band.
 */
@Composable
fun HeroBackdropGradient() {
    val background = currentAppColors().background
    Box(Modifier.fillMaxSize().background(background.copy(alpha = 0.2f), RectangleShape))
    Box(
        Modifier.fillMaxSize().background(
            Brush.horizontalGradient(
                listOf(
                    background.copy(alpha = 0.96f),
                    background.copy(alpha = 0.84f),
                    background.copy(alpha = 0.56f),
                    Color.Transparent
                )
            )
        )
    )
    Box(
        Modifier.fillMaxSize().background(
            Brush.verticalGradient(listOf(background.copy(alpha = 0.08f), Color.Transparent, background.copy(alpha = 0.9f)))
        )
    )
    Box(
        Modifier.fillMaxWidth().height(540.dp).background(
            Brush.verticalGradient(listOf(background.copy(alpha = 0.12f), Color.Transparent, background.copy(alpha = 0.42f)))
        )
    )
}

/**
 * The operation's object arguments are the last `objects` entries of objectArgs. For example, with
 * objectArgsSize 10 and 3 objects on the last op, parameter 1 writes index 8.
 */
fun setObject(operations: Operations, parameter: Int, value: Any?) {
    operations.objectArgs[operations.objectArgsSize - operations.opCodes[operations.opCodesSize - 1].objects + parameter] = value
}

/**
 * Shows a title-bar placeholder above a horizontal row of poster placeholders. The row's spacing
 * uses contentSpacing, where SkeletonCatalogRow uses itemSpacing.
 */
@Composable
fun SkeletonPosterRow(brush: ShimmerGradient) {
    val spacing = AppSpacingDefaults.values
    Column(Modifier.fillMaxWidth().padding(top = 20.dp, bottom = spacing.sectionSpacing)) {
        Box(Modifier.padding(horizontal = spacing.horizontalPadding)) {
            SkeletonBar(120.dp, 20.dp, brush, 10.dp)
        }
        Spacer(Modifier.height(spacing.itemSpacing))
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(spacing.horizontalPadding, 6.dp, spacing.horizontalPadding, 6.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing.contentSpacing)
        ) {
            posterSkeletonItems(brush)
        }
    }
}

/**
 * Same base calculation as setObject, done once for two writes into the last operation's object
 * arguments.
 */
fun setObjects(operations: Operations, firstParameter: Int, firstValue: Any?, secondParameter: Int, secondValue: Any?) {
    val base = operations.objectArgsSize - operations.opCodes[operations.opCodesSize - 1].objects
    val objectArgs = operations.objectArgs
    objectArgs[firstParameter + base] = firstValue
    objectArgs[base + secondParameter] = secondValue
}

/**
 * Like SkeletonPosterRow, but the title width is chosen by the caller and there is no spacer
 * between the title and the row.
 */
@Composable
fun SkeletonCatalogRow(titleWidth: Dp, brush: ShimmerGradient) {
    val spacing = AppSpacingDefaults.values
    Column(Modifier.fillMaxWidth().padding(top = 20.dp, bottom = spacing.sectionSpacing)) {
        Box(Modifier.padding(horizontal = spacing.horizontalPadding)) {
            SkeletonBar(titleWidth, 20.dp, brush, 10.dp)
        }
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(spacing.horizontalPadding, 6.dp, spacing.horizontalPadding, 6.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing.itemSpacing)
        ) {
            catalogSkeletonItems(brush)
        }
    }
}

/**
 * Bit 4 of defaults makes clip follow elevation > 0; without it, clip is false. Bit 0x10 replaces
 * spotColor with DefaultShadowColor. For example, elevation 0dp returns the modifier unchanged in
 * every case, since clip can only be true when elevation is positive.
 */
fun shadowWithDefaults(modifier: Modifier, elevation: Dp, shape: Shape, spotColor: Color, defaults: Int): Modifier {
    val clip = if ((defaults and 4) != 0) elevation > 0.dp else false
    val ambientColor = DefaultShadowColor
    val spot = if ((defaults and 0x10) != 0) ambientColor else spotColor
    if (elevation <= 0.dp && !clip) {
        return modifier
    }
    return modifier.then(ShadowGraphicsLayerElement(elevation, shape, clip, ambientColor, spot))
}

/**
 * Ties the drawer's open state to focus: focus entering the sheet opens it, and focus leaving
 * closes it. Opening through the state moves focus in when the sheet does not already hold it.
 */
@Composable
fun DrawerSheet(
    modifier: Modifier,
    drawerState: DrawerState,
    sizeAnimationFinishedListener: (IntSize, IntSize) -> Unit,
    content: @Composable NavigationDrawerScope.(DrawerValue) -> Unit
) {
    // Focus events that arrive before the first LaunchedEffect run must not change the drawer
    // state; this flag holds them back until then.
    val initializationComplete = remember { mutableStateOf(false) }
    val focusState = remember { mutableStateOf<FocusState?>(null) }
    val focusRequester = remember { FocusRequester() }
    // Re-runs on every change of drawerState.currentValue. It requests focus only when the drawer
    // is Open and the last known focus state shows the sheet without focus.
    LaunchedEffect(drawerState.currentValue) {
        if (drawerState.currentValue == DrawerValue.Open && focusState.value?.hasFocus == false) {
            focusRequester.requestFocus()
        }
        initializationComplete.value = true
    }
    // focusRequester comes first and focusGroup last, so requestFocus and focus changes apply to
    // the whole sheet, including the caller's modifier, as one group.
    val internalModifier = Modifier
        .focusRequester(focusRequester)
        .animateContentSize(finishedListener = sizeAnimationFinishedListener)
        .fillMaxHeight()
        .then(modifier)
        .onFocusChanged {
            focusState.value = it
            if (initializationComplete.value) {
                drawerState.setValue(if (it.hasFocus) DrawerValue.Open else DrawerValue.Closed)
            }
        }
        .focusGroup()
    // The content lambda receives the current drawer value, so it can lay out differently when
    // open or closed.
    Box(internalModifier) {
        DrawerContentScope().content(drawerState.currentValue)
    }
}

fun pointerIdToString(value: Long): String = "PointerId(value=$value)"

/**
 * Padding and item gaps both use contentSpacing; the chip items themselves come from
 * chipSkeletonItems.
 */
@Composable
fun SkeletonChipRow(brush: ShimmerGradient, color: Color) {
    val spacing = AppSpacingDefaults.values
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(spacing.horizontalPadding, spacing.contentSpacing, spacing.horizontalPadding, spacing.contentSpacing),
        horizontalArrangement = Arrangement.spacedBy(spacing.contentSpacing)
    ) {
        chipSkeletonItems(color, brush)
    }
}

/**
 * The back-stack entry supplies the view-model store, lifecycle and saved-state owners.
 * SaveableStateProvider is called inside this provider, so its viewModel() call is scoped to this
 * entry.
 */
@Composable
fun LocalOwnersProvider(entry: NavBackStackEntry, saveableStateHolder: SaveableStateHolder, content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalViewModelStoreOwner provides entry,
        LocalLifecycleOwner provides entry,
        LocalSavedStateRegistryOwner provides entry
    ) {
        SaveableStateProvider(saveableStateHolder, content)
    }
}

/**
 * Provides the TV Material color scheme, shapes, typography and text selection colors, with
 * bodyLarge as the default text style for content.
 */
@Composable
fun AppMaterialTheme(
    colorScheme: ColorScheme,
    shapes: Shapes = MaterialTheme.shapes,
    typography: Typography,
    content: @Composable () -> Unit
) {
    // Keep one stable scheme instance and push the new values into its state-backed properties.
    val rememberedColorScheme = remember {
        ColorScheme(
            colorScheme.primary, colorScheme.onPrimary, colorScheme.primaryContainer, colorScheme.onPrimaryContainer,
            colorScheme.inversePrimary, colorScheme.secondary, colorScheme.onSecondary, colorScheme.secondaryContainer,
            colorScheme.onSecondaryContainer, colorScheme.tertiary, colorScheme.onTertiary, colorScheme.tertiaryContainer,
            colorScheme.onTertiaryContainer, colorScheme.background, colorScheme.onBackground, colorScheme.surface,
            colorScheme.onSurface, colorScheme.surfaceVariant, colorScheme.onSurfaceVariant, colorScheme.surfaceTint,
            colorScheme.inverseSurface, colorScheme.inverseOnSurface, colorScheme.error, colorScheme.onError,
            colorScheme.errorContainer, colorScheme.onErrorContainer, colorScheme.border, colorScheme.borderVariant,
            colorScheme.scrim
        )
    }
    // The remembered instance keeps one identity for the whole composition. These assignments copy
    // the current colors into it on every recomposition.
    rememberedColorScheme.primary = colorScheme.primary
    rememberedColorScheme.onPrimary = colorScheme.onPrimary
    rememberedColorScheme.primaryContainer = colorScheme.primaryContainer
    rememberedColorScheme.onPrimaryContainer = colorScheme.onPrimaryContainer
    rememberedColorScheme.inversePrimary = colorScheme.inversePrimary
    rememberedColorScheme.secondary = colorScheme.secondary
    rememberedColorScheme.onSecondary = colorScheme.onSecondary
    rememberedColorScheme.secondaryContainer = colorScheme.secondaryContainer
    rememberedColorScheme.onSecondaryContainer = colorScheme.onSecondaryContainer
    rememberedColorScheme.tertiary = colorScheme.tertiary
    rememberedColorScheme.onTertiary = colorScheme.onTertiary
    rememberedColorScheme.tertiaryContainer = colorScheme.tertiaryContainer
    rememberedColorScheme.onTertiaryContainer = colorScheme.onTertiaryContainer
    rememberedColorScheme.background = colorScheme.background
    rememberedColorScheme.onBackground = colorScheme.onBackground
    rememberedColorScheme.surface = colorScheme.surface
    rememberedColorScheme.onSurface = colorScheme.onSurface
    rememberedColorScheme.surfaceVariant = colorScheme.surfaceVariant
    rememberedColorScheme.onSurfaceVariant = colorScheme.onSurfaceVariant
    rememberedColorScheme.surfaceTint = colorScheme.surfaceTint
    rememberedColorScheme.inverseSurface = colorScheme.inverseSurface
    rememberedColorScheme.inverseOnSurface = colorScheme.inverseOnSurface
    rememberedColorScheme.error = colorScheme.error
    rememberedColorScheme.onError = colorScheme.onError
    rememberedColorScheme.errorContainer = colorScheme.errorContainer
    rememberedColorScheme.onErrorContainer = colorScheme.onErrorContainer
    rememberedColorScheme.border = colorScheme.border
    rememberedColorScheme.borderVariant = colorScheme.borderVariant
    rememberedColorScheme.scrim = colorScheme.scrim
    val primary = rememberedColorScheme.primary
    // Selection colors are rebuilt only when primary changes: the handle uses primary, and the
    // selection background uses primary at 40% alpha.
    val selectionColors = remember(primary) {
        TextSelectionColors(handleColor = primary, backgroundColor = primary.copy(alpha = 0.4f))
    }
    CompositionLocalProvider(
        LocalColorScheme provides rememberedColorScheme,
        LocalShapes provides shapes,
        LocalTextSelectionColors provides selectionColors,
        LocalTypography provides typography
    ) {
        ProvideTextStyle(value = typography.bodyLarge, content = content)
    }
}

/**
 * Highlighted mode draws on a transparent background over HeroBackdropGradient, with the accent at
 * 40% alpha. Otherwise it uses the theme background and the full accent.
 */
@Composable
fun LoadingSkeletonScreen(highlighted: Boolean) {
    val brush = rememberShimmerBrush(highlighted)
    val accent = if (highlighted) {
        currentAppColors().skeletonAccent.copy(alpha = 0.4f)
    } else {
        currentAppColors().skeletonAccent
    }
    val background = if (highlighted) Color.Transparent else currentAppColors().background
    Box(Modifier.fillMaxSize().background(background, RectangleShape)) {
        if (highlighted) {
            HeroBackdropGradient()
        }
        LazyColumn(Modifier.fillMaxSize()) {
            screenSkeletonItems(brush, accent)
        }
    }
}

/**
 * The 540dp height matches the top band in HeroBackdropGradient. Bottom arrangement pushes the
 * placeholder bars to the lower edge of that area.
 */
@Composable
fun SkeletonHeroSection(brush: ShimmerGradient) {
    val spacing = AppSpacingDefaults.values
    Column(Modifier.fillMaxWidth().height(540.dp), verticalArrangement = Arrangement.Bottom) {
        Column(
            Modifier.fillMaxWidth().padding(start = spacing.horizontalPadding, end = spacing.horizontalPadding, bottom = spacing.contentSpacing),
            verticalArrangement = Arrangement.Bottom
        ) {
            SkeletonFractionBar(0.4f, 100.dp, brush, spacing.itemSpacing)
            Spacer(Modifier.height(spacing.contentSpacing))
            Row(horizontalArrangement = Arrangement.spacedBy(spacing.itemSpacing), verticalAlignment = Alignment.CenterVertically) {
                SkeletonChip(100.dp, spacing.horizontalPadding, brush)
                Box(Modifier.size(spacing.horizontalPadding).clip(CircleShape).background(brush))
            }
            Spacer(Modifier.height(spacing.contentSpacing))
            SkeletonFractionBar(0.5f, 14.dp, brush, 10.dp)
            Spacer(Modifier.height(10.dp))
            SkeletonFractionBar(0.6f, spacing.contentSpacing, brush, 10.dp)
            Spacer(Modifier.height(6.dp))
            SkeletonFractionBar(0.55f, spacing.contentSpacing, brush, 10.dp)
            Spacer(Modifier.height(spacing.itemSpacing))
            Row(horizontalArrangement = Arrangement.spacedBy(spacing.itemSpacing)) {
                SkeletonBar(96.dp, 14.dp, brush, 10.dp)
                SkeletonBar(72.dp, 14.dp, brush, 10.dp)
                SkeletonBar(84.dp, 14.dp, brush, 10.dp)
                SkeletonBar(64.dp, 14.dp, brush, 10.dp)
            }
            Spacer(Modifier.height(spacing.sectionSpacing))
            Row(horizontalArrangement = Arrangement.spacedBy(spacing.itemSpacing)) {
                SkeletonBar(72.dp, spacing.itemSpacing, brush, 10.dp)
                SkeletonBar(spacing.chipWidth, spacing.itemSpacing, brush, 10.dp)
            }
        }
    }
}

/**
 * The drawer and content share one Box. The drawer gets the highest z-index, so it stays above the
 * content and the scrim even though it is composed first.
 */
@Composable
fun ModalNavigationDrawer(
    drawerContent: @Composable NavigationDrawerScope.(DrawerValue) -> Unit,
    modifier: Modifier = Modifier,
    drawerState: DrawerState,
    scrimBrush: Brush = SolidColor(MaterialTheme.colorScheme.scrim.copy(alpha = 0.5f)),
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    val closedDrawerWidth = remember { mutableStateOf<Dp?>(null) }
    val drawerModifier = Modifier
        .zIndex(Float.MAX_VALUE)
        .onSizeChanged {
            // The width is recorded only while the drawer is Closed, both on size changes and when
            // the size animation finishes, converted to dp with the current density.
            if (drawerState.currentValue == DrawerValue.Closed) {
                closedDrawerWidth.value = with(density) { it.width.toDp() }
            }
        }
    Box(modifier) {
        DrawerSheet(
            modifier = drawerModifier.align(Alignment.CenterStart),
            drawerState = drawerState,
            sizeAnimationFinishedListener = { _, targetSize ->
                if (drawerState.currentValue == DrawerValue.Closed) {
                    closedDrawerWidth.value = with(density) { targetSize.width.toDp() }
                }
            },
            content = drawerContent
        )
        content()
        // The scrim covers the content only while the drawer is Open.
        if (drawerState.currentValue == DrawerValue.Open) {
            Canvas(Modifier.fillMaxSize()) {
                drawRect(scrimBrush)
            }
        }
    }
}

/**
 * Vertical padding uses rowPadding; the item gap uses itemSpacing.
 */
@Composable
fun SkeletonCardRow(brush: ShimmerGradient) {
    val spacing = AppSpacingDefaults.values
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(spacing.horizontalPadding, spacing.rowPadding, spacing.horizontalPadding, spacing.rowPadding),
        horizontalArrangement = Arrangement.spacedBy(spacing.itemSpacing)
    ) {
        cardSkeletonItems(brush)
    }
}

/**
 * head returns the first semantics modifier node on the layout node; !! throws when there is none.
 * A node with no configuration gets an empty SemanticsConfiguration.
 */
fun createSemanticsNode(layoutNode: LayoutNode, mergingEnabled: Boolean): SemanticsNode {
    val outerSemanticsNode = layoutNode.nodes.head(Nodes.Semantics)!!.node
    val config = layoutNode.semanticsConfiguration ?: SemanticsConfiguration()
    return SemanticsNode(outerSemanticsNode, mergingEnabled, layoutNode, config)
}

@Composable
@JvmName("SkeletonBar")
fun SkeletonBar(width: Dp, height: Dp, brush: Brush, cornerRadius: Dp) {
    Box(Modifier.width(width).height(height).clip(RoundedCornerShape(cornerRadius)).background(brush))
}

/**
 * The width is a fraction of the incoming maximum width. For example, 0.4 of a 1000dp-wide column
 * gives a 400dp bar.
 */
@Composable
fun SkeletonFractionBar(fraction: Float, height: Dp, brush: ShimmerGradient, cornerRadius: Dp) {
    Box(Modifier.fillMaxWidth(fraction).height(height).clip(RoundedCornerShape(cornerRadius)).background(brush))
}

/**
 * Corner radius comes from the shared compactSize spacing value, not from a parameter.
 */
@Composable
fun SkeletonChip(width: Dp, height: Dp, brush: ShimmerGradient) {
    Box(
        Modifier.width(width).height(height)
            .clip(RoundedCornerShape(AppSpacingDefaults.values.compactSize))
            .background(brush)
    )
}

/**
 * A card-shaped placeholder with three rows of bars on the left that take the remaining width,
 * and, when showTrailing is true, a small square and bar aligned to the end.
 */
@Composable
fun SkeletonListItem(modifier: Modifier = Modifier, showTrailing: Boolean, brush: Brush) {
    val corners = AppCornerDefaults.values
    val spacing = AppSpacingDefaults.values
    Box(
        modifier.fillMaxWidth()
            .clip(RoundedCornerShape(corners.medium))
            .background(currentAppColors().cardSurface, RectangleShape)
            .padding(spacing.contentSpacing)
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing.contentSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1.0f), verticalArrangement = Arrangement.spacedBy(spacing.sectionSpacing)) {
                SkeletonBar(180.dp, spacing.contentSpacing, brush, 10.dp)
                SkeletonBar(140.dp, spacing.itemSpacing, brush, 10.dp)
                Row(horizontalArrangement = Arrangement.spacedBy(spacing.sectionSpacing)) {
                    SkeletonBar(64.dp, spacing.contentSpacing, brush, 10.dp)
                    SkeletonBar(52.dp, spacing.contentSpacing, brush, 10.dp)
                }
            }
            if (showTrailing) {
                Column(horizontalAlignment = Alignment.End) {
                    Box(Modifier.size(spacing.compactSize).clip(RoundedCornerShape(corners.small)).background(brush))
                    Spacer(Modifier.height(6.dp))
                    SkeletonBar(64.dp, 10.dp, brush, spacing.sectionSpacing)
                }
            }
        }
    }
}

/**
 * Each row's appearance comes from librarySkeletonItems with the highlighted flag.
 */
@Composable
fun SkeletonLibraryList(modifier: Modifier = Modifier, highlighted: Boolean, itemCount: Int = 6) {
    val spacing = AppSpacingDefaults.values
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(spacing.contentSpacing),
        contentPadding = PaddingValues(vertical = spacing.sectionSpacing),
        verticalArrangement = Arrangement.spacedBy(spacing.itemSpacing)
    ) {
        librarySkeletonItems(highlighted)
    }
}

/**
 * Wraps a selectable Surface so that gaining focus calls onFocus. All container colors are
 * transparent, so only the content color changes between states, and scaling is turned off.
 */
@Composable
fun Tab(
    scope: TabRowScope,
    selected: Boolean,
    onFocus: () -> Unit,
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    colors: TabColors = TabDefaults.pillIndicatorTabColors(),
    content: @Composable RowScope.() -> Unit
) {
    val focusModifier = modifier.onFocusChanged { if (it.isFocused) onFocus() }
    // mergeDescendants is false, so the tab reports its own selected state and Tab role without
    // absorbing its children's semantics.
    val semanticsModifier = focusModifier.semantics(mergeDescendants = false) {
        this.selected = selected
        role = Role.Tab
    }
    val activated = scope.isActivated
    // Colors are chosen by whether the row is activated, except the selected color, which depends
    // on enabled.
    val contentColor = if (activated) colors.contentColor else colors.inactiveContentColor
    val selectedContentColor = if (enabled) colors.selectedContentColor else colors.disabledSelectedContentColor
    val disabledContentColor = if (activated) colors.disabledContentColor else colors.disabledInactiveContentColor
    Surface(
        selected = selected,
        onClick = onClick,
        modifier = semanticsModifier,
        enabled = enabled,
        shape = SelectableSurfaceDefaults.shape(),
        colors = SelectableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = contentColor,
            focusedContainerColor = Color.Transparent,
            focusedContentColor = colors.focusedContentColor,
            pressedContainerColor = Color.Transparent,
            selectedContainerColor = Color.Transparent,
            selectedContentColor = selectedContentColor,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = disabledContentColor,
            focusedSelectedContainerColor = Color.Transparent,
            focusedSelectedContentColor = colors.focusedSelectedContentColor,
            pressedSelectedContainerColor = Color.Transparent
        ),
        scale = SelectableSurfaceScale.None
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            content()
        }
    }
}

/**
 * The per-entry view model's id is the key for saved state, so state survives as long as that view
 * model does. Only a weak reference to the holder is stored, so the view model does not keep the
 * holder reachable.
 */
@Composable
fun SaveableStateProvider(saveableStateHolder: SaveableStateHolder, content: @Composable () -> Unit) {
    val viewModel = viewModel<EntryIdViewModel>()
    viewModel.stateHolderRef = WeakReference(saveableStateHolder)
    saveableStateHolder.SaveableStateProvider(viewModel.id, content)
}

/** Waits for a pointer event of the wanted kind whose changes all count as pressed. */
suspend fun awaitFirstPressedChange(source: PointerEventSource): Any? {
    // Loops until an event has either bit of 0x42 set in its flags and every change in it counts
    // as pressed; it then returns the first change. A matching event with an empty change list
    // would reach changes[0] and throw.
    while (true) {
        val event = PointerEventSource.awaitEvent(source)
        val changes = event.changes
        if ((event.flags and 0x42) != 0) {
            var allPressed = true
            for (change in changes) {
                if (!isChangePressed(change)) {
                    allPressed = false
                    break
                }
            }
            if (allPressed) return changes[0]
        }
    }
}

/**
 * The Compose Key value keeps the native key code in its upper 32 bits; shifting right by 32
 * recovers it for comparison.
 */
fun isKeyCode(keyCode: Int, event: KeyEvent): Boolean =
    (ComposeKeyEvent(event).key.keyCode shr 32).toInt() == keyCode

/**
 * findInsertIndex returns the slot of an existing key, or the inverted insert slot when the key is
 * new. A new key stores the scope directly. A second, different scope turns the value into a set.
 * Adding the same instance again leaves the value as it is.
 */
fun addScope(map: MutableScatterMap<Any, Any>, key: Any, scope: Any) {
    val index = map.findInsertIndex(key)
    val isNew = index < 0
    val current: Any? = if (isNew) null else map.values[index]
    val value: Any = if (current != null) {
        if (current is MutableScatterSet<*>) {
            (current as MutableScatterSet<Any>).add(scope)
            current
        } else if (current !== scope) {
            val set = MutableScatterSet<Any>()
            set.add(current)
            set.add(scope)
            set
        } else {
            current
        }
    } else {
        scope
    }
    // For a new key, index.inv() recovers the slot to write. For example, index -6 gives slot 5,
    // where both the key and the value are stored.
    if (isNew) {
        val insertIndex = index.inv()
        map.keys[insertIndex] = key
        map.values[insertIndex] = value
        return
    }
    map.values[index] = value
}

/** Adds one menu entry per activity that can process the selected text, framed by separators. */
fun addProcessTextItems(builder: ContextMenuBuilder, context: Context, editable: Boolean, text: String, selection: TextRange) {
    // Nothing is added for a collapsed selection or empty text, and no separators appear when no
    // activity is found.
    if (!selection.collapsed && text.length != 0) {
        val packageManager: PackageManager = context.packageManager
        val activities = processTextActivitiesQuery.invoke(context) as List<ResolveInfo>
        if (!activities.isEmpty()) {
            val items = builder.items
            items.add(ContextMenuSeparator.INSTANCE)
            for (i in 0 until activities.size) {
                val info = activities[i]
                // Each item's key is its position in the activity list, so keys stay unique within
                // one menu build.
                val key = ProcessTextKey(i)
                val label = info.loadLabel(packageManager).toString()
                // The action captures the context, activity info, editability, text and selection
                // at build time. The menu item's third argument is 0.
                val onClick = ProcessTextAction(context, info, editable, text, selection)
                items.add(ContextMenuItem(key, label, 0, onClick))
            }
            items.add(ContextMenuSeparator.INSTANCE)
        }
    }
}
