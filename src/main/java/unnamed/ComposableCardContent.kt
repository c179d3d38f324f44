/*
 * Composable content whose kind field picks one of three renderings of label. Kind 0 draws the
 * label as text whose color depends on enabledState and enabled. Kind 1, which the secondary
 * constructor always uses, shows an action row with two resource strings and a remembered click
 * handler. Any other kind draws text with a different style and color rule. Each branch does its
 * work only when composer.U, fed from the bits of p3, returns true; otherwise it calls
 * composer.X().
 */
package unnamed

class ComposableCardContent(val enabled: Boolean, val label: String, val enabledState: nh4<Any?>, val kind: Int) : (kt0, vz0, Int) -> Unit {
    /**
     * The parameters come in a different order from the primary constructor, and kind is fixed to
     * 1, which gives the action-row rendering.
     */
    constructor(label: String, enabled: Boolean, enabledState: nh4<Any?>) : this(enabled, label, enabledState, 1)

    override fun invoke(p1: kt0, p2: vz0, p3: Int) {
        when (kind) {

            0 -> {
                val composer = p2 as qd2
                // (p3 and 0x11) != 16 is false only when bit 4 is set and bit 0 is clear; for
                // example, p3 = 16 gives false, while p3 = 17 or p3 = 0 gives true.
                if (composer.U(p3 and 1, (p3 and 0x11) != 16)) {
                    val textStyle = (composer.j(fl8.a) as cl8).g
                    val textColor: Long
                    // enabledState.value must hold a Boolean or the cast throws. The state wins
                    // first with plain color l; if it is false, enabled picks l passed through
                    // ks0.b with 0.92, and otherwise ks0.b is called with 0.55.
                    if (enabledState.value as Boolean) {
                        // Each branch opens with its own d0 constant and closes with p(false), so
                        // every path makes one matching pair of calls.
                        composer.d0(-385297694)
                        textColor = (composer.j(nw7.a) as rq4).l
                        composer.p(false)
                    } else if (enabled) {
                        composer.d0(-385295446)
                        textColor = ks0.b((composer.j(nw7.a) as rq4).l, 0.92f)
                        composer.p(false)
                    } else {
                        composer.d0(-385293078)
                        textColor = ks0.b((composer.j(nw7.a) as rq4).l, 0.55f)
                        composer.p(false)
                    }
                    val padding = xs4.a.c
                    val modifier = mk2.d0(kd4.b, padding, padding)
                    eu7.b(label, modifier, textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, p2, 0, 0, 65528)
                } else {
                    composer.X()
                }
            }
            1 -> {
                val composer = p2 as qd2
                if (composer.U(p3 and 1, (p3 and 0x11) != 16)) {
                    val title = yz3.N(2131821878, p2)
                    val subtitle = yz3.N(2131821875, p2)
                    var onClick = composer.R()
                    // Remember the click handler across recompositions
                    if (onClick === tz0.a) {
                        // A new oa3 over enabledState is built and stored with o0 only when R()
                        // returns the sentinel tz0.a; on later passes the stored object is reused.
                        onClick = oa3(26, enabledState)
                        composer.o0(onClick)
                    }
                    SettingsRows.actionRow(
                        title,
                        subtitle,
                        label,
                        onClick as () -> Unit,
                        null,
                        null,
                        enabled,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0.0f,
                        0L,
                        p2,
                        3072,
                        0,
                        16304
                    )
                } else {
                    composer.X()
                }
            }

            else -> {
                val composer = p2 as qd2
                if (composer.U(p3 and 1, (p3 and 0x11) != 16)) {
                    val textStyle = (composer.j(fl8.a) as cl8).n
                    val textColor: Long
                    // The text uses color m only when both enabled and the state are false; if
                    // either is true it uses l. Unlike kind 0, p(false) is called once after the
                    // if for both paths, and the third argument to mk2.d0 is fixed at 10f instead
                    // of repeating padding.
                    if (!enabled && !(enabledState.value as Boolean)) {
                        composer.d0(-1831956357)
                        textColor = (composer.j(nw7.a) as rq4).m
                    } else {
                        composer.d0(-1831957479)
                        textColor = (composer.j(nw7.a) as rq4).l
                    }
                    composer.p(false)
                    val padding = xs4.a.g
                    val modifier = mk2.d0(kd4.b, padding, 10f)
                    eu7.b(label, modifier, textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, p2, 0, 0, 65528)
                } else {
                    composer.X()
                }
            }
        }
    }
}
