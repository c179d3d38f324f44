/*
 * Composes one settings entry through tl8.f, with a label chosen by selected and content built by
 * tk8 from the stored state and callbacks. Kind 0 and kind 1 differ only in the group keys and
 * string resources picked for the label, the order in which callbacks reach tk8, and the final tk8
 * argument, 1 or 5. Both branches call X and compose nothing when U rejects the flag word.
 */
package unnamed

class SettingsItemContent2 : Function3<Any?, Any?, Any?, Any?> {
    @JvmField val kind: Int
    @JvmField val selected: Boolean
    @JvmField val modifier: g05
    @JvmField val state: vl8
    @JvmField val onClick: Function0<*>
    @JvmField val options: Map<*, *>
    @JvmField val onChange: Function1<*, *>
    @JvmField val onSelect: Function1<*, *>

    /**
     * Its parameter types repeat the kind 1 constructor's except that onClick comes before
     * onChange here; that order alone decides which kind a call site gets.
     */
    constructor(
        selected: Boolean,
        modifier: g05,
        state: vl8,
        onClick: Function0<*>,
        options: Map<*, *>,
        onChange: Function1<*, *>,
        onSelect: Function1<*, *>,
    ) {
        kind = 0
        this.selected = selected
        this.modifier = modifier
        this.state = state
        this.onClick = onClick
        this.options = options
        this.onChange = onChange
        this.onSelect = onSelect
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val itemScope = p1 as sn3
        val composer = p2 as a71
        val intValue = p3 as Int
        when (kind) {
            0 -> {
                // Worked: p3 of 16 masks to 16 and gives false, while 17 or 0 gives true; U also
                // gets the low bit.
                val shouldCompose = (intValue and 0x11) != 16
                val composerImpl = composer as un2
                if (composerImpl.U(intValue and 1, shouldCompose)) {
                    // selected picks the group key and the string resource together, so the two
                    // always switch as one pair.
                    val modifier2 = kb2.f(composerImpl, if (selected) -729392419 else -729285407, if (selected) 2131823624 else 2131823623, composer, false)
                    tl8.f(modifier2, modifier, kj0.P(-1768601909, tk8(state, onClick, options, onChange, onSelect, 1), composer), composer, 384)
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                val shouldCompose = (intValue and 0x11) != 16
                val composerImpl = composer as un2
                if (composerImpl.U(intValue and 1, shouldCompose)) {
                    val modifier2 = kb2.f(composerImpl, if (selected) 1818557148 else 1818666144, if (selected) 2131823626 else 2131823625, composer, false)
                    tl8.f(modifier2, modifier, kj0.P(-1635014998, tk8(state, onChange, onClick, options, onSelect, 5), composer), composer, 384)
                } else {
                    composerImpl.X()
                }
            }
        }
        return Unit
    }

    constructor(
        selected: Boolean,
        modifier: g05,
        state: vl8,
        onChange: Function1<*, *>,
        onClick: Function0<*>,
        options: Map<*, *>,
        onSelect: Function1<*, *>,
    ) {
        kind = 1
        this.selected = selected
        this.modifier = modifier
        this.state = state
        this.onChange = onChange
        this.onClick = onClick
        this.options = options
        this.onSelect = onSelect
    }
}
