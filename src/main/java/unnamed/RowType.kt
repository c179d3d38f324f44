package unnamed

/** The kinds of rows the home screen can show; each can be switched off in the home settings. */
enum class RowType {
    CATALOG,
    CONTINUE_WATCHING,
    DETAILS;

    companion object {
        @JvmField
        val defaultEnabledRows: Set<RowType> = entries.toSet()
    }
}
