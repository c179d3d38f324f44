/*
 * Builds one Function1 whose behaviour is chosen by what. Most variants receive a LazyListDsl and
 * register keyed rows or item ranges on it. One variant returns an effect disposer. The others
 * react to a chosen item, a submitted Int, a Result or entered text by launching coroutines or
 * writing StateCell values. The three secondary constructors only reorder their arguments into the
 * six slots, so each call site passes its captures in its own order while invoke reads them back
 * by slot.
 */
package unnamed

import android.content.Context
import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shared Function1 for several screens; [what] selects the body, the six
// captured values are interpreted per variant.
class ContentBuilderLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
    @JvmField val what: Int,
) : Function1<Any?, Any?> {

    /**
     * Moves callback into the sixth slot and keeps the rest in order, e.g. (a, b, c, cb, d, cell,
     * 6) stores a, b, c, d, cell, cb. This matches variants 2 and 6, which read a StateCell from
     * fifth and their select callback from sixth.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        callback: Function1<*, *>,
        fourth: Any?,
        fifth: StateCell,
        what: Int,
    ) : this(first, second, third, fourth, fifth, callback, what)

    /**
     * Callback passed third lands in the sixth slot, and the following parameters each move up one
     * slot, e.g. (a, b, cb, c, d, e, 5) stores a, b, c, d, e, cb. This suits variants that read a
     * Function1 from sixth.
     */
    constructor(
        first: Any?,
        second: Any?,
        callback: Function1<*, *>,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        what: Int,
    ) : this(first, second, third, fourth, fifth, callback, what)

    /**
     * Fixes what to 3; parameters are named after the slot they fill, so only their order differs
     * from the primary constructor.
     */
    constructor(
        items: List<*>,
        fifth: FocusTarget,
        second: Map<*, *>,
        third: StateCell,
        fourth: FocusTarget,
        sixth: SelectionTracker,
    ) : this(items, second, third, fourth, fifth, sixth, 3)

    /**
     * Casts arg and the slots to the types the chosen variant expects; a mismatched value throws
     * ClassCastException, so each construction must agree with the what it passes. Every variant
     * returns Unit except variant 4, which returns the disposer it builds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (what) {
            0 -> {
                // Variant 0 makes one item range over items, keyed by RowItemKeys from prefix and
                // the list. Every row is built from the same title, subtitle, focus target and
                // click callback.
                val items = first as List<*>
                val prefix = second as String
                val title = third as String
                val subtitle = fourth as String
                val focus = fifth as FocusTarget
                val onClick = sixth as Function1<*, *>
                val scope = arg as LazyListDsl
                val size = items.size
                val keys = RowItemKeys(prefix, items)
                val content = RowItemContent(items, title, prefix, subtitle, focus, onClick)
                LazyListDsl.itemsDefault(scope, size, keys, TrackedComposable(1192179287, content, true), 4)
                Unit
            }

            1 -> {
                // Variant 1 builds a settings list in fixed order: header, title, five or six
                // setting rows, the folders header, one row per folder, then an add-folder row.
                // Each fixed row has its own literal key.
                val uiState = first as StateCell
                val viewModel = second as FolderEditorViewModel
                val onBack = third as Function0<*>
                val folderLabels = fourth as Map<*, *>
                val focusState = fifth as StateCell
                val dialogState = sixth as StateCell
                val scope = arg as LazyListDsl
                val header = StateSection(11, uiState)
                LazyListDsl.itemDefault(scope, "header", TrackedComposable(378580533, header, true), 2)
                val title = SectionContent(viewModel, onBack, uiState, 8)
                LazyListDsl.itemDefault(scope, "title", TrackedComposable(-853070356, title, true), 2)
                val backdrop = FolderSettingRow(viewModel, uiState, 0)
                LazyListDsl.itemDefault(scope, "backdrop", TrackedComposable(431992173, backdrop, true), 2)
                val pinToTop = FolderSettingRow(uiState, viewModel, 1)
                LazyListDsl.itemDefault(scope, "pin_to_top", TrackedComposable(1717054702, pinToTop, true), 2)
                val focusGlow = FolderSettingRow(uiState, viewModel, 2)
                LazyListDsl.itemDefault(scope, "focus_glow", TrackedComposable(-1292850065, focusGlow, true), 2)
                val viewMode = FolderSettingRow(viewModel, uiState, 3)
                LazyListDsl.itemDefault(scope, "view_mode", TrackedComposable(-7787536, viewMode, true), 2)
                // The show_all_tab row exists only while the current view mode is TABBED_GRID. In
                // any other mode it is skipped, and folders_header follows view_mode directly.
                if ((uiState.value as FolderEditorUiState).viewMode == FolderViewMode.TABBED_GRID) {
                    val showAllTab = FolderSettingRow(uiState, viewModel, 4)
                    LazyListDsl.itemDefault(scope, "show_all_tab", TrackedComposable(1513965072, showAllTab, true), 2)
                }
                val foldersHeader = StateSection(7, uiState)
                LazyListDsl.itemDefault(
                    scope,
                    "folders_header",
                    TrackedComposable(1277274993, foldersHeader, true),
                    2,
                )
                // The folder list is read once at build time, so the item count matches the list
                // handed to the key, content-type and content factories.
                val folders = (uiState.value as FolderEditorUiState).folders
                val keySelector = ItemKeySelector(15)
                val size = folders.size
                val keys = SelectorKeyFactory(keySelector, folders, 16)
                val contentTypes = ListContentType(folders, 14)
                val itemContent = ListItemContent(folders, folderLabels, focusState, viewModel, uiState, dialogState)
                scope.items(size, keys, contentTypes, TrackedComposable(2039820996, itemContent, true))
                val addFolder = SectionContent(folderLabels, focusState, viewModel, 9)
                LazyListDsl.itemDefault(scope, "add_folder", TrackedComposable(-1732629774, addFolder, true), 2)
                Unit
            }

            2 -> {
                // Variant 2 makes one item range over the collection state's items and adds no
                // fixed rows. Each row gets the labels, the expanded and focus cells, the select
                // callback and the controller.
                val uiState = first as StateCell
                val labels = second as Map<*, *>
                val expandedState = third as StateCell
                val onSelect = sixth as Function1<*, *>
                val controller = fourth as CollectionController
                val focusState = fifth as StateCell
                val scope = arg as LazyListDsl
                val items = (uiState.value as CollectionUiState).items
                val keySelector = ItemKeySelector(16)
                val size = items.size
                val keys = SelectorKeyFactory(keySelector, items, 18)
                val contentTypes = ListContentType(items, 23)
                val itemContent =
                    CollectionItemContent(items, labels, expandedState, onSelect, controller, uiState, focusState)
                scope.items(size, keys, contentTypes, TrackedComposable(2039820996, itemContent, true))
                Unit
            }

            3 -> {
                // Variant 3, built by the six-argument constructor, keys items through an
                // IndexKeySelector wrapped in ListItemLambda. The row and item focus targets and
                // the selection tracker go to every row.
                val items = first as List<*>
                val rowFocus = fifth as FocusTarget
                val labels = second as Map<*, *>
                val focusState = third as StateCell
                val itemFocus = fourth as FocusTarget
                val selection = sixth as SelectionTracker
                val scope = arg as LazyListDsl
                val keySelector = IndexKeySelector(16)
                val size = items.size
                val keys = ListItemLambda(items, 2, keySelector)
                val contentTypes = ListItemLambda(items, 3)
                val itemContent = ListItemContent(items, rowFocus, labels, focusState, itemFocus, selection)
                scope.items(size, keys, contentTypes, TrackedComposable(802480018, itemContent, true))
                Unit
            }

            4 -> {
                // Variant 4 only checks that arg is an EffectScope. It returns a new
                // EffectDisposer holding all six captures, so its caller gets that object rather
                // than Unit.
                val playerState = first as StateCell
                val onEvent = second as Function8<*, *, *, *, *, *, *, *, *>
                val host = third as EffectHost
                val firstMap = fourth as Map<*, *>
                val secondMap = fifth as Map<*, *>
                val lastState = sixth as StateCell
                arg as EffectScope
                EffectDisposer(playerState, onEvent, host, firstMap, secondMap, lastState)
            }

            5 -> {
                // Variant 5 handles a chosen ItemInfo by launching a SuspendTask in the captured
                // scope and returns at once. The task runs after invoke has returned, with the
                // view model, result callback, context and both state cells.
                val coroutineScope = first as CoroutineScope
                val viewModel = second as LibraryViewModel
                val onResult = sixth as Function1<*, *>
                val context = third as Context
                val firstState = fourth as StateCell
                val secondState = fifth as StateCell
                val info = arg as ItemInfo
                coroutineScope.launch(
                    block = SuspendTask(viewModel, onResult, info, context, firstState, secondState, null, 5)
                        as suspend CoroutineScope.() -> Unit,
                )
                Unit
            }

            6 -> {
                // Variant 6 lists the added servers under a label, then an add label followed by
                // the catalog's servers. An empty list adds a servers_empty row between the label
                // and the zero-length item range.
                val servers = first as List<*>
                val settings = second as ServerListState
                val actions = third as ServerActions
                val onSelect = sixth as Function1<*, *>
                val focusState = fourth as StateCell
                val pendingState = fifth as StateCell
                val scope = arg as LazyListDsl
                LazyListDsl.itemDefault(scope, "servers_label", ServerComposables.serversLabel, 2)
                if (servers.isEmpty()) {
                    LazyListDsl.itemDefault(scope, "servers_empty", ServerComposables.serversEmpty, 2)
                }
                val keySelector = ServerKeySelector(2)
                val size = servers.size
                val keys = KeyedListFactory(keySelector, servers, 18)
                val contentTypes = ListItemLambda(servers, 22)
                val itemContent = ListItemContent(servers, settings, servers, actions, onSelect, focusState)
                scope.items(size, keys, contentTypes, TrackedComposable(802480018, itemContent, true))
                LazyListDsl.itemDefault(scope, "servers_add_label", ServerComposables.serversAddLabel, 2)
                val addable = settings.catalog.servers
                val addKeySelector = ServerKeySelector(3)
                val addSize = addable.size
                val addKeys = KeyedListFactory(addKeySelector, addable, 19)
                val addContentTypes = ListItemLambda(addable, 23)
                // Each addable row also receives the current servers list, settings, actions and
                // pendingState.
                val addContent = AddServerContent(addable, servers, settings, actions, pendingState, 5)
                scope.items(addSize, addKeys, addContentTypes, TrackedComposable(802480018, addContent, true))
                Unit
            }

            7 -> {
                // Variant 7 submits the chosen Int through the view model. If isBusy is already
                // true, nothing runs, not even onStart. Otherwise onStart runs, and isBusy is set
                // before SubmitTask is launched on the view model's scope, so repeated calls do
                // nothing while the flag stays true. Failures go to a FailureHandler built from
                // onFailed, context and errorState.
                val viewModel = first as ProfileViewModel
                val onStart = second as Function0<*>
                val onComplete = third as Function0<*>
                val onFailed = fourth as Function0<*>
                val context = fifth as Context
                val errorState = sixth as StateCell
                val value = arg as Int
                if (!viewModel.isBusy) {
                    onStart.invoke()
                    val onFailure = FailureHandler(onFailed, context, errorState, 8)
                    if (!viewModel.isBusy) {
                        viewModel.isBusy = true
                        ViewModelScopes.scope(viewModel).launch(
                            block = SubmitTask(value, 1, viewModel, onComplete, onFailure, null)
                                as suspend CoroutineScope.() -> Unit,
                        )
                    }
                }
                Unit
            }

            8 -> {
                // Variant 8 reacts to a Result. On success it clears pendingState and sets a
                // message formatted with label and the profile name. On failure only errorState is
                // written, and pendingState and messageState keep their values.
                val context = first as Context
                val label = second as String
                val profile = third as UserProfile
                val pendingState = fourth as StateCell
                val messageState = fifth as StateCell
                val errorState = sixth as StateCell
                if ((arg as Result<*>).isSuccess) {
                    pendingState.value = null
                    messageState.value = context.getString(2131823070, label, profile.name)
                } else {
                    errorState.value = context.getString(2131823061)
                }
                Unit
            }

            9 -> {
                // Variant 9 stores the entered text under the key currently held in keyState. It
                // mirrors the text into the selected and input cells, moves the step to OPTION and
                // clears pendingState.
                val valuesState = first as StateCell
                val keyState = second as StateCell
                val selectedState = third as StateCell
                val inputState = fourth as StateCell
                val stepState = fifth as StateCell
                val pendingState = sixth as StateCell
                val text = arg as String
                // Map plus returns a new map and replaces an existing entry: {"a" to "x"} with key
                // "a" and text "y" becomes {"a" to "y"}. The new map is assigned back to the cell.
                valuesState.value = (valuesState.value as Map<Any?, Any?>) + ((keyState.value as String) to text)
                selectedState.value = text
                inputState.value = text
                stepState.value = InputStep.OPTION
                pendingState.value = null
                Unit
            }

            else -> {
                // Any what outside 0 to 9, negatives included, lands here. It builds an option
                // list keyed through OptionKeySelector, and each row gets the selected key, labels
                // and the select, dismiss and focus callbacks.
                val items = first as List<*>
                val selectedKey = second as String
                val onSelect = sixth as Function1<*, *>
                val labels = third as Map<*, *>
                val onDismiss = fourth as Function0<*>
                val onFocus = fifth as Function1<*, *>
                val scope = arg as LazyListDsl
                val keySelector = OptionKeySelector(12)
                val size = items.size
                val keys = OptionKeyFactory(keySelector, items, 12)
                val contentTypes = OptionContentType(items, 12)
                val itemContent = ListItemContent(items, selectedKey, onSelect, labels, onDismiss, onFocus)
                scope.items(size, keys, contentTypes, TrackedComposable(802480018, itemContent, true))
                Unit
            }
        }
    }
}
