/*
 * Writes accessibility semantics for a two-state control. variant picks the role code and also
 * decides whether checked is exposed as a toggle state or as a selected flag.
 */
package unnamed

public class SemanticsLambda(
    @JvmField public val checked: Boolean,
    @JvmField public val variant: Int
) : Function1<SemanticsReceiver, Unit> {
    // Sets the semantics role, then either the toggle state or the selected flag.
    public override operator fun invoke(p0: SemanticsReceiver) {
        // Variants 0 and 7 to 10 use role 1 with a toggle state. Variants 1 to 6 use role 4 with
        // selected. Any other value, such as 11 or -1, uses role 3 with selected.
        when (this.variant) {
            0 -> {
                ModifierHelper.setRole(p0, 1)
                // checked=true maps to ToggleState.On and false to ToggleState.Off, so no third
                // toggle state is ever set here.
                ModifierHelper.setToggleState(p0, if (this.checked) ToggleState.On else ToggleState.Off)
            }
            1 -> {
                ModifierHelper.setRole(p0, 4)
                ModifierHelper.setSelected(p0, this.checked)
            }
            2 -> {
                ModifierHelper.setRole(p0, 4)
                ModifierHelper.setSelected(p0, this.checked)
            }
            3 -> {
                ModifierHelper.setRole(p0, 4)
                ModifierHelper.setSelected(p0, this.checked)
            }
            4 -> {
                ModifierHelper.setRole(p0, 4)
                ModifierHelper.setSelected(p0, this.checked)
            }
            5 -> {
                ModifierHelper.setRole(p0, 4)
                ModifierHelper.setSelected(p0, this.checked)
            }
            6 -> {
                ModifierHelper.setRole(p0, 4)
                ModifierHelper.setSelected(p0, this.checked)
            }
            7 -> {
                ModifierHelper.setRole(p0, 1)
                ModifierHelper.setToggleState(p0, if (this.checked) ToggleState.On else ToggleState.Off)
            }
            8 -> {
                ModifierHelper.setRole(p0, 1)
                ModifierHelper.setToggleState(p0, if (this.checked) ToggleState.On else ToggleState.Off)
            }
            9 -> {
                ModifierHelper.setRole(p0, 1)
                ModifierHelper.setToggleState(p0, if (this.checked) ToggleState.On else ToggleState.Off)
            }
            10 -> {
                ModifierHelper.setRole(p0, 1)
                ModifierHelper.setToggleState(p0, if (this.checked) ToggleState.On else ToggleState.Off)
            }
            else -> {
                ModifierHelper.setRole(p0, 3)
                ModifierHelper.setSelected(p0, this.checked)
            }
        }
    }
}
