/*
 * Bundles many unrelated small callbacks into one function object, with an integer case number
 * choosing which body runs on each call. The two captured values and the single operand are cast
 * to whatever that case expects, so a case index paired with the wrong captured types fails with a
 * ClassCastException on the first call. The cases cover several areas: lazy-row items and focus
 * links; listener and observer registration that returns a dispose handle; DataStore corruption
 * recovery; settings-section serialisation; Simkl-to-library mapping; Ktor and Realtime client
 * setup; link-span styling and clipping; and thread-aware dispatch. Case 19 builds a case-20
 * instance of this class, so those two cases run together.
 */
package unnamed

import android.graphics.Matrix
import android.util.Log

import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.ServerConfiguration

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.SupabaseClientBuilder
import io.github.jan.supabase.plugins.SupabasePluginProvider
import io.github.jan.supabase.realtime.Realtime
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.UtilsKt
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.http.content.OutgoingContent

import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CancellationException

import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import okio.Buffer

/**
 * Function object whose behaviour is selected by [caseIndex]; the two captured values
 * are interpreted according to that case.
 */
class MultiLambda(val capturedFirst: Any?, val capturedSecond: Any?, val caseIndex: Int) : Function1<Any?, Any?> {
    /**
     * Builds the link-styling callback, which is case 15. The highlight argument is not stored;
     * only the span range and the interaction object are captured.
     */
    constructor(highlight: LinkHighlight, substitutedFirst: SpanRange, substitutedSecond: LinkInteraction) : this(substitutedFirst, substitutedSecond, 15)

    /**
     * Each branch returns Unit, a dispose handle, a built value or null. Any case index outside 0
     * to 25, including a negative one, reaches the final else branch.
     */
    override
    fun invoke(operand: Any?): Any? {
        // Casts happen inside each branch, so a mismatch surfaces only when that branch runs, not
        // when the object is constructed.
        when (this.caseIndex) {
            // Emits at most eight row items from the captured list, and each item's content is
            // built with the captured function.
            0 -> {
                val firstCaptured = this.capturedFirst as List<Any?>
                val secondCaptured = this.capturedSecond as Function1<Any?, Any?>
                val receiver = operand as RowItemScope
                // Both the key lambda and the content block receive the capped list, so the item
                // count and the indexed content stay in step; for example, a 12-element list
                // produces 8 items, indexed 0 to 7.
                val itemCount = firstCaptured.take(8)
                val totalItems = itemCount.size
                val anonymousLambda = ListLambda(
                    itemCount,
                    1
                )
                val wrappedLambda = RowItemContent(
                    itemCount,
                    secondCaptured
                )
                receiver.items(
                    totalItems,
                    null,
                    anonymousLambda,
                    ComposableBlock(
                        802480018,
                        wrappedLambda,
                        true
                    )
                )
                return Unit
            }
            // Links focus neighbours. A null captured target leaves the scope's current previous
            // or next value untouched instead of clearing it.
            1 -> {
                val firstCaptured = this.capturedFirst as FocusTarget?
                val secondCaptured = this.capturedSecond as FocusTarget?
                val receiver = operand as FocusPropertyScope
                firstCaptured?.let { receiver.previous = it }
                secondCaptured?.let { receiver.next = it }
                return Unit
            }
            // Registers the listener right away and returns a case-17 DisposeAction that holds
            // both the registry and the listener.
            2 -> {
                val firstCaptured = this.capturedFirst as ListenerRegistry
                val secondCaptured = this.capturedSecond as RegistryListener
                firstCaptured.addListener(secondCaptured)
                return DisposeAction(firstCaptured, secondCaptured, 17)
            }
            // Corruption handler for a profile DataStore: it returns replacement preferences,
            // taken from the backup file when possible and from the empty defaults otherwise.
            3 -> {
                val firstCaptured = this.capturedFirst as String
                val secondCaptured = this.capturedSecond as ProfileDataStoreFactory
                val receiver = operand as DataCorruptionException
                val receiverMessage = receiver.message
                Log.e("ProfileDataStoreFactory", "DataStore corrupted (" + firstCaptured + "): " + receiverMessage + " — attempting shadow copy recovery")
                // The backup path is filesDir/datastore/<name>.preferences_pb.bak, where the name
                // is the captured string used in every log line.
                val shadowFile = File(File(secondCaptured.context.filesDir, "datastore"), "$firstCaptured.preferences_pb.bak")
                // Try the backup copy kept beside the DataStore file before resetting to empty preferences
                var nestedPrefs: PreferenceSnapshot? = null
                // A missing or zero-length backup skips parsing and goes straight to the reset
                // path.
                if (shadowFile.exists() && shadowFile.length() != 0L) {
                    try {
                        // The whole backup is read into an in-memory buffer, and use closes the
                        // stream even if reading throws.
                        val localBuffer = FileInputStream(shadowFile).use { readableFileInputStream ->
                            val buffer = Buffer()
                            buffer.readFrom(readableFileInputStream)
                            buffer
                        }
                        // runBlocking blocks the calling thread until the parser returns; its
                        // result is cast to PreferenceSnapshot, so a wrong result type throws
                        // inside the try.
                        val shadowPrefs = runBlocking(block = ShadowCopyParser(24, localBuffer, null)) as PreferenceSnapshot
                        Log.i("ProfileDataStoreFactory", "Parsed shadow copy for $firstCaptured (${shadowPrefs.asMap().size} keys)")
                        nestedPrefs = shadowPrefs
                    } catch (saved: Exception) {
                        // Any exception from reading, parsing or casting is only logged here,
                        // which leaves nestedPrefs null so the reset path below runs.
                        TextHelpers.logJoined("Shadow copy recovery failed for ", firstCaptured, ": ", saved.message, "ProfileDataStoreFactory")
                    }
                }
                // This branch is reached only when the backup parsed successfully.
                if (nestedPrefs != null) {
                    Log.i("ProfileDataStoreFactory", "DataStore recovered from shadow copy ($firstCaptured)")
                } else {
                    Log.e("ProfileDataStoreFactory", "DataStore shadow copy unavailable ($firstCaptured) — resetting to empty preferences")
                    // The profile name is recorded in resetProfiles only when falling back to
                    // empty preferences, never after a successful recovery.
                    secondCaptured.resetProfiles.add(firstCaptured)
                    nestedPrefs = PreferenceDefaults.emptySnapshot()
                }
                return nestedPrefs
            }
            // Serialises one settings section into a string. The operand is the section key, and
            // the captured JsonMap holds all sections.
            4 -> {
                val firstCaptured = this.capturedFirst as JsonMap
                val secondCaptured = this.capturedSecond as SettingsSnapshotSerializer
                val sectionKey = operand as String
                // A missing section yields null here and then an empty map, so the key still
                // produces a section string.
                val candidate = firstCaptured[sectionKey] as JsonNode?
                var normalized = candidate?.let { JsonNodes.asMap(it) } ?: JsonMap(emptyMap<String, JsonNode>())
                val sectionEntries = normalized.content
                // Legacy handling applies only to layout_settings; every other section goes
                // straight to filtering and sorting.
                if (sectionKey == "layout_settings") {
                    // Migrate the legacy discover flag and drop legacy keys from the layout section
                    val hasDiscoverEnabledFlag = normalized.containsKey("search_discover_enabled")
                    val hasIgnoredDiscoverFlag = normalized.containsKey("discover_location")
                    val hasUnknownDiscoverKey = sectionEntries.keys.any { SettingsKeyFilters.legacyKeys.contains(it) }
                    if (hasDiscoverEnabledFlag || hasIgnoredDiscoverFlag || hasUnknownDiscoverKey) {
                        val explicitDiscoverLocation = SettingsSnapshotSerializer.discoverLocationOf(normalized)
                        // The section is rebuilt unless its only trigger is discover_location and
                        // that location resolves to a non-null value.
                        if (hasDiscoverEnabledFlag || explicitDiscoverLocation == null || hasUnknownDiscoverKey) {
                            val retainedEntries = LinkedHashMap<String, JsonNode>()
                            for (discoverEntry in sectionEntries.entries) {
                                val entryKey = discoverEntry.key as String
                                val entryValue = discoverEntry.value as JsonNode
                                // An entry is kept unless it is search_discover_enabled, a legacy
                                // key, or a discover_location whose value did not resolve.
                                if (entryKey != "search_discover_enabled"
                                    && (entryKey != "discover_location" || explicitDiscoverLocation != null)
                                    && !SettingsKeyFilters.legacyKeys.contains(entryKey)
                                ) {
                                    retainedEntries.put(entryKey, entryValue)
                                }
                            }
                            // Migration of the old boolean runs only when no valid location exists
                            // and the old flag is present.
                            if (explicitDiscoverLocation == null && hasDiscoverEnabledFlag) {
                                // The flag is expected as an object whose "value" field holds the
                                // boolean text; any other shape leaves the flag null and adds no
                                // location.
                                val discoverEnabledNode = normalized["search_discover_enabled"] as? JsonMap
                                val value = discoverEnabledNode?.get("value") as JsonNode?
                                val searchDiscoverEnabledText = value?.let { JsonNodes.contentOrNull(JsonNodes.asPrimitive(it)) }
                                // The strict parse accepts only exactly "true" or "false", so text
                                // such as "TRUE" or "1" is dropped without migration.
                                val migratedSearchDiscoverFlag = searchDiscoverEnabledText?.toBooleanStrictOrNull()
                                if (migratedSearchDiscoverFlag != null) {
                                    // For example, {"value":"true"} becomes discover_location =
                                    // {"type":"string","value": the name of
                                    // DiscoverLocation.fromLegacySearchDiscoverEnabled(true)}.
                                    retainedEntries["discover_location"] = JsonMapBuilder().apply {
                                        val type = "string"
                                        JsonBuilders.putString("type", type, this)
                                        val legacyValue = DiscoverLocation.fromLegacySearchDiscoverEnabled(migratedSearchDiscoverFlag).name
                                        JsonBuilders.putString("value", legacyValue, this)
                                    }.build()
                                }
                            }
                            // The rebuilt map replaces the section only when the rebuild condition
                            // above held; otherwise the original entries pass through.
                            normalized = JsonMap(retainedEntries)
                        }
                    }
                }
                val sortedEntries = ArrayList<Map.Entry<String, JsonNode>>()
                val entryIterator = normalized.content.entries.iterator()
                while (entryIterator.hasNext()) {
                    val nextEntry = entryIterator.next() as Map.Entry<String, JsonNode>
                    val entryKey = nextEntry.key
                    // Despite its variable name, a true result from isExcluded drops the entry,
                    // because the loop continues past the add.
                    val isAllowedKey = SettingsKeyFilters.isExcluded(sectionKey, entryKey)
                    if (isAllowedKey) continue
                    sortedEntries.add(nextEntry)
                }
                // sortedWith returns a new list ordered by the EntryOrdering comparator, so the
                // output order does not depend on the map's iteration order.
                val normalizedEntries = sortedEntries.sortedWith(EntryOrdering(20))
                // The formatted entries are joined with "|" and then passed to TextHelpers.concat
                // together with the section key, "={" and "}".
                val joinedEntries = normalizedEntries.joinToString("|", transform = EntryFormatter(2))
                return TextHelpers.concat(sectionKey, "={", joinedEntries, "}")
            }
            // Completes the pending result with the operand before notifying the optional
            // listener, so the listener runs after completion.
            5 -> {
                val firstCaptured = this.capturedFirst as PendingResult
                val secondCaptured = this.capturedSecond as ResultListener?
                val liveData = firstCaptured as PendingResultImpl
                liveData.complete(operand)
                if (secondCaptured != null) {
                    secondCaptured.onResult(operand)
                }
                return Unit
            }
            // Shutdown callback for the recomposer. It records the close cause and sets the phase
            // to ShutDown while holding the state lock.
            6 -> {
                val firstCaptured = this.capturedFirst as FrameRecomposer
                val secondCaptured = this.capturedSecond as Throwable?
                val throwableValue = operand as Throwable?
                synchronized(firstCaptured.stateLock) {
                    var combinedThrowable: Throwable? = null
                    // The captured throwable is the primary cause. The operand is attached as
                    // suppressed only when it is non-null and is not a cancellation.
                    if (secondCaptured != null) {
                        if (throwableValue != null && throwableValue !is CancellationException) {
                            secondCaptured.addSuppressed(throwableValue)
                        }
                        // When no captured throwable exists, closeCause is set to null even if the
                        // operand carries an error.
                        combinedThrowable = secondCaptured
                    }
                    firstCaptured.closeCause = combinedThrowable
                    firstCaptured.stateFlow.value = RecomposerPhase.ShutDown
                }
                return Unit
            }
            // Chooses between a no-op handle and a real registration, based on the disposed flag
            // read under the source's lock.
            7 -> {
                val firstCaptured = this.capturedFirst as DisposableSource
                val secondCaptured = this.capturedSecond as Function0<*>
                val disposed = synchronized(firstCaptured.lock) {
                    firstCaptured.disposed
                }
                // The lock is released before the registration is built, so only the flag read
                // itself is synchronised.
                val calculatedValue = if (disposed) {
                    EmptyDispose(3)
                } else {
                    val databaseOwnedValueFactory = SourceRegistration(firstCaptured, secondCaptured)
                    DisposeWrapper(databaseOwnedValueFactory, 10)
                }
                return calculatedValue
            }
            // Turns a scroll delta into an offset along the configured axis and dispatches it. A
            // reversed delta is multiplied by -1.
            8 -> {
                val firstCaptured = this.capturedFirst as ScrollDispatcher
                val secondCaptured = this.capturedSecond as ScrollableConfig
                val gestureState = operand as ScrollDelta
                val tracksMovements = gestureState.reversed
                val reverseLayoutValue = if (tracksMovements) -1.0f else 1.0f
                val deltaValue = gestureState.offset
                // The delta fills the axis given by the orientation and the other axis is 0; for
                // example, an offset of 10 on a vertical config becomes (0, 10), or (0, -10) when
                // reversed.
                val isHorizontal = if (secondCaptured.orientation == Axis.Horizontal) { OffsetMath.copyWithAxis(1, deltaValue, 0f) } else { OffsetMath.copyWithAxis(2, deltaValue, 0f) }
                val movementOffset = OffsetMath.times(isHorizontal, reverseLayoutValue)
                firstCaptured.dispatch(1, movementOffset)
                return Unit
            }
            // Maps a Simkl list item to a LibraryEntry. It returns null when the item has no media
            // or when no content id can be derived from it.
            9 -> {
                val firstCaptured = this.capturedFirst as LibrarySource
                val secondCaptured = this.capturedSecond as SimklSyncState
                val mediaCard = operand as SimklListItem
                val sourceLabel = firstCaptured.sourceId
                val secondaryId = secondCaptured.lastSyncedAt
                val mediaUrl = mediaCard.media()
                if (mediaUrl != null) {
                    val parsedIds = SimklMapping.contentIdOf(mediaUrl)
                    if (parsedIds != null) {
                        val rawId = StringHelpers.simklIdOf(mediaUrl.ids())
                        // A missing or non-numeric Simkl id leaves simklId and entitySlug null
                        // without failing the mapping.
                        val parsedNumericId: Long? = rawId?.toLongOrNull()
                        // Ordinal 0 maps to series and 1 to movie. Ordinal 2 uses the item's own
                        // type label and treats anything other than "movie" as series.
                        val mediaKindValue = when (mediaCard.kind().ordinal) {
                            0 -> "series"
                            1 -> "movie"
                            2 -> if (mediaCard.typeLabel() == "movie") "movie" else "series"
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val normalizedMediaKind = if (mediaKindValue == "tv") "series" else mediaKindValue
                        // A null or blank title falls back to the derived content id.
                        val displayTitle = mediaUrl.title()?.takeUnless { it.isBlank() } ?: parsedIds
                        val requestedPoster = SimklMapping.posterOf(mediaCard)
                        val posterShape = PosterShape.POSTER
                        val releaseYearText = mediaUrl.year()?.toString()
                        val voteCount = emptyList<String>()
                        val sourceSet = setOf(sourceLabel)
                        // The timestamp comes from watchedAt first, then addedAt, then the
                        // source's last sync time, and is 0 when none of these are present.
                        val runtimeMinutes = SimklMapping.parseTimestamp(mediaCard.watchedAt())
                            ?: SimklMapping.parseTimestamp(mediaCard.addedAt())
                            ?: secondaryId ?: 0L
                        val imdbId = StringHelpers.externalIdOf("imdb", mediaUrl.ids())
                        val tmdbText = StringHelpers.externalIdOf("tmdb", mediaUrl.ids())
                        // A non-numeric TMDB id becomes null rather than throwing.
                        val tmdbId = tmdbText?.toIntOrNull()
                        // kitsuSubtype is "anime" only for the ANIME kind and null for every other
                        // kind.
                        val effectiveTmdbId = if (mediaCard.kind() == SimklMediaType.ANIME) "anime" else null
                        // The backdrop uses the same poster lookup as the poster field, so both
                        // hold the same image.
                        val requestedBackdrop = SimklMapping.posterOf(mediaCard)
                        val entityBlankString = SharedLocks.defaultLock
                        // For example, an id of 12345 produces the slug "simkl:12345".
                        val simklValue = parsedNumericId?.let { "simkl:" + it }
                        val canonicalId = SimklMapping.canonicalIdOf(mediaCard.kind(), mediaUrl)
                        return LibraryEntry(
                            id = parsedIds,
                            type = normalizedMediaKind,
                            name = displayTitle,
                            poster = requestedPoster,
                            posterShape = posterShape,
                            background = null,
                            logo = null,
                            description = null,
                            releaseInfo = releaseYearText,
                            imdbRating = null,
                            genres = voteCount,
                            addonBaseUrl = null,
                            sourceTypes = sourceSet,
                            listedAt = runtimeMinutes,
                            imdb = imdbId,
                            tmdb = tmdbId,
                            simklId = parsedNumericId,
                            kitsuSubtype = effectiveTmdbId,
                            backdrop = requestedBackdrop,
                            provider = "simkl",
                            entitySlug = simklValue,
                            canonicalId = canonicalId
                        )
                    }
                }
                return null
            }
            // Applies two animated values to a graphics layer: the first sets alpha and the second
            // sets scale. Both values must be Numbers.
            10 -> {
                val firstCaptured = this.capturedFirst as AnimatedValue
                val secondCaptured = this.capturedSecond as AnimatedValue
                val mutableRange = operand as LayerScope
                val newStart = firstCaptured.currentValue()
                val replacedStart = (newStart as Number).toFloat()
                mutableRange.setAlpha(replacedStart)
                val newEnd = secondCaptured.currentValue()
                val replacedEnd = (newEnd as Number).toFloat()
                mutableRange.setScale(replacedEnd)
                return Unit
            }
            11 -> {
                return SupabaseClientBuilder.b(this.capturedFirst as SupabasePluginProvider, this.capturedSecond, operand as SupabaseClient)
            }
            // Configures the Ktor client. It installs the auth plugin with the captured session, a
            // retry policy, default request settings built from the captured string, WebSockets
            // and response validation.
            12 -> {
                val firstCaptured = this.capturedFirst as AuthSession
                val secondCaptured = this.capturedSecond as String
                val clientConfig = operand as HttpClientConfig<*>
                clientConfig.install(AuthPlugins.plugin(), PluginConfigBlock(firstCaptured, 14))
                clientConfig.install(HttpRequestRetry, ClientConfigBlock(15))
                clientConfig.defaultRequest(RequestDefaultsBlock(secondCaptured, 12))
                clientConfig.install(WebSockets.Plugin, ClientConfigBlock(16))
                clientConfig.HttpResponseValidator(ClientConfigBlock(17))
                return Unit
            }
            // Configures Realtime with a URL derived from the backend URL, a fixed reconnect delay
            // of 3 seconds and a custom WebSocket factory.
            13 -> {
                val firstCaptured = this.capturedFirst as ServerConfiguration
                val secondCaptured = this.capturedSecond as Ref.ObjectRef<*>
                val configRecord = operand as Realtime.Config
                val realtimeEndpoint = StringHelpers.toRealtimeUrl(firstCaptured.backendUrl)
                configRecord.customUrl = realtimeEndpoint
                val reconnectDelayAmount = 3.toDuration(DurationUnit.SECONDS)
                configRecord.reconnectDelay = reconnectDelayAmount
                // The connector holds the captured ObjectRef, so any code that shares that ref
                // sees and changes the same slot the factory uses.
                val lookupFactory = WebSocketConnector(secondCaptured, null)
                val websocketFactory = WebSocketFactoryAdapter(lookupFactory)
                configRecord.websocketFactory = websocketFactory
                return Unit
            }
            // Only builds a case-4 handle. Unlike the registration cases, it adds nothing to the
            // owner here.
            14 -> {
                val firstCaptured = this.capturedFirst as StateOwner<*>
                val secondCaptured = this.capturedSecond as StateObserver
                return DisposeHandle(firstCaptured, secondCaptured, 4)
            }
            // Computes the link's effective style from the interaction bits: 1 is focused, 2 is
            // hovered and 4 is pressed. The styles stack in that order over the base style.
            15 -> {
                val firstCaptured = this.capturedFirst as SpanRange
                val interactionFlags = (this.capturedSecond as LinkInteraction).state
                val donor = operand as AnnotationScope
                val scope = firstCaptured.item as LinkSpan
                // Layer the focused, hovered and pressed styles over the base style as the interaction flags allow
                val baseStyle = scope.styles()?.base
                var focusedStyle: TextSpanStyle? = null
                if ((interactionFlags.bits() and 1) != 0) {
                    val matchedData = scope.styles()
                    if (matchedData != null) focusedStyle = matchedData.focused
                }
                // Each layer merges the previous result with its own style when the previous
                // result is non-null; when it is null, the layer's own style is used unmerged.
                if (baseStyle != null) {
                    focusedStyle = baseStyle.merge(focusedStyle)
                }
                var hoveredStyle: TextSpanStyle? = null
                if ((interactionFlags.bits() and 2) != 0) {
                    val matchedData = scope.styles()
                    if (matchedData != null) hoveredStyle = matchedData.hovered
                }
                if (focusedStyle != null) {
                    hoveredStyle = focusedStyle.merge(hoveredStyle)
                }
                // For example, with flags 5 the pressed layer merges
                // base.merge(focused).merge(null) with the pressed style. With flags 0 the result
                // is still built from the base style alone.
                var rotation: TextSpanStyle? = null
                if ((interactionFlags.bits() and 4) != 0) {
                    val matchedData = scope.styles()
                    if (matchedData != null) rotation = matchedData.pressed
                }
                if (hoveredStyle != null) {
                    rotation = hoveredStyle.merge(rotation)
                }
                // A fresh BooleanRef is created for each call, so no flag carries over between
                // invocations.
                donor.result = donor.source.applyStyles(StyleApplier(Ref.BooleanRef(), firstCaptured, rotation))
                return Unit
            }
            // Clips a layer to the link's text path, but only when the current layout was produced
            // from this same text.
            16 -> {
                val firstCaptured = this.capturedFirst as LinkHighlight
                val secondCaptured = this.capturedSecond as SpanRange
                val interactionScope = operand as LayerScope
                val clickedTarget = firstCaptured.text
                val holder = firstCaptured.layoutState
                val holderCurrentState = holder.value as TextLayoutInfo?
                val holderCurrentTarget = holderCurrentState?.input?.text
                // A stale layout, a missing layout or an invisible range all leave the layer
                // unclipped.
                val activeClipboardPop: PathHandle? = if (clickedTarget == holderCurrentTarget) {
                    val chosenPop = holder.value as TextLayoutInfo?
                    if (chosenPop != null) {
                        val childTransform = chosenPop.paragraphs
                        val nextClipboardPop = LinkHighlight.visibleRangeOf(secondCaptured, chosenPop)
                        if (nextClipboardPop != null) {
                            val endSlotIndex = nextClipboardPop.end
                            val startSlotIndex = nextClipboardPop.start
                            val arrivalMetrics = chosenPop.pathForRange(startSlotIndex, endSlotIndex)
                            val arrivalAnchor = chosenPop.boundingBoxAt(startSlotIndex)
                            val splitSlotIndex = endSlotIndex - 1
                            val departureAnchor = chosenPop.boundingBoxAt(splitSlotIndex)
                            // When the first and last characters sit on the same line, x is the
                            // smaller of their left edges; for a link that spans lines, x is 0 so
                            // the path keeps its full width.
                            val insertionAnchorX = if (childTransform.lineIndexOf(startSlotIndex) == childTransform.lineIndexOf(splitSlotIndex)) {
                                Math.min(departureAnchor.left, arrivalAnchor.left)
                            } else {
                                0.0f
                            }
                            val verticalPlacement = arrivalAnchor.top
                            // Pack (x, y) and flip both sign bits: the path is moved by (-x, -y)
                            val rawVectorX = java.lang.Float.floatToRawIntBits(insertionAnchorX)
                            val rawVectorY = java.lang.Float.floatToRawIntBits(verticalPlacement)
                            // The low word is masked so the sign extension of Y cannot overwrite
                            // the X bits in the high word.
                            val packedVector = rawVectorX.toLong() shl 32 or (rawVectorY.toLong() and 4294967295L)
                            val offsetSpec = packedVector xor -9223372034707292160L
                            // The path's matrix is created once and reset on later calls rather
                            // than reallocated.
                            if (arrivalMetrics.matrix == null) {
                                arrivalMetrics.matrix = Matrix()
                            } else {
                                val matrixInstance = arrivalMetrics.matrix
                                matrixInstance!!.reset()
                            }
                            val unpackedXRaw = (offsetSpec shr 32).toInt()
                            val translatedX = java.lang.Float.intBitsToFloat(unpackedXRaw)
                            val unpackedYRaw = (offsetSpec and 4294967295L).toInt()
                            val translatedY = java.lang.Float.intBitsToFloat(unpackedYRaw)
                            arrivalMetrics.matrix!!.setTranslate(translatedX, translatedY)
                            val pathMetrics = arrivalMetrics.path
                            val sharedTransformMatrix = arrivalMetrics.matrix!!
                            // The path is transformed in place, so the returned handle already
                            // holds the shifted outline.
                            pathMetrics.transform(sharedTransformMatrix)
                            arrivalMetrics
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                activeClipboardPop?.let { clipboardSnapshot ->
                    interactionScope.shape = PathClipShape(clipboardSnapshot)
                    interactionScope.clip = true
                }
                return Unit
            }
            // Fills the colour-slot map from fixed colours first and then from producers. A null
            // producer writes 0L for its slot.
            17 -> {
                val firstCaptured = this.capturedFirst as List<Pair<ColorSlot, ColorValue>>?
                val secondCaptured = this.capturedSecond as List<Pair<ColorSlot, Function0<*>?>>?
                val dataBuilder = operand as ColorSlotMap
                firstCaptured?.let {
                    val size = it.size
                    for (i in 0 until size) {
                        it[i].let { (style, color) ->
                            ColorSlotMap.put(dataBuilder, style, color.packed)
                        }
                    }
                }
                secondCaptured?.let {
                    val size = it.size
                    for (i in 0 until size) {
                        it[i].let { (style, producer) ->
                            ColorSlotMap.put(dataBuilder, style, if (producer != null) (producer.invoke() as ColorValue).packed else 0L)
                        }
                    }
                }
                return Unit
            }
            // Starts the hub collector undispatched, so it runs on the caller's thread until its
            // first suspension. It returns a fixed handle that does not reference the job.
            18 -> {
                val firstCaptured = this.capturedFirst as CoroutineScope
                val secondCaptured = this.capturedSecond as ListenerHub
                firstCaptured.launch(start = CoroutineStart.UNDISPATCHED, block = HubCollector(secondCaptured, null))
                return StaticDispose(2)
            }
            // Installs a dispatcher that captures the current thread, through a case-20 instance
            // of this class, and returns a handle for the source.
            19 -> {
                val firstCaptured = this.capturedFirst as EventSource
                val secondCaptured = this.capturedSecond as CoroutineScope
                val anonymousExecutor = MultiLambda(Thread.currentThread(), secondCaptured, 20)
                val dispatcher = ThreadAwareDispatcher(anonymousExecutor)
                val zfDispatcher = firstCaptured as EventSourceImpl
                zfDispatcher.setDispatcher(dispatcher)
                return DisposeCallback(firstCaptured, 7)
            }
            // The comparison uses thread identity, so only a call from the exact capturing thread
            // runs inline.
            20 -> {
                val firstCaptured = this.capturedFirst
                val secondCaptured = this.capturedSecond as CoroutineScope
                val anonymousAction = operand as Function0<*>
                // Run directly on the capturing thread, otherwise hand the action to the scope
                if (firstCaptured === Thread.currentThread()) {
                    anonymousAction()
                } else {
                    secondCaptured.launch(block = InvokeTask(7, anonymousAction, null))
                }
                return Unit
            }
            // Adds the child hub and returns a handle that holds both hubs. Cases 22 and 23 follow
            // the same pattern, but case 22 adds nothing before returning.
            21 -> {
                val firstCaptured = this.capturedFirst as ListenerHub
                val secondCaptured = this.capturedSecond as ListenerHub
                val supportHolderListener = secondCaptured
                firstCaptured.children.add(supportHolderListener)
                return DisposeHandle(firstCaptured, supportHolderListener, 6)
            }
            22 -> {
                val firstCaptured = this.capturedFirst as ListenerHub
                val secondCaptured = this.capturedSecond as HubEvent
                return DisposeHandle(firstCaptured, secondCaptured, 7)
            }
            23 -> {
                val firstCaptured = this.capturedFirst as ListenerHub
                val bridgeReference = this.capturedSecond as HubObserver
                val mappedReference = bridgeReference
                firstCaptured.observers.add(mappedReference)
                return DisposeHandle(firstCaptured, mappedReference, 8)
            }
            // Keeps a registry entry only while its state is active. An inactive state removes the
            // key, and both changes happen under the registry lock.
            24 -> {
                val firstCaptured = this.capturedFirst as StateRegistry
                val secondCaptured = this.capturedSecond as RegistryKey
                val lifecycleState = operand as RegistryState
                synchronized(firstCaptured.lock as LockObject) {
                    if (lifecycleState.isActive()) {
                        (firstCaptured.entries as EntryMap).put(secondCaptured, lifecycleState)
                    } else {
                        (firstCaptured.entries as EntryMap).remove(secondCaptured)
                    }
                }
                return Unit
            }
            // Drains the accumulated scroll delta. It zeroes the pending value before invoking the
            // callback, so a delta added during the callback is kept for the next drain rather
            // than lost; for example, a pending 12.5 is passed once and leaves 0.
            25 -> {
                val firstCaptured = this.capturedFirst as ScrollAccumulator
                val secondCaptured = this.capturedSecond as Function1<Float, Unit>
                val remainingAmount = firstCaptured.pendingDelta
                val cancelledAmount = 0f
                firstCaptured.pendingDelta = cancelledAmount
                secondCaptured(remainingAmount)
                return Unit
            }
            else -> {
                return UtilsKt.b(
                    this.capturedFirst as Headers,
                    this.capturedSecond as OutgoingContent,
                    operand as HeadersBuilder
                )
            }
        }
    }
}
