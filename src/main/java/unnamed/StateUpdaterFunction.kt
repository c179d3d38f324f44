/*
 * Acts as a callback that updates or reacts to the held state according to variant. Most variants
 * write the incoming value, true, or a boolean taken from the focus object into the state. Variant
 * 9 returns a StateDisposeEffect built on the state. Variants 17 to 19 read an
 * AppChromePreviewViewModel from the state and pass d29.On or d29.Off to xh7.j. Every variant
 * except 9 returns Unit.
 */
package unnamed

class StateUpdaterFunction(
    private val variant: Int,
    private val state: n45<Any?>,
) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? {
        when (variant) {
            0, 1, 2, 3, 4, 10 -> AppLogger.applyFocus(state as ih2, this.state)
            5, 11 -> this.state.value = state
            6, 26, 27 -> this.state.value = state
            7 -> {
                val focus = state as ih2
                this.state.value = focus.b() || focus.a()
            }
            8, 22 -> this.state.value = state as Int
            9 -> return StateDisposeEffect(this.state, 5)
            12, 13, 16, 28 -> this.state.value = state as Boolean
            14, 15 -> this.state.value = (state as ih2).a()
            17 -> {
                xh7.g(state as zh7, 2)
                xh7.j(state, if ((this.state.value as AppChromePreviewViewModel).primaryEnabled) d29.On else d29.Off)
            }
            18 -> {
                xh7.g(state as zh7, 2)
                xh7.j(state, if ((this.state.value as AppChromePreviewViewModel).secondaryEnabled) d29.On else d29.Off)
            }
            19 -> {
                xh7.g(state as zh7, 2)
                xh7.j(state, if ((this.state.value as AppChromePreviewViewModel).tertiaryEnabled) d29.On else d29.Off)
            }
            20 -> this.state.value = true
            // The state is cleared only when a() is false; a true result leaves it unchanged.
            21 -> if (!(state as ih2).a()) this.state.value = false
            23, 24, 25 -> this.state.value = true
            else -> {
                val focus = state as ih2
                this.state.value = focus.b() || focus.a()
            }
        }
        return Unit
    }
}
