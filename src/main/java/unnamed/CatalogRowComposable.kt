/*
 * Renders one list row in one of five layouts, and each constructor fixes which one by setting
 * variant to a number from 0 through 4. A constructor writes its arguments into six shared fields,
 * so one field holds a different kind of value per variant, and invoke casts each field back to
 * what its variant stored there. invoke receives a scope, an item index, a composer and an int of
 * flag bits. It folds checks on the scope and the index into those bits, then either builds the
 * row from items[index] or calls X() on the composer. Each callback is taken from
 * composerImpl.R(), and a new one is built and passed to o0 only when its own change check is true
 * or R() returned y61.a.
 */
package unnamed

import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.Video

/**
 * Item content for the lazy lists of several screens; [variant] selects which list it renders.
 */
@Suppress("UNCHECKED_CAST")
class CatalogRowComposable : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Set only by the constructors: 0 for CollectionFolder rows, 1 for Video rows, 2 for integer
     * values, 3 for Connection rows and 4 for SelectableItem rows; any value other than 0 to 3
     * reaches the else branch.
     */
    val variant: Int
    /**
     * Indexed directly by invoke's index argument with no bounds check, so an index outside the
     * list throws IndexOutOfBoundsException; each variant casts the element to its own type, and a
     * mismatch throws ClassCastException.
     */
    val items: List<*>
    /**
     * These five fields are Any? because their meaning depends on variant: selection, for example,
     * is an n45 edit state in variant 0, a tg2 in variant 1, an n45 in variants 2 and 3 and a
     * selected id String in variant 4, so a cast that does not match the constructor used throws
     * ClassCastException.
     */
    val selection: Any?
    val reference: Any?
    val keyedValues: Any?
    val secondaryTarget: Any?
    val handler: Any?

    constructor(
        items: List<*>,
        focusRequesters: Map<*, *>,
        editState: n45<Any?>,
        viewModel: CollectionEditorViewModel,
        uiState: n45<Any?>,
        folderState: n45<Any?>,
    ) {
        // Variant 0 renders folder rows: keyedValues maps folder ids to tg2 values, and reference
        // holds the n45 whose value's folders list decides which row is last.
        variant = 0
        this.items = items
        keyedValues = focusRequesters
        selection = editState
        handler = viewModel
        reference = uiState
        secondaryTarget = folderState
    }

    /**
     * p2 must be a Number used as the item index and p4 a Number of flag bits, and a wrong type in
     * any argument throws ClassCastException; every path returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val baseModifier = d05.b
        // Compared by identity against each R() result below; when R() returns this object, a
        // fresh callback is built and handed to o0.
        val empty = y61.a
        // Every branch repeats the same flag prelude on changed, scope and index and differs only
        // in how it renders items[index].
        when (variant) {
            0 -> {
                val scope = p1 as sn3
                val index = (p2 as Number).toInt()
                val composer = p3 as a71
                val changed = (p4 as Number).toInt()
                val editState = selection as n45<Any?>
                val viewModel = handler as CollectionEditorViewModel
                // Only when neither 0x2 nor 0x4 is set in changed does this consult f(scope),
                // adding 4 when it is true and 2 otherwise; with changed 0 and f true, dirty
                // starts at 4.
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as un2).f(scope)) 4 else 2)
                } else {
                    changed
                }
                // Same pattern for bits 0x10 and 0x20 using d(index): with changed 0, f(scope)
                // true and d(index) false, dirty becomes 4 or 16 = 20.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as un2).d(index)) 32 else 16)
                }
                // False only when dirty has 0x02, 0x10 and 0x80 set and 0x01 clear: changed 128
                // with both checks false gives 128 or 2 or 16 = 146, and 146 and 0x93 = 146. With
                // dirty 20, 20 and 0x93 = 16, so it is true.
                val shouldCompose = (dirty and 0x93) != 146
                val forced = dirty and 1
                val composerImpl = composer as un2
                // When U returns false, the else branch calls only X() and builds nothing for this
                // row.
                if (composerImpl.U(forced, shouldCompose)) {
                    val folder = items[index] as CollectionFolder
                    composerImpl.d0(-430215103)
                    val focusRequesters = keyedValues as Map<String, Any?>
                    val id = folder.id
                    // Looked up by the folder's id, so the map must contain every folder id shown
                    // in items.
                    val existing = focusRequesters[id]
                    // A missing entry, or one mapped to null, falls back to getValue(id): a missing
                    // entry throws NoSuchElementException.
                    val focusRequester = (existing ?: focusRequesters.getValue(id)) as tg2
                    val padding = mg5.a.e
                    val boxModifier = c82.F0(d05.b, padding, 0.0f, padding, padding, 2)
                    val measurePolicy = nd0.d(if0.g, false)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = ph0.K(composer, boxModifier)
                    val nodeFactory = r61.b
                    composerImpl.h0()
                    // S chooses between k(nodeFactory) and r0(); either way the five o67 calls
                    // below run afterwards in this fixed order.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    o67.U(composer, measurePolicy, r61.f)
                    o67.U(composer, localMap, r61.e)
                    o67.U(composer, compositeKeyHash, r61.g)
                    o67.R(composer, r61.h)
                    o67.U(composer, materialized, r61.d)
                    // isLast measures against the folders list in reference's current value, not
                    // against items.size: with 3 folders only index 2 is last, and an empty
                    // folders list gives -1 so no row is last.
                    val isFirst = index == 0
                    val isLast = index == ((reference as n45<Any?>).value as CollectionEditorUiState).folders.size - 1
                    // Kotlin's or on Booleans does not short-circuit, so f, f and h all run every
                    // time even when an earlier one is already true.
                    val folderChanged = composerImpl.f(editState) or composerImpl.f(folder) or composerImpl.h(viewModel)
                    var folderAction = composerImpl.R()
                    if (folderChanged || folderAction === empty) {
                        folderAction = FolderAction(folder, viewModel, editState, 0)
                        composerImpl.o0(folderAction)
                    }
                    val onFolderAction = folderAction as Function0<Unit>
                    // The bound action is checked only against folder, so a changed viewModel or
                    // editState keeps the stored action; the folderState it holds is the one read
                    // when it was last built.
                    val folderOnlyChanged = composerImpl.f(folder)
                    var boundAction = composerImpl.R()
                    if (folderOnlyChanged || boundAction === empty) {
                        val folderState = secondaryTarget as n45<Any?>
                        boundAction = BoundAction(folder, folderState, 4)
                        composerImpl.o0(boundAction)
                    }
                    val onBoundAction = boundAction as Function0<Unit>
                    val viewModelChanged = composerImpl.h(viewModel)
                    // indexBits is dirty's 0x10, 0x20 and 0x40 bits xor 0x30. With 0x20 set it is
                    // 16, so d(index) is skipped and (dirty and 0x30) == 32 makes the test true;
                    // with 0x10 set it is 32 and the test is false; d(index) is called only when
                    // 0x40 is set, e.g. 0x40 gives 112.
                    val indexBits = (dirty and 0x70) xor 0x30
                    val firstChanged =
                        viewModelChanged or ((indexBits > 32 && composerImpl.d(index)) || (dirty and 0x30) == 32)
                    var firstIndexedAction = composerImpl.R()
                    if (firstChanged || firstIndexedAction === empty) {
                        firstIndexedAction = IndexedAction(viewModel, index, 5)
                        composerImpl.o0(firstIndexedAction)
                    }
                    val onFirstIndexedAction = firstIndexedAction as Function0<Unit>
                    // h(viewModel) runs a second time, and because the index test comes first
                    // here, d(index) (when indexBits > 32) is called before h.
                    val viewModelChangedAgain = composerImpl.h(viewModel)
                    val secondChanged =
                        ((indexBits > 32 && composerImpl.d(index)) || (dirty and 0x30) == 32) or viewModelChangedAgain
                    var secondIndexedAction = composerImpl.R()
                    if (secondChanged || secondIndexedAction === empty) {
                        // Built from the same viewModel and index as the action above; only the
                        // trailing 6 instead of 5 differs.
                        secondIndexedAction = IndexedAction(viewModel, index, 6)
                        composerImpl.o0(secondIndexedAction)
                    }
                    SharedComponents.collectionFolderRow(
                        folder, isFirst, isLast, focusRequester, onFolderAction, onBoundAction,
                        onFirstIndexedAction, secondIndexedAction as Function0<Unit>, composer, 0,
                    )
                    // This branch ends with p(true) then p(false) because it also opened h0()
                    // after d0, while the other branches end with a single p(false).
                    composerImpl.p(true)
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
            1 -> {
                val scope = p1 as sn3
                val index = (p2 as Number).toInt()
                val composer = p3 as a71
                val changed = (p4 as Number).toInt()
                // In this variant handler is the click function, keyedValues the selected video
                // id, selection the tg2 for the selected row and secondaryTarget the tg2 for the
                // first video.
                val onClick = handler as Function1<Any?, Unit>
                val selectedId = keyedValues as String?
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as un2).f(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as un2).d(index)) 32 else 16)
                }
                val shouldCompose = (dirty and 0x93) != 146
                val forced = dirty and 1
                val composerImpl = composer as un2
                if (composerImpl.U(forced, shouldCompose)) {
                    val video = items[index] as Video
                    composerImpl.d0(-762188870)
                    val itemModifier: g05
                    // The selected video gets selection's tg2 attached, otherwise the video whose
                    // id equals the first entry of reference gets secondaryTarget; every row also
                    // passes through b.f(baseModifier, 1.0f).
                    if (video.id == selectedId) {
                        itemModifier = i5a.n(
                            androidx.compose.foundation.layout.b.f(baseModifier, 1.0f),
                            selection as tg2,
                        )
                    } else {
                        val id = video.id
                        // firstOrNull makes an empty reference list yield null instead of
                        // throwing, so the comparison below gets null for firstVideo?.id.
                        val firstVideo = (reference as List<*>).firstOrNull() as Video?
                        itemModifier = if (id == firstVideo?.id) {
                            i5a.n(androidx.compose.foundation.layout.b.f(baseModifier, 1.0f), secondaryTarget as tg2)
                        } else {
                            androidx.compose.foundation.layout.b.f(baseModifier, 1.0f)
                        }
                    }
                    // Rebuilt when f reports on either the click function or the video; both
                    // checks always run because or does not short-circuit.
                    val clickChanged = composerImpl.f(onClick) or composerImpl.f(video)
                    var clickAction = composerImpl.R()
                    if (clickChanged || clickAction === empty) {
                        clickAction = VideoClickAction(onClick, video, 0)
                        composerImpl.o0(clickAction)
                    }
                    val onVideoClick = clickAction as Function0<Unit>
                    val containerColor: Long
                    // Selected rows take he5.q from pw8.a as container color and all others he5.c,
                    // each read inside its own d0 key and matching p(false); the content color
                    // below is always he5.l.
                    if (video.id == selectedId) {
                        composerImpl.d0(-761470353)
                        containerColor = (composerImpl.j(pw8.a) as he5).q
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-761368208)
                        containerColor = (composerImpl.j(pw8.a) as he5).c
                        composerImpl.p(false)
                    }
                    i5a.e(
                        onVideoClick, itemModifier, false, null, null,
                        qf0.b(containerColor, (composerImpl.j(pw8.a) as he5).l, 0L, 0L, 0L, 0L, composer, 252),
                        null, null,
                        kj0.P(-25692638, VideoRowContent(video, 2), composer), composer, 0, 384, 3964,
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
            2 -> {
                val scope = p1 as sn3
                val index = (p2 as Number).toInt()
                val composer = p3 as a71
                val changed = (p4 as Number).toInt()
                // In this variant secondaryTarget and selection feed the focus handler, handler is
                // the ip5 whose h() is the current value, reference is the selected row's tg2 and
                // keyedValues maps other values to theirs.
                val focusRequester = secondaryTarget as tg2
                val focusState = selection as n45<Any?>
                val selectedValue = handler as ip5
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as un2).f(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as un2).d(index)) 32 else 16)
                }
                val shouldCompose = (dirty and 0x93) != 146
                val forced = dirty and 1
                val composerImpl = composer as un2
                if (composerImpl.U(forced, shouldCompose)) {
                    // Elements are converted with toInt, so a Long or Double is truncated: 3.9
                    // becomes 3.
                    val value = (items[index] as Number).toInt()
                    composerImpl.d0(1872122367)
                    val isSelected = value == selectedValue.h()
                    val focusModifier = i5a.n(
                        baseModifier,
                        if (isSelected) reference as tg2 else (keyedValues as Map<Int, Any?>).getValue(value) as tg2,
                    )
                    // The focus handler depends only on focusState and focusRequester, never on
                    // value, so it is shared in shape by every row of this list.
                    val focusChanged = composerImpl.f(focusState) or composerImpl.f(focusRequester)
                    var focusHandler = composerImpl.R()
                    if (focusChanged || focusHandler === empty) {
                        focusHandler = FocusChangeHandler(focusRequester, focusState, 3)
                        composerImpl.o0(focusHandler)
                    }
                    val focusAwareModifier = xp5.a0(focusModifier, focusHandler as Function1<Any?, Unit>)
                    // valueCallback and the click action further down use the same check on
                    // selectedValue and value.
                    val valueChanged = composerImpl.f(selectedValue) or composerImpl.d(value)
                    var valueCallback = composerImpl.R()
                    if (valueChanged || valueCallback === empty) {
                        valueCallback = ValueCallback(value, selectedValue, 1)
                        composerImpl.o0(valueCallback)
                    }
                    val callbackModifier = c82.z0(focusAwareModifier, valueCallback as Function1<Any?, Any?>)
                    // The semantics lambda is rebuilt only when g(isSelected) is true or R()
                    // returned the empty object, capturing isSelected at that time.
                    val selectedChanged = composerImpl.g(isSelected)
                    var semantics = composerImpl.R()
                    if (selectedChanged || semantics === empty) {
                        semantics = SelectionSemantics(isSelected, 2)
                        composerImpl.o0(semantics)
                    }
                    val itemModifier = nh7.b(callbackModifier, false, semantics as Function1<Any?, Unit>)
                    // The same 14f radius is used for the row shape and for the border shape.
                    val cornerRadius = 14f
                    val shape = rj0.e(c67.b(cornerRadius), 6)
                    val containerColor: Long
                    if (isSelected) {
                        composerImpl.d0(1873527503)
                        containerColor = (composerImpl.j(pw8.a) as he5).q
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1873637584)
                        containerColor = (composerImpl.j(pw8.a) as he5).c
                        composerImpl.p(false)
                    }
                    val colors = rj0.b(containerColor, (composerImpl.j(pw8.a) as he5).q, composer, 0, 58)
                    val borderLocal = pw8.g
                    val stroke = (composerImpl.j(borderLocal) as ue5).a(mg5.a.c, 1.0f)
                    val borderShape = c67.b(cornerRadius)
                    val border = rj0.a(null, wc0(stroke, borderShape, 2), composer, 5)
                    val scale = rj0.d(1.0f, 5)
                    val clickChanged = composerImpl.f(selectedValue) or composerImpl.d(value)
                    var clickAction = composerImpl.R()
                    if (clickChanged || clickAction === empty) {
                        clickAction = ValueSelectAction(value, selectedValue)
                        composerImpl.o0(clickAction)
                    }
                    ph0.a(
                        clickAction as Function0<Unit>, itemModifier, null, shape, colors, scale, border, null, null,
                        kj0.P(-2000012364, ValueContent(value, 2), composer), composer, 805306368, 388,
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
            3 -> {
                val scope = p1 as sn3
                val index = (p2 as Number).toInt()
                val composer = p3 as a71
                val changed = (p4 as Number).toInt()
                val onClick = handler as Function1<Any?, Unit>
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as un2).f(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as un2).d(index)) 32 else 16)
                }
                val shouldCompose = (dirty and 0x93) != 146
                val forced = dirty and 1
                val composerImpl = composer as un2
                if (composerImpl.U(forced, shouldCompose)) {
                    // In this variant keyedValues is the name resolver, selection the n45 holding
                    // ConnectionsUiState, reference the connection list and secondaryTarget the
                    // modifier for its first entry.
                    val connection = items[index] as Connection
                    composerImpl.d0(1200825522)
                    val title = connection.title
                    val nameResolver = keyedValues as ConnectionNameResolver
                    val details = nameResolver.registry.find(connection)
                    // Falls back to connection.defaultLabel when find returns null or
                    // displayName() returns null.
                    val name = details?.displayName() ?: connection.defaultLabel
                    val subtitle = ConnectionText.subtitle(
                        connection,
                        name,
                        ((selection as n45<Any?>).value as ConnectionsUiState).statuses[connection.id] as ConnectionStatus?,
                        composer,
                    )
                    val icon = SharedComponents.rowIcon()
                    // first() throws NoSuchElementException when reference is empty; matching uses
                    // Connection equality, so only the row equal to the first connection gets
                    // secondaryTarget as modifier.
                    val rowModifier = if (connection == (reference as List<*>).first()) secondaryTarget as g05 else baseModifier
                    val clickChanged = composerImpl.f(onClick) or composerImpl.f(connection)
                    var clickAction = composerImpl.R()
                    if (clickChanged || clickAction === empty) {
                        // Reuses BoundAction from variant 0 with the click function and connection
                        // and a trailing 19.
                        clickAction = BoundAction(onClick, connection, 19)
                        composerImpl.o0(clickAction)
                    }
                    ActionRows.actionRow(
                        title, subtitle, null, clickAction as Function0<Unit>, rowModifier, null, false, null, null,
                        0L, icon, null, 0.0f, 0L, composer, 0, 0, 15332,
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                val scope = p1 as sn3
                val index = (p2 as Number).toInt()
                val composer = p3 as a71
                val changed = (p4 as Number).toInt()
                val onAction = handler as Function1<Any?, Unit>
                val onSelect = reference as Function1<Any?, Unit>
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as un2).f(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as un2).d(index)) 32 else 16)
                }
                val shouldCompose = (dirty and 0x93) != 146
                val forced = dirty and 1
                val composerImpl = composer as un2
                if (composerImpl.U(forced, shouldCompose)) {
                    val item = items[index] as SelectableItem
                    composerImpl.d0(-225740824)
                    val isSelected = item.id == selection as String?
                    val selectChanged = composerImpl.f(onSelect) or composerImpl.f(item)
                    var selectAction = composerImpl.R()
                    if (selectChanged || selectAction === empty) {
                        // Built with trailing 0 for onSelect here and with 1 for onAction below;
                        // each is stored separately and rebuilt when f on its own function or on
                        // item is true.
                        selectAction = SelectableItemAction(onSelect, item, 0)
                        composerImpl.o0(selectAction)
                    }
                    val onItemSelect = selectAction as Function0<Unit>
                    // Unlike variant 0, a missing id yields a null tg2 instead of throwing, and
                    // itemRow receives that null.
                    val focusRequester = (keyedValues as Map<String, Any?>)[item.id] as tg2?
                    val onSecondary = secondaryTarget as Function0<Unit>
                    val actionChanged = composerImpl.f(onAction) or composerImpl.f(item)
                    var itemAction = composerImpl.R()
                    if (actionChanged || itemAction === empty) {
                        itemAction = SelectableItemAction(onAction, item, 1)
                        composerImpl.o0(itemAction)
                    }
                    SelectableItemRows.itemRow(
                        item, isSelected, onItemSelect, focusRequester, onSecondary,
                        itemAction as Function0<Unit>, composer, 0,
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
        }
        return Unit
    }

    /**
     * Variant 2: reference holds the selected row's tg2, keyedValues maps the other int values to
     * theirs, and handler is the ip5 read by h().
     */
    constructor(
        items: List<*>,
        selectedFocusRequester: tg2,
        focusRequesters: Map<*, *>,
        focusState: n45<Any?>,
        focusRequester: tg2,
        selectedValue: ip5,
    ) {
        variant = 2
        this.items = items
        reference = selectedFocusRequester
        keyedValues = focusRequesters
        selection = focusState
        secondaryTarget = focusRequester
        handler = selectedValue
    }

    /**
     * Variant 1: keyedValues takes the selected id, selection its tg2, reference the videos list
     * whose first entry gets firstFocusRequester, and handler the click function.
     */
    constructor(
        items: List<*>,
        selectedId: String?,
        selectedFocusRequester: tg2,
        videos: List<*>,
        firstFocusRequester: tg2,
        onClick: Function1<*, *>,
    ) {
        variant = 1
        this.items = items
        keyedValues = selectedId
        selection = selectedFocusRequester
        reference = videos
        secondaryTarget = firstFocusRequester
        handler = onClick
    }

    /**
     * Variant 3: items is what invoke indexes, while connections is only used to find the first
     * entry, which receives firstItemModifier.
     */
    constructor(
        items: List<*>,
        nameResolver: ConnectionNameResolver,
        connections: List<*>,
        firstItemModifier: g05,
        onClick: Function1<*, *>,
        uiState: n45<Any?>,
    ) {
        variant = 3
        this.items = items
        keyedValues = nameResolver
        reference = connections
        secondaryTarget = firstItemModifier
        handler = onClick
        selection = uiState
    }

    /**
     * Variant 4: selection takes the selected id, reference the select function, keyedValues the
     * id-to-tg2 map, secondaryTarget onSecondary and handler onAction.
     */
    constructor(
        items: List<*>,
        selectedId: String?,
        onSelect: Function1<*, *>,
        focusRequesters: Map<*, *>,
        onSecondary: Function0<*>,
        onAction: Function1<*, *>,
    ) {
        variant = 4
        this.items = items
        selection = selectedId
        reference = onSelect
        keyedValues = focusRequesters
        secondaryTarget = onSecondary
        handler = onAction
    }
}
