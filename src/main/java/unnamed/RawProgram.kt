package unnamed

/** A selectable entry the player lists (a track or a person): its id, label and whether it is the selected one. */
data class RawProgram(val id: String, val name: String, val selected: Boolean)
