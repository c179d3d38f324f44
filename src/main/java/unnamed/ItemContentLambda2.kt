/*
 * Builds one settings switch row per call from the DebridSettingsUiState in stateHolder, with kind
 * 0 and any other value choosing between the two layouts. Each branch first loads its title and
 * subtitle strings and derives the checked flag from that state. It then takes a click handler
 * from composerImpl.R() or builds a new ek1 and hands it to o0. Everything is finally passed to
 * SettingsComponents.SwitchRow.
 */
package unnamed

// Content of the two switch rows in the debrid settings list; kind selects the row.
public class ItemContentLambda2(
    val controller: ProfileStateContinuation,
    val stateHolder: n45<Any?>,
    val item: tg2?,
    val enabled: Boolean,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as a71
                val changed = changedArg as Int
                var checked = true
                // Only bits 0 and 4 of changed matter here: shouldCompose is false just when they
                // equal 16, so changed = 16 gives false while 17 or 0 give true.
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as un2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    val title: String = m57.O(2131821586, composer)
                    val subtitle: String = m57.O(2131821587, composer)
                    val state = stateHolder.value as DebridSettingsUiState
                    // The switch shows on only when the state is enabled and isDebridActive() is
                    // true; for example, enabled with no active debrid gives false.
                    if (!state.enabled || !state.isDebridActive()) {
                        checked = false
                    }
                    val inputsChanged = composerImpl.h(controller) or composerImpl.f(stateHolder)
                    var switchHandler = composerImpl.R()
                    // A new ek1 replaces the value from R() when the h or f check on controller or
                    // stateHolder returns true, or when R() returned y61.a. Row 0 passes 1 as the
                    // last ek1 argument and row 1 passes 0.
                    if (inputsChanged || switchHandler === y61.a) {
                        switchHandler = ek1(controller, stateHolder, 1)
                        composerImpl.o0(switchHandler)
                    }
                    val topPadding = AppSpacing.current.small
                    val base = d05.b
                    // Only the third numeric argument is nonzero, carrying the small spacing from
                    // AppSpacing.current.
                    val modifier = c82.F0(base, 0.0f, topPadding, 0.0f, 0.0f, 13)
                    // The seventh argument is isDebridActive() read again from the current state,
                    // and the modifier goes through i5a.n with item only when item is non-null and
                    // enabled is true.
                    SettingsComponents.SwitchRow(
                        title,
                        subtitle,
                        checked,
                        switchHandler as Function0<*>,
                        modifier.d(if (item != null && enabled) i5a.n(base, item) else base),
                        null,
                        (stateHolder.value as DebridSettingsUiState).isDebridActive(),
                        null,
                        0L,
                        false,
                        composer,
                        0,
                        928
                    )
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            else -> {
                // Any kind other than 0 lands here and gives the second row.
                val composer = composerArg as a71
                val changed = changedArg as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as un2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    val title: String = m57.O(2131821604, composer)
                    val subtitle: String = m57.O(2131821603, composer)
                    // Checked comes straight from isOptionEnabled(), with no extra condition,
                    // unlike row 0.
                    val checked = (stateHolder.value as DebridSettingsUiState).isOptionEnabled()
                    val inputsChanged = composerImpl.h(controller) or composerImpl.f(stateHolder)
                    var settingsHandler = composerImpl.R()
                    if (inputsChanged || settingsHandler === y61.a) {
                        settingsHandler = ek1(controller, stateHolder, 0)
                        composerImpl.o0(settingsHandler)
                    }
                    val base = d05.b
                    // Here the seventh argument is whether getSelectedService() returns non-null,
                    // and no top spacing modifier is applied.
                    SettingsComponents.SwitchRow(
                        title,
                        subtitle,
                        checked,
                        settingsHandler as Function0<*>,
                        if (item != null && enabled) i5a.n(base, item) else base,
                        null,
                        (stateHolder.value as DebridSettingsUiState).getSelectedService() != null,
                        null,
                        0L,
                        false,
                        composer,
                        0,
                        928
                    )
                } else {
                    composerImpl.X()
                }
                return Unit
            }
        }
    }
}
