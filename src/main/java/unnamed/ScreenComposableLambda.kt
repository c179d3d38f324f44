/*
 * Renders one of five screen bodies chosen by kind. Kinds 0 to 3 build callbacks from a navigation
 * controller and hand them to a route screen, with the flag inverted to give the enabled state.
 * For each callback, h is checked on the controller and R is read. If h reports a change or R
 * returns the y61.a marker, a new callback with a fixed action code is built and stored with o0.
 * The last kind draws a single character, a placeholder or nothing.
 */
package unnamed

/**
 * state holds a NavigationController for the route kinds or a gv8 style for the character kind,
 * and flag means something different in each.
 */
class ScreenComposableLambda private constructor(
    private val kind: Int,
    private val state: Any?,
    private val flag: Boolean,
) : Function4<cp, Any?, a71, Int, Unit> {

    /**
     * The branches for kinds 0 to 3 cast state back to NavigationController, so this constructor
     * suits those kinds.
     */
    constructor(kind: Int, target: NavigationController, flag: Boolean) : this(
        kind,
        target as Any?,
        flag,
    )

    /**
     * Kind 4 falls to the else branch, which casts state to gv8 and value to Char?.
     */
    constructor(style: gv8, flag: Boolean) : this(
        4,
        style,
        flag,
    )

    // Each remembered callback is rebuilt when the target changes or nothing has been remembered yet.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: cp, value: Any?, composer: a71, changed: Int) {
        // value is read only in the else branch, as the character to draw.
        when (kind) {
            0 -> {
                val target = state as NavigationController
                // The flag reaches the screen inverted: flag true gives enabled false.
                val enabled = !flag
                val composerImpl = composer as un2
                val targetChanged = composerImpl.h(target)
                var onAction = composerImpl.R()
                if (targetChanged || onAction === y61.a) {
                    // Action code 8 gives the single three-argument callback for
                    // CallbackRouteScreen.
                    onAction = NavigationLambda(target, 8)
                    composerImpl.o0(onAction)
                }
                CallbackRouteScreen.Content(null, enabled, onAction as Function3<Any?, Any?, Any?, Unit>, composer, 0)
            }

            1 -> {
                val target = state as NavigationController
                val enabled = !flag
                val composerImpl = composer as un2
                // The marker is read once and reused for all three checks.
                val empty = y61.a
                val firstChanged = composerImpl.h(target)
                var first = composerImpl.R()
                if (firstChanged || first === empty) {
                    first = NavigationLambda(target, 9)
                    composerImpl.o0(first)
                }
                // Each callback repeats the h check and the R read on the same target instead of
                // sharing the first result.
                val secondChanged = composerImpl.h(target)
                var second = composerImpl.R()
                if (secondChanged || second === empty) {
                    second = NavigationLambda(target, 10)
                    composerImpl.o0(second)
                }
                val thirdChanged = composerImpl.h(target)
                var third = composerImpl.R()
                if (thirdChanged || third === empty) {
                    // The third callback is a NavigationSelection with code 3 and is passed as a
                    // one-argument function, unlike the two NavigationLambda callbacks with codes
                    // 9 and 10.
                    third = NavigationSelection(target, 3)
                    composerImpl.o0(third)
                }
                SelectionRouteScreen.Content(
                    null,
                    null,
                    enabled,
                    first as Function3<Any?, Any?, Any?, Unit>,
                    second as Function3<Any?, Any?, Any?, Unit>,
                    third as Function1<Any?, Unit>,
                    composer,
                    0,
                )
            }

            // Seven callbacks use NavigationAction codes 21 to 27 and are passed in that order as
            // the screen's seven no-argument handlers.
            2 -> {
                val target = state as NavigationController
                val enabled = !flag
                val composerImpl = composer as un2
                val empty = y61.a
                val firstChanged = composerImpl.h(target)
                var first = composerImpl.R()
                if (firstChanged || first === empty) {
                    first = NavigationAction(target, 21)
                    composerImpl.o0(first)
                }
                val secondChanged = composerImpl.h(target)
                var second = composerImpl.R()
                if (secondChanged || second === empty) {
                    second = NavigationAction(target, 22)
                    composerImpl.o0(second)
                }
                val thirdChanged = composerImpl.h(target)
                var third = composerImpl.R()
                if (thirdChanged || third === empty) {
                    third = NavigationAction(target, 23)
                    composerImpl.o0(third)
                }
                val fourthChanged = composerImpl.h(target)
                var fourth = composerImpl.R()
                if (fourthChanged || fourth === empty) {
                    fourth = NavigationAction(target, 24)
                    composerImpl.o0(fourth)
                }
                val fifthChanged = composerImpl.h(target)
                var fifth = composerImpl.R()
                if (fifthChanged || fifth === empty) {
                    fifth = NavigationAction(target, 25)
                    composerImpl.o0(fifth)
                }
                val sixthChanged = composerImpl.h(target)
                var sixth = composerImpl.R()
                if (sixthChanged || sixth === empty) {
                    sixth = NavigationAction(target, 26)
                    composerImpl.o0(sixth)
                }
                val seventhChanged = composerImpl.h(target)
                var seventh = composerImpl.R()
                if (seventhChanged || seventh === empty) {
                    seventh = NavigationAction(target, 27)
                    composerImpl.o0(seventh)
                }
                // The three nulls after the seventh handler are passed as is.
                ActionsRouteScreen.Content(
                    enabled,
                    first as Function0<Unit>,
                    second as Function0<Unit>,
                    third as Function0<Unit>,
                    fourth as Function0<Unit>,
                    fifth as Function0<Unit>,
                    sixth as Function0<Unit>,
                    seventh as Function0<Unit>,
                    null,
                    null,
                    null,
                    composer,
                    0,
                )
            }

            // Codes 16 to 18 give the three handlers of the options screen, in order.
            3 -> {
                val target = state as NavigationController
                val enabled = !flag
                val composerImpl = composer as un2
                val empty = y61.a
                val firstChanged = composerImpl.h(target)
                var first = composerImpl.R()
                if (firstChanged || first === empty) {
                    first = NavigationAction(target, 16)
                    composerImpl.o0(first)
                }
                val secondChanged = composerImpl.h(target)
                var second = composerImpl.R()
                if (secondChanged || second === empty) {
                    second = NavigationAction(target, 17)
                    composerImpl.o0(second)
                }
                val thirdChanged = composerImpl.h(target)
                var third = composerImpl.R()
                if (thirdChanged || third === empty) {
                    third = NavigationAction(target, 18)
                    composerImpl.o0(third)
                }
                OptionsRouteScreen.Content(
                    null,
                    enabled,
                    first as Function0<Unit>,
                    second as Function0<Unit>,
                    third as Function0<Unit>,
                    composer,
                    0,
                )
            }

            else -> {
                // Kind 4 reaches this branch: state is the gv8 style, and value is the character
                // to show or null.
                val style = state as gv8
                val character = value as Char?
                if (character != null) {
                    val composerImpl = composer as un2
                    // Each of the three outcomes passes its own key to d0 and ends with p(false),
                    // so the calls stay paired on every path.
                    composerImpl.d0(1960009667)
                    // A non-null character is drawn as a one-character string through ku8.b with
                    // the given style and sk2.k as the weight.
                    val text = character.toString()
                    val weight = sk2.k
                    ku8.b(
                        text, null, (composerImpl.j(pw8.a) as he5).l, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0,
                        null, style, composer, 196608, 0, 65498,
                    )
                    composerImpl.p(false)
                } else if (flag) {
                    val composerImpl = composer as un2
                    composerImpl.d0(1960277476)
                    CharPlaceholder.Content(0, composer)
                    composerImpl.p(false)
                } else {
                    val composerImpl = composer as un2
                    composerImpl.d0(1960322643)
                    // Nothing is drawn here, but d0 and p(false) still run so this path matches
                    // the other two.
                    composerImpl.p(false)
                }
            }
        }
    }
}
