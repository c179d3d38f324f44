/*
 * Runs one of many short actions picked by caseId, inside a single two-argument suspend lambda
 * that carries three captured values: primary, secondary and tertiary. The actions include writing
 * player, list and profile settings through an Emitter, reconciling watch-party presence,
 * resolving stream URLs, caching subtitle text as files, refreshing player tracks, queuing image
 * preloads and passing UI selections to callbacks. A call goes from invoke to create, which builds
 * a fresh copy, and then to invokeSuspend on that copy. For some cases create puts the receiver
 * argument in primary. No case suspends, so each run returns Unit or its computed value directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.content.Context
import android.util.Log

import com.sysalin.tv.core.plugin.TestDiagnostics
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.UserProfile

import io.github.jan.supabase.realtime.Presence

import java.io.File
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.io.writeText
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.text.Charsets

/**
 * The arity of 2 given to SuspendLambda matches Function2, whose first argument is the receiver or
 * value and whose second is the continuation. Each case casts the three fields to its own expected
 * types, so building an instance with a caseId whose fields don't match fails with
 * ClassCastException when it runs.
 */
class SuspendActionLambda2(val caseId: Int, var primary: Any?, val secondary: Any?, val tertiary: Any?, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Returns a new instance and leaves this one unchanged. For cases 0, 1, 8–21, 24 and 26 the
     * incoming value becomes primary, because those cases run on a receiver such as an Emitter or
     * a CoroutineScope. Every other case ignores the value and keeps the captured primary. For
     * example, case 9 called with Emitter e gives a copy whose primary is e.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Cases running with a receiver take the new receiver as primary.
        return when (caseId) {
            0 -> SuspendActionLambda2(0, value, secondary, tertiary, completion as Continuation<Any?>)
            1 -> SuspendActionLambda2(1, value, secondary, tertiary, completion as Continuation<Any?>)
            // Cases 2, 3 and 4 discard the value argument, so their primary must already be set
            // when the lambda is built.
            2 -> SuspendActionLambda2(2, primary, secondary, tertiary, completion as Continuation<Any?>)
            3 -> SuspendActionLambda2(3, primary, secondary, tertiary, completion as Continuation<Any?>)
            4 -> SuspendActionLambda2(4, primary, secondary, tertiary, completion as Continuation<Any?>)
            in 8..21, 24, 26 -> SuspendActionLambda2(caseId, value, secondary, tertiary, completion as Continuation<Any?>)
            else -> SuspendActionLambda2(caseId, primary, secondary, tertiary, completion as Continuation<Any?>)
        }
    }
    /**
     * Builds a fresh copy and runs it at once with a successful Unit result. Because no branch
     * suspends, the value returned here is the case's own result, such as a path or a resolved
     * stream. p2 must be a Continuation.
     */
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as SuspendActionLambda2).invokeSuspend(Result.success(Unit))
    }
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Every branch returns directly. Case 29, and any id not listed, falls to the final else
        // branch.
        when (caseId) {
            0 -> {
                val auto_sync_settings: Emitter = primary as Emitter
                // The text is trimmed before it is stored, so "  abc " is saved under textKey as
                // "abc".
                auto_sync_settings.emit((tertiary as MdbListSettingsDataStore).textKey, (secondary as String).trim())
                return Unit
            }
            1 -> {
                val each_id_has_subtitle_delay_ms: Emitter = primary as Emitter
                // Elements are joined with bare commas, so ["a", "b"] is stored as "a,b".
                each_id_has_subtitle_delay_ms.emit((tertiary as MdbListSettingsDataStore).listKey, (secondary as List<*>).joinToString<Any?>(","))
                return Unit
            }
            2 -> {
                // secondary is the current route and primary is the discover setting.
                val currentRoute: String? = secondary as String?
                val discoverLocation: DiscoverLocation? = primary as DiscoverLocation?
                if (discoverLocation == null) {
                    // A null location leaves navigation unchanged.
                    return Unit
                }
                // Matches the exact route "discover" or any nested "discover/..." route.
                // "discovery" does not match, and a null route never matches.
                val onDiscover: Boolean = currentRoute == "discover" || (currentRoute != null && currentRoute.startsWith("discover/"))
                // Navigation happens only when the setting is OFF while a discover route is
                // showing, so the user is moved off that screen once it is turned off.
                if (discoverLocation === DiscoverLocation.OFF && onDiscover) {
                    val navigationController: NavigationController = tertiary as NavigationController
                    navigationController.navigate("home", HomeNavigationAction(navigationController, 0))
                }
                return Unit
            }
            3 -> {
                var watchPartyManager: WatchPartyManager = primary as WatchPartyManager
                // tertiary holds the presences that joined, keyed by user id. The keys of
                // secondary are the candidates for removal.
                val joined: Map<String, Presence> = tertiary as Map<String, Presence>
                val created: Map<String, Any?> = secondary as Map<String, Any?>
                val valuev: MutableStateFlow<SessionState> = watchPartyManager.sessionState
                var sessionState: SessionState = valuev.value
                val successState: Party? = sessionState.party
                // Nothing changes when the session has no party.
                if (successState != null) {
                    // The party's own memberId is never removed and never re-added by this
                    // reconciliation.
                    val hostId: String = successState.memberId
                    // The map is a mutable copy. sessionState is only changed later, by the
                    // compare-and-set loop.
                    var presences: MutableMap<String, PartyPresence> = successState.presence.toMutableMap()
                    val list: MutableList<String> = ArrayList()
                    // Example: keys {A, B, self} with joined {B} give list [A]. The member's own
                    // id is skipped, and B stays because it appears in joined in the same event.
                    for (userId: String in created.keys) {
                        if (userId != hostId && !joined.containsKey(userId)) {
                            list.add(userId)
                        }
                    }
                    presences.keys.removeAll(list.toSet())
                    for (current: Map.Entry<String, Presence> in joined.entries) {
                        val userId: String = current.key
                        if (userId != hostId && !presences.containsKey(userId)) {
                            // When the presence state can't be decoded, a PartyPresence built from
                            // only the user id is used instead.
                            val decodeOrNull: PartyPresence? = WatchPartyManager.decodeOrNull(current.value.state, PartyPresence.Companion.serializer()) as PartyPresence?
                            var partyPresence: PartyPresence = decodeOrNull ?: PartyPresence(userId)
                            val partyPresence2: PartyPresence = partyPresence
                            // The entry is rebuilt with the map key as its id, so the key wins
                            // over any id stored in the decoded state.
                            presences.put(userId, PartyPresence(userId, partyPresence2.status, partyPresence2.detail, partyPresence2.timestamp))
                            // Only newly added users leave seenMemberIds here. Users already
                            // present keep their entry.
                            if (partyPresence2.status === PresenceStatus.Ready) {
                                watchPartyManager.seenMemberIds.remove(userId)
                            }
                        }
                    }
                    var session: SessionState
                    // Rereads the latest state on each attempt and retries until compareAndSet
                    // succeeds, so other fields changed meanwhile are kept. The presence map
                    // computed from the earlier snapshot replaces the current one. If the party
                    // became null in the meantime, the state is written back unchanged.
                    do {
                        sessionState = valuev.value
                        val successState2: Party? = sessionState.party
                        session = if (successState2 != null) sessionState.copy(party = successState2.copy(presence = presences)) else sessionState
                    } while (!valuev.compareAndSet(sessionState, session))
                    // A follow-up coroutine starts only when at least one user was removed, and
                    // only if the manager has a scope.
                    if (list.isNotEmpty()) {
                        val scope: CoroutineScope? = watchPartyManager.scope
                        if (scope != null) {
                            scope.launch(block = SessionSuspendLambda(11, watchPartyManager, successState, null) as suspend CoroutineScope.() -> Unit)
                        }
                    }
                }
                return Unit
            }
            4 -> {
                val stream: String = secondary as String
                val resolveHeadersForStreamUrl: Map<String, String> = tertiary as Map<String, String>
                val primaryHeaders: PlayerViewModel = primary as PlayerViewModel
                val appContext: Context = primaryHeaders.appContext
                // A wrapped URL is unwrapped and its inner URL is resolved first, with the same
                // headers and flag.
                if (StreamSourceResolver.isWrapped(stream)) {
                    val resolveHeadersForStreamUrl2: String? = StreamSourceResolver.unwrap(stream)
                    if (!resolveHeadersForStreamUrl2.isNullOrBlank()) {
                        val resolved = StreamSourceResolver.resolve(appContext, resolveHeadersForStreamUrl2, resolveHeadersForStreamUrl, true)
                        if (resolved != null) {
                            // A non-null inner result is returned as the lambda's result.
                            return resolved
                        }
                    }
                }
                // Used when the stream is not wrapped, when unwrapping gives null or blank text,
                // or when the inner resolve returned null.
                return StreamSourceResolver.resolve(appContext, stream, resolveHeadersForStreamUrl, true)
            }
            5 -> {
                val languagesest: String = secondary as String
                // Subtitles live in the "subtitles" folder under cacheDir. mkdirs has no effect
                // when the folder already exists.
                val file: File = File((primary as PlayerViewModel).appContext.cacheDir, "subtitles")
                file.mkdirs()
                // The hex hash of the subtitle id groups all files for one subtitle. A negative
                // hash gives eight digits, so -1 becomes "ffffffff".
                val languageTag: String = Integer.toHexString((tertiary as Subtitle).id.hashCode())
                val stringBuilder: StringBuilder = StringBuilder()
                stringBuilder.append("mpv_autosync_")
                stringBuilder.append(languageTag)
                stringBuilder.append("_")
                // The trailing underscore keeps prefixes apart: a hash "1a" gives
                // "mpv_autosync_1a_", which does not match files for a hash "1ab".
                val prefix: String = stringBuilder.toString()
                val subtitle: String = languagesest
                // Text starting with WEBVTT after leading whitespace gets "vtt". Text containing
                // "[Events]" in any case gets "ass". Anything else gets "srt".
                val fileName: String = if (subtitle.trimStart().startsWith("WEBVTT")) "vtt" else if (subtitle.contains("[Events]", true)) "ass" else "srt"
                // Because the content hash is in the name, changed subtitle text produces a new
                // file name.
                val hashCode: String = Integer.toHexString(subtitle.hashCode())
                val stringBuilder2: StringBuilder = StringBuilder()
                stringBuilder2.append(prefix)
                stringBuilder2.append(hashCode)
                stringBuilder2.append(".")
                stringBuilder2.append(fileName)
                val file2: File = File(file, stringBuilder2.toString())
                // Older files for the same subtitle id are deleted, but the target file is kept.
                // listFiles returns null when the folder can't be listed, and then nothing is
                // deleted.
                val files: Array<File>? = file.listFiles { candidate -> candidate.name.startsWith(prefix) && candidate != file2 }
                if (files != null) {
                    for (file3: File in files) {
                        file3.delete()
                    }
                }
                // Overwrites the target file if it exists. The path of the written file is the
                // result of this case.
                file2.writeText(languagesest, Charsets.UTF_8)
                return file2.absolutePath
            }
            6 -> {
                val first: ProgressHolder = primary as ProgressHolder
                val second: PlayerViewModel = tertiary as PlayerViewModel
                try {
                    // The tracks are read before the checks, so the checks judge the player's
                    // state after the read.
                    val tracksSnapshot: TracksResult = first.readTracks()
                    // The snapshot is applied only if the player is still eligible, still attached
                    // to the same holder and still on the stream URL captured in secondary.
                    // Otherwise a snapshot taken for an earlier stream is dropped.
                    if (PlaybackEligibility.isEligible(second) && second.attachedHolder === first && second.streamUrl == secondary as String?) {
                        PlaybackEligibility.applyTracks(second, tracksSnapshot)
                        second.syncHolderState()
                        PlayerCleanup.cleanUp(second)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // Any other failure is only logged and is not passed on to the caller.
                    Log.w("PlayerViewModel", "Failed to refresh MPV track snapshot: " + e.message)
                } finally {
                    // The refreshing flag is cleared on every path, including cancellation.
                    second.isRefreshingTracks = false
                }
                return Unit
            }
            7 -> {
                // The callback is read from the state when the case runs, so the latest callback
                // gets the lookup result.
                val callback: Function1<Any?, Any?> = (secondary as MutableState<Function1<Any?, Any?>>).value
                callback.invoke((primary as ServerMatcher).lookup(tertiary as LookupKey))
                return Unit
            }
            8 -> {
                val each_id_has_subtitle_delay_ms: Emitter = primary as Emitter
                val streamModeSettingsDataStore: PlayerSettingsDataStore = tertiary as PlayerSettingsDataStore
                // The enabled flag is written before the layout value, in two separate emits.
                each_id_has_subtitle_delay_ms.emit(streamModeSettingsDataStore.channelLayoutEnabledKey, true)
                each_id_has_subtitle_delay_ms.emit(streamModeSettingsDataStore.channelLayoutKey, (secondary as ChannelLayout).value)
                return Unit
            }
            9 -> {
                val playerSettingsDataStore: Emitter = primary as Emitter
                // LogLevel is stored by its value property, not by its name.
                playerSettingsDataStore.emit((tertiary as PlayerSettingsDataStore).logLevelKey, (secondary as LogLevel).value)
                return Unit
            }
            10 -> {
                val settings: Emitter = primary as Emitter
                // Enum settings stored by name change their stored text if a constant is renamed.
                settings.emit((tertiary as PlayerSettingsDataStore).dolbyVisionModeKey, (secondary as DolbyVisionMode).name)
                return Unit
            }
            11 -> {
                val picker: Emitter = primary as Emitter
                val settings: PlayerSettingsDataStore = tertiary as PlayerSettingsDataStore
                val settings2: DisplayMode = secondary as DisplayMode
                picker.emit(settings.displayModeKey, settings2.name)
                // The enabled flag follows the mode: it is true for every mode except OFF.
                picker.emit(settings.displayModeEnabledKey, settings2 !== DisplayMode.OFF)
                return Unit
            }
            12 -> {
                val colorScheme: Emitter = primary as Emitter
                colorScheme.emit((tertiary as PlayerSettingsDataStore).engineKey, (secondary as PlayerEngine).name)
                return Unit
            }
            13 -> {
                val playerUiState: Emitter = primary as Emitter
                playerUiState.emit((tertiary as PlayerSettingsDataStore).decoderModeKey, (secondary as DecoderMode).name)
                return Unit
            }
            14 -> {
                val playerSettings: Emitter = primary as Emitter
                playerSettings.emit((tertiary as PlayerSettingsDataStore).frameRateKey, (secondary as FrameRateResult).name)
                return Unit
            }
            15 -> {
                val decoderPickerDialog: Emitter = primary as Emitter
                decoderPickerDialog.emit((tertiary as PlayerSettingsDataStore).enumOptionFKey, (secondary as EnumOptionF).name)
                return Unit
            }
            16 -> {
                val new_name: Emitter = primary as Emitter
                new_name.emit((tertiary as PlayerSettingsDataStore).enumOptionDKey, (secondary as EnumOptionD).name)
                return Unit
            }
            17 -> {
                val aspectModePickerDialog: Emitter = primary as Emitter
                // NightMode is stored by its value property, not by its name.
                aspectModePickerDialog.emit((tertiary as PlayerSettingsDataStore).nightModeKey, (secondary as NightMode).value)
                return Unit
            }
            18 -> {
                val playerViewModel: Emitter = primary as Emitter
                playerViewModel.emit((tertiary as PlayerSettingsDataStore).audioPreference2Key, (secondary as AudioPreference2).name)
                return Unit
            }
            19 -> {
                val error: Emitter = primary as Emitter
                error.emit((tertiary as PlayerSettingsDataStore).autoPlayModeKey, (secondary as AudioPreference).name)
                return Unit
            }
            20 -> {
                val playerSettingsBody: Emitter = primary as Emitter
                playerSettingsBody.emit((tertiary as PlayerSettingsDataStore).enumOptionJKey, (secondary as EnumOptionJ).name)
                return Unit
            }
            21 -> {
                val playerSettings: Emitter = primary as Emitter
                playerSettings.emit((tertiary as PlayerSettingsDataStore).enumOptionKKey, (secondary as EnumOptionK).name)
                return Unit
            }
            22 -> {
                // The file is named by secondary plus ".js" inside the folder in primary. That
                // folder must already exist.
                val content: File = File(primary as File, CollectionsUtils.concat(secondary as String, ".js"))
                // Overwrites the whole file, using UTF-8 as writeText does by default.
                content.writeText(tertiary as String)
                return Unit
            }
            23 -> {
                val changelog: MutableState<Boolean> = secondary as MutableState<Boolean>
                // The flag is true when either the list or the diagnostics value is non-null.
                changelog.value = ((primary as List<Any>?) != null || (tertiary as TestDiagnostics?) != null)
                return Unit
            }
            24 -> {
                val status_of_all_tabs: CoroutineScope = primary as CoroutineScope
                val groupsGesturesCard: DownloadListState = tertiary as DownloadListState
                val configureDownloadItem: DownloadItemCallback = secondary as DownloadItemCallback
                // Launches one coroutine per index in the list as it is at this moment. The
                // coroutines are not awaited, so this case returns right away.
                for (index: Int in groupsGesturesCard.items.indices) {
                    status_of_all_tabs.launch(block = IndexedSuspendLambda(groupsGesturesCard, index, configureDownloadItem, null, 10) as suspend CoroutineScope.() -> Unit)
                }
                return Unit
            }
            25 -> {
                val configureDownloadItem: Context = secondary as Context
                val imageLoader: ItemRequestQueue = tertiary as ItemRequestQueue
                val postPlayRecommendation: PostPlayRecommendation = primary as PostPlayRecommendation
                val backdropUrl: String? = postPlayRecommendation.backdrop
                // The backdrop and logo are checked separately, so a null backdrop does not stop
                // the logo from loading.
                if (backdropUrl != null) {
                    val imageRequestBuilder: ImageRequestBuilder = ImageRequestBuilder(configureDownloadItem)
                    imageRequestBuilder.data = backdropUrl
                    // The backdrop is requested at 1280×720 and the logo below at 512×192.
                    imageRequestBuilder.size(1280, 720)
                    (imageLoader as ItemRequestQueueImpl).enqueue(imageRequestBuilder.build())
                }
                val logoUrl: String? = postPlayRecommendation.logo
                if (logoUrl != null) {
                    val imageRequestBuilder: ImageRequestBuilder = ImageRequestBuilder(configureDownloadItem)
                    imageRequestBuilder.data = logoUrl
                    imageRequestBuilder.size(512, 192)
                    (imageLoader as ItemRequestQueueImpl).enqueue(imageRequestBuilder.build())
                }
                return Unit
            }
            26 -> {
                val set: Emitter = primary as Emitter
                val new_name: ProfileListStore = tertiary as ProfileListStore
                // Read-modify-write: the stored list is parsed, changed and then serialized back
                // under the same key.
                val parseProfiles: MutableList<UserProfile> = ProfileListStore.parseProfiles(new_name, set.get(new_name.profilesKey) as String?).toMutableList()
                val setting: UserProfile = secondary as UserProfile
                val iterator: Iterator<UserProfile> = parseProfiles.iterator()
                var index: Int = 0
                while (true) {
                    if (!iterator.hasNext()) {
                        // -1 means no stored profile has this id.
                        index = -1
                        break
                    }
                    if (iterator.next().id == setting.id) {
                        // The search stops at the first match, so later duplicates of the id are
                        // left as they are.
                        break
                    }
                    index++
                }
                // Example: [A, B] with an updated B gives [A, B'], and a new C gives [A, B, C].
                if (index >= 0) {
                    parseProfiles[index] = setting
                } else {
                    parseProfiles.add(setting)
                }
                set.emit(new_name.profilesKey, ProfileListStore.serializeProfiles(new_name, parseProfiles))
                return Unit
            }
            27 -> {
                var currentFocusedProfile: MutableState<UserProfile?> = tertiary as MutableState<UserProfile?>
                val focusedProfile: UserProfile? = currentFocusedProfile.value
                // Preloading runs only when a profile is focused, the secondary flag is true and
                // preloading is enabled.
                if (focusedProfile != null && (secondary as MutableState<Boolean>).value) {
                    val mouseHovered: ProfileSwitchController = primary as ProfileSwitchController
                    if (mouseHovered.preloadEnabled.value) mouseHovered.imagePreloader.preloadImages()
                }
                return Unit
            }
            28 -> {
                // A null source, or a type other than the two handled, gives a null path and a
                // null cache key.
                val imageUrl: AvatarSource? = primary as AvatarSource?
                val localPath: String? = when (imageUrl) {
                    is CustomProfileBackground -> {
                        (imageUrl as? CustomProfileBackground)?.uri
                    }
                    is AvatarProfileBackground -> {
                        (imageUrl as AvatarProfileBackground).background.imageFile?.toURI()?.toString()
                    }
                    else -> {
                        null
                    }
                }
                // The asset version is part of the key, so background id 3 at version 2 gives
                // "profile-background-3-v2" and a new version gets a new key. A custom uri that is
                // null gives "custom-profile-background-null". The optional callback then receives
                // the profile colour, the path and this key.
                val cacheKey: String? = when (imageUrl) {
                    is AvatarProfileBackground -> {
                        "profile-background-" + (imageUrl as AvatarProfileBackground).background.id + "-v" + (imageUrl as AvatarProfileBackground).background.assetVersion
                    }
                    is CustomProfileBackground -> {
                        "custom-profile-background-" + (imageUrl as? CustomProfileBackground)?.uri
                    }
                    else -> {
                        null
                    }
                }
                (tertiary as Function3<String?, String?, String?, Unit>?)?.invoke((secondary as UserProfile?)?.avatarColorHex, localPath, cacheKey)
                return Unit
            }
            else -> {
                // A null selected id passes a null theme to the callback. An id missing from the
                // map also passes null. The callback itself is optional.
                var selectedIndex: MutableState<Int?> = tertiary as MutableState<Int?>
                val aspectId: Int? = selectedIndex.value
                val aspect: AppTheme? = if (aspectId == null) null else (secondary as MutableState<Map<Int?, AppTheme?>>).value.get(aspectId as Int?)
                (primary as Function1<AppTheme?, Unit>?)?.invoke(aspect)
                return Unit
            }
        }
    }
}
