/*
 * Runs one of many small suspend edits, chosen by the integer branch passed at construction. Most
 * branches treat the receiver as an Emitter, the preferences being edited, and write, merge or
 * remove values using keys and codecs taken from the store object in first or second. The other
 * branches show IME completions, trigger a load callback near the end of a list, set a session
 * flag, or install an update file. invoke wraps its argument in a fresh instance and calls run,
 * which casts the receiver, first and second to the types its branch expects. A caller that pairs
 * a branch with other types gets a ClassCastException at the first cast.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.content.FileProvider
import com.sysalin.tv.data.remote.dto.trakt.TraktTokenResponseDto
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.SettingsUiStyle
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import com.sysalin.tv.domain.model.mutationKey
import java.io.File
import kotlin.coroutines.Continuation

// Suspend lambda bodies selected by [branch]; [receiver] is the lambda's receiver or its captured value.
class SuspendStepLambda(
    private val branch: Int,
    private val receiver: Any?,
    private val first: Any?,
    private val second: Any? = null,
) : suspend (Any?) -> Unit {
    /** The edit-lambda form: the receiver (the preferences being edited) arrives with invoke. */
    constructor(branch: Int, first: Any?, second: Any?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(branch, null, first, second)

    /**
     * Building a new instance, rather than storing the receiver on this one, lets the same lambda
     * object be invoked many times, each call with its own receiver. Any receiver given at
     * construction is ignored on this path.
     */
    override suspend fun invoke(receiver: Any?) = SuspendStepLambda(branch, receiver, first, second).run()

    /**
     * Each branch ends with return and none falls through. The roles of first and second are not
     * fixed: most branches keep the store in first and the data in second, but branches 0, 6 and
     * the final else swap them.
     */
    suspend fun run() {
        when (branch) {
            0 -> {
                // Copy non-blank reader values into keys that are still blank
                val emit = receiver as Emitter
                // Here the reader is second and the set of key names is first, so the values read
                // from the reader are copied into the emitter.
                val reader = second as PreferenceReader
                val cloudKeys = first as Set<String>
                for (key in cloudKeys) {
                    val k = preferencesKey(key)
                    // Both values are trimmed before the test, so a value made only of whitespace
                    // counts as empty on either side. The value written is the trimmed reader
                    // value. For example, a reader value " en " and an emitter value "  " store
                    // "en".
                    val localValue = reader[k]?.trim().orEmpty()
                    val cloudValue = emit[k]?.trim().orEmpty()
                    // A non-empty value already in the emitter is never overwritten, and an empty
                    // reader value never clears anything.
                    if (localValue.isNotEmpty() && cloudValue.isEmpty()) {
                        emit[k] = localValue
                    }
                }
                return
            }
            1 -> {
                // Remove a value (ignoring case) from the stored string list
                val emitContext = receiver as Emitter
                val setStore = first as StringListStore
                val setKey = setStore.key
                // The comparison ignores case and removes every match, not just the first.
                // Removing "abc" also drops "ABC" and "Abc".
                val remaining = setStore.parse(emitContext[setKey]).filterNot { value ->
                    value.equals(second as String, ignoreCase = true)
                }
                // When nothing is left, the key is removed instead of storing an encoded empty
                // list, so later reads see the key as absent.
                if (remaining.isEmpty()) {
                    emitContext.remove(setKey)
                } else {
                    emitContext.put(setKey, setStore.codec.encode(remaining))
                }
                return
            }
            2 -> {
                // Write the string list
                val emitContext = receiver as Emitter
                val setStore = first as StringListStore
                // This replaces the whole stored list with the given one; nothing already stored
                // is merged in.
                emitContext.put(setStore.key, setStore.codec.encode(second as List<String>))
                return
            }
            3 -> {
                // Show the current suggestions as IME completions
                val context = receiver as Context
                // If the service is unavailable or is not an InputMethodManager, the branch
                // returns without showing anything.
                val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    ?: return
                val current = second as MutableValueState<ReviewState>
                // Suggestions are read once, when the call is made. Each one uses its index as
                // both id and position: ["a", "b"] becomes (0, 0, "a") and (1, 1, "b").
                manager.displayCompletions(
                    first as View,
                    current.value.suggestions.mapIndexed { index, text ->
                        CompletionInfo(index.toLong(), index, text)
                    }.toTypedArray(),
                )
                return
            }
            4 -> {
                // Write the payload snapshot when no payload is stored yet
                val emit = receiver as Emitter
                val dataStore = first as StreamBadgeSettingsDataStore
                val payloadKey = dataStore.payloadKey
                val currentPayload = emit[payloadKey]
                // Only an absent key triggers the write. Any stored value is left as it is, even
                // one that holds no data.
                if (currentPayload == null) {
                    emit.put(
                        payloadKey,
                        dataStore.codec.serialize(SyncPayload.serializer(), (second as SyncPayload).snapshot()),
                    )
                }
                return
            }
            5 -> {
                // Write the text value
                val emit = receiver as Emitter
                emit.put((first as StreamBadgeSettingsDataStore).textKey, second as String)
                return
            }
            6 -> {
                // Persist the whole state; an empty payload removes the stored one
                val emit = receiver as Emitter
                val dataStore = second as StreamBadgeSettingsDataStore
                val newState = first as StreamBadgeSettingsState
                // The snapshot is taken once, so the content check and the serialized payload see
                // the same data.
                val payload = newState.payload.snapshot()
                if (payload.hasContent()) {
                    emit.put(dataStore.payloadKey, dataStore.codec.serialize(SyncPayload.serializer(), payload))
                } else {
                    emit.remove(dataStore.payloadKey)
                }
                // The five plain fields are written every time, whatever happened to the payload
                // key. The placement is stored by its name.
                emit.put(dataStore.enabledKey, newState.enabled)
                emit.put(dataStore.flagKey, newState.flag)
                emit.put(dataStore.placementKey, newState.placement.name)
                emit.put(dataStore.otherFlagKey, newState.other)
                emit.put(dataStore.textKey, newState.text)
                return
            }
            7 -> {
                // Write the placement
                val emit = receiver as Emitter
                // The placement is stored as its name, so reading it back depends on that name
                // still matching.
                emit.put((first as StreamBadgeSettingsDataStore).placementKey, (second as PlacementInfo).name)
                return
            }
            8 -> {
                // Update the session's pending flag unless the screen is busy
                val current = first as MutableValueState<ScreenState>
                val screen = current.value
                // While the screen is busy the flag is left untouched, however the other values
                // have changed.
                if (!screen.busy) {
                    // The result is false only when the screen is ready and the selected source is
                    // EXTERNAL; any other case gives true. For example, ready with EXTERNAL gives
                    // false, and not ready with any source gives true.
                    val next = !screen.ready || (second as ValueState<*>).value as SourceType != SourceType.EXTERNAL
                    (receiver as PlaybackSession).pendingFlag.set(next)
                }
                return
            }
            9 -> {
                // Request more items when the position is within 20 of the end of the list
                if (((receiver as ValueState<*>).value as Number).toInt() >= (first as List<Any>).size - 20) (second as () -> Unit)()
                return
            }
            10 -> {
                // Request more items when the position is within 20 of the end of the source-filtered list
                if (((receiver as ValueState<*>).value as Number).toInt() >= (first as PlayerUiState).sourceFilteredStreams.size - 20) (second as () -> Unit)()
                return
            }
            11 -> {
                // Write custom theme colors and select the custom theme
                val emit = receiver as Emitter
                val s = first as SettingsStore
                emit.put(s.themeColorsKey, (second as CustomThemeColors).encode())
                // The colors and the theme choice are written in the same edit, so the custom
                // theme is selected together with its colors.
                emit.put(s.themeKey, "CUSTOM")
                return
            }
            12 -> {
                // Write the app font
                val emit = receiver as Emitter
                emit.put((first as SettingsStore).fontKey, (second as AppFont).name)
                return
            }
            13 -> {
                // Write the UI style
                val emit = receiver as Emitter
                emit.put((first as SettingsStore).uiStyleKey, (second as SettingsUiStyle).name)
                return
            }
            14 -> {
                // Write the theme
                val emit = receiver as Emitter
                emit.put((first as SettingsStore).themeKey, (second as AppTheme).name)
                return
            }
            15 -> {
                // Write the language, falling back to "en" when blank
                val emit = receiver as Emitter
                val language = second as String
                // ifBlank treats both an empty string and whitespace-only text as missing. A
                // non-blank value is stored as given, without trimming.
                emit.put((first as TmdbSettingsDataStore).languageKey, language.ifBlank { "en" })
                return
            }
            16 -> {
                // Persist the OAuth token response
                val emit = receiver as Emitter
                val keys = first as TraktAuthDataStore
                val tokens = second as TraktTokenResponseDto
                emit.put(keys.accessTokenKey, tokens.accessToken)
                emit.put(keys.refreshTokenKey, tokens.refreshToken)
                emit.put(keys.tokenTypeKey, tokens.tokenType)
                emit.put(keys.createdAtKey, tokens.createdAt)
                // Only expiresIn goes through narrowToInt before it is stored; the other four
                // token fields are stored as received.
                emit.put(keys.expiresInKey, narrowToInt(tokens.expiresIn))
                return
            }
            17 -> {
                // Add a value to the stored string set
                val emitContext = receiver as Emitter
                val setStore = first as QueryStore
                val setKey = setStore.stringSetKey
                // A missing key starts from an empty set. Adding a value that is already present
                // leaves the set unchanged.
                emitContext.put(setKey, emitContext[setKey].orEmpty() + (second as String))
                return
            }
            18 -> {
                // Write the theme option
                val emitContext = receiver as Emitter
                emitContext.put((first as TraktSettingsDataStore).themeOptionKey, (second as ThemeOption).name)
                return
            }
            19 -> {
                // Write the content reference
                val emitContext = receiver as Emitter
                emitContext.put((first as TraktSettingsDataStore).contentRefKey, (second as ContentRef).name)
                return
            }
            20 -> {
                // Store the selected playlist id and clear the active key
                val emit = receiver as Emitter
                val store = first as PlaylistStore
                val playlist = second as PlaylistItem
                // The new id and the removal of the active key happen in one edit, so they are
                // applied together.
                emit.put(store.itemKey, playlist.id)
                emit.remove(store.activeKey)
                return
            }
            21 -> {
                // Try the session installer first and fall back to the system installer
                val update = first as UpdatePackage
                val app = update.context
                val apk = second as File
                // Both attempts are wrapped in runCatching, so failures are only logged and run
                // returns normally either way. The system installer is tried only when the first
                // attempt throws.
                runCatching { ApkSessionInstaller.install(app, apk, false, true) }
                    .onFailure { cause ->
                        Log.w("UpdateInstall", "Session install failed, falling back to the system installer", cause)
                        runCatching {
                            // getUriForFile throws when the authority or the file's location does
                            // not match a provider declared for the app. That exception is caught
                            // and logged by the inner onFailure.
                            val uri = FileProvider.getUriForFile(app, "tv.example.app.fileprovider", apk)
                            // The read-URI permission lets the installer open the file through the
                            // content URI. NEW_TASK is needed because the context used to start
                            // the activity is not necessarily an Activity.
                            val intent = Intent(Intent.ACTION_VIEW)
                                .setDataAndType(uri, "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            app.startActivity(intent)
                        }.onFailure { install -> Log.w("UpdateInstall", "System installer failed", install) }
                    }
                return
            }
            22 -> {
                // Drop stored progress rows that equal the given ones
                val emitContext = receiver as Emitter
                val progressStore = first as WatchProgressStore2
                val progressKey = progressStore.progressKey
                val existing = progressStore.decodeProgress(emitContext[progressKey]).toMutableMap()
                (second as Map<String, WatchProgress>).forEach { (key, progress) ->
                    if (existing[key] == progress) {
                        existing.remove(key)
                    }
                }
                // The whole map is encoded again as a set and written back, even when nothing was
                // removed.
                emitContext.put(progressKey, existing.map { (key, value) ->
                    progressStore.mapper.encode(ProgressEntry(value, key))
                }.toSet())
                return
            }
            23 -> {
                // Merge progress updates and drop their keys from the watched key set
                val emitContext = receiver as Emitter
                val startMs = first as WatchProgressStore2
                val progressKey = startMs.progressKey
                // Each update overwrites the stored entry with the same key, and keys that were
                // not stored are added.
                val mutableEpisodeMap = startMs.decodeProgress(emitContext[progressKey]).toMutableMap()
                (second as LinkedHashMap<String, WatchProgress>).forEach { (key, value) ->
                    mutableEpisodeMap[key] = value
                }
                emitContext.put(progressKey, mutableEpisodeMap.map { (key, value) ->
                    startMs.mapper.encode(ProgressEntry(value, key))
                }.toSet())
                val watchedKey = startMs.watchedKey
                val currentWatched = emitContext[watchedKey].orEmpty()
                // Every key that received progress is removed from the watched key set; keys not
                // in that set are ignored. A missing watched value is treated as empty.
                emitContext[watchedKey] = currentWatched - second.keys
                return
            }
            24 -> {
                // Upsert watched items and clear pending mutations for them
                val emitContext = receiver as Emitter
                val progressStore = first as WatchProgressStore2
                val watchedKey = progressStore.watchedItemsKey
                val existing = progressStore.decodeWatched(emitContext[watchedKey]).toMutableMap()
                (second as ArrayList<WatchedItem>).forEach { item ->
                    existing[item.mutationKey()] = item
                }
                emitContext.put(watchedKey, existing.map { (key, value) ->
                    progressStore.mapper.encode(WatchedEntry(key, value))
                }.toSet())
                val upsertKeys = second.map { item -> item.mutationKey() }.toSet()
                val mutationKey = progressStore.mutationsKey
                // Any pending mutation equal to an upserted item's key is dropped; the rest are
                // encoded again and written back.
                val remaining = progressStore.decodeMutations(emitContext[mutationKey]) - upsertKeys
                emitContext[mutationKey] = remaining.map { value ->
                    progressStore.mapper.encode(value)
                }.toSet()
                return
            }
            25 -> {
                // Replace the stored entry that has the item's key
                val emitContext = receiver as Emitter
                val seriesItemStore = first as SeriesItem
                val bookmarkKey = seriesItemStore.key
                val existing = emitContext[bookmarkKey].orEmpty()
                val key = SeriesItem.keyOf(second as WatchedItem)
                // Every stored entry whose parsed key matches is dropped before the new encoding
                // is added, so older entries for this item are replaced. Entries with other keys
                // are untouched.
                val updated = existing.filterNot { SeriesItem.parseKey(seriesItemStore, it) == key }.toSet() +
                    seriesItemStore.codec.encode(second)
                emitContext.put(bookmarkKey, updated)
                return
            }
            26 -> {
                // Replace the stored entries that have the items' keys
                val emitContext = receiver as Emitter
                val seriesItemStore = first as SeriesItem
                val bookmarkKey = seriesItemStore.key
                val existing = emitContext[bookmarkKey].orEmpty()
                // All incoming keys are collected first, so old entries for any incoming item are
                // removed before the new encodings are added. Identical encodings collapse in the
                // resulting set.
                val keysToAdd = (second as ArrayList<WatchedItem>).map { SeriesItem.keyOf(it) }.toSet()
                val filtered = existing.filter { SeriesItem.parseKey(seriesItemStore, it) !in keysToAdd }.toSet()
                emitContext.put(bookmarkKey, filtered + second.map { seriesItemStore.codec.encode(it) })
                return
            }
            27 -> {
                // Remove stored entries with the given key
                val emitContext = receiver as Emitter
                val bookmarkStoreKey = first as SeriesItem
                val bookmarkKey = bookmarkStoreKey.key
                val remaining = emitContext[bookmarkKey].orEmpty().filterNot { item ->
                    SeriesItem.parseKey(bookmarkStoreKey, item) == second as String
                }.toSet()
                emitContext.put(bookmarkKey, remaining)
                return
            }
            else -> {
                // Remove stored entries whose key is in the given set
                val emitter = receiver as Emitter
                val setStore = second as SeriesItem
                val setKey = setStore.key
                // Here the key set is first and the store is second, the reverse of branches 25 to
                // 27. An empty set leaves every entry in place, but the value is still written
                // back.
                val keysToRemove = first as Set<String>
                val cleaned = emitter[setKey].orEmpty().filterNot { item ->
                    SeriesItem.parseKey(setStore, item) in keysToRemove
                }.toSet()
                emitter.put(setKey, cleaned)
                return
            }
        }
    }
}
