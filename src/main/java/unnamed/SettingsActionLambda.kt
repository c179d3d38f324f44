@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.domain.model.HomeLayout
import android.content.Context
import android.view.View
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.InputMethodManager
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.SettingsUiStyle
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.core.streams.StreamBadgePlacement
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Holds the bodies of several suspend lambdas; [variant] selects which one runs.
// SuspendLambda is internal to the standard library, hence the file-level suppression.
class SettingsActionLambda(
    val variant: Int,
    val first: Any?,
    val second: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var target: Any? = null

    constructor(target: Any?, first: Any?, second: Any?, completion: Continuation<Any?>?, variant: Int) :
        this(variant, first, second, completion) {
        this.target = target
    }

    /**
     * Variants 6, 7, 9, 11, 12, 13, 17 and 21 to 24 carry over their own target and ignore the
     * receiver in value. All other variants take the receiver as target, such as the
     * PreferenceStore or CoroutineScope the body casts it to.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = when (variant) {
            0 -> SettingsActionLambda(variant = 0, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            1 -> SettingsActionLambda(variant = 1, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            2 -> SettingsActionLambda(variant = 2, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            3 -> SettingsActionLambda(variant = 3, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            4 -> SettingsActionLambda(variant = 4, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            5 -> SettingsActionLambda(variant = 5, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            6 -> SettingsActionLambda(target = target, first = first, second = second, completion = completion as Continuation<Any?>, variant = 6)
            7 -> SettingsActionLambda(target = target, first = first, second = second, completion = completion as Continuation<Any?>, variant = 7)
            8 -> SettingsActionLambda(variant = 8, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            9 -> SettingsActionLambda(target = target, first = first, second = second, completion = completion as Continuation<Any?>, variant = 9)
            10 -> SettingsActionLambda(variant = 10, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            11 -> SettingsActionLambda(target = target, first = first, second = second, completion = completion as Continuation<Any?>, variant = 11)
            12 -> SettingsActionLambda(target = target, first = first, second = second, completion = completion as Continuation<Any?>, variant = 12)
            13 -> SettingsActionLambda(target = target, first = first, second = second, completion = completion as Continuation<Any?>, variant = 13)
            14 -> SettingsActionLambda(variant = 14, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            15 -> SettingsActionLambda(variant = 15, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            16 -> SettingsActionLambda(variant = 16, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            17 -> SettingsActionLambda(target = target, first = first, second = second, completion = completion as Continuation<Any?>, variant = 17)
            18 -> SettingsActionLambda(variant = 18, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            19 -> SettingsActionLambda(variant = 19, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            20 -> SettingsActionLambda(variant = 20, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            21 -> SettingsActionLambda(target = target, first = first, second = second, completion = completion as Continuation<Any?>, variant = 21)
            22 -> SettingsActionLambda(target = target, first = first, second = second, completion = completion as Continuation<Any?>, variant = 22)
            23 -> SettingsActionLambda(target = target, first = first, second = second, completion = completion as Continuation<Any?>, variant = 23)
            24 -> SettingsActionLambda(target = target, first = first, second = second, completion = completion as Continuation<Any?>, variant = 24)
            25 -> SettingsActionLambda(variant = 25, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            26 -> SettingsActionLambda(variant = 26, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            27 -> SettingsActionLambda(variant = 27, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            28 -> SettingsActionLambda(variant = 28, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
            else -> SettingsActionLambda(variant = 29, first = first, second = second, completion = completion as Continuation<Any?>).also { it.target = value }
        }
        return lambda as Continuation<Unit>
    }

    /**
     * Each call builds a fresh instance through create, so repeated or overlapping calls never
     * share a target. The body then starts with a successful Unit result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as Continuation<*>) as SettingsActionLambda).invokeSuspend(Result.success(Unit))

    /**
     * None of the branches suspends, so each body runs once to the end and returns Unit.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? = when (variant) {
        0 -> {
            val scope = target as PreferenceStore
            // A failure delivered as the result is rethrown here, before anything is written.
            result.getOrThrow()
            // Variants 0 to 5 store the enum constant's name, so renaming a constant changes the
            // stored value.
            scope.put((first as PlayerSettingsDataStore).audioChannelKey, (second as AudioChannelMode).name)
            Unit
        }
        1 -> {
            val scope = target as PreferenceStore
            result.getOrThrow()
            scope.put((first as PlayerSettingsDataStore).decoderModeKey, (second as DecoderMode).name)
            Unit
        }
        2 -> {
            val scope = target as PreferenceStore
            result.getOrThrow()
            scope.put((first as PlayerSettingsDataStore).engineKey, (second as PlayerEngineType).name)
            Unit
        }
        3 -> {
            val scope = target as PreferenceStore
            result.getOrThrow()
            scope.put((first as PlayerSettingsDataStore).autoPlayModeKey, (second as AutoPlayMode).name)
            Unit
        }
        4 -> {
            val scope = target as PreferenceStore
            result.getOrThrow()
            scope.put((first as PlayerSettingsDataStore).sourceScopeKey, (second as AutoPlaySourceScope).name)
            Unit
        }
        5 -> {
            val scope = target as PreferenceStore
            result.getOrThrow()
            scope.put((first as PlayerSettingsDataStore).homeLayoutKey, (second as HomeLayout).name)
            Unit
        }
        6 -> {
            result.getOrThrow()
            // writeText replaces any existing file of that name in the target directory.
            val f = File(target as File, CollectionsUtils.concat(first as String, ".js"))
            f.writeText(second as String)
            Unit
        }
        7 -> {
            result.getOrThrow()
            (second as MutableObservableValue<Boolean>).value = target != null || first != null
            Unit
        }
        8 -> {
            val scope = target as CoroutineScope
            result.getOrThrow()
            val vm = first as DownloadListState
            val source = second as DownloadItemCallback
            for (index in vm.items.indices) {
                // One child coroutine per source index is launched in the receiver scope. They run
                // concurrently, and this body returns without waiting for them.
                scope.launch(block = IndexedSuspendLambda(vm, index, source, null, 10) as suspend CoroutineScope.() -> Unit)
            }
            Unit
        }
        9 -> {
            val context = second as Context
            val cache = first as ItemRequestQueue
            result.getOrThrow()
            val urls = target as PostPlayRecommendation
            // A null URL skips its request. The backdrop is requested at 1280x720 and the logo at
            // 512x192.
            urls.backdrop?.let {
                val builder = ImageRequestBuilder(context)
                builder.data = it
                builder.size(1280, 720)
                (cache as ItemRequestQueueImpl).enqueue(builder.build())
            }
            urls.logo?.let {
                val builder = ImageRequestBuilder(context)
                builder.data = it
                builder.size(512, 192)
                (cache as ItemRequestQueueImpl).enqueue(builder.build())
            }
            Unit
        }
        10 -> {
            val prefs = target as PreferenceStore
            result.getOrThrow()
            val store = first as ProfileListStore
            val updatedProfiles = ProfileListStore.parseProfiles(store, prefs.get(store.profilesKey)).toMutableList()
            val profile = second as UserProfile
            // Matching is by id. An existing profile is replaced in place, so list order is kept,
            // and a new profile goes at the end.
            val index = updatedProfiles.indexOfFirst { it.id == profile.id }
            if (index >= 0) {
                updatedProfiles[index] = profile
            } else {
                updatedProfiles += profile
            }
            prefs.put(store.profilesKey, ProfileListStore.serializeProfiles(store, updatedProfiles))
            Unit
        }
        11 -> {
            result.getOrThrow()
            // Preloading needs a current profile, the flag in second and the host's own preload
            // setting all at once.
            if ((first as MutableObservableValue<UserProfile?>).value != null && (second as MutableObservableValue<Boolean>).value) {
                val host = target as ProfileSwitchController
                if (host.preloadEnabled.value) {
                    host.imagePreloader.preloadImages()
                }
            }
            Unit
        }
        12 -> {
            result.getOrThrow()
            val onBackgroundResolved = first as ((String?, String?, String?) -> Any?)?
            val background = target as AvatarSource?
            val backgroundImageUrl = when (background) {
                is CustomProfileBackground -> background.uri
                is AvatarProfileBackground -> background.background.imageFile?.toURI()?.toString()
                else -> null
            }
            val backgroundCacheKey = when (background) {
                is AvatarProfileBackground -> "profile-background-${background.background.id}-v${background.background.assetVersion}"
                is CustomProfileBackground -> "custom-profile-background-" + background.uri
                else -> null
            }
            // With no background, the callback still runs with the avatar colour and null URL and
            // key.
            onBackgroundResolved?.invoke(
                (second as UserProfile?)?.avatarColorHex,
                backgroundImageUrl,
                backgroundCacheKey
            )
            Unit
        }
        13 -> {
            result.getOrThrow()
            val themeId = (first as MutableObservableValue<Int?>).value
            // A null id, or an id missing from the map, passes null to the callback.
            val theme = themeId?.let { id -> (second as MutableObservableValue<Map<Int, AppTheme>>).value[id] }
            (target as ((AppTheme?) -> Any?)?)?.invoke(theme)
            Unit
        }
        14 -> {
            val prefs = target as PreferenceStore
            result.getOrThrow()
            val ids = first as Set<String>
            val secureStore = second as SecretStore
            ids.forEach { rawId ->
                val key = stringPreferencesKey(rawId)
                // Both values are trimmed, so whitespace-only counts as empty.
                val secureValue = secureStore.get(key).orEmpty().trim()
                val currentValue = prefs.get(key).orEmpty().trim()
                // The secure value is copied only into an empty preference. A non-blank existing
                // preference is never overwritten.
                if (secureValue.isNotEmpty() && currentValue.isEmpty()) {
                    prefs.putString(key, secureValue)
                }
            }
            Unit
        }
        15 -> {
            val prefs = target as PreferenceStore
            result.getOrThrow()
            val store = first as StringListStore
            val key = store.key
            val remaining = store.parse(prefs.get(store.key))
                .filterNot { it.equals(second as String, ignoreCase = true) }
            // An emptied list removes the key instead of storing an encoded empty list.
            if (remaining.isEmpty()) {
                prefs.remove(key)
            } else {
                prefs.put(key, store.codec.encode(remaining))
            }
            Unit
        }
        16 -> {
            val prefs = target as PreferenceStore
            result.getOrThrow()
            val store = first as StringListStore
            // The whole list is replaced, not merged.
            prefs.put(store.key, store.codec.encode(second as List<String>))
            Unit
        }
        17 -> {
            result.getOrThrow()
            val manager = (target as Context).getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // Each completion's id and position are its index in the items. Nothing is shown if
            // the service is not an InputMethodManager.
            if (manager != null) manager.displayCompletions(first as View, (second as MutableObservableValue<ReviewState>).value.suggestions.mapIndexed { index, text -> CompletionInfo(index.toLong(), index, text) }.toTypedArray())
            Unit
        }
        18 -> {
            val prefs = target as PreferenceStore
            result.getOrThrow()
            val store = first as TrailerSettingsStore
            // A default is written only when the key is absent. Any stored value is left alone.
            if (prefs.get(store.key) == null) {
                prefs.put(store.key, store.codec.encode(TrailerPayloadSource.serializer(), (second as TrailerPayloadSource).toPayload()))
            }
            Unit
        }
        19 -> {
            val store = second as TrailerSettingsStore
            val prefs = target as PreferenceStore
            result.getOrThrow()
            val update = first as TrailerSettingsUpdate
            val payload = update.source.toPayload()
            // A source without a value clears the stored key. The other three settings are written
            // either way.
            if (payload.hasValue) {
                prefs.put(store.key, store.codec.encode(TrailerPayloadSource.serializer(), payload))
            } else {
                prefs.remove(store.key)
            }
            prefs.put(store.enabledKey, update.enabled)
            prefs.put(store.autoPlayKey, update.autoPlay)
            prefs.put(store.badgePlacementKey, update.badgePlacement.name)
            Unit
        }
        20 -> {
            val scope = target as PreferenceStore
            result.getOrThrow()
            scope.put((first as TrailerSettingsStore).badgePlacementKey, (second as StreamBadgePlacement).name)
            Unit
        }
        21 -> {
            val streamState = first as List<String>
            result.getOrThrow()
            val selected = target as String?
            if (selected != null && selected !in streamState) {
                (second as (String?) -> Any?)(streamState.lastOrNull())
            }
            Unit
        }
        22 -> {
            result.getOrThrow()
            val state = first as MutableObservableValue<StreamsUiState>
            // Nothing changes while loading. Afterwards auto-play stays pending unless it was
            // already handled and the engine is EXTERNAL.
            if (!state.value.isLoading) {
                (target as StreamsController).autoPlayPending.set(!state.value.isAutoPlayHandled || (second as ObservableValue<PlayerEngineType>).value != PlayerEngineType.EXTERNAL)
            }
            Unit
        }
        23 -> {
            result.getOrThrow()
            // This fires when within 20 of the end. With 100 items, indexes from 80 up trigger it.
            // With fewer than 20 items the threshold is negative, so every index triggers it.
            if ((target as ObservableValue<Int>).value >= (first as List<Any?>).size - 20) {
                (second as () -> Any?).invoke()
            }
            Unit
        }
        24 -> {
            result.getOrThrow()
            // Same 20-item threshold as variant 23, counted on sourceFilteredStreams.
            if ((target as ObservableValue<Int>).value >= (first as PlayerUiState).sourceFilteredStreams.size - 20) {
                (second as () -> Any?).invoke()
            }
            Unit
        }
        25 -> {
            val scope = target as PreferenceStore
            result.getOrThrow()
            val store = first as ThemeSettingsKeys
            // The colours are stored before the theme is switched to "CUSTOM".
            scope.put(store.customColorsKey, (second as CustomThemeColors).encode())
            scope.put(store.themeKey, "CUSTOM")
            Unit
        }
        26 -> {
            val scope = target as PreferenceStore
            result.getOrThrow()
            scope.put((first as ThemeSettingsKeys).fontKey, (second as AppFont).name)
            Unit
        }
        27 -> {
            val scope = target as PreferenceStore
            result.getOrThrow()
            scope.put((first as ThemeSettingsKeys).settingsUiStyleKey, (second as SettingsUiStyle).name)
            Unit
        }
        28 -> {
            val scope = target as PreferenceStore
            result.getOrThrow()
            scope.put((first as ThemeSettingsKeys).themeKey, (second as AppTheme).name)
            Unit
        }
        else -> {
            val scope = target as PreferenceStore
            result.getOrThrow()
            // A blank language is stored as "en".
            scope.put((first as LocaleSettings).languageKey, (second as String).ifBlank { "en" })
            Unit
        }
    }
}
