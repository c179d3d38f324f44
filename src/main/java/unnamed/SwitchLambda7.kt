/*
 * Each call to invoke runs the one branch chosen by kind and returns Unit or a value built in that
 * branch, such as a request handle, an event object, a key string or a rebuilt library snapshot.
 * The secondary constructors only reorder their arguments into the five fields, and three of them
 * also fix kind at 8, 12 or 14. Every branch casts the fields and the argument to the types it
 * expects, so a value stored for one kind but invoked under another fails with a
 * ClassCastException. The branches cover focus tracking, lazy list contents, PIN and sign-in
 * results, a storage upload request, carousel focus targeting and library tab edits.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.content.Context
import androidx.compose.ui.focus.FocusState
import com.sysalin.tv.R
import com.sysalin.tv.data.remote.supabase.SupabaseProfilePinVerifyResult
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.UserProfile
import io.github.jan.supabase.storage.BucketApiImpl
import io.github.jan.supabase.storage.UploadData
import io.github.jan.supabase.storage.UploadOptionBuilder
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// One function object for several lambdas; [kind] picks the body, the captured values sit in first..fifth.
class SwitchLambda7(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    /**
     * Argument order differs from field order here: the first parameter is stored in fifth, and
     * the rest fill first through fourth.
     */
    constructor(
        fifth: MutableState<Any?>,
        first: MutableState<Any?>,
        second: MutableState<Any?>,
        third: MutableState<Any?>,
        fourth: MutableState<Any?>,
        kind: Int
    ) : this(first, second, third, fourth, fifth, kind)

    /**
     * Fixes kind 12. It stores pinState in first, context in second, pin in third, selectionState
     * in fourth and errorState in fifth, which are the slots branch 12 reads.
     */
    constructor(
        pinState: ProfilePinState,
        pin: String,
        context: Context,
        errorState: MutableState<Any?>,
        selectionState: MutableState<Any?>
    ) : this(pinState, context, pin, selectionState, errorState, 12)

    /**
     * Each named parameter still lands in its own field; only the call order differs, with fifth
     * taken second.
     */
    constructor(
        first: Any?,
        fifth: MutableState<Any?>,
        second: Any?,
        third: Any?,
        fourth: MutableState<Any?>,
        kind: Int
    ) : this(first, second, third, fourth, fifth, kind)

    /**
     * Fills the same fields, but the call passes fifth before fourth.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fifth: MutableState<Any?>,
        fourth: MutableState<Any?>,
        kind: Int
    ) : this(first, second, third, fourth, fifth, kind)

    /**
     * Fills the same fields, but the call passes third before second, and third must be a String.
     */
    constructor(
        first: Any?,
        third: String,
        second: Any?,
        fourth: Any?,
        fifth: Any?,
        kind: Int
    ) : this(first, second, third, fourth, fifth, kind)

    /**
     * Fixes kind 14 and stores tabs, scope, jobState, carouselState and loadingState in first
     * through fifth, matching the casts in branch 14.
     */
    constructor(
        tabs: List<*>,
        scope: CoroutineScope,
        loadingState: MutableState<Any?>,
        jobState: MutableState<Any?>,
        carouselState: CarouselState2
    ) : this(tabs, scope, jobState, carouselState, loadingState, 14)

    /**
     * Fixes kind 8 and stores onFocused, preview, focusCount, expandedState and focusedState in
     * first through fifth.
     */
    constructor(
        onFocused: (Any?) -> Any?,
        preview: MetaPreview,
        flags: BooleanArray,
        focusedState: MutableState<Any?>,
        focusCount: IntProvider,
        expandedState: MutableState<Any?>
    ) : this(onFocused, preview, focusCount, expandedState, focusedState, 8)

    /**
     * Kind values outside 0 to 16, negatives included, reach the final library tab branch.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val pendingRequest = first as PendingRequest
                val requestFactory = second as RequestFactory
                val key = third as String
                val options = fourth as RequestOptions
                val mutableState = fifth as MutableState<Any?>
                // The callback built here writes into the captured state. The registration is kept
                // on pendingRequest, and the returned handle wraps that same object; arg is not
                // read.
                pendingRequest.registration = requestFactory.register(key, options, RequestCallback(mutableState, 0))
                return RequestHandle(pendingRequest, 0)
            }
            1 -> {
                val selection = first as ItemSelection
                val eventHolder = second as EventHolder
                val style = third as ItemStyle
                val interactions = fourth as InteractionHandle
                val pointerInputEventHandler = fifth as (Any?) -> Any?
                val scrollState = arg as ScrollState2
                // Copies the captured settings onto the scroll state passed in. With no host node,
                // density, direction and configuration are set to null rather than left as they
                // were.
                val hostNode = eventHolder.hostNode
                scrollState.selection = selection
                scrollState.style = style
                scrollState.interactions = interactions
                scrollState.onEvent = pointerInputEventHandler
                scrollState.density = hostNode?.density
                scrollState.direction = hostNode?.direction
                scrollState.configuration =
                    if (hostNode != null) CompositionLocals.current(hostNode, Locals.configuration) else null
                return Unit
            }
            2 -> {
                val searchDispatcher = first as SearchDispatcher
                val settingsState = second as StateHolder<Any?>
                val focusRequester = third as FocusRequester
                val clientIdState = fourth as StateHolder<Any?>
                val mutableState = fifth as MutableState<Any?>
                val listScope = arg as LazyListScope
                val enabledRow = SettingsContentRenderer(searchDispatcher, settingsState, focusRequester, 1)
                // Adds two rows in order under fixed string keys: the enabled toggle first, then
                // the client id row.
                LazyListScope.addItem(listScope, "animeskip_enabled", ComposableBlock(349702330, enabledRow, true), 2)
                val clientIdRow = SettingsContentRenderer(clientIdState, settingsState, mutableState, 2)
                LazyListScope.addItem(listScope, "animeskip_client_id", ComposableBlock(-419441295, clientIdRow, true), 2)
                return Unit
            }
            3 -> {
                // Passes all five captured values and the request builder straight to
                // BucketApiImpl.s and returns its result.
                return BucketApiImpl.s(
                    first as HttpMethod,
                    second as BucketApiImpl,
                    third as String,
                    fourth as UploadData,
                    fifth as UploadOptionBuilder,
                    arg as HttpRequestBuilder
                )
            }
            4 -> {
                val wasFocused = fifth as MutableState<Any?>
                val blockedState = first as MutableState<Any?>
                val allowedState = second as MutableState<Any?>
                val shownState = third as MutableState<Any?>
                val counter = fourth as IntProvider
                val focusState = arg as FocusState
                // This is true only on the call where focus arrives after a call without it. For
                // example, wasFocused false with hasFocus true gives true, and the next call with
                // focus still held gives false because wasFocused is now true.
                val gainedFocus = focusState.hasFocus && !(wasFocused.value as Boolean)
                // Stored on every call, so losing focus re-arms the next gain.
                wasFocused.value = focusState.hasFocus
                // The item is shown, and counter is passed to BuilderUtils.increment, only if
                // blockedState is false and allowedState is true at that moment.
                if (gainedFocus && !(blockedState.value as Boolean) && (allowedState.value as Boolean)) {
                    shownState.value = true
                    BuilderUtils.increment(1, counter)
                }
                return Unit
            }
            5 -> {
                val function8 = first as Function8<*, *, *, *, *, *, *, *, *>
                val carouselState = second as CarouselState2
                val position = third as ImageLoader
                val effectHandle = fourth as EffectHandle
                val entries = fifth as Map<*, *>
                // Ignores arg and returns a new SuccessEvent that carries the five captured
                // values.
                return SuccessEvent(function8, carouselState, position, effectHandle, entries)
            }
            6 -> {
                val position = first as ImageLoader
                val previewState = fifth as MutableState<Any?>
                val homeUiState = second as HomeUiState
                val pendingState = third as MutableState<Any?>
                val onPreviewState = fourth as MutableState<Any?>
                val metaPreview = arg as MetaPreview
                // Marks the position as belonging to the hero carousel (row -2, column 0) before
                // the preview callback runs.
                position.row = -2
                position.column = 0
                position.source = "hero_carousel"
                previewState.value = null
                if (homeUiState.previewEnabled) {
                    // pendingState is cleared only when previews are enabled, while previewState
                    // is always cleared.
                    pendingState.value = null
                }
                (onPreviewState.value as (Any?) -> Any?).invoke(metaPreview)
                return Unit
            }
            7 -> {
                val items = first as List<*>
                val title = third as String
                val focusRequester = second as FocusRequester
                val nextFocusRequester = fourth as FocusRequester
                val loadMoreCallback = fifth as (Any?) -> Any?
                val listScope = arg as LazyListScope
                val keyFactory = ListKeyFactory(27)
                val count = items.size
                val keyProvider = ListKeyProvider(keyFactory, items, 22)
                val typeProvider = ListTypeProvider(items, 29)
                val rowContent = CatalogRowComposable(items, title, focusRequester, items, nextFocusRequester, loadMoreCallback)
                listScope.items(count, keyProvider, typeProvider, ComposableBlock(802480018, rowContent, true).asLambda())
                return Unit
            }
            8 -> {
                val onFocused = first as (Any?) -> Any?
                val preview = second as MetaPreview
                val focusedState = fifth as MutableState<Any?>
                val focusCount = third as IntProvider
                val expandedState = fourth as MutableState<Any?>
                val isFocused = (arg as FocusState).isFocused
                // Acts only when focus differs from the stored flag, so repeated events with the
                // same focus do nothing.
                if (isFocused != PosterCard.booleanValue(focusedState)) {
                    focusedState.value = isFocused
                    if (isFocused) {
                        // Gaining focus bumps the count once and notifies onFocused with this
                        // preview; losing focus only collapses expandedState.
                        focusCount.intValue = focusCount.intValue + 1
                        onFocused.invoke(preview)
                    } else {
                        expandedState.value = false
                    }
                }
                return Unit
            }
            9 -> {
                // Picks the row to focus, reports its key and item index, and returns the selected item's key.
                val carouselState = first as CarouselState2
                val genreList = second as GenreList
                val selectedIndices = third as Map<*, *>
                val onKeySelectedState = fifth as MutableState<Any?>
                val onIndexSelectedState = fourth as MutableState<Any?>
                val direction = arg as Int
                val layoutInfo = carouselState.layoutInfo
                val visibleItems = layoutInfo.visibleItemsInfo
                val entries = genreList.items
                // Starts from the last row, which stays the target only if it is visible and ends
                // within the viewport.
                var targetIndex = entries.size - 1
                val viewportEnd = layoutInfo.viewportEndOffset
                var itemKey: String? = null
                // Example: with viewportEnd 1000, a last row at offset 800 and size 150 ends at
                // 950, so it stays the target; with size 250 it ends at 1250 and the target moves.
                // An empty list gives index -1 and false.
                val lastFullyVisible = if (targetIndex >= 0) {
                    (visibleItems.lastOrNull { (it as CollectionItemData).index == targetIndex } as CollectionItemData?)
                        ?.let { lastItem ->
                            lastItem.offset + lastItem.size <= viewportEnd
                        } ?: false
                } else {
                    false
                }
                // Scrolling backward (direction < 0) prefers the first visible row when more than
                // half of it shows. With size 200 the offset must exceed -100, so -90 qualifies
                // and -120 does not.
                val firstItem = if (direction < 0) {
                    (visibleItems.firstOrNull() as CollectionItemData?)?.takeIf { item ->
                        item.offset > -item.size / 2
                    }
                } else {
                    null
                }
                if (!lastFullyVisible) {
                    // Fallback order: that row, else the first visible row starting at or after
                    // the viewport start, else the first visible row, else the carousel's stored
                    // scroll index.
                    targetIndex = firstItem?.index
                        ?: (visibleItems.firstOrNull { (it as CollectionItemData).offset >= 0 } as CollectionItemData?)?.index
                        ?: (visibleItems.firstOrNull() as CollectionItemData?)?.index
                        ?: carouselState.scrollPosition.indexState.intValue()
                }
                // An index with no row leaves itemKey null, and null is what gets returned.
                val catalogEntry = entries.getOrNull(targetIndex)
                if (catalogEntry != null) {
                    val catalog = catalogEntry.catalog
                    val sourceAccountKey = catalogEntry.key
                    // The saved position for this row is clamped to its items. Saved 7 with 5
                    // items gives 4, no saved value gives 0, and an empty row also gives 0.
                    val savedIndex = selectedIndices[sourceAccountKey] as Int?
                    val itemIndex = (savedIndex ?: 0).coerceIn(0, (catalog.items.size - 1).coerceAtLeast(0))
                    (onKeySelectedState.value as (Any?) -> Any?).invoke(sourceAccountKey)
                    (onIndexSelectedState.value as (Any?) -> Any?).invoke(itemIndex)
                    // Both selection callbacks have already run at this point. The key returned is
                    // the item's id when it has one; otherwise it is itemIndex and the row key
                    // joined by ColorStopKt.joinKey with "_".
                    val catalogItemRef = catalog.items.getOrNull(itemIndex)
                    if (catalogItemRef != null) {
                        itemKey = catalogItemRef.id
                        if (itemKey != null) {
                            return itemKey
                        }
                    }
                    itemKey = ColorStopKt.joinKey(itemIndex, sourceAccountKey, "_")
                }
                return itemKey
            }
            10 -> {
                val context = first as Context
                val dialogState = fifth as MutableState<Any?>
                val profilesState = second as MutableState<Any?>
                val currentProfileId = third as Int?
                val messageState = fourth as MutableState<Any?>
                val authResult = arg as AuthResult
                // Any AuthResult other than the two handled types throws
                // NoWhenBranchMatchedException.
                when (authResult) {
                    is AuthSuccess -> {
                        // Closes the dialog first, then picks the message. A null currentProfileId
                        // matches no profile, so name stays null.
                        dialogState.value = false
                        val userProfile = (profilesState.value as List<*>).firstOrNull {
                            currentProfileId != null && (it as UserProfile).id == currentProfileId
                        } as UserProfile?
                        val name = userProfile?.name
                        val result = authResult.result
                        // With a null result, neither message is set and messageState keeps its
                        // value.
                        if (result != null && result.isSuccess && name != null) {
                            messageState.value = context.getString(R.string.onboarding_signin_welcome_named, name)
                        } else if (result != null && result.isFailure) {
                            messageState.value = context.getString(R.string.onboarding_signin_welcome)
                        }
                    }
                    AuthUnauthenticated -> {
                        messageState.value = context.getString(R.string.auth_error_sign_in_required)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            11 -> {
                val action = first as (Any?) -> Any?
                val pinState = second as ProfilePinState
                val context = third as Context
                val errorState = fifth as MutableState<Any?>
                val mutableState = fourth as MutableState<Any?>
                val outcome = arg as Result<*>
                // A Result is either a success or a failure, so exactly one of the two checks
                // below applies.
                if (outcome.isSuccess) {
                    val result = outcome.getOrNull() as SupabaseProfilePinVerifyResult
                    if (result.unlocked) {
                        errorState.value = null
                        mutableState.value = null
                        // Clears both states before handing the unlocked profile's id to action.
                        action.invoke((pinState as PinUnlockedProfile).profile().id)
                    } else {
                        // A positive retryAfterSeconds means a lockout, and its value is shown in
                        // the message; zero or less reports a wrong PIN.
                        errorState.value = if (result.retryAfterSeconds > 0) {
                            context.getString(
                                R.string.profile_pin_locked_retry,
                                result.retryAfterSeconds
                            )
                        } else {
                            context.getString(R.string.profile_pin_incorrect)
                        }
                    }
                }
                if (outcome.exceptionOrNull() != null) {
                    errorState.value = context.getString(R.string.profile_pin_verify_failed)
                }
                return Unit
            }
            12 -> {
                val profilePinState = first as ProfilePinState
                val pin = third as String
                val context = second as Context
                val errorState = fifth as MutableState<Any?>
                val selectionState = fourth as MutableState<Any?>
                val outcome = arg as Result<*>
                // Handles the outcome as kind 11 does, except that an unlock stores the pending
                // profile with the entered pin in selectionState instead of calling an action.
                if (outcome.isSuccess) {
                    val result = outcome.getOrNull() as SupabaseProfilePinVerifyResult
                    if (result.unlocked) {
                        errorState.value = null
                        selectionState.value =
                            ProfileSelection2((profilePinState as ProfileIdSource).pendingProfile(), pin)
                    } else {
                        errorState.value = if (result.retryAfterSeconds > 0) {
                            context.getString(
                                R.string.profile_pin_locked_retry,
                                result.retryAfterSeconds
                            )
                        } else {
                            context.getString(2131823099)
                        }
                    }
                }
                if (outcome.exceptionOrNull() != null) {
                    errorState.value = context.getString(R.string.profile_pin_verify_failed)
                }
                return Unit
            }
            13 -> {
                val items = first as List<*>
                val selectedId = second as Int?
                val focusRequester = third as FocusRequester
                val selectionState = fifth as MutableState<Any?>
                val mutableState = fourth as MutableState<Any?>
                val listScope = arg as LazyListScope
                val startFresh = UiContentLambda(21, selectedId, focusRequester, selectionState, mutableState, false)
                // The start_fresh row is added before the list items, so it comes first.
                LazyListScope.addItem(listScope, "start_fresh", ComposableBlock(-37259198, startFresh, true), 2)
                val viewMode = ViewMode.DEFAULT
                val count = items.size
                val keyProvider =
                    if (viewMode != null) ItemKeyProvider(items, 1, viewMode) else null
                val contentType = ItemContentType(items, 5)
                val rowItemContent = RowItemContent(
                    items,
                    selectedId,
                    focusRequester,
                    selectionState,
                    5
                )
                listScope.items(count, keyProvider, contentType, ComposableBlock(802480018, rowItemContent, true).asLambda())
                return Unit
            }
            14 -> {
                val sortTabs = first as List<*>
                val scope = second as CoroutineScope
                val loadingState = fifth as MutableState<Any?>
                val jobState = third as MutableState<Any?>
                val carouselState = fourth as CarouselState2
                val index = arg as Int
                // Out-of-range indices are ignored. For a valid one, the loading flag is raised
                // and any earlier load job is cancelled before a new one is launched.
                if (index >= 0 && index < sortTabs.size) {
                    loadingState.value = true
                    val job = jobState.value as Job?
                    if (job != null) {
                        job.cancel(null)
                    }
                    // The new Job replaces the old one in jobState, so the next tab change cancels
                    // it.
                    jobState.value = scope.launch(
                        block = LibraryLoadCoroutine(carouselState, index, sortTabs, null, 2)
                    )
                }
                return Unit
            }
            15 -> {
                val mutableState = fifth as MutableState<Any?>
                val mutableState2 = first as MutableState<Any?>
                val mutableState3 = second as MutableState<Any?>
                val mutableState4 = third as MutableState<Any?>
                val mutableState5 = fourth as MutableState<Any?>
                val string = arg as String
                // The string goes into first, third and fourth, second is cleared, and fifth is
                // set to ListItemContent.STYLE.
                mutableState.value = ListItemContent.STYLE
                mutableState2.value = string
                mutableState3.value = null
                mutableState4.value = string
                mutableState5.value = string
                return Unit
            }
            16 -> {
                val onReset = first as () -> Any?
                val mutableState = fifth as MutableState<Any?>
                val mutableState2 = second as MutableState<Any?>
                val mutableState3 = third as MutableState<Any?>
                val mutableState4 = fourth as MutableState<Any?>
                val optionId = arg as String
                // Records the chosen option in fifth and sets second to ListItemContent.OPTION.
                // Choosing the option already held in third clears it, assigns false to fourth and
                // calls onReset.
                mutableState.value = optionId
                mutableState2.value = ListItemContent.OPTION
                if (optionId == mutableState3.value) {
                    mutableState3.value = null
                    SelectionToggler.assign(mutableState4, false)
                    onReset.invoke()
                }
                return Unit
            }
            else -> {
                val libraryRepository = first as LibraryRepository
                val tabKey = third as String
                val title = second as String
                val description = fourth as String?
                val privacy = fifth as LibraryListPrivacy
                val snapshot = arg as LibrarySnapshot
                // Builds a new list in the same order, replacing only the tabs that matchesTab
                // reports for tabKey with copies that carry the new title, description and
                // privacy. List items pass unchanged to withTabs.
                val tabs = snapshot.tabs as Iterable<LibraryListTab>
                val updatedTabs = ArrayList<LibraryListTab>()
                for (tab in tabs) {
                    var updated = tab
                    if (libraryRepository.matchesTab(tab, tabKey)) {
                        updated = tab.copy(title = title, description = description, privacy = privacy)
                    }
                    updatedTabs.add(updated)
                }
                return libraryRepository.withTabs(
                    updatedTabs,
                    snapshot.listItems
                )
            }
        }
    }
}
