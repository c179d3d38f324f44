/*
 * Packs several unrelated callbacks into one class: six untyped slots hold the captured values,
 * and variant picks which branch invoke runs. Most branches fill a LazyListBuilder with fixed rows
 * plus one row per list entry. Other branches launch a coroutine, write MutableValue state, or
 * return an EffectDisposer. Each secondary constructor puts its named arguments into slots in
 * exactly the order its invoke branch casts them back, so the two must change together. A wrong
 * order only shows up as a ClassCastException when invoke runs.
 */
package unnamed

import android.content.Context
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.CollectionSource
import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The slots mean nothing on their own; only variant gives them a meaning. Variants 0 and 6, and
 * any value no numbered branch handles, have no secondary constructor. They must be built here,
 * with slots in the order their branch casts them.
 */
class CollectionsScreenLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val variant: Int,
) : (Any?) -> Any? {

    /**
     * Variant 1: items goes to first and focusRequester to third, swapping their parameter
     * positions, because branch 1 casts first to a List and third to FocusRequesterRef.
     */
    constructor(
        focusRequester: FocusRequesterRef,
        rowKey: String,
        rowTitle: String,
        rowSubtitle: String,
        items: List<*>,
        onItemClick: (Any?) -> Any?,
    ) : this(items, rowKey, focusRequester, rowTitle, rowSubtitle, onItemClick, 1)

    /**
     * Variant 2: onAction lands in first and editorState in sixth, matching the casts in branch 2.
     */
    constructor(
        editorState: MutableValue<Any?>,
        editorViewModel: CollectionEditorViewModel,
        onAction: () -> Any?,
        itemStates: Map<*, *>,
        selectedState: MutableValue<Any?>,
        dialogState: MutableValue<Any?>,
    ) : this(onAction, editorViewModel, selectedState, itemStates, dialogState, editorState, 2)

    /**
     * Variant 9: answers moves to sixth and the other five states shift down one slot, as branch 9
     * expects.
     */
    constructor(
        answers: MutableValue<Any?>,
        currentKey: MutableValue<Any?>,
        selectedValue: MutableValue<Any?>,
        lastValue: MutableValue<Any?>,
        step: MutableValue<Any?>,
        pendingInput: MutableValue<Any?>,
    ) : this(currentKey, selectedValue, lastValue, step, pendingInput, answers, 9)

    /**
     * Variant 3: listState is stored last, in sixth, which is where branch 3 reads the
     * ReorderState from.
     */
    constructor(
        listState: MutableValue<Any?>,
        itemStates: Map<*, *>,
        draggedState: MutableValue<Any?>,
        onMove: (Any?) -> Any?,
        controller: ReorderController,
        focusState: MutableValue<Any?>,
    ) : this(draggedState, onMove, controller, itemStates, focusState, listState, 3)

    /**
     * Variant 4: firstMap goes to fourth and secondMap to third. Branch 4 hands them back to
     * EffectDisposer in parameter order, so changing either side alone swaps the two maps.
     */
    constructor(
        targetState: MutableValue<Any?>,
        onEvent: Function7<*, *, *, *, *, *, *, *>,
        host: EffectHost,
        firstMap: Map<*, *>,
        secondMap: Map<*, *>,
        activeState: MutableValue<Any?>,
    ) : this(onEvent, host, secondMap, firstMap, activeState, targetState, 4)

    /**
     * Variant 7: pendingState goes to sixth, after messageState and errorState.
     */
    constructor(
        context: Context,
        name: String,
        profile: UserProfile,
        pendingState: MutableValue<Any?>,
        messageState: MutableValue<Any?>,
        errorState: MutableValue<Any?>,
    ) : this(context, name, profile, messageState, errorState, pendingState, 7)

    /**
     * Variant 8: jobState goes to third and searchingState to sixth, matching branch 8.
     */
    constructor(
        onQueryChange: (Any?) -> Any?,
        coroutineScope: CoroutineScope,
        searchingState: MutableValue<Any?>,
        jobState: MutableValue<Any?>,
        items: List<*>,
        itemStates: Map<*, *>,
    ) : this(onQueryChange, coroutineScope, jobState, itemStates, items, searchingState, 8)

    /**
     * Variant 5: messageState is stored before busyState, the reverse of their parameter order,
     * matching branch 5.
     */
    constructor(
        coroutineScope: CoroutineScope,
        handler: InfoActionHandler,
        onResult: (Any?) -> Any?,
        context: Context,
        busyState: MutableValue<Any?>,
        messageState: MutableValue<Any?>,
    ) : this(coroutineScope, handler, onResult, context, messageState, busyState, 5)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // List-building branches register rows in call order, so reordering the addItem and
        // addItems calls reorders the rows.
        when (variant) {
            0 -> {
                val folder = first as CollectionFolder
                val editorViewModel = second as CollectionEditorViewModel
                val focusRequester = third as FocusRequesterRef
                val sourceStates = fourth as Map<*, *>
                val editorState = fifth as CollectionEditorState
                val expandedState = sixth as MutableValue<Any?>
                val scope = arg as LazyListBuilder
                // The five fixed rows ahead of the sources carry no key argument, unlike the fixed
                // rows in branch 2.
                scope.addItem(content = ComposableBlock(499712391, ContentLambda(folder, editorViewModel, focusRequester, 7), true))
                scope.addItem(content = ComposableBlock(1846109182, CollectionFolderContent(0, editorViewModel, folder), true))
                scope.addItem(content = ComposableBlock(1335097023, CollectionFolderContent(1, editorViewModel, folder), true))
                scope.addItem(content = ComposableBlock(824084864, CollectionFolderContent(editorViewModel, folder), true))
                scope.addItem(content = ComposableBlock(313072705, DvConversionContent(0, folder), true))
                // One row follows per folder source. A folder with 3 sources yields 5 + 3 + 1 = 9
                // rows, and a folder with no sources still yields the 6 fixed rows.
                val sources: List<CollectionSource> = folder.sources
                val keySelector = IndexKeySelector(11)
                val size = sources.size
                val keyLambda = IndexedKeyLambda(keySelector, sources, 13)
                val typeLambda = IndexedTypeLambda(sources, 10)
                val itemContent = ListItemContent(sources, sourceStates, editorState, editorViewModel, folder, expandedState, 0)
                // size is read once from the same list that the key, type and content lambdas
                // capture, so all of them work from one list for this build.
                scope.addItems(size, keyLambda, typeLambda, ComposableBlock(2039820996, itemContent, true))
                // The editor action row always comes after every source row.
                scope.addItem(content = ComposableBlock(-197939454, EditorActionContent(editorViewModel, 2), true))
                return Unit
            }
            1 -> {
                val items = first as List<*>
                val rowKey = second as String
                val rowTitle = fourth as String
                val rowSubtitle = fifth as String
                val focusRequester = third as FocusRequesterRef
                val onItemClick = sixth as (Any?) -> Any?
                val scope = arg as LazyListBuilder
                val size = items.size
                // Branch 1 adds only per-item rows, with no fixed rows and no content-type lambda.
                // Its key lambda captures rowKey alongside the list.
                val keyLambda = RowKeyLambda(rowKey, 0, items)
                val itemContent = RowItemContent(focusRequester, rowTitle, rowKey, rowSubtitle, items, onItemClick)
                scope.addItems(count = size, key = keyLambda, itemContent = ComposableBlock(1192179287, itemContent, true))
                return Unit
            }
            2 -> {
                val editorState = sixth as MutableValue<Any?>
                val editorViewModel = second as CollectionEditorViewModel
                val onAction = first as () -> Any?
                val itemStates = fourth as Map<*, *>
                val selectedState = third as MutableValue<Any?>
                val dialogState = fifth as MutableValue<Any?>
                val scope = arg as LazyListBuilder
                // Fixed rows here get literal string keys. That gives seven or eight keyed rows
                // before the folders and one after them.
                scope.addItem(key = "header", content = ComposableBlock(378580533, HeaderContent(8, editorState), true))
                scope.addItem(key = "title", content = ComposableBlock(-853070356, ContentLambda(editorViewModel, onAction, editorState, 9), true))
                scope.addItem(key = "backdrop", content = ComposableBlock(431992173, EditorOptionContent(0, editorViewModel, editorState), true))
                scope.addItem(key = "pin_to_top", content = ComposableBlock(1717054702, EditorOptionContent(1, editorViewModel, editorState), true))
                scope.addItem(key = "focus_glow", content = ComposableBlock(-1292850065, EditorOptionContent(2, editorViewModel, editorState), true))
                scope.addItem(key = "view_mode", content = ComposableBlock(-7787536, EditorOptionContent(3, editorViewModel, editorState), true))
                // show_all_tab appears only while viewMode is TABBED_GRID. The check reads
                // editorState.value when the builder runs, so a mode change adds or drops the row
                // only on the next build.
                if ((editorState.value as CollectionEditorState).viewMode == FolderViewMode.TABBED_GRID) {
                    scope.addItem(key = "show_all_tab", content = ComposableBlock(1513965072, EditorOptionContent(4, editorViewModel, editorState), true))
                }
                scope.addItem(key = "folders_header", content = ComposableBlock(1277274993, HeaderContent(7, editorState), true))
                // folders comes from the same state snapshot. With two folders the list holds 7 or
                // 8 fixed rows, 2 folder rows and add_folder.
                val folders = (editorState.value as CollectionEditorState).folders
                val keySelector = IndexKeySelector(13)
                val size = folders.size
                val keyLambda = IndexedKeyLambda(keySelector, folders, 15)
                val typeLambda = IndexedTypeLambda(folders, 12)
                val itemContent = ListItemContent(folders, itemStates, selectedState, editorViewModel, editorState, dialogState)
                scope.addItems(size, keyLambda, typeLambda, ComposableBlock(2039820996, itemContent, true))
                // add_folder is always the last row, after every folder.
                scope.addItem(key = "add_folder", content = ComposableBlock(-1732629774, ContentLambda(itemStates, selectedState, editorViewModel, 10), true))
                return Unit
            }
            3 -> {
                val listState = sixth as MutableValue<Any?>
                val itemStates = fourth as Map<*, *>
                val draggedState = first as MutableValue<Any?>
                val onMove = second as (Any?) -> Any?
                val controller = third as ReorderController
                val focusState = fifth as MutableValue<Any?>
                val scope = arg as LazyListBuilder
                // Branch 3 has no fixed rows; the count and the rows all come from the
                // ReorderState held in listState at build time.
                val items = (listState.value as ReorderState).items
                val keySelector = IndexKeySelector(14)
                val size = items.size
                val keyLambda = IndexedKeyLambda(keySelector, items, 17)
                val typeLambda = IndexedTypeLambda(items, 21)
                // Row content receives listState itself, not just the snapshot list, together with
                // the dragged and focus states and the controller.
                val itemContent = ReorderItemContent(items, itemStates, draggedState, onMove, controller, listState, focusState)
                scope.addItems(size, keyLambda, typeLambda, ComposableBlock(2039820996, itemContent, true))
                return Unit
            }
            4 -> {
                val targetState = sixth as MutableValue<Any?>
                val onEvent = first as Function7<*, *, *, *, *, *, *, *>
                val host = second as EffectHost
                val firstMap = fourth as Map<*, *>
                val secondMap = third as Map<*, *>
                val activeState = fifth as MutableValue<Any?>
                // arg is only type-checked here. This branch returns the EffectDisposer instead of
                // Unit, and the disposer captures the six slot values, not the scope.
                arg as DisposableScope
                return EffectDisposer(targetState, onEvent, host, firstMap, secondMap, activeState)
            }
            5 -> {
                val coroutineScope = first as CoroutineScope
                val handler = second as InfoActionHandler
                val onResult = third as (Any?) -> Any?
                val context = fourth as Context
                val busyState = sixth as MutableValue<Any?>
                val messageState = fifth as MutableValue<Any?>
                val info = arg as ItemInfo
                // launch returns at once, so invoke finishes before the handler's work does. The
                // busy and message states travel into the coroutine body with info and context.
                coroutineScope.launch(block = ScreenActionLambda(handler, onResult, info, context, busyState, messageState, 5))
                return Unit
            }
            6 -> {
                val viewModel = first as SelectionViewModel
                val onStart = second as () -> Any?
                val onComplete = third as () -> Any?
                val onRetry = fourth as () -> Any?
                val context = fifth as Context
                val messageState = sixth as MutableValue<Any?>
                val index = arg as Int
                // While viewModel.isSubmitting is true, nothing happens, not even onStart.
                if (!viewModel.isSubmitting) {
                    onStart.invoke()
                    // onFailure bundles messageState, onRetry and context, and is passed to the
                    // submit coroutine together with onComplete.
                    val onFailure = CallbackLambda(25, messageState, onRetry, context)
                    // submit only once while a previous request is still running
                    if (!viewModel.isSubmitting) {
                        // The flag is raised before launch. A call arriving before the coroutine
                        // starts therefore already sees it set and starts nothing.
                        viewModel.isSubmitting = true
                        ViewModelScopes.scopeOf(viewModel)
                            .launch(block = SubmitLambda(viewModel, index, onComplete, onFailure, 2))
                    }
                }
                return Unit
            }
            7 -> {
                val context = first as Context
                val name = second as String
                val profile = third as UserProfile
                val pendingState = sixth as MutableValue<Any?>
                val messageState = fourth as MutableValue<Any?>
                val errorState = fifth as MutableValue<Any?>
                // On success, pendingState is cleared and the message is formatted with name and
                // profile.name. On failure only errorState changes, and pendingState keeps its
                // value.
                if ((arg as Result<*>).isSuccess) {
                    pendingState.value = null
                    messageState.value = context.getString(2131822840, name, profile.name)
                } else {
                    errorState.value = context.getString(2131822831)
                }
                return Unit
            }
            8 -> {
                val onQueryChange = first as (Any?) -> Any?
                val coroutineScope = second as CoroutineScope
                val searchingState = sixth as MutableValue<Any?>
                val jobState = third as MutableValue<Any?>
                val items = fifth as List<*>
                val itemStates = fourth as Map<*, *>
                val query = arg as String
                // searchingState is set before the query is forwarded, so it is already true when
                // onQueryChange runs.
                searchingState.value = true
                onQueryChange(query)
                (jobState.value as Job?)?.cancel()
                // The new Job is kept in jobState so the next query can cancel it.
                jobState.value = coroutineScope.launch(block = FilterLambda(query, items, itemStates, 1))
                return Unit
            }
            9 -> {
                val answers = sixth as MutableValue<Any?>
                val currentKey: ReadableValue = first as MutableValue<Any?>
                val selectedValue = second as MutableValue<Any?>
                val lastValue = third as MutableValue<Any?>
                val step = fourth as MutableValue<Any?>
                val pendingInput = fifth as MutableValue<Any?>
                val value = arg as String
                // The + builds a new map with currentKey mapped to value, replacing any earlier
                // answer for that key: {q1=a} with key q1 and value b becomes {q1=b}. The new map
                // replaces the stored one rather than mutating it.
                answers.value = (answers.value as Map<String, String>) + ((currentKey.value as String) to value)
                selectedValue.value = value
                lastValue.value = value
                // After recording the answer, the step moves to OPTION and any pending input is
                // dropped.
                step.value = SelectionStep.OPTION
                pendingInput.value = null
                return Unit
            }
            else -> {
                // Every variant not matched above lands here. It builds one row per item with the
                // Entry key and type lambdas and passes selectedKey into each row's content.
                val items = first as List<*>
                val selectedKey = second as String
                val onSelect = third as (Any?) -> Any?
                val itemStates = fourth as Map<*, *>
                val onDismiss = fifth as () -> Any?
                val onLongPress = sixth as (Any?) -> Any?
                val scope = arg as LazyListBuilder
                val keySelector = EntryKeySelector(23)
                val size = items.size
                val keyLambda = EntryKeyLambda(keySelector, items, 4)
                val typeLambda = EntryTypeLambda(items, 7)
                val itemContent = ListItemContent(items, selectedKey, onSelect, itemStates, onDismiss, onLongPress)
                scope.addItems(size, keyLambda, typeLambda, ComposableBlock(802480018, itemContent, true))
                return Unit
            }
        }
    }
}
