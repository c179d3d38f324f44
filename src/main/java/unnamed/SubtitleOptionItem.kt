/*
 * Draws one of five subtitle render options, chosen by kind. Each branch gets a title and subtitle
 * from yz3.N and marks the item selected when libassRenderType equals its own LibassRenderType.
 * Kind 0 checks EFFECTS_CANVAS, 1 checks CUES, 2 OVERLAY_OPEN_GL, 3 OVERLAY_CANVAS, and any other
 * value EFFECTS_OPEN_GL. The click action is a BoundCallback around onToggle with a per-branch
 * integer. The value from the composer's R() is reused unless f(onToggle) is true or that value is
 * tz0.a; in that case a new callback is made and passed to o0.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

class SubtitleOptionItem(
    val playerSettings: PlayerSettings,
    val onToggle: (Boolean) -> Unit,
    val onItemFocused: StateSetterAction,
    val kind: Int,
) : (qc3, vz0, Int) -> Unit {

    override fun invoke(scope: qc3, composer: vz0, changed: Int) {
        when (kind) {
            0 -> {
                // Only bits 0x11 of changed count. E.g. 0x10 masks to 16, giving false; 0x11 gives
                // 17 and 0x00 gives 0, both true. The low bit is also passed separately.
                val shouldCompose = (changed and 0x11) != 16
                val forceFlag = changed and 1
                val composerImpl = composer as qd2
                // When U returns false, nothing is drawn and X is called instead.
                if (composerImpl.U(forceFlag, shouldCompose)) {
                    val title = yz3.N(2131823227, composer)
                    val subtitle = yz3.N(2131823228, composer)
                    // Each kind compares with a different constant, so among the five items at
                    // most one is selected.
                    val isSelected = playerSettings.libassRenderType == LibassRenderType.EFFECTS_CANVAS
                    val toggle = onToggle
                    val toggleChanged = composerImpl.f(toggle)
                    var onClick = composerImpl.R()
                    // Otherwise the earlier callback object is reused unchanged.
                    if (toggleChanged || onClick === tz0.a) {
                        onClick = BoundCallback(19, toggle)
                        composerImpl.o0(onClick)
                    }
                    // The trailing false, 0 and 32 are the same in every branch; only the text,
                    // selection and callback differ.
                    ComposableUtils.SelectableOptionItem(title, subtitle, isSelected, onClick as () -> Unit, onItemFocused, false, composer, 0, 32)
                } else {
                    composerImpl.X()
                }
            }

            1 -> {
                val shouldCompose = (changed and 0x11) != 16
                val forceFlag = changed and 1
                val composerImpl = composer as qd2
                if (composerImpl.U(forceFlag, shouldCompose)) {
                    val title = yz3.N(2131823235, composer)
                    val subtitle = yz3.N(2131823236, composer)
                    // Same steps as kind 0, matching CUES and wrapping onToggle in BoundCallback
                    // 18.
                    val isSelected = playerSettings.libassRenderType == LibassRenderType.CUES
                    val toggle = onToggle
                    val toggleChanged = composerImpl.f(toggle)
                    var onClick = composerImpl.R()
                    if (toggleChanged || onClick === tz0.a) {
                        onClick = BoundCallback(18, toggle)
                        composerImpl.o0(onClick)
                    }
                    ComposableUtils.SelectableOptionItem(title, subtitle, isSelected, onClick as () -> Unit, onItemFocused, false, composer, 0, 32)
                } else {
                    composerImpl.X()
                }
            }

            2 -> {
                val shouldCompose = (changed and 0x11) != 16
                val forceFlag = changed and 1
                val composerImpl = composer as qd2
                if (composerImpl.U(forceFlag, shouldCompose)) {
                    val title = yz3.N(2131823233, composer)
                    val subtitle = yz3.N(2131823234, composer)
                    // Same steps again, matching OVERLAY_OPEN_GL with BoundCallback 16.
                    val isSelected = playerSettings.libassRenderType == LibassRenderType.OVERLAY_OPEN_GL
                    val toggle = onToggle
                    val toggleChanged = composerImpl.f(toggle)
                    var onClick = composerImpl.R()
                    if (toggleChanged || onClick === tz0.a) {
                        onClick = BoundCallback(16, toggle)
                        composerImpl.o0(onClick)
                    }
                    ComposableUtils.SelectableOptionItem(title, subtitle, isSelected, onClick as () -> Unit, onItemFocused, false, composer, 0, 32)
                } else {
                    composerImpl.X()
                }
            }

            3 -> {
                val shouldCompose = (changed and 0x11) != 16
                val forceFlag = changed and 1
                val composerImpl = composer as qd2
                if (composerImpl.U(forceFlag, shouldCompose)) {
                    val title = yz3.N(2131823231, composer)
                    val subtitle = yz3.N(2131823232, composer)
                    // Same steps, matching OVERLAY_CANVAS with BoundCallback 20.
                    val isSelected = playerSettings.libassRenderType == LibassRenderType.OVERLAY_CANVAS
                    val toggle = onToggle
                    val toggleChanged = composerImpl.f(toggle)
                    var onClick = composerImpl.R()
                    if (toggleChanged || onClick === tz0.a) {
                        onClick = BoundCallback(20, toggle)
                        composerImpl.o0(onClick)
                    }
                    ComposableUtils.SelectableOptionItem(title, subtitle, isSelected, onClick as () -> Unit, onItemFocused, false, composer, 0, 32)
                } else {
                    composerImpl.X()
                }
            }

            else -> {
                // Any kind outside 0 to 3 lands here, so an unexpected value still draws the
                // EFFECTS_OPEN_GL option.
                val shouldCompose = (changed and 0x11) != 16
                val forceFlag = changed and 1
                val composerImpl = composer as qd2
                if (composerImpl.U(forceFlag, shouldCompose)) {
                    val title = yz3.N(2131823229, composer)
                    val subtitle = yz3.N(2131823230, composer)
                    val isSelected = playerSettings.libassRenderType == LibassRenderType.EFFECTS_OPEN_GL
                    val toggle = onToggle
                    val toggleChanged = composerImpl.f(toggle)
                    var onClick = composerImpl.R()
                    if (toggleChanged || onClick === tz0.a) {
                        // BoundCallback 17 is the one integer no other branch uses.
                        onClick = BoundCallback(17, toggle)
                        composerImpl.o0(onClick)
                    }
                    ComposableUtils.SelectableOptionItem(title, subtitle, isSelected, onClick as () -> Unit, onItemFocused, false, composer, 0, 32)
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}
