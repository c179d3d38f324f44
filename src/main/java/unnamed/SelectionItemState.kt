package unnamed

/** An item's selection state, as `FlagGatedCallback` reads it. */
interface SelectionItemState {
    val isSelected: Boolean
}
