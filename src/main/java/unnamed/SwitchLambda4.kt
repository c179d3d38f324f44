/*
 * Bundles many unrelated UI callbacks into one function object: invoke branches on kind and runs
 * one behaviour, such as settings selection, focus wiring, animated layer transforms, lazy-list
 * builders, lifecycle observers, clipped drawing, or state updates. Each branch casts arg1, arg2,
 * arg3 and the runtime argument p to the types it needs, so a caller must pair every kind with
 * values of matching types or the cast throws ClassCastException. The three constructors differ
 * only in parameter order, and the second always sets kind 25. Most branches return Unit, but
 * kinds 13, 16, 20, 21 and 27 return something else.
 */
package unnamed

import android.content.Context
import android.os.Build
import com.sysalin.engine.SysalinEngine
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import io.ktor.client.plugins.cache.HttpCacheKt
import io.ktor.http.content.OutgoingContent
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shared callback object; [kind] selects which behaviour invoke runs.
class SwitchLambda4 : (Any?) -> Any? {
    /**
     * Values 0 to 28 each select their own branch, and any other value falls through to the else
     * branch, which resets the party-editing state.
     */
    @JvmField val kind: Int
    /**
     * The meaning of each captured slot depends on kind, and every branch reads the slots only
     * through casts.
     */
    @JvmField val arg1: Any?
    @JvmField val arg2: Any?
    @JvmField val arg3: Any?

    constructor(kind: Int, arg1: MutableStateHolder<Any?>?, arg2: Any?, arg3: Any?) {
        // Stores the values exactly as passed; the holder type on arg1 constrains only this
        // signature, not the field.
        this.kind = kind
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
    }

    /**
     * Parameters come in the order arg2, arg1, arg3, which matches the casts in branch 25: a
     * ShelfLoadState, then two holders.
     */
    constructor(arg2: ShelfLoadState?, arg1: MutableStateHolder<Any?>?, arg3: MutableStateHolder<Any?>?) {
        this.kind = 25
        this.arg2 = arg2
        this.arg1 = arg1
        this.arg3 = arg3
    }

    /**
     * Takes kind last and the values in the order arg2, arg3, arg1, so callers using this overload
     * must follow that order.
     */
    constructor(arg2: Any?, arg3: Any?, arg1: Any?, kind: Int) {
        this.kind = kind
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg1 = arg1
    }

    /**
     * p is the value the caller passes at call time, and each branch casts it to its own expected
     * type.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        // Kind 0 applies a chosen integer to a settings item by launching a job in the view
        // model's scope, then collapses the expanded tab.
        0 -> {
            val vm = arg2 as SettingsViewModel
            val item = arg3 as PreviewCardData
            val expandedTab = arg1 as MutableStateHolder<Any?>
            val v = p as Int
            val id = item.id
            // While a save is in progress no new job starts, yet the tab below is still collapsed.
            if (!(vm.uiState.value as SettingsUiState).isSaving) {
                ViewModelScopes.scopeOf(vm).launch(
                    block = SettingsSelectionJob(vm, id, v, null) as suspend CoroutineScope.() -> Unit
                )
            }
            expandedTab.value = null
            Unit
        }
        1 -> {
            // Kind 1 drives a graphics layer from two animated floats and the preset currently
            // held in presetKey.
            val alpha = arg2 as FloatState2
            val scaleSpring = arg3 as FloatState2
            val presetKey = arg1 as MutableStateHolder<Any?>
            val graphicsLayerScope = p as LayerProperties
            graphicsLayerScope.alpha = (alpha.floatValue as Number).toFloat()
            val preset = presetKey.value as Preset
            val frac = (scaleSpring.floatValue as Number).toFloat()
            // All three transforms share one fraction, so scale and both offsets move together
            // along their preset ranges.
            val scale = DefaultsProvider.lerp(preset.scaleFrom, preset.scaleTo, frac)
            graphicsLayerScope.scaleX = scale
            graphicsLayerScope.scaleY = scale
            val offsetX = DefaultsProvider.lerp(preset.offsetXFrom, preset.offsetXTo, frac)
            // The layer size packs width as float bits in the high 32 bits and height in the low
            // 32 bits, so the offsets are fractions of the layer's own size; for example, a width
            // of 200 px and offsetX of 0.1 give a 20 px shift.
            graphicsLayerScope.translationX =
                Float.fromBits((graphicsLayerScope.size shr 32).toInt()) * offsetX
            val offsetY = DefaultsProvider.lerp(preset.offsetYFrom, preset.offsetYTo, frac)
            graphicsLayerScope.translationY =
                Float.fromBits((graphicsLayerScope.size and 0xffffffffL).toInt()) * offsetY
            Unit
        }
        2 -> {
            // Kind 2 links the left, right and down focus neighbours to three handles and leaves
            // every other direction untouched.
            val fRequester = arg2 as FocusHandle
            val rRequester = arg3 as FocusHandle
            val dRequester = arg1 as FocusHandle
            val focusPropertiesScope = p as FocusLinks
            focusPropertiesScope.left = fRequester
            focusPropertiesScope.right = rRequester
            focusPropertiesScope.down = dRequester
            Unit
        }
        3 -> {
            // Kind 3 records the preview in parentTitle first, then moves the carousel selection
            // to it.
            val it = arg2 as CarouselState
            val onSelectClick = arg3 as ActionHandler
            val parentTitle = arg1 as MutableStateHolder<Any?>
            val preview = p as MetaPreview
            parentTitle.value = preview
            // Items are matched by id rather than by equality, and the first match wins; when
            // nothing matches, idx is -1, no selection happens, and the title is still updated.
            val idx = it.items.indexOfFirst { entry -> (entry as MetaPreview).id == preview.id }
            if (idx >= 0) {
                onSelectClick.select(idx)
            }
            Unit
        }
        4 -> {
            // Kind 4 emits one lazy item per summary, deriving keys and content types from the
            // same list, and the renderer also receives the authors and the click callback.
            val summaries = arg2 as List<Any?>
            val authors = arg3 as List<Any?>
            val onAuthorClick = arg1 as (Any?) -> Any?
            val columnScope = p as LazyListContent

            val keyProvider = DispatchingFunction2(13)
            // The item count is summaries.size, so an empty list adds no rows.
            columnScope.items(summaries.size, IndexedListKey(keyProvider, summaries, 13), ListTypeProvider(summaries, 11), ContentLambda(2039820996, ListItemRenderer(summaries, authors, onAuthorClick, 0), true))
            Unit
        }
        5 -> {
            // Kind 5 adds one lazy row per emoji category in the map's iteration order, keyed
            // "category_" plus the category name.
            val query = arg2 as String
            val onCategoryChange = arg3 as (Any?) -> Any?
            val onRowPositioned = arg1 as FocusHandle
            val columnScope = p as LazyListContent
            val categories = CoverEmojiPicker.categories
            // first() throws NoSuchElementException on an empty category map before any row is
            // added; the first key is passed to every row so each row can tell whether it is the
            // first.
            val firstCategory = categories.keys.first() as String
            for ((key, value) in categories) {
                val category = key as String
                val entries = value as List<*>
                // Keys stay unique because they come from distinct map keys.
                LazyListContent.addItem(
                    columnScope,
                    "category_${category}",
                    ContentLambda(1320513667, ScreenContentLambda(category, entries, query, firstCategory, onCategoryChange, onRowPositioned, 4), true),
                    2
                )
            }
            Unit
        }
        6 -> {
            // Kind 6 records a failed image load and can latch hasRegisteredLoad so that later
            // calls do nothing.
            val registrationId = arg2 as String?
            val lastSeenId = arg3 as String?
            val hasRegisteredLoad = arg1 as MutableStateHolder<Any?>
            // A null registrationId or an already latched flag skips the whole block.
            if (!(hasRegisteredLoad.value as Boolean) && registrationId != null) {
                ImageLoadFailures.failedUrls.add(registrationId)
                // For example, registration "a" with lastSeen "b" adds "a" and latches the flag;
                // with lastSeen "a" or null it adds "a" and stays unlatched, so a later call adds
                // it again.
                if (lastSeenId != null && lastSeenId != registrationId) hasRegisteredLoad.value = true
            }
            Unit
        }
        7 -> {
            // Kind 7 builds a fixed debug list of headers and rows, and the order of the addItem
            // calls is the order on screen.
            val expandedTokenId = arg1 as MutableStateHolder<Any?>
            val hiddenTabs = arg2 as ProfileSource
            val context = arg3 as StateHolder<Any?>
            val columnScope = p as LazyListContent
            LazyListContent.addItem(columnScope, "debug_popup_header", AppUtils3.popupHeader, 2)
            LazyListContent.addItem(
                columnScope,
                "debug_playback_error",
                ContentLambda(1487935653, LibrarySettingsLambda(13, expandedTokenId), true),
                2
            )
            LazyListContent.addItem(columnScope, "debug_progress_header", AppUtils3.progressHeader, 2)
            LazyListContent.addItem(columnScope, "debug_progress_indicator", AppUtils3.progressIndicator, 2)
            LazyListContent.addItem(columnScope, "debug_feature_toggles_header", AppUtils3.featureTogglesHeader, 2)
            // The toggle rows differ only in the third argument of SettingsToggleItem and in their
            // keys, and each key must stay unique within the list.
            LazyListContent.addItem(columnScope, "debug_toggle_account_tab", ContentLambda(1920016297, SettingsToggleItem(hiddenTabs, context, 3), true), 2)
            LazyListContent.addItem(columnScope, "debug_toggle_sync_code", ContentLambda(-119447190, SettingsToggleItem(hiddenTabs, context, 4), true), 2)
            LazyListContent.addItem(columnScope, "debug_member_tier", ContentLambda(2136056619, SettingsToggleItem(hiddenTabs, context, 5), true), 2)
            LazyListContent.addItem(columnScope, "debug_toggle_compose_highlighter", ContentLambda(96593132, SettingsToggleItem(hiddenTabs, context, 6), true), 2)
            LazyListContent.addItem(columnScope, "debug_toggle_buffer_logs", ContentLambda(-1942870355, SettingsToggleItem(hiddenTabs, context, 0), true), 2)
            LazyListContent.addItem(columnScope, "debug_library_header", AppUtils3.libraryHeader, 2)
            LazyListContent.addItem(columnScope, "debug_generate_library", ContentLambda(312820520, SettingsToggleItem(hiddenTabs, context, 1), true), 2)
            LazyListContent.addItem(columnScope, "debug_account_header", AppUtils3.accountHeader, 2)
            LazyListContent.addItem(columnScope, "debug_sign_in_card", ContentLambda(528860842, SettingsToggleItem(hiddenTabs, context, 2), true), 2)
            Unit
        }
        8 -> {
            // Kind 8 converts each context-menu item into an entry in actionHolder, keeping the
            // items' order.
            val target = arg2 as FocusTarget
            val context = arg3 as Context
            val session = arg1 as MenuSession
            val actionHolder = p as ActionHolder
            // The when has no else branch, so items of any other type are skipped.
            for (ci in target.items) {
                when (ci) {
                    is ContextMenuButtonItem -> ActionHolder.addItem(
                        actionHolder,
                        RowKeyProvider(ci, 3),
                        if (ci.iconRes == 0) null else ContentLambda(-1930700965, ItemActionLambda(ci, 0), true),
                        ItemClickHandler(ci, session, 25),
                        6
                    )
                    is TextContextMenuRemoteActionItem -> {
                        // Remote actions are added only on API level 28 and above; on older
                        // devices they are left out without notice.
                        if (Build.VERSION.SDK_INT >= 28) {
                            TextClassificationMenu.addRemoteAction(actionHolder, context, ci)
                        }
                    }
                    is ContextMenuSeparatorItem -> actionHolder.items.add(ViewModelScopes.separator)
                }
            }
            Unit
        }
        9 -> {
            // Kind 9 stores the index first, then focuses the search result at that index.
            val previousSelection = arg1 as MutableStateHolder<Any?>
            val uiState = arg2 as MutableStateHolder<Any?>
            val viewModel = arg3 as SearchViewModel
            val index = p as Int
            previousSelection.value = index
            ((uiState.value as SearchUiState).results.getOrNull(index) as MetaPreview?)?.let {
                viewModel.focusItem(it.id, it.rawType)
            }
            Unit
        }
        10 -> {
            // Kind 10 accepts a nullable index and stores the adjacent episode only when one is
            // found, so otherwise the earlier pending value stays.
            val episodes = arg2 as List<Any?>
            val current = arg3 as Video
            val pending = arg1 as MutableStateHolder<Any?>
            CacheWriter2.getAdjacentEpisode(episodes, current, p as Int?)?.let {
                pending.value = it
            }
            Unit
        }
        11 -> {
            val onFocusGained = arg2 as (() -> Unit)?
            val onFocusLost = arg3 as (() -> Unit)?
            val lastFocus = arg1 as MutableStateHolder<Any?>
            val focusState = p as FocusStatus
            // The focus flag is written before either callback runs.
            lastFocus.value = focusState.hasFocus()
            // The gained callback runs while focus is held. The lost callback runs when focus is lost.
            if (focusState.hasFocus()) {
                onFocusGained?.invoke()
            } else {
                onFocusLost?.invoke()
            }
            Unit
        }
        12 -> {
            // Kind 12 does the same as kind 10 but reads episodes from the player state and
            // requires a non-null index.
            val uiState = arg2 as PlayerUiState
            val current = arg3 as Video
            val pending = arg1 as MutableStateHolder<Any?>
            CacheWriter2.getAdjacentEpisode(uiState.episodes, current, p as Int)?.let {
                pending.value = it
            }
            Unit
        }
        13 -> {
            // Picks a visible entry and requests focus on the handle registered for its key.
            val oldPages = arg2 as CarouselState2
            val focusManager = arg3 as Map<String, FocusHandle>
            val coroutineScope = arg1 as CoroutineScope
            val chip = p as Int
            val pageState = oldPages.pages()
            val readiedPages = pageState.items
            // With no pages, totalCount is 0 and lastIndex is -1, so clamped stays false.
            val lastIndex = pageState.totalCount - 1
            val vp = pageState.span
            // clamped means the last page is loaded and ends inside the viewport; for example,
            // span 1000 with offset 700 and size 300 gives 1000 <= 1000, so it is true.
            val clamped = lastIndex >= 0 && (readiedPages.lastOrNull { (it as LoadedPage).index == lastIndex } as LoadedPage?)?.let { it.offset + it.size <= vp } == true
            // Only for a negative chip is the first loaded page kept, and only when less than half
            // of it has scrolled off the start (offset above -size/2).
            var target: PageEntry? = if (chip < 0) (readiedPages.firstOrNull() as LoadedPage?)?.takeIf { it.offset > -it.size / 2 } else null
            // A clamped list always targets the last page; otherwise the fallback is the first
            // page with offset >= 0, or else the first loaded page.
            if (clamped) target = readiedPages.lastOrNull { (it as LoadedPage).index == lastIndex } as PageEntry?
            else if (target === null) target = (readiedPages.firstOrNull { (it as LoadedPage).offset >= 0 } ?: readiedPages.firstOrNull()) as PageEntry?
            val requester = target?.let { e ->
                val key = (e as LoadedPage).key as? String
                // If the chosen entry has no string key or no registered handle, every loaded page
                // is scanned and the first one that resolves is used.
                key?.let {
                    // Looks up the full key first, then the part before the first underscore;
                    // "row_3" tries "row_3" and then "row", and a key without an underscore is
                    // tried twice unchanged.
                    if (focusManager.containsKey(it)) focusManager[it] else focusManager[it.substringBefore('_')]
                } ?: readiedPages.firstNotNullOfOrNull { entry ->
                    val entryKey = (entry as LoadedPage).key as? String
                    entryKey?.let {
                        if (focusManager.containsKey(it)) focusManager[it] else focusManager[it.substringBefore('_')]
                    }
                }
            }
            // The focus request runs in a coroutine, and nothing is launched when no handle was
            // found; this branch always returns null.
            if (requester !== null) {
                coroutineScope.launch(
                    block = FocusRequestJob(1, requester, null) as suspend CoroutineScope.() -> Unit
                )
            }
            null
        }
        14 -> {
            // Kind 14 marks the category as expanded and remembers the index that was clicked,
            // replacing any earlier index stored for that category.
            val expandedCategoryTitle = arg1 as MutableStateHolder<Any?>
            val category = arg2 as String
            val lastClickedCategoryPosition = arg3 as MutableMap<String, Int>
            val index = p as Int
            expandedCategoryTitle.value = category
            lastClickedCategoryPosition[category] = index
            Unit
        }
        15 -> {
            // Kind 15 sets the role, a label from the selected item's name, and a custom action on
            // the semantics node.
            val section = arg2 as CatalogRow2
            val queue = arg3 as ActionHandler
            val current = arg1 as MutableStateHolder<Any?>
            val semantics = p as SemanticsTarget
            ModifierHelper.setRole(semantics, 0)
            // The selected index must lie within section.items, or the lookup below throws
            // IndexOutOfBoundsException.
            val selected = queue.selectedIndex()
            ModifierHelper.setLabel(semantics, (section.items[selected] as MetaPreview).name)
            ModifierHelper.setAction(semantics, ActionLambda2(section, current, queue, 10))
            Unit
        }
        // Kind 16 returns the result of the delegated call instead of Unit.
        16 -> HttpCacheKt.a(arg2 as OutgoingContent, arg3 as (Any?) -> Any?, arg1 as (Any?) -> Any?, p as String)
        17 -> {
            // Kind 17 adds exactly two rows, the expanded card and then the hero media, and both
            // receive the same trailer target and end callback.
            val firstItemFocusRequester = arg2 as FocusHandle
            val trailerTarget = arg3 as FocusedPosterTrailerPlaybackTarget
            val onTrailerEnded = arg1 as (Any?) -> Any?
            val columnScope = p as LazyListContent
            LazyListContent.addItem(columnScope, "trailer_target_expanded_card", ContentLambda(2101194226, ContentInfoCard(firstItemFocusRequester, trailerTarget, onTrailerEnded), true), 2)
            LazyListContent.addItem(columnScope, "trailer_target_hero_media", ContentLambda(768640681, ComposeContentLambda2(trailerTarget, onTrailerEnded, 14), true), 2)
            Unit
        }
        18 -> {
            // Kind 18 emits one lazy item per entry of state.items, using the same list for the
            // count, the keys, the content types and the content.
            val state = arg2 as ListState
            val trailerPlaybackTarget = arg3 as (Any?) -> Any?
            val onItemPositioned = arg1 as FocusHandle
            val columnScope = p as LazyListContent
            val section = state.items
            val keySelector = DispatchingKeyFunction(14)
            columnScope.items(section.size, IndexedItemKey(keySelector, section, 8), ListKeyProvider(section, 14), ContentLambda(2039820996, RowItemContent(section, state, trailerPlaybackTarget, onItemPositioned), true))
            Unit
        }
        19 -> {
            // Kind 19 calls items() once and reuses that list, so the count, the keys and the
            // content all come from the same snapshot.
            val state = arg2 as ItemEvent
            val ci = arg3 as String
            val onItemTrailerReady = arg1 as (Any?) -> Any?
            val columnScope = p as LazyListContent
            val items = state.items()
            val keySelector = SwitchKeyFunction(2)
            columnScope.items(items.size, IndexedItemKey(keySelector, items, 13), ListTypeProvider2(items, 0), ContentLambda(802480018, RowItemContent(items, ci, state, onItemTrailerReady, 2), true))
            Unit
        }
        20 -> {
            // Kind 20 registers the observer immediately and returns a DisposableResult that holds
            // both the owner and the observer.
            val lifecycleOwner = arg2 as LifecycleHost
            val observerLifecycleState = arg3 as ViewModelState
            val healthInfoState = arg1 as MutableStateHolder<Any?>
            val observer = ObserverHolder(observerLifecycleState, healthInfoState, 0)
            lifecycleOwner.lifecycle.addObserver(observer)
            DisposableResult(lifecycleOwner, observer, 8)
        }
        21 -> {
            val lifecycleOwner = arg2 as LifecycleHost
            val route = arg3 as RouteHolder
            val onLifecycleEvent = arg1 as (Any?) -> Any?

            val searchFocusManager = Ref.ObjectRef<Any?>()
            val observer = LifecycleObserverHolder(route, searchFocusManager, onLifecycleEvent, 1)
            lifecycleOwner.lifecycle.addObserver(observer)
            LifecycleDisposable(lifecycleOwner, observer, searchFocusManager, 2)
        }
        22 -> {
            // Kind 22 follows the same lazy-list pattern over rows.rows, and an empty list adds
            // nothing.
            val rows = arg2 as CatalogRowsHolder
            val page = arg3 as (Any?) -> Any?
            val onSelectCollab = arg1 as FocusHandle
            val columnScope = p as LazyListContent
            val summaries = rows.rows
            val keySelector = DispatchingKeyFunction(17)
            columnScope.items(summaries.size, IndexedItemKey(keySelector, summaries, 16), ListKeyProvider(summaries, 20), ContentLambda(2039820996, ListItemRenderer(summaries, page, onSelectCollab), true))
            Unit
        }
        23 -> {
            // Kind 23 always clears lastCommitted, but it calls setter only when the candidate's
            // id differs, so picking the current filter again changes nothing else.
            val current = arg2 as CatalogFilter
            val setter = arg3 as (Any?) -> Any?
            val lastCommitted = arg1 as MutableStateHolder<Any?>
            val candidate = p as CatalogFilter
            lastCommitted.value = null
            if (candidate.id != current.id) {
                setter(candidate.id)
            }
            Unit
        }
        24 -> {
            // Kind 24 draws content in two passes split at the bottom edge of the hero page, and
            // removeFrac is the animation progress.
            val removeSpring = arg2 as StateHolder<Any?>
            val oldPages = arg3 as CarouselState2
            val brush = arg1 as DrawStyle
            val graphicsContext = p as DrawingScope
            val removeFrac = (removeSpring.value as Number).toFloat()
            // At a progress of 1 or more the content is drawn once without any clipping.
            if (!(removeFrac >= 1.0f)) {
                val heroEntry = oldPages.pages().items.firstOrNull { (it as LoadedPage).key == "hero" } as LoadedPage?
                val heroHeight = if (heroEntry != null) (heroEntry.offset + heroEntry.size).toFloat() else 0f
                val drawScope = graphicsContext.drawScope
                val width = Float.fromBits((drawScope.packedSize() shr 32).toInt())
                val drawTarget = drawScope.drawTarget
                val savedSize = drawTarget.sizeSnapshot()
                drawTarget.canvas().save()
                try {
                    (drawTarget.transform as ClipTransform).clipRect(0f, 0f, width, heroHeight, 1)
                    graphicsContext.drawContent()
                } finally {
                    // Restoring in finally keeps the canvas save stack balanced even if
                    // drawContent throws.
                    DrawTransforms.restore(drawTarget, savedSize)
                }
                // The part below the hero is drawn only when progress is above 0; at exactly 0
                // only the hero band appears.
                if (removeFrac > 0f) {
                    brush.setProgress(removeFrac)
                    // This saveLayer, which applies the brush with the current progress, is
                    // matched by the restore after the inner clipped draw.
                    drawScope.drawTarget.canvas().saveLayer(
                        Bounds(
                            0f,
                            heroHeight,
                            Float.fromBits((drawScope.packedSize() shr 32).toInt()),
                            Float.fromBits((drawScope.packedSize() and 0xffffffffL).toInt())
                        ),
                        brush
                    )
                    val layerWidth = Float.fromBits((drawScope.packedSize() shr 32).toInt())
                    val layerHeight = Float.fromBits((drawScope.packedSize() and 0xffffffffL).toInt())
                    val layerTarget = drawScope.drawTarget
                    val layerSavedSize = layerTarget.sizeSnapshot()
                    layerTarget.canvas().save()
                    try {
                        (layerTarget.transform as ClipTransform).clipRect(0f, heroHeight, layerWidth, layerHeight, 1)
                        graphicsContext.drawContent()
                    } finally {
                        DrawTransforms.restore(layerTarget, layerSavedSize)
                    }
                    drawScope.drawTarget.canvas().restore()
                }
            } else {
                graphicsContext.drawContent()
            }
            Unit
        }
        25 -> {
            // Kind 25 writes p into both holders and then passes it to the callback that
            // capturedContinuation holds at call time, so the latest callback is used.
            val position = arg2 as ShelfLoadState
            val loadedContinuation = arg1 as MutableStateHolder<Any?>
            val capturedContinuation = arg3 as MutableStateHolder<Any?>
            val loadedPosition = p as String
            position.value = loadedPosition
            loadedContinuation.value = loadedPosition
            (capturedContinuation.value as (String) -> Unit).invoke(loadedPosition)
            Unit
        }
        26 -> {
            // Kind 26 always publishes the focus flag and notifies onHasFocusChanged, but runs
            // callback only when focus is gained.
            val onHasFocusChanged = arg2 as (Boolean) -> Unit
            val callback = arg3 as () -> Unit
            val hasFocusState = arg1 as MutableStateHolder<Any?>
            val focusState = p as FocusStatus
            hasFocusState.value = focusState.hasFocus()
            onHasFocusChanged(focusState.hasFocus())
            if (focusState.hasFocus()) {
                callback()
            }
            Unit
        }
        // Kind 27 returns the engine call's result, and the index and time arguments may be null.
        27 -> SysalinEngine.invokeCallback(arg2 as String, arg3 as Int?, arg1 as String, p as Long?)
        28 -> {
            // Clips drawing to the horizontal band around the aligned item, widened by the focus spacing.
            val crossAxisSize = arg2 as SizeSource
            val crossAxisPosition = arg3 as Navigator
            val itemPlaceable = arg1 as ContextItem
            val crossAxisPlaceableForAlignment = p as DrawingScope
            // The packed size holds the width in the high 32 bits and the height in the low 32
            // bits, each as float bits.
            val a = (crossAxisSize.invoke() as SizeValue).packed
            val width = Float.fromBits((a shr 32).toInt())
            // A width of zero or less skips clipping and draws the content as it is.
            if (width > 0f) {
                val alignmentCallbackAvailable = crossAxisPlaceableForAlignment.toPx(FocusSpacing.value)
                val drawScope = crossAxisPlaceableForAlignment.drawScope
                val startInset = crossAxisPlaceableForAlignment.toPx(crossAxisPosition.leftInset(crossAxisPlaceableForAlignment.layoutDirection))
                val q02 = crossAxisPlaceableForAlignment.toPx(crossAxisPosition.rightInset(crossAxisPlaceableForAlignment.layoutDirection))
                // The item is aligned within the draw width minus both insets and then shifted by
                // the start inset; for example, a 1000 px width with insets of 40 and 60 aligns a
                // 200 px item within 900 px.
                val start = itemPlaceable.align(
                    width.roundToInt(),
                    (Float.fromBits((drawScope.packedSize() shr 32).toInt()) - startInset - q02).roundToInt(),
                    crossAxisPlaceableForAlignment.layoutDirection
                ) + startInset
                val half = width / 2f
                val b = start + half
                // The band reaches from the item's start minus the spacing to its end plus the
                // spacing, clamped to the draw width; a start of 100, width of 200 and spacing of
                // 16 give 84 to 316.
                val coerceAtLeast = (b - half - alignmentCallbackAvailable).coerceAtLeast(0f)
                val coerceAtMost = (b + half + alignmentCallbackAvailable).coerceAtMost(Float.fromBits((drawScope.packedSize() shr 32).toInt()))
                val height = Float.fromBits((a and 0xffffffffL).toInt())
                // Vertically the clip spans from -height/2 to height/2, centred on the origin.
                val push = -height / 2f
                val crossAxisValue = height / 2f
                val drawTarget = drawScope.drawTarget
                val savedSize = drawTarget.sizeSnapshot()
                drawTarget.canvas().save()
                try {
                    (drawTarget.transform as ClipTransform).clipRect(coerceAtLeast, push, coerceAtMost, crossAxisValue, 0)
                    crossAxisPlaceableForAlignment.drawContent()
                } finally {
                    DrawTransforms.restore(drawTarget, savedSize)
                }
            } else {
                crossAxisPlaceableForAlignment.drawContent()
            }
            Unit
        }
        else -> {
            // Any kind not listed above clears the unlocked code to an empty string, turns off
            // editing, and selects the given party.
            val unlocked = arg1 as MutableStateHolder<Any?>
            val editCode = arg2 as MutableStateHolder<Any?>
            val selectedParty = arg3 as MutableStateHolder<Any?>
            val party = p as Party
            unlocked.value = ""
            editCode.value = false
            selectedParty.value = party
            Unit
        }
    }
}
