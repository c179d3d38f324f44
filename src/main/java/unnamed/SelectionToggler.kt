package unnamed

/** Helpers of the subtitle option lists. */
object SelectionToggler {
    /** Sets [state] to [value]. */
    fun setFlag(state: n45<Any?>, value: Boolean) {
        state.value = value
    }
}
