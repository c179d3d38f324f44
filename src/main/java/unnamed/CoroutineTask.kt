/*
 * Runs one of many small UI, preference, player and parsing jobs as a suspend function value, with
 * caseIndex choosing which one. Calling invoke first copies the task through create, which binds
 * the call argument as the first value for some cases, and then runs invokeSuspend on the copy
 * without ever suspending. Most branches write into view-model state flows, either with update or
 * with a compareAndSet retry loop, or they set or remove keys through a preference editor. Other
 * branches touch player views, run a blocking HTTP call, parse subtitle text into timed cues, or
 * encode and decode stored settings. Cases 6, 20, 25, 28 and the default return a value, and every
 * other case returns Unit.
 */
package unnamed

import com.sysalin.tv.R
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.ui.PlayerView
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.MDBListSettings
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Subtitle
import kotlinx.coroutines.flow.update
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.coroutines.Continuation

/**
 * caseIndex picks the branch, and firstValue and secondValue are untyped slots that each branch
 * casts to the types it needs. A pair that does not match its case fails with a cast exception
 * only when invokeSuspend runs, not when the task is built.
 */
class CoroutineTask(
    private val caseIndex: Int,
    private var firstValue: Any?,
    private val secondValue: Any?,
    // The task never suspends, so no completion is kept.
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (Any?) -> Any? {

    /**
     * Leaves firstValue null. That suits the cases listed in create, which replace it with the
     * invocation argument, but the other cases cast firstValue to a non-null type and need the
     * primary constructor.
     */
    constructor(caseIndex: Int, secondValue: Any?, continuation: Continuation<*>?) :
        this(caseIndex, null, secondValue, continuation)

    // Cases built with a single value take the invocation argument as their first value;
    // the others keep the first value they were built with.
    fun create(value: Any?, continuation: Continuation<*>?): CoroutineTask =
        when (caseIndex) {
            // For example, case 1 invoked with "ABC" gets a new task whose firstValue is "ABC",
            // while case 4 keeps the PanelState it was built with and ignores the argument.
            0, 1, 2, 3, 5, 7, 10, 11, 12, 13, 15, 16, 17, 19, 26, 27 ->
                CoroutineTask(caseIndex, value, secondValue, continuation)
            else -> CoroutineTask(caseIndex, firstValue, secondValue, continuation)
        }

    /**
     * Works on a fresh copy, so the receiving task keeps its own values and can be invoked again
     * with other arguments; Unit stands in for a resumed result.
     */
    override suspend fun invoke(p1: Any?): Any? = create(p1, null).invokeSuspend(Unit)

    /**
     * A failed Result passed in is rethrown before any branch runs, and the Unit passed by invoke
     * skips that check.
     */
    fun invokeSuspend(result: Any?): Any? {
        (result as? Result<*>)?.getOrThrow()
        when (caseIndex) {
            // Copies only the selected profile id into the view model's state and keeps its other
            // fields.
            0 -> {
                val profileState = firstValue as ProfileState
                val viewModel = secondValue as ProfileViewModel
                viewModel.uiState.update { old ->
                    old.copy(selectedProfileId = profileState.selectedProfileId)
                }
            }
            // Replaces the current code with the argument, whatever the old value was.
            1 -> {
                val code = firstValue as String
                (secondValue as CodeStateHolder).currentCode.update {
                    code
                }
            }
            // Stores true under the preference's enabled key.
            2 -> {
                val editor = firstValue as PreferenceEditor
                val pref = secondValue as FlagPreferences
                editor.set(
                    pref.enabledKey,
                    true
                )
            }
            // Replaces the whole filter state, so fields of the old state that are not rebuilt
            // here are dropped.
            3 -> {
                val (
                    filters,
                    discoverEnabled
                ) = firstValue as Pair<List<FilterItem>, Boolean>
                val viewModel = secondValue as FilterViewModel
                // With filters A (enabled) and B (disabled), enabledIds becomes {A}. It is
                // assigned before the new state is published.
                val enabledGenres =
                    filters.filter { it.enabled }.map { it.id }.toSet()
                viewModel.enabledIds = enabledGenres
                val stateFlow = viewModel.uiState
                // Retries when another writer changes the flow between the read and compareAndSet,
                // so the new state is published exactly once.
                while (true) {
                    val currentValue = stateFlow.value
                    if (stateFlow.compareAndSet(
                            currentValue, FilterUiState(
                                items = filters,
                                isLoading = false,
                                discoverOnly = discoverEnabled
                            )
                        )
                    ) {
                        break
                    }
                }
            }
            // Clears the observed value only while the panel is closed; an open panel leaves it as
            // it is.
            4 -> {
                if (!(firstValue as PanelState).isOpen) {
                    val key = secondValue as ObservableValue<Any?>
                    key.value = null
                }
            }
            // Copies the current state with the new paid filters and loading set to false,
            // retrying until no concurrent change intervenes.
            5 -> {
                val filters = firstValue as List<*>
                val stateFlow = (secondValue as AddonFilterViewModel).uiState
                while (true) {
                    val currentValue = stateFlow.value
                    if (stateFlow.compareAndSet(
                            currentValue, (currentValue as AddonFilterUiState).copy(
                                paidAddonFilters = filters,
                                isLoading = false
                            )
                        )
                    ) {
                        break
                    }
                }
            }
            // Executes the request synchronously on the calling thread and returns the OkHttp
            // Response, which the receiver must close. I/O errors propagate to the caller.
            6 -> {
                return (firstValue as OkHttpClient).newCall(secondValue as Request).execute()
            }
            // The copy passes its arguments by position, so their order must match the parameter
            // order of DebridUiState's copy, and a mismatch between parameters of the same type
            // would compile silently.
            7 -> {
                val debridSettings = firstValue as DebridSettings
                val stateFlow = (secondValue as DebridViewModel).uiState
                while (true) {
                    val currentValue = stateFlow.value
                    if (stateFlow.compareAndSet(
                            currentValue, (currentValue as DebridUiState).copy(
                                debridSettings.enabled,
                                debridSettings.cloudLibraryEnabled,
                                debridSettings.torboxApiKey,
                                debridSettings.premiumizeApiKey,
                                debridSettings.realDebridApiKey,
                                debridSettings.preferredResolverProviderId,
                                debridSettings.instantPlaybackPreparationLimit,
                                debridSettings.streamMaxResults,
                                debridSettings.streamSortMode,
                                debridSettings.streamMinimumQuality,
                                debridSettings.streamDolbyVisionFilter,
                                debridSettings.streamHdrFilter,
                                debridSettings.streamCodecFilter,
                                debridSettings.streamPreferences,
                                debridSettings.streamNameTemplate,
                                debridSettings.streamDescriptionTemplate
                            )
                        )
                    ) {
                        break
                    }
                }
            }
            // Refreshes discovery only when the current preferences place it somewhere other than
            // OFF.
            8 -> {
                val prefsState = secondValue as ObservableValue<Any?>
                if ((prefsState.value as MainUiPrefs).discoverLocation != DiscoverLocation.OFF) {
                    (firstValue as DiscoverController).refresh()
                }
            }
            // Skips the action once the player screen is released, and discards any exception the
            // action throws without logging it.
            9 -> {
                val playerState = firstValue as PlayerScreenState
                try {
                    if (!playerState.isReleased) {
                        val action = secondValue as PendingAction
                        action.execute()
                    }
                } catch (_: Exception) {
                }
            }
            // Stores true under the marker key.
            10 -> {
                val editor = firstValue as PreferenceEditor
                val pref = secondValue as MarkerPreferences
                editor.set(
                    pref.markerKey,
                    true
                )
            }
            // A meta with id "x1" and apiType "movie" maps to true only if movieIds contains "x1".
            // Both "tv" and "series" check tvIds, and any other type maps to false. If two metas
            // produce the same key, associate keeps the last one.
            11 -> {
                val viewModel = secondValue as DetailViewModel
                val (movieIds, tvIds, metas) = firstValue as Triple<Set<String>, Set<String>, List<MetaPreview>>
                val watchedStates = metas.associate { meta ->
                    ContentKeys.keyFor(
                        meta.id,
                        meta.apiType
                    ) to when (meta.apiType) {
                        "movie" -> meta.id in movieIds
                        "tv", "series" -> meta.id in tvIds
                        else -> false
                    }
                }
                // Returns the same state object when the map is equal, so no copy is made.
                viewModel.uiState.update { state ->
                    if (state.episodeWatchedStates != watchedStates) {
                        state.copy(episodeWatchedStates = watchedStates)
                    } else {
                        state
                    }
                }
                // Runs after the state update above.
                viewModel.applyWatchedStates()
            }
            // Removes nine layout keys, from hero through accent.
            12 -> {
                val editor = firstValue as PreferenceEditor
                val pref = secondValue as HomeLayoutPreferences
                editor.remove(
                    pref.heroKey
                )
                editor.remove(
                    pref.sidebarKey
                )
                editor.remove(
                    pref.posterSizeKey
                )
                editor.remove(
                    pref.posterShapeKey
                )
                editor.remove(
                    pref.rowOrderKey
                )
                editor.remove(
                    pref.hiddenRowsKey
                )
                editor.remove(
                    pref.focusEffectKey
                )
                editor.remove(
                    pref.backdropKey
                )
                editor.remove(
                    pref.accentKey
                )
            }
            // Stores the location by enum name, so renaming a constant changes what is stored.
            13 -> {
                val editor = firstValue as PreferenceEditor
                val location = secondValue as DiscoverLocation
                editor.set(
                    DiscoverLocationKeys.locationKey,
                    location.name
                )
                // Keeps the last non-OFF choice; choosing OFF writes "OFF" to the main key and
                // leaves this one untouched.
                if (location != DiscoverLocation.OFF) {
                    editor.set(
                        DiscoverLocationKeys.lastEnabledLocationKey,
                        location.name
                    )
                }
                // The legacy key is removed on every call, whichever location is chosen.
                editor.remove(
                    DiscoverLocationKeys.legacyLocationKey
                )
            }
            // Starts a cloud library load only when Cloud is the selected source and the library
            // is neither loading nor loaded, so repeated calls do not start a second request.
            14 -> {
                if ((secondValue as ObservableValue<Any?>).value == LibrarySource.Cloud) {
                    val viewModel = firstValue as LibraryViewModel
                    val cloudLibrary = viewModel._uiState.value.cloudLibrary
                    if (!cloudLibrary.isLoading && !cloudLibrary.loaded) {
                        viewModel.refreshCloudLibrary()
                    }
                }
            }
            // For example, the pair (120, 8) sets the poster width to 120 and the corner radius to
            // 8, and the same pair again keeps the existing state.
            15 -> {
                val (
                    width,
                    cornerRadius
                ) = firstValue as Pair<Int, Int>
                val viewModel = secondValue as LibraryViewModel
                viewModel._uiState.update { state ->
                    if (state.posterWidthDp == width && state.posterCornerRadiusDp == cornerRadius) state else state.copy(
                        posterWidthDp = width,
                        posterCornerRadiusDp = cornerRadius
                    )
                }
            }
            // Unlike case 9, this runs without checking for release and logs a failure as a
            // warning.
            16 -> {
                val action = secondValue as PendingAction
                try {
                    action.execute()
                } catch (e: Exception) {
                    Log.w("CoroutineTask", "Pending action failed", e)
                }
            }
            // Rebuilds the whole state from the settings, discarding any other field values.
            17 -> {
                val settings = firstValue as MDBListSettings
                val stateFlow = (secondValue as MdbListViewModel).uiState
                while (true) {
                    val currentValue = stateFlow.value
                    if (stateFlow.compareAndSet(
                            currentValue, MdbListUiState(
                                enabled = settings.enabled,
                                apiKey = settings.apiKey,
                                showTrakt = settings.showTrakt,
                                showImdb = settings.showImdb,
                                showTmdb = settings.showTmdb,
                                showLetterboxd = settings.showLetterboxd,
                                showTomatoes = settings.showTomatoes,
                                showAudience = settings.showAudience,
                                showMetacritic = settings.showMetacritic,
                                showMal = settings.showMal
                            )
                        )
                    ) {
                        break
                    }
                }
            }
            // The holder is created on first use and reused afterwards for the same root view.
            18 -> {
                val view = firstValue as View
                val rootView = view.rootView
                // One holder per window, cached on the root view's tag.
                var tag = rootView.getTag(2131361992)
                if (tag == null) {
                    tag = ScreenTagHolder()
                    rootView.setTag(2131361992, tag)
                }
                val holder = tag as ScreenTagHolder
                // A null screen name sets nothing, and a holder whose scope is null also sets
                // nothing.
                val screenName = secondValue as String?
                if (screenName != null) {
                    holder.scope?.setAttribute("Screen", screenName)
                }
            }
            // Removes the three stored token keys: access, refresh and expiry.
            19 -> {
                val editor = firstValue as PreferenceEditor
                val pref = secondValue as AccountPreferences
                editor.remove(
                    pref.accessTokenKey
                )
                editor.remove(
                    pref.refreshTokenKey
                )
                editor.remove(
                    pref.expiresAtKey
                )
            }
            // Returns whatever the fetcher produces for the request.
            20 -> {
                val fetcher = firstValue as Fetcher
                return fetcher.fetch(secondValue as FetchRequest)
            }
            // Applies the style to the player view with the third argument set to false.
            21 -> {
                val playerView = firstValue as PlayerView
                val style = secondValue as SubtitleStyle
                SubtitleViewStyler.applyStyle(
                    playerView,
                    style,
                    false
                )
            }
            // Persists the chosen player option.
            22 -> {
                (firstValue as PlayerSettingsStore).saveOption(secondValue as PlayerOption)
            }
            // Persists the subtitle style.
            23 -> {
                val store = firstValue as PlayerSettingsStore
                store.saveSubtitleStyle(secondValue as SubtitleStyle)
            }
            // When subtitles are hidden, the subtitle view becomes GONE and the two background
            // frames plus the saved original colour tag are cleared. When they are visible, only
            // the visibility is set and the backgrounds stay as they are.
            24 -> {
                val playerView =
                    (firstValue as PlayerController).playerView
                val vis = if (((secondValue as ObservableValue<Any?>).value as SubtitleUiState).subtitlesHidden) View.GONE else View.VISIBLE
                playerView?.subtitleView?.let {
                    it.visibility = vis
                }
                if (playerView != null && vis == View.GONE) {
                    listOf(
                        R.id.subtitle_background,
                        R.id.subtitle_start_background
                    ).forEach { bgId ->
                        playerView
                            .findViewById<FrameLayout>(bgId)
                            ?.let { SubtitleViewStyler.clearBackground(it) }
                    }
                    playerView.setTag(R.id.subtitle_original_bg_color, null)
                }
            }
            25 -> {
                val text = firstValue as String
                val subtitle = secondValue as Subtitle
                val url = subtitle.url
                // Strips byte order marks before cleaning, so neither type detection nor the
                // parsers see them.
                val body = TextCleaner.clean(text.replace("\ufeff", "")).toString()
                val detectedType = SubtitleMimeTypes.detect(body, url)

                // The linked set drops duplicates and keeps first-seen order. If VTT is detected
                // and the URL suggests SRT, the candidates are VTT, SRT, SSA, TTML.
                val primaryCandidates: List<String> =
                    linkedSetOf(
                        detectedType,
                        SubtitleMimeTypes.fromUrl(url),
                        MimeTypes.APPLICATION_SUBRIP,
                        MimeTypes.TEXT_VTT,
                        MimeTypes.TEXT_SSA,
                        MimeTypes.APPLICATION_TTML
                    ).toList()

                // Try Media3's parsers for each candidate MIME type first.
                for (format in primaryCandidates) {
                    val primaryFormat = Format.Builder().setSampleMimeType(format).build()
                    val factory = SubtitleParsing.parserFactory
                    // A candidate the factory cannot parse yields no cues and moves on to the next
                    // one.
                    val media3Cues: List<CuesWithTiming> = if (!factory.supportsFormat(primaryFormat)) {
                        emptyList()
                    } else {
                        try {
                            val parser = factory.create(primaryFormat)
                            val bytes = body.toByteArray(Charsets.UTF_8)
                            // 256 is only the initial capacity; the list grows as needed.
                            val cues = ArrayList<CuesWithTiming>(256)
                            parser.parse(
                                bytes,
                                SubtitleParser.OutputOptions.allCues()
                            ) { timedCue ->
                                cues.add(timedCue)
                            }
                            // Orders the cues by start time before merging.
                            if (cues.size > 1) {
                                cues.sortBy { clue -> clue.startTimeUs }
                            }
                            cues
                        } catch (throwable: Exception) {
                            Log.d(
                                "PlayerViewModel",
                                "Sidecar Media3 parse failed mime=$format: ${throwable.message}"
                            )
                            emptyList()
                        }
                    }
                    // The first candidate that yields any cue wins. VTT results are normalized
                    // after merging, and other formats are used as merged.
                    if (media3Cues.isNotEmpty()) {
                        val merged = CueMerger.merge(media3Cues)
                        return ParsedSubtitle(
                            format,
                            "media3",
                            if (format == MimeTypes.TEXT_VTT) SubtitleParsing.normalizeVttCues(merged) else merged
                        )
                    }
                }

                // Fall back to the lenient parser; its times are in milliseconds.
                val lenientCues: List<RawCue> = try {
                    LenientSubtitleParser.parse(body, url)
                        .filter { cue -> !cue.text.isBlank() && cue.startMs >= 0L }
                } catch (_: Exception) {
                    emptyList()
                }

                val timedCues: List<CuesWithTiming> = if (lenientCues.isEmpty()) {
                    emptyList()
                } else {
                    val converted = ArrayList<CuesWithTiming>(lenientCues.size)
                    for (sub in lenientCues) {
                        // Times are converted from milliseconds to microseconds, and each duration
                        // is forced to at least 1. For start 1500 and end 3000, the start is
                        // 1,500,000 and the duration 1,500,000. For start 1500 and end 1200, the
                        // end is raised to 1,500,001, giving a duration of 1.
                        val adjustedStartUs = sub.startMs * 1_000L
                        val adjustedDurationUs =
                            ((sub.endMs * 1_000L).coerceAtLeast(adjustedStartUs + 1L) - adjustedStartUs)
                                .coerceAtLeast(1L)
                        converted.add(
                            CuesWithTiming(
                                listOf(Cue.Builder().setText(sub.text).build()),
                                adjustedStartUs,
                                adjustedDurationUs
                            )
                        )
                    }
                    // Sorts the cues by start time, as the Media3 path does.
                    if (converted.size > 1) {
                        converted.sortBy { clue -> clue.startTimeUs }
                    }
                    converted
                }

                if (timedCues.isNotEmpty()) {
                    // Detects the type again with the same body and URL as before, so the lenient
                    // result is labelled with the detected type.
                    val mimeType = SubtitleMimeTypes.detect(body, url)
                    val merged = CueMerger.merge(timedCues)
                    return ParsedSubtitle(
                        mimeType,
                        "lenient",
                        if (mimeType == MimeTypes.TEXT_VTT) SubtitleParsing.normalizeVttCues(merged) else merged
                    )
                }

                // Nothing parsed, so the detected type is reported with source "none" and no cues.
                // The candidate list is never empty, since it always holds the fixed MIME types.
                return ParsedSubtitle(
                    primaryCandidates.firstOrNull() ?: MimeTypes.APPLICATION_SUBRIP,
                    "none",
                    emptyList()
                )
            }
            // Replaces the holder's whole map rather than merging into it.
            26 -> {
                val value = firstValue as Map<*, *>
                val holder = secondValue as StateMapHolder
                holder.valuesByKey.value = value
            }
            // Removes only the last stream link key.
            27 -> {
                val editor = firstValue as PreferenceEditor
                val streamLink = secondValue as StreamLinkPreferences
                editor.remove(
                    streamLink.lastLinkKey
                )
            }
            // Decodes the JSON string into StoredSettings; malformed input throws to the caller.
            28 -> {
                return (firstValue as SettingsCodec).json.decode(StoredSettings.serializer(), secondValue as String)
            }
            else -> {
                return (firstValue as SettingsCodec).json.encode(StoredSettings.serializer(), secondValue as StoredSettings)
            }
        }
        // Every branch that does not return a value ends here with Unit.
        return Unit
    }
}
