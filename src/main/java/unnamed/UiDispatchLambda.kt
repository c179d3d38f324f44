/*
 * Packs many unrelated UI callbacks into one function object. The kind code picks a branch of
 * invoke, and the four slots, first to fourth, carry that branch's inputs, which the branch casts
 * back to the types it needs. The invoke argument p1 depends on the branch: a LazyListScope
 * receiver, a focus state, a scroll direction, a Boolean, a locale tag, a stored auth entry, a
 * file, or nothing used at all. LazyListScope branches pass keys and content built from the slots
 * to jp3.S, jp3.U or receiver.T and return Unit. Branches that add listeners or observers return
 * an object holding what they added. A kind paired with slots of the wrong types fails at its
 * first cast.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusState
import androidx.media3.ui.PlayerView
import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements (Any?) -> Any?, so an instance fits wherever a one-argument function is taken. The
 * result is Unit, null or a result object, depending on kind.
 */
class UiDispatchLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?
) : (Any?) -> Any? {

    /**
     * Fixes kind at 6 and takes the fourth slot as its first parameter, then stores the slots in
     * primary order. All four may be null, which kind 6 allows for.
     */
    constructor(fourth: tg2?, first: tg2?, second: tg2?, third: tg2?) :
        this(6, first, second, third, fourth)

    /**
     * Differs from the next overload only in where the tg2? parameter sits, so Kotlin picks
     * between them by argument types. Both store the values in the same primary order.
     */
    constructor(first: Any?, fourth: tg2?, second: Any?, third: Any?, kind: Int) :
        this(kind, first, second, third, fourth)

    constructor(first: Any?, second: Any?, fourth: tg2?, third: Any?, kind: Int) :
        this(kind, first, second, third, fourth)

    /**
     * The Function0 given first is stored as third. Kinds 0, 22 and 24 read third as a Function0.
     */
    constructor(third: Function0<*>?, first: Any?, second: Any?, fourth: Any?, kind: Int) :
        this(kind, first, second, third, fourth)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Chooses entries from the current authState. Loading passes one fixed entry. Signed out
        // passes an info entry, a sync note and a sign-in entry. A full account passes nothing.
        0 -> {
            val authStateHolder = first as AuthStateHolder
            val viewModel = second as SettingsViewModel
            val onNavigateToSignIn = third as Function0<*>
            val firstItemFocusRequester = fourth as tg2
            val receiver = p1 as LazyListScope
            when (authStateHolder.authState) {
                is AuthState.Loading -> {
                    jp3.S(receiver, "account_loading", AccountComposables.loadingItem, 2)
                }

                is AuthState.SignedOut -> {
                    jp3.S(receiver, "account_signed_out_info", AccountComposables.signedOutInfoItem, 2)
                    jp3.S(receiver, "account_sync_note_signed_out", AccountComposables.syncNoteItem, 2)
                    val signInContent = SettingsItemLambda(viewModel, onNavigateToSignIn, firstItemFocusRequester, 0)
                    // Only the sign-in entry has per-call content, built from viewModel,
                    // onNavigateToSignIn and firstItemFocusRequester and wrapped by n41. The other
                    // two use fixed composables from AccountComposables.
                    jp3.S(receiver, "account_sign_in_qr", n41(-1106316691, signInContent, true), 2)
                }

                is AuthState.FullAccount -> Unit
            }
            Unit
        }

        // Steps run in a fixed order: submit first, then showDialog becomes false, then a() on the
        // keyboard controller when one exists, and a() on focusRequester last. A null keyboard
        // controller only skips its own step.
        1 -> {
            val controllerManager = first as AddonCollectionRepository
            val keyboardController = second as o68?
            val showDialog = third as n45<Any?>
            val focusRequester = fourth as tg2
            controllerManager.submit()
            showDialog.value = false
            if (keyboardController != null) {
                (keyboardController as yr1).a()
            }
            focusRequester.a()
            Unit
        }

        // Rebuilds the stored metadata from the current entry. Token and expiresAt always replace
        // the old values. The label is kept when the new one is null, so label null with
        // metadata.label "Main" gives "Main".
        2 -> {
            val controller = first as CacheController
            val token = second as String
            val expiresAt = third as Long?
            val label = fourth as String?
            val current = p1 as StoredAuthEntry
            val metadata = controller.getMetadata()
            val updated = SimklStoredAuthMetadata.copyDefault(
                metadata,
                token,
                expiresAt,
                label ?: metadata.label,
                null,
                16
            )
            // The same updated object is saved, with current.snapshot, before it is published.
            // Only the save receives the snapshot.
            controller.saveMetadata(updated, current.snapshot)
            controller.publishMetadata(updated, null)
            Unit
        }

        // The header entry always comes first. After it comes exactly one of three things: a
        // loading entry, an empty entry, or one row per catalog. isLoading is checked first, so a
        // loading state that already has catalogs still gets only the loading entry.
        3 -> {
            val viewModel = first as LayoutViewModel
            val state = second as pa8<Any?>
            val coroutineScope = third as CoroutineScope
            val listState = fourth as yp3
            val receiver = p1 as LazyListScope
            val header = PairItemLambda(viewModel, state, 4)
            jp3.S(receiver, null, n41(-1977886343, header, true), 3)
            if ((state.value as CatalogState).isLoading) {
                jp3.S(receiver, null, LayoutComposables.loadingItem, 3)
            } else if ((state.value as CatalogState).catalogs.isEmpty()) {
                jp3.S(receiver, null, LayoutComposables.emptyItem, 3)
            } else {
                // The list, count, key provider and content-type provider all come from this one
                // read of state.value, so they agree on size even if state changes later.
                val itemList = (state.value as CatalogState).catalogs
                val keySelector = CatalogKeyLambda(8)
                val count = itemList.size
                val key = ListKeyProvider(keySelector, itemList, 8)
                val contentType = ListTypeProvider(itemList, 6)
                // Each row lambda captures the whole list with viewModel, coroutineScope,
                // listState and state, not just its own element.
                val row = ListRowLambda(itemList, viewModel, coroutineScope, listState, state, 0)
                receiver.T(count, key, contentType, n41(2039820996, row, true))
            }
            Unit
        }

        // Picks an item to focus after a move in direction p1, where a negative value means
        // backwards. When a target resolves, it launches RequestFocusTask on coroutineScope. The
        // branch always returns null.
        4 -> {
            val listState = first as yp3
            val focusRequesters = second as Map<*, *>
            val coroutineScope = third as CoroutineScope
            val fallbackFocus = fourth as tg2
            val direction = p1 as Int
            val layoutInfo = listState.h()
            val visibleItems = layoutInfo.visibleItemsInfo
            // An empty list gives lastIndex -1, which skips the full-visibility check below.
            val lastIndex = layoutInfo.totalItemsCount - 1
            val viewportEnd = layoutInfo.viewportEndOffset
            // True when the list's last item is shown in full
            var lastItemFullyVisible = false
            if (lastIndex >= 0) {
                val lastItem = visibleItems.lastOrNull { (it as LazyListItemInfo).index == lastIndex } as kp3?
                if (lastItem != null) {
                    val measured = lastItem as LazyListItemInfo
                    // Fully visible means the item's end does not pass the viewport end. Offset
                    // 900 and size 100 against viewportEndOffset 1000 gives 1000 <= 1000, so true.
                    lastItemFullyVisible = measured.offset + measured.size <= viewportEnd
                }
            }
            // Scrolling back keeps the first item if at least half of it is visible
            var candidate: kp3? = null
            if (direction < 0) {
                val firstItem = visibleItems.firstOrNull() as kp3?
                if (firstItem != null) {
                    val measured = firstItem as LazyListItemInfo
                    // Size 100 gives a bound of -50, so offset -40 keeps the first item and offset
                    // -60 does not. Integer division makes size 101 also give -50.
                    if (measured.offset > -measured.size / 2) {
                        candidate = firstItem
                    }
                }
            }
            // A fully visible last item overrides the backward choice above. Otherwise, when
            // nothing was chosen, the first item starting at offset 0 or later is used, falling
            // back to the first visible item.
            if (lastItemFullyVisible) {
                candidate = visibleItems.lastOrNull { (it as LazyListItemInfo).index == lastIndex } as kp3?
            } else if (candidate == null) {
                candidate = (visibleItems.firstOrNull { (it as LazyListItemInfo).offset >= 0 }
                    ?: visibleItems.firstOrNull()) as kp3?
            }
            // The candidate's key is tried first. If it is not a String or does not resolve, the
            // visible items are tried in order and the first that resolves wins, so focus can land
            // on an item other than the candidate.
            val target: tg2? = if (candidate != null) {
                val candidateKey = (candidate as LazyListItemInfo).key
                FocusRestore.resolve(fallbackFocus, focusRequesters, candidateKey as? String)
                    ?: visibleItems.firstNotNullOfOrNull { item ->
                        val itemKey = (item as LazyListItemInfo).key
                        FocusRestore.resolve(fallbackFocus, focusRequesters, itemKey as? String)
                    }
            } else {
                null
            }
            // Nothing is launched when no item resolved, either because there were no visible
            // items or no key matched.
            if (target != null) {
                coroutineScope.launch(block = RequestFocusTask(0, target, null) as suspend CoroutineScope.() -> Unit)
            }
            null
        }

        // Uses every CollectionPreset value, in declaration order, as the list. Unlike the other
        // row branches, it passes null as the key provider to receiver.T. Each row captures
        // folders and both callbacks.
        5 -> {
            val viewModel = first as CollectionSourceState
            val folders = second as Map<*, *>
            val onNavigateToDetail = third as Function1<*, *>
            val onStartFreeTrialClick = fourth as n45<Any?>
            val receiver = p1 as LazyListScope
            // values() returns a fresh array on each call, so the list is rebuilt every time this
            // branch runs.
            val itemList = CollectionPreset.values().toList()
            val count = itemList.size
            val contentType = ListTypeProvider(itemList, 16)
            val row = ListRowLambda(itemList, viewModel, folders, onNavigateToDetail, onStartFreeTrialClick, 2)
            receiver.T(count, null, contentType, n41(802480018, row, true))
            Unit
        }

        // Hands each non-null slot to the ng2 receiver in a fixed order: fourth to i, first to g,
        // second to h and third to e. Null slots are skipped, so any subset can be given.
        6 -> {
            val value = fourth as tg2?
            val lastFocusedItemRowIndex = first as tg2?
            val yOffset = second as tg2?
            val lastFocusedItemRowOverride = third as tg2?
            val receiver = p1 as ng2
            value?.let { receiver.i(it) }
            lastFocusedItemRowIndex?.let { receiver.g(it) }
            yOffset?.let { receiver.h(it) }
            lastFocusedItemRowOverride?.let { receiver.e(it) }
            Unit
        }

        // One row per element of items. Both the key and the content type come from
        // ListTypeProvider, the key one wrapping the TypeLambda selector. Rows also get
        // scrollToItemIndex, which may be null.
        7 -> {
            val items = first as List<*>
            val scrollToItemIndex = second as Int?
            val onItemClick = third as Function1<*, *>
            val isFirstFocused = fourth as tg2
            val receiver = p1 as LazyListScope
            val keySelector = TypeLambda(16)
            val count = items.size
            val key = ListTypeProvider(keySelector, items)
            val contentType = ListTypeProvider(items, 28)
            val row = RowItemLambda(items, scrollToItemIndex, isFirstFocused, onItemClick, 0)
            receiver.T(count, key, contentType, n41(802480018, row, true))
            Unit
        }

        // Puts target in SectionHelper.registry under navController, then adds the
        // ArgumentsNavigator to navController.r. When navController.g is not empty, the listener
        // is called once right away with the last entry's destination. Returns a
        // NavigationDisposeResult holding controller, listener and target.
        8 -> {
            val navController: e65 = first as t65
            val target = second as SwitchLambda3
            val settingsState = third as n45<Any?>
            val launcher = fourth as ip5
            SectionHelper.registry.put(navController, target)
            val listener = ArgumentsNavigator(target, settingsState, launcher)
            navController.r.add(listener)
            val backStack = navController.g
            if (!backStack.isEmpty()) {
                val entry = backStack.last() as t55
                // The destination is read from entry.e before entry.a() runs, and that value is
                // what the listener receives.
                val destination = entry.e
                entry.a()
                listener.a(navController, destination)
            }
            NavigationDisposeResult(navController, listener, target, 0)
        }

        // Adds a new HwObserver over the three states to lifecycleOwner.lifecycle on each run. The
        // returned DisposeResult holds the owner and that observer.
        9 -> {
            val lifecycleOwner = first as kw3
            val firstState = second as n45<Any?>
            val secondState = third as n45<Any?>
            val thirdState = fourth as n45<Any?>
            val observer = HwObserver(firstState, secondState, thirdState, 0)
            lifecycleOwner.lifecycle.addObserver(observer)
            DisposeResult(lifecycleOwner, observer, 6)
        }

        // Unlike kind 7, onItemClick here is a state holder. The row lambda receives items twice,
        // plus isFirstFocused, onItemClick and scrollingUpIndicator.
        10 -> {
            val items = first as List<*>
            val onItemClick = second as n45<Any?>
            val scrollingUpIndicator = third as tg2
            val isFirstFocused = fourth as tg2
            val receiver = p1 as LazyListScope
            val keySelector = PendingTick(18)
            val count = items.size
            val key = ListKeyProvider(keySelector, items, 25)
            val contentType = ItemTypeLambda(items, 4)
            val row = ListRowLambda(items, items, isFirstFocused, onItemClick, scrollingUpIndicator, 3)
            receiver.T(count, key, contentType, n41(802480018, row, true))
            Unit
        }

        // Opens the CloudLibraryFile given as p1 through tracker with session. The
        // FileResultLambda handed to openFile captures onStart and visibleState.
        11 -> {
            val tracker = first as NavigationStateTracker
            val session = second as PlaybackSession
            val onStart = third as Function1<*, *>
            val visibleState = fourth as n45<Any?>
            val file = p1 as CloudLibraryFile
            tracker.openFile(session, file, FileResultLambda(onStart, visibleState, 9))
            Unit
        }

        // Launches ScrollLaunchTask only when the focus state's b() is false and shouldScroll
        // holds true. If either fails, nothing happens.
        12 -> {
            val coroutineScope = first as CoroutineScope
            val shouldScroll = second as pa8<Any?>
            val requester = third as ScrollRequester
            val scrollTarget = fourth as ScrollTarget
            val focusState = p1 as FocusState
            if (!(focusState as ih2).b() && (shouldScroll.value as Boolean)) {
                coroutineScope.launch(
                    block = ScrollLaunchTask(requester, scrollTarget, null, 0) as suspend CoroutineScope.() -> Unit
                )
            }
            Unit
        }

        // Passes three keyed settings entries, a fixed rating-order header, then one indexed entry
        // per rating provider through jp3.U.
        13 -> {
            val viewModel = first as MdbListViewModel
            val state = second as pa8<Any?>
            val isFirstFocused = third as n45<Any?>
            val focusRequester = fourth as tg2
            val receiver = p1 as LazyListScope
            val enabledItem = SettingsItemLambda(viewModel, state, focusRequester, 18)
            jp3.S(receiver, "mdblist_enabled", n41(-1909981084, enabledItem, true), 2)
            val apiKeyItem = StateToggleItemLambda(state, isFirstFocused, 0)
            jp3.S(receiver, "mdblist_api_key", n41(1517904475, apiKeyItem, true), 2)
            val showOnHeroItem = PairItemLambda(viewModel, state, 16)
            jp3.S(receiver, "mdblist_show_on_hero", n41(2046144924, showOnHeroItem, true), 2)
            jp3.S(receiver, "mdblist_rating_order_header", SharedComposables.ratingOrderHeader, 2)
            // The count is read from state now, while IndexedKeyLambda and RatingOrderRowLambda
            // capture state itself and read it later.
            val count = (state.value as SettingsState).ratingProviders.size
            val key = IndexedKeyLambda(state, 4)
            val row = RatingOrderRowLambda(viewModel, state, 1)
            jp3.U(receiver, count, key, n41(1847549421, row, true), 4)
            Unit
        }

        // Acts only when p1 is true, and a false value leaves every state unchanged. On true, item
        // is updated with 1, resetLibrary becomes true, and the two int holders become -1 and 0.
        14 -> {
            val item = first as ip5
            val resetLibrary = second as n45<Any?>
            val subtitleText = third as ip5
            val privacyText = fourth as ip5
            if (p1 as Boolean) {
                StateUpdates.update(1, item)
                resetLibrary.value = true
                subtitleText.intValue = -1
                privacyText.intValue = 0
            }
            Unit
        }

        // Registers nothing and ignores p1. It only builds a WindowDisposeResult from the
        // activity, window controller, navigation controller and active scope.
        15 -> {
            val activity = first as Activity
            val windowController = second as WindowController
            val navController = third as t65
            val activeScope = fourth as ActiveScope
            WindowDisposeResult(activity, windowController, navController, activeScope)
        }

        // The actions and members entries are always passed. The host settings entry follows only
        // when party.isHost() is true. The two section entries differ only in the trailing 0 or 1
        // given to PartySectionLambda.
        16 -> {
            val party = first as Party
            val onAction = second as Function1<*, *>
            val partyManager = third as WatchPartyManager
            val focusRequester = fourth as tg2
            val receiver = p1 as LazyListScope
            val actions = PartyActionsLambda(focusRequester, onAction, party, partyManager, 0)
            jp3.S(receiver, "party_actions", n41(-1063346268, actions, true), 2)
            val members = PartySectionLambda(party, partyManager, 0)
            jp3.S(receiver, "party_members", n41(-2085407781, members, true), 2)
            if (party.isHost()) {
                val hostSettings = PartySectionLambda(party, partyManager, 1)
                jp3.S(receiver, "party_host_settings", n41(2058713599, hostSettings, true), 2)
            }
            Unit
        }

        // Same row pattern as the other list branches, with keys from ItemKeyLambda over
        // DistinctKeySelector. RowItemLambda here takes no trailing kind value.
        17 -> {
            val items = first as List<*>
            val focusState = second as n45<Any?>
            val clickState = third as n45<Any?>
            val focusRequester = fourth as tg2
            val receiver = p1 as LazyListScope
            val keySelector = DistinctKeySelector(27)
            val count = items.size
            val key = ItemKeyLambda(keySelector, items, 25)
            val contentType = ItemTypeLambda(items, 29)
            val row = RowItemLambda(items, focusRequester, focusState, clickState)
            receiver.T(count, key, contentType, n41(2039820996, row, true))
            Unit
        }

        // selectedId must be a non-null String, or the cast throws. Each row gets it along with
        // focusRequester and navigateToDetail.
        18 -> {
            val items = first as List<*>
            val selectedId = second as String
            val navigateToDetail = third as n45<Any?>
            val focusRequester = fourth as tg2
            val receiver = p1 as LazyListScope
            val keySelector = DelegatingKeySelector(22)
            val count = items.size
            val key = ItemKeyLambda(keySelector, items, 24)
            val contentType = ItemTypeLambda(items, 28)
            val row = RowItemLambda(items, selectedId, focusRequester, navigateToDetail, 3)
            receiver.T(count, key, contentType, n41(802480018, row, true))
            Unit
        }

        // Attaches one PlayerLayoutListener to the player view, its exo_content_frame child and
        // its video surface, skipping the last two when absent. The LinkedHashSet keeps each view
        // once, so a surface that is the same object as another view gets the listener only once.
        19 -> {
            val playerView: View = first as PlayerView
            val widthState = second as n45<Any?>
            val heightState = third as n45<Any?>
            val offsetState = fourth as n45<Any?>
            val listener = PlayerLayoutListener(playerView, widthState, heightState, offsetState, 0)
            val observedViews = LinkedHashSet<View>()
            observedViews.add(playerView)
            val contentFrame = playerView.findViewById<View>(androidx.media3.ui.R.id.exo_content_frame)
            if (contentFrame != null) {
                observedViews.add(contentFrame)
            }
            val videoSurface = PlayerViewHelper.videoSurfaceOf(playerView)
            if (videoSurface != null) {
                observedViews.add(videoSurface)
            }
            val iterator = observedViews.iterator()
            while (iterator.hasNext()) {
                iterator.next().addOnLayoutChangeListener(listener)
            }
            // ReleaseAll gets the same set and listener that were attached. The returned
            // ResourceHandle wraps it.
            val release = ReleaseAll(observedViews, listener, 24)
            ResourceHandle(release, 6)
        }

        // Uses the same listener class as kind 19, with trailing 1 and a single view. The view is
        // added to the returned DisposeResult with the listener.
        20 -> {
            val view: View = first as ProgressHolder
            val isLoading = second as n45<Any?>
            val isLoaded = third as n45<Any?>
            val isMissing = fourth as n45<Any?>
            val listener = PlayerLayoutListener(view, isLoading, isLoaded, isMissing, 1)
            view.addOnLayoutChangeListener(listener)
            DisposeResult(view, listener, 13)
        }

        // Entries go in this order: a loading entry while loading, otherwise the top and focus
        // entries. Then come two headers, the primary section, an empty entry when primaryItems is
        // empty, and the primary rows. The secondary section and rows come last, only when
        // secondaryItems has entries.
        21 -> {
            val buttonState = first as ButtonState
            val participants = second as ParticipantsState
            val primaryItems = participants.primaryItems
            val expandedState = third as n45<Any?>
            val focusRequester = fourth as tg2
            val receiver = p1 as LazyListScope
            if (buttonState.isLoading()) {
                jp3.S(receiver, null, SharedComposables.loadingItem, 3)
            }
            if (!buttonState.isLoading()) {
                val topItem = SettingsItemLambda(buttonState, participants, expandedState, 24)
                jp3.S(receiver, null, n41(-171578397, topItem, true), 3)
                val focusItem = PairItemLambda(buttonState, focusRequester, 20)
                jp3.S(receiver, null, n41(-573509620, focusItem, true), 3)
            }
            val firstHeader = HeaderItemLambda(participants, buttonState, 0)
            jp3.S(receiver, null, n41(1376387957, firstHeader, true), 3)
            val secondHeader = HeaderItemLambda(participants, buttonState, 1)
            jp3.S(receiver, null, n41(-1230815970, secondHeader, true), 3)
            val primarySection = SectionItemLambda(participants, 0)
            jp3.S(receiver, null, n41(-1573699779, primarySection, true), 3)
            val secondaryItems = participants.secondaryItems
            if (primaryItems.isEmpty()) {
                jp3.S(receiver, null, SharedComposables.emptyItem, 3)
            }
            val primaryKeySelector = RowKeyLambda(17)
            val primaryCount = primaryItems.size
            val primaryKey = ItemKeyLambda(primaryKeySelector, primaryItems, 29)
            val primaryType = RowTypeLambda(primaryItems, 1)
            val primaryRow = RowContentLambda(primaryItems, participants, buttonState)
            // receiver.T is called even when primaryItems is empty, with a count of 0.
            receiver.T(primaryCount, primaryKey, primaryType, n41(802480018, primaryRow, true))
            if (!secondaryItems.isEmpty()) {
                val secondarySection = SectionItemLambda(participants, 1)
                jp3.S(receiver, null, n41(-857346015, secondarySection, true), 3)
                val secondaryKeySelector = RowKeyLambda(18)
                val secondaryCount = secondaryItems.size
                val secondaryKey = SecondaryKeyLambda(secondaryKeySelector, secondaryItems, 0)
                val secondaryType = RowTypeLambda(secondaryItems, 2)
                val secondaryRow = RowContentLambda(secondaryItems, buttonState, participants)
                receiver.T(secondaryCount, secondaryKey, secondaryType, n41(802480018, secondaryRow, true))
            }
            Unit
        }

        // Same closing steps as kind 1, except onDone runs first and focus is cleared through
        // focusManager.clearFocus(true) instead of calling a() on a requester.
        22 -> {
            val onDone = third as Function0<*>
            val keyboardController = first as o68?
            val focusManager = second as jg2
            val showDialog = fourth as n45<Any?>
            onDone()
            showDialog.value = false
            if (keyboardController != null) {
                (keyboardController as yr1).a()
            }
            focusManager.clearFocus(true)
            Unit
        }

        // Picks a grid item in direction p1. Items at or past seasonEpisodes.size are ignored, and
        // among the rest, those whose column equals lastFocusedRow are preferred. Example:
        // lastFocusedRow 1 with indices 0 to 5 in two columns gives column 1 as 1, 3 and 5;
        // direction 1 picks 5 and direction -1 picks 1.
        23 -> {
            val gridState = first as on3
            val focusRequesters = second as Map<Int, tg2>
            val seasonEpisodes = third as List<*>
            val lastFocusedRow = fourth as n45<Any?>
            val direction = p1 as Int
            val visibleItems = gridState.layoutInfo.visibleItemsInfo.filter { it.index < seasonEpisodes.size }
            if (visibleItems.isNotEmpty()) {
                val row = lastFocusedRow.value as Int?
                val rowItems = if (row != null) {
                    visibleItems.filter { it.column == row }
                } else {
                    emptyList()
                }
                // With no stored value or no item in that column, the last visible item is used
                // for a positive direction and the first otherwise. Direction 0 skips both column
                // cases and takes the first visible item.
                val targetItem = when {
                    rowItems.isNotEmpty() && direction > 0 -> rowItems.last()
                    rowItems.isNotEmpty() && direction < 0 -> rowItems.first()
                    direction > 0 -> visibleItems.last()
                    else -> visibleItems.first()
                }
                val target = focusRequesters[targetItem.index]
                // A missing requester for that index does nothing. runCatching catches any
                // exception from a(), so the branch still returns null.
                runCatching { target?.a() }
            }
            null
        }

        // Reacts only to a change: when b() differs from isFocused, the state is updated. On
        // gaining focus, onFocused runs, then onChange is called with pendingChange's
        // ChangeRequest when both are present. Losing focus only updates the state.
        24 -> {
            val onFocused = third as Function0<*>
            val isFocused = first as n45<Any?>
            val pendingChange = second as n45<Any?>
            val onChange = fourth as Function1<Any?, Any?>?
            val focusState = p1 as FocusState
            val hasFocus = (focusState as ih2).b()
            if ((isFocused.value as Boolean) != hasFocus) {
                isFocused.value = hasFocus
                if (hasFocus) {
                    onFocused()
                    val change = pendingChange.value as ChangeRequest?
                    if (change != null && onChange != null) {
                        onChange(change)
                    }
                }
            }
            Unit
        }

        // Same pattern as kind 9, but the HwObserver is built from playbackController and two
        // states. Each run adds another observer.
        25 -> {
            val lifecycleOwner = first as kw3
            val playbackController = second as PlaybackController
            val action = third as n45<Any?>
            val currentEpisodeOffset = fourth as n45<Any?>
            val observer = HwObserver(playbackController, action, currentEpisodeOffset)
            lifecycleOwner.lifecycle.addObserver(observer)
            DisposeResult(lifecycleOwner, observer, 20)
        }

        // Writes the chosen tag to the app_locale preferences under locale_tag, copies it into
        // AppGlobals.localeTag, keeps the raw value in selectedLocale and hides the dialog. A null
        // tag is written as an empty string to the preferences and AppGlobals, while
        // selectedLocale keeps null.
        26 -> {
            val context = first as Context
            val selectedLocale = second as n45<Any?>
            val showDialog = third as n45<Any?>
            val restartRequired = fourth as n45<Any?>
            val localeTag = p1 as String?
            val currentLocaleTag = selectedLocale.value as String?
            val storedLocaleTag = localeTag ?: ""
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the disk copy may lag when this returns.
            context.getSharedPreferences("app_locale", 0).edit().putString("locale_tag", storedLocaleTag).apply()
            AppGlobals.localeTag = storedLocaleTag
            selectedLocale.value = localeTag
            showDialog.value = false
            // restartRequired is set only when the tag differs from the previous selection, as in
            // a move from "en" to "de". Picking the same tag leaves it untouched, and this branch
            // never sets it back to false.
            if (currentLocaleTag != localeTag) {
                restartRequired.value = true
            }
            Unit
        }

        else -> {
            // Passes the TMDB settings entries in a fixed order: enabled, modern home,
            // continue-watching enrichment, language, the detail groups, then trailers, more like
            // this and collections. The trailing numbers on TmdbToggleItemLambda do not follow
            // that order: the last three use 0 to 2 while the earlier ones use 3 to 11.
            val viewModel = first as StatusHolder
            val state = second as pa8<Any?>
            val isFirstFocused = third as n45<Any?>
            val focusRequester = fourth as tg2
            val receiver = p1 as LazyListScope
            // Only this entry receives focusRequester, and only the language entry receives
            // isFirstFocused.
            val enabledItem = SettingsItemLambda(viewModel, state, focusRequester, 28)
            jp3.S(receiver, "tmdb_enabled", n41(1354322938, enabledItem, true), 2)
            val modernHome = TmdbToggleItemLambda(viewModel, state, 3)
            jp3.S(receiver, "tmdb_modern_home_enabled", n41(-766603229, modernHome, true), 2)
            val enrichContinueWatching = TmdbToggleItemLambda(viewModel, state, 4)
            jp3.S(receiver, "tmdb_enrich_continue_watching", n41(467461058, enrichContinueWatching, true), 2)
            val language = StateToggleItemLambda(state, isFirstFocused, 1)
            jp3.S(receiver, "tmdb_language", n41(1701525345, language, true), 2)
            val artwork = TmdbToggleItemLambda(viewModel, state, 5)
            jp3.S(receiver, "tmdb_artwork", n41(-1359377664, artwork, true), 2)
            val basicInfo = TmdbToggleItemLambda(viewModel, state, 6)
            jp3.S(receiver, "tmdb_basic_info", n41(-125313377, basicInfo, true), 2)
            val details = TmdbToggleItemLambda(viewModel, state, 7)
            jp3.S(receiver, "tmdb_details", n41(1108750910, details, true), 2)
            val credits = TmdbToggleItemLambda(viewModel, state, 8)
            jp3.S(receiver, "tmdb_credits", n41(-1952152099, credits, true), 2)
            val productions = TmdbToggleItemLambda(viewModel, state, 9)
            jp3.S(receiver, "tmdb_productions", n41(-718087812, productions, true), 2)
            val networks = TmdbToggleItemLambda(viewModel, state, 10)
            jp3.S(receiver, "tmdb_networks", n41(515976475, networks, true), 2)
            val episodes = TmdbToggleItemLambda(viewModel, state, 11)
            jp3.S(receiver, "tmdb_episodes", n41(989399585, episodes, true), 2)
            val trailersEnabled = TmdbLib.enabled
            val trailers = TmdbToggleItemLambda(viewModel, state, 0)
            jp3.S(receiver, "tmdb_trailers", n41(-1552848769, trailers, true), 2)
            val moreLikeThis = TmdbToggleItemLambda(viewModel, state, 1)
            jp3.S(receiver, "tmdb_more_like_this", n41(-2071503424, moreLikeThis, true), 2)
            val collections = TmdbToggleItemLambda(viewModel, state, 2)
            jp3.S(receiver, "tmdb_collections", n41(-837439137, collections, true), 2)
            Unit
        }
    }
}
