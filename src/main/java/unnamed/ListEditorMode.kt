package unnamed

/** Whether the list editor creates a new list or edits an existing one. */
enum class ListEditorMode { CREATE, EDIT }
