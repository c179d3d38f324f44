/*
 * Supplies one-argument callbacks for semantics, focus properties, request flags, release-date
 * checks and integer offsets, all driven by the single flag fixed at construction. Each case casts
 * its argument to the type it expects, so a mismatched argument throws ClassCastException.
 */
package unnamed

import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.toggleableState
import com.sysalin.tv.domain.model.MetaPreview
import java.time.LocalDate

// Several small lambdas sharing one class; caseIndex selects the body to run.
internal class FocusAwareLambda(
    boolean: Boolean,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {

    /**
     * Read by every case and never changed after construction.
     */
    private val enabled = boolean

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {

            // Cases 0, 15 and 16 share this body: a switch whose toggle state is On when enabled
            // and Off otherwise.
            0 -> {
                val curResult = p1 as SemanticsPropertyReceiver
                val boolean = enabled

                curResult.role = Role.Switch
                curResult.toggleableState = if (boolean) ToggleState.On else ToggleState.Off
                return Unit
            }

            1 -> {
                val curResult = p1 as MetaPreview
                val boolean = enabled

                // When disabled, returns false without checking the date; otherwise it asks
                // DateLabeler about today's date.
                return if (boolean)
                    DateLabeler.isReleasedOn(curResult, LocalDate.now()) else false
            }

            2 -> {
                val curResult = p1 as SemanticsPropertyReceiver
                val boolean = enabled

                // Cases 2 and 11 both use Role.Button, but only this case sets selected.
                curResult.role = Role.Button
                curResult.selected = boolean
                return Unit
            }

            3 -> {
                val curResult = p1 as SemanticsPropertyReceiver
                val boolean = enabled

                // Cases 3 and 8 are identical tabs marked selected by the flag.
                curResult.role = Role.Tab
                curResult.selected = boolean
                return Unit
            }

            4 -> {
                val curResult = p1 as FocusPropertiesScope
                val boolean = enabled

                // Cases 4, 9 and 10 share this body, gating focusability on the flag.
                curResult.canFocus = boolean
                return Unit
            }

            5 -> {
                val curResult = p1 as RequestHolder
                val boolean = enabled

                // Returns a new RequestHolder with only right changed; cases 6 and 7 do the same
                // for up and down.
                return curResult.copy(right = boolean)
            }

            6 -> {
                val curResult = p1 as RequestHolder
                val boolean = enabled

                return curResult.copy(up = boolean)
            }

            7 -> {
                val curResult = p1 as RequestHolder
                val boolean = enabled

                return curResult.copy(down = boolean)
            }

            8 -> {
                val curResult = p1 as SemanticsPropertyReceiver
                val boolean = enabled

                curResult.role = Role.Tab
                curResult.selected = boolean
                return Unit
            }

            9 -> {
                val curResult = p1 as FocusPropertiesScope
                val boolean = enabled

                curResult.canFocus = boolean
                return Unit
            }

            10 -> {
                val curResult = p1 as FocusPropertiesScope
                val boolean = enabled

                curResult.canFocus = boolean
                return Unit
            }

            11 -> {
                val curResult = p1 as SemanticsPropertyReceiver
                val boolean = enabled

                // A disabled entry is hidden from accessibility services but still gets the button
                // role.
                if (!boolean) {
                    curResult.hideFromAccessibility()
                }

                curResult.role = Role.Button
                return Unit
            }

            12 -> {
                val curResult = p1 as Int
                val boolean = enabled

                // Negates when disabled, then integer-divides by 4, truncating toward zero. For
                // input 10, disabled gives -10 / 4 = -2 and enabled gives 2.
                return (if (!boolean) -curResult else curResult) / 4
            }

            13 -> {
                val curResult = p1 as Int
                val boolean = enabled

                // Mirror of case 12, negating when enabled instead. For example, 10 with the flag
                // on gives -2, and -7 with it off gives -1.
                return (if (boolean) -curResult else curResult) / 4
            }

            14 -> {
                val curResult = p1 as SemanticsPropertyReceiver
                val boolean = enabled

                // Case 14 has the same body as the else branch: a radio button selected by the
                // flag.
                curResult.role = Role.RadioButton
                curResult.selected = boolean
                return Unit
            }

            15 -> {
                val curResult = p1 as SemanticsPropertyReceiver
                val boolean = enabled

                curResult.role = Role.Switch
                curResult.toggleableState = if (boolean) ToggleState.On else ToggleState.Off
                return Unit
            }

            16 -> {
                val curResult = p1 as SemanticsPropertyReceiver
                val boolean = enabled

                curResult.role = Role.Switch
                curResult.toggleableState = if (boolean) ToggleState.On else ToggleState.Off
                return Unit
            }

            else -> {
                val curResult = p1 as SemanticsPropertyReceiver
                val boolean = enabled

                curResult.role = Role.RadioButton
                curResult.selected = boolean
                return Unit
            }
        }
    }
}
