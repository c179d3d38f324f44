/*
 * Emits the action buttons for one profile as a composable body, in a fixed order. The first
 * button is always shown and takes the focus requester. A second appears when the sessions list
 * holds more than one entry. A third is always shown, with a label built from the profile and the
 * selection map. A fourth appears when that map marks this profile's id true, and a fifth only for
 * profiles that are not primary. Each click action is kept in a remembered slot and rebuilt only
 * when the profile, or for some the selection state, changes.
 */
package unnamed

import com.sysalin.tv.domain.model.UserProfile

/**
 * Most WritableState fields are handed to the click actions rather than read here; only sessions
 * and profileSelectionState are read while composing.
 */
class ProfileDialogContent(
    private val profile: UserProfile,
    private val focusRequester: FocusRequester,
    private val profileSelectionState: ReadableState<Any?>,
    private val onRename: WritableState,
    private val onDelete: WritableState,
    private val sessions: WritableState,
    private val onSwitch: WritableState,
    private val onDeactivate: WritableState,
    private val onLogout: WritableState,
    private val onToggle: WritableState,
    private val onRemove: WritableState,
) : (CardScope, Composer, Int) -> Unit {
    override fun invoke(scope: CardScope, composer: Composer, changed: Int) {
        // False only when bit 4 is set and bit 0 is clear; for example, changed = 16 gives false.
        val skipAllowed = (changed and 0x11) != 16
        val engine = composer as ComposerEngine
        if (engine.shouldCompose(changed and 1, skipAllowed)) {
            val profileChanged = engine.changed(profile)
            var renameAction = engine.rememberedValue()
            val empty = SlotDefaults.empty
            // This action captures profile, onRename and onDelete, but only a profile change or a
            // slot still holding the sentinel rebuilds it.
            if (profileChanged || renameAction === empty) {
                renameAction = ProfileRenameAction(profile, onRename, onDelete, 0)
                engine.updateRememberedValue(renameAction)
            }
            val emptyModifier = BaseModifier.INSTANCE
            // Only this first button carries focusRequester, so it is the one a focus request
            // reaches.
            val focusedModifier = UiBuilders.withFocusRequester(
                androidx.compose.foundation.layout.b.f(emptyModifier, 1.0f),
                focusRequester,
            )
            // Every button except the last uses the theme's containerColor and contentColor pair.
            UiBuilders.button(
                renameAction as () -> Unit, focusedModifier, false, null, null,
                ButtonColorDefaults.colors(
                    ThemeAccess.colors(composer).containerColor, ThemeAccess.colors(composer).contentColor,
                    0L, 0L, 0L, 0L, composer, 252,
                ),
                null, null, PlayerUiUtils.composable31, composer, 0, 384, 3964,
            )

            // With zero or one session the else branch opens an empty group, so both outcomes emit
            // one group. For example, two sessions show the button.
            if ((sessions.value as List<*>).size > 1) {
                engine.startReplaceGroup(-1449643521)
                val switchChanged = engine.changed(profile)
                var saveAction = engine.rememberedValue()
                // This action is keyed on profile only; onSwitch and onDeactivate are captured
                // when it is built.
                if (switchChanged || saveAction === empty) {
                    saveAction = ProfileSaveAction(profile, onRename, onSwitch, onDeactivate, 0)
                    engine.updateRememberedValue(saveAction)
                }
                UiBuilders.button(
                    saveAction as () -> Unit, androidx.compose.foundation.layout.b.f(emptyModifier, 1.0f), false, null, null,
                    ButtonColorDefaults.colors(
                        ThemeAccess.colors(composer).containerColor, ThemeAccess.colors(composer).contentColor,
                        0L, 0L, 0L, 0L, composer, 252,
                    ),
                    null, null, PlayerUiUtils.composable32, composer, 48, 384, 3964,
                )
                engine.endGroup(false)
            } else {
                engine.startReplaceGroup(-1448973704)
                engine.endGroup(false)
            }

            val selectedProfiles = profileSelectionState
            // changed() is given the state holder itself, not its current map, so this test tracks
            // the holder and the profile.
            val toggleChanged = engine.changed(selectedProfiles) or engine.changed(profile)
            var toggleAction = engine.rememberedValue()
            if (toggleChanged || toggleAction === empty) {
                toggleAction = ProfileToggleAction(profile, onRename, onLogout, selectedProfiles, onToggle, 7)
                engine.updateRememberedValue(toggleAction)
            }
            UiBuilders.button(
                toggleAction as () -> Unit, androidx.compose.foundation.layout.b.f(emptyModifier, 1.0f), false, null, null,
                ButtonColorDefaults.colors(
                    ThemeAccess.colors(composer).containerColor, ThemeAccess.colors(composer).contentColor,
                    0L, 0L, 0L, 0L, composer, 252,
                ),
                null, null,
                ComposableLambdas.composableLambda(
                    -1883070223,
                    ComposeContentLambda2(profile, selectedProfiles, 24),
                    composer,
                ),
                composer, 48, 384, 3964,
            )

            // The value is read as a map and looked up by profile.id. A missing key, or any value
            // other than true, leaves the fourth button out.
            val isSelected = selectedProfiles.value as Map<*, *>
            if (isSelected[profile.id] == true) {
                engine.startReplaceGroup(-1447800354)
                val logoutChanged = engine.changed(profile)
                var logoutAction = engine.rememberedValue()
                if (logoutChanged || logoutAction === empty) {
                    // This uses the same action class as the second button, with a different set
                    // of states and variant 1.
                    logoutAction = ProfileSaveAction(profile, onRename, onLogout, onToggle, 1)
                    engine.updateRememberedValue(logoutAction)
                }
                UiBuilders.button(
                    logoutAction as () -> Unit, androidx.compose.foundation.layout.b.f(emptyModifier, 1.0f), false, null, null,
                    ButtonColorDefaults.colors(
                        ThemeAccess.colors(composer).containerColor, ThemeAccess.colors(composer).contentColor,
                        0L, 0L, 0L, 0L, composer, 252,
                    ),
                    null, null, PlayerUiUtils.composable33, composer, 48, 384, 3964,
                )
                engine.endGroup(false)
            } else {
                engine.startReplaceGroup(-1447098824)
                engine.endGroup(false)
            }

            // Primary profiles never get the fifth button.
            if (!profile.isPrimary) {
                engine.startReplaceGroup(-1447028733)
                val removeChanged = engine.changed(selectedProfiles) or engine.changed(profile)
                var removeAction = engine.rememberedValue()
                if (removeChanged || removeAction === empty) {
                    // Captures the selection state together with onRename, onLogout, onToggle and
                    // onRemove, and is rebuilt when the selection state or the profile changes.
                    removeAction = LaunchAction(profile, onRename, selectedProfiles, onLogout, onToggle, onRemove)
                    engine.updateRememberedValue(removeAction)
                }
                // This button alone uses a fixed container color instead of the theme's.
                UiBuilders.button(
                    removeAction as () -> Unit, androidx.compose.foundation.layout.b.f(emptyModifier, 1.0f), false, null, null,
                    ButtonColorDefaults.colors(
                        ColorUtils.color(4283048739L), ThemeAccess.colors(composer).contentColor,
                        0L, 0L, 0L, 0L, composer, 252,
                    ),
                    null, null, PlayerUiUtils.composable34, composer, 48, 384, 3964,
                )
                engine.endGroup(false)
            } else {
                engine.startReplaceGroup(-1446147496)
                engine.endGroup(false)
            }
        } else {
            engine.skipToGroupEnd()
        }
    }
}
