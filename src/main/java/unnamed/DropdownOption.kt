package unnamed

/** One option of a dropdown: its id, label and whether it is selected. */
data class DropdownOption(val id: String, val label: String, val isSelected: Boolean)
