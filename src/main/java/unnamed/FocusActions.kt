package unnamed

/** Moves a focused index held in compose state. */
object FocusActions {
    fun move(delta: Int, index: IntProvider) {
        index.intValue += delta
    }
}
