/*
 * Runs one of six callbacks, chosen by branch, that read or write the single value held by owner.
 * Branch 0 turns two IntRects into a horizontal and a vertical fraction and stores them. Branches
 * 2 and 3 store or clear a string. Branches 1, 4 and the default build composable content from
 * that string, and branch 5 wraps a new branch-4 instance. In every composable branch the body
 * runs only when un2.U returns true; otherwise X is called.
 */
package unnamed

import androidx.compose.ui.unit.IntRect
import kotlin.math.max
import kotlin.math.min

/**
 * Several callbacks working on the same state holder [owner]; [branch] selects which one runs.
 */
class ActionLambda(
    private val branch: Int,
    private val owner: n45<Any?>,
) : Function2<Any, Any, Any> {
    override fun invoke(first: Any, second: Any): Any {
        when (branch) {
            0 -> {
                val target = first as IntRect
                val bounds = second as IntRect
                wo4.a
                // Midpoint of the overlap with target, as a fraction of the width and height of bounds.
                val fractionX = if (bounds.left < target.right) {
                    if (bounds.right <= target.left) {
                        // Reached when bounds ends at or before target.left.
                        1.0f
                    } else if (bounds.width != 0) {
                        // Example: target (0,0,100,100) and bounds (50,20,150,60) give start 50,
                        // then (100 + 50) / 2 - 50 = 25, so 25 / 100 = 0.25. Vertically, (60 + 20)
                        // / 2 - 20 = 20 over height 40 gives 0.5. The halving is integer division,
                        // so an odd sum is truncated before the float divide.
                        val start = max(target.left, bounds.left)
                        ((min(target.right, bounds.right) + start) / 2 - bounds.left).toFloat() / bounds.width
                    } else {
                        // A zero bounds.width yields 0 instead of dividing by zero.
                        0.0f
                    }
                } else {
                    // bounds starting at or after target.right gives 0.
                    0.0f
                }
                // Stays 1 when bounds ends at or before target.top.
                var fractionY = 1.0f
                if (bounds.top < target.bottom) {
                    if (bounds.bottom > target.top) {
                        fractionY = if (bounds.height != 0) {
                            val start = max(target.top, bounds.top)
                            ((min(target.bottom, bounds.bottom) + start) / 2 - bounds.top).toFloat() / bounds.height
                        } else {
                            0.0f
                        }
                    }
                } else {
                    // bounds starting at or after target.bottom gives 0.
                    fractionY = 0.0f
                }
                // The two fractions go through o67.h and then rg9, and the result replaces
                // owner.value.
                owner.value = rg9(o67.h(fractionX, fractionY))
            }
            1 -> {
                val composer = first as a71
                val changed = second as Int
                // shouldRun is false only when the low two bits of changed equal 2. For example, 6
                // (binary 110) gives false, while 3 or 4 give true. forceBit is the lowest bit.
                val shouldRun = (changed and 3) != 2
                val forceBit = changed and 1
                val impl = composer as un2
                if (impl.U(forceBit, shouldRun)) {
                    // text stays null when owner.value is null, so the fallback string further
                    // down is used.
                    var text: String? = null
                    var value = owner.value as String?
                    if (value == null) {
                        impl.d0(2124142140)
                        impl.p(false)
                    } else {
                        impl.d0(2124142141)
                        // Only the exact values saved and failed map to string resources; any
                        // other non-null value, such as pending, is shown unchanged.
                        if (value == "saved") {
                            value = ComposeStringGroups.stringInGroup(impl, -470488033, 2131821482, composer, false)
                        } else if (value != "failed") {
                            impl.d0(-470482067)
                            impl.p(false)
                        } else {
                            value = ComposeStringGroups.stringInGroup(impl, -470484931, 2131821440, composer, false)
                        }
                        text = value
                        impl.p(false)
                    }
                    if (text == null) {
                        text = ComposeStringGroups.stringInGroup(impl, -1178394714, 2131821441, composer, false)
                    } else {
                        impl.d0(-1178405688)
                        impl.p(false)
                    }
                    ku8.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.X()
                }
            }
            2 -> {
                val picker = first as String
                val checked = second as Boolean
                // Unchecking clears owner.value whatever string it holds, even one set by a
                // different picker.
                owner.value = if (checked) picker else null
            }
            3 -> {
                val picker = first as String
                val checked = second as Boolean
                owner.value = if (checked) picker else null
            }
            4 -> {
                val composer = first as a71
                val changed = second as Int
                val shouldRun = (changed and 3) != 2
                val forceBit = changed and 1
                val impl = composer as un2
                if (impl.U(forceBit, shouldRun)) {
                    val value = owner.value as String?
                    var onChange = impl.R()
                    // A new StateUpdateLambda(22, owner) is built and passed to o0 only when R
                    // returns y61.a; otherwise the object R returned is used as the change
                    // handler.
                    if (onChange === y61.a) {
                        onChange = StateUpdateLambda(22, owner)
                        impl.o0(onChange)
                    }
                    @Suppress("UNCHECKED_CAST")
                    SettingsTextFields.textField(
                        value, onChange as (String) -> Unit, m57.O(2131823220, composer), 5, false, 6, null,
                        androidx.compose.foundation.layout.b.f(d05.b, 1.0f), composer, 12782640, 80
                    )
                } else {
                    impl.X()
                }
            }
            5 -> {
                val composer = first as a71
                val changed = second as Int
                val shouldRun = (changed and 3) != 2
                val forceBit = changed and 1
                val impl = composer as un2
                if (impl.U(forceBit, shouldRun)) {
                    // Renders the branch-4 text field, wrapped through kj0.P with a fixed key,
                    // inside kj0.b together with a value derived from xg3.Ltr.
                    kj0.b(x71.n.a(xg3.Ltr), kj0.P(1793443064, ActionLambda(4, owner), composer), composer, 56)
                } else {
                    impl.X()
                }
            }
            else -> {
                val composer = first as a71
                val changed = second as Int
                val shouldRun = (changed and 3) != 2
                val forceBit = changed and 1
                val impl = composer as un2
                if (impl.U(forceBit, shouldRun)) {
                    // Same flow as branch 4, but with StateUpdateLambda 21, label resource
                    // 2131823265, 0 instead of 5 as the fourth argument and different flag values.
                    val value = owner.value as String?
                    var onChange = impl.R()
                    if (onChange === y61.a) {
                        onChange = StateUpdateLambda(21, owner)
                        impl.o0(onChange)
                    }
                    @Suppress("UNCHECKED_CAST")
                    SettingsTextFields.textField(
                        value, onChange as (String) -> Unit, m57.O(2131823265, composer), 0, false, 6, null,
                        androidx.compose.foundation.layout.b.f(d05.b, 1.0f), composer, 12779568, 88
                    )
                } else {
                    impl.X()
                }
            }
        }
        return Unit
    }
}
