/*
 * Holds key-event predicates and one focus setter in one function class. Selectors 0, 2 and any
 * other value run the same key code and action test, and selector 1 disables focus.
 */
package unnamed

class EnterKeyFilter(@JvmField val selector: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (selector) {
            0 -> {
                val keyEvent = (o as KeyEventHolder).nativeEvent
                keyEvent.keyCode == 23 && keyEvent.action == 0
            }
            1 -> {
                (o as FocusProps).setCanFocus(false)
                Unit
            }
            2 -> {
                val keyEvent = (o as KeyEventHolder).nativeEvent
                keyEvent.keyCode == 23 && keyEvent.action == 0
            }
            else -> {
                val keyEvent = (o as KeyEventHolder).nativeEvent
                keyEvent.keyCode == 23 && keyEvent.action == 0
            }
        }
    }

    /**
     * Holds one shared instance per selector, so callers reuse them instead of allocating.
     */
    companion object {
        @JvmField
        val KEY_DOWN_ENTER = EnterKeyFilter(0)

        @JvmField
        val FOCUS_UNLOCK = EnterKeyFilter(1)

        @JvmField
        val KEY_DOWN_ENTER_ALT = EnterKeyFilter(2)

        @JvmField
        val KEY_DOWN_ENTER_KEYEVENT = EnterKeyFilter(3)
    }
}
