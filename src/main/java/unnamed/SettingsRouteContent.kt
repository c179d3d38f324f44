/*
 * Composes one state of a profile settings route, switching on whether a PIN state is present.
 * With none, it reads the profiles, the selected index and two maps from state holders and passes
 * them, with remembered callbacks, to the profile list. With one, it builds back, clear and submit
 * callbacks for the PIN dialog. Callbacks that capture changing inputs are rebuilt when the
 * composer reports a change; the rest are created once and reused.
 */
package unnamed

import android.content.Context

/**
 * Shows the profile list while the pin state is null and the PIN dialog otherwise.
 */
class SettingsRouteContent(
    val title: String,
    val description: String,
    val key: String,
    val enabled: Boolean,
    val onSelect: ProfileSwitchController,
    val options: Map<*, *>,
    val onChange: Int?,
    val items: (Any?) -> Unit,
    count: MutableState<*>,
    val state: (Any?) -> Unit,
    val selection: Context,
    val itemState: MutableState<*>,
    val itemAction: MutableState<*>,
    val dismissAction: MutableState<*>,
    val labelFlow: MutableState<*>,
    val actionFlow: MutableState<*>,
    val itemFlow: MutableState<*>,
    val enabledFlow: MutableState<*>,
    val extraFlow: MutableState<*>,
    extraAction: MutableState<*>,
    val extraAction1: MutableState<*>,
    val extraAction2: MutableState<*>,
) : Function4<AnimatedScope, ProfilePinState?, Composer, Int, Unit> {
    val count: MutableState2<*> = count
    val extraAction: MutableState2<*> = extraAction

    override fun invoke(scope: AnimatedScope, pinState: ProfilePinState?, composer: Composer, changed: Int) {
        val empty = RememberSentinel.EMPTY
        if (pinState == null) {
            val composerInstance = composer as ComposerInstance
            composerInstance.startGroup(-1221479304)
            val profiles = itemState.value as List<*>
            val selectedIndex = (itemAction.value as Number).toInt()
            // Adding is allowed while fewer than six profiles exist: five gives true, six gives
            // false.
            val canAddProfile = (onSelect.store.profiles.value as List<*>).size < 6
            val countValue = count.value as Map<*, *>
            val dismissValue = dismissAction.value as Map<*, *>
            // Uses or rather than || so all three change checks run on every pass, keeping the
            // check sequence the same.
            val invalid = composerInstance.changedBoolean(enabled) or
                composerInstance.changedInstance(count) or
                composerInstance.changedInstance(this.state)
            // rememberedValue takes no key, so these three reads depend on running in this order
            // each time.
            var onProfileSelected = composerInstance.rememberedValue()
            if (invalid || onProfileSelected === empty) {
                onProfileSelected = ProfileSelectAction(enabled, this.state, labelFlow, actionFlow, count, itemFlow, enabledFlow)
                composerInstance.updateRememberedValue(onProfileSelected)
            }
            var onPair = composerInstance.rememberedValue()
            // The pair and dismiss callbacks capture only state holders and fixed numbers, so they
            // are created once.
            if (onPair === empty) {
                onPair = StatePairAction(labelFlow, actionFlow, 7)
                composerInstance.updateRememberedValue(onPair)
            }
            var onDismiss = composerInstance.rememberedValue()
            if (onDismiss === empty) {
                onDismiss = StateAction(13, extraFlow)
                composerInstance.updateRememberedValue(onDismiss)
            }
            AvatarSource.profileList(
                title,
                description,
                key,
                enabled,
                profiles,
                selectedIndex,
                canAddProfile,
                countValue,
                options,
                onChange,
                dismissValue,
                items,
                onProfileSelected as Function1<*, *>,
                onPair as Function1<*, *>,
                onDismiss as Function0<*>,
                composer, 0,
            )
            composerInstance.endGroup(false)
        } else {
            val composerInstance = composer as ComposerInstance
            composerInstance.startGroup(-1219667788)
            // extraAction must hold a Boolean and itemFlow a String, or these casts throw.
            val showDialog = extraAction.value as Boolean
            val label = itemFlow.value as String
            var onBack = composerInstance.rememberedValue()
            if (onBack === empty) {
                onBack = StateAction(14, itemFlow)
                composerInstance.updateRememberedValue(onBack)
            }
            var onClear = composerInstance.rememberedValue()
            if (onClear === empty) {
                onClear = StateUpdateAction(enabledFlow, itemFlow, 15)
                composerInstance.updateRememberedValue(onClear)
            }
            // Bits 0x70 of changed decide whether to ask the composer: 0x00 or 0x40 asks (the xor
            // gives 48 or 112), 0x10 or 0x30 gives false without asking, and 0x20 counts as
            // changed.
            val pinStateChanged = (((changed and 0x70) xor 0x30) > 32 && composerInstance.changed(pinState)) ||
                (changed and 0x30) == 32
            // Here too, or forces the onSelect, selection and state checks to run even when
            // pinStateChanged is already true.
            val invalid = (pinStateChanged or composerInstance.changed(onSelect)) or
                composerInstance.changed(selection) or
                composerInstance.changedInstance(this.state)
            var onSubmit = composerInstance.rememberedValue()
            if (invalid || onSubmit === empty) {
                // The submit action captures pinState, the controller and the Context, so it is
                // rebuilt whenever any of them changes.
                val action = PinSubmitAction(pinState, onSelect, selection, enabledFlow, itemFlow, extraAction1, this.state, extraAction2, 3)
                composerInstance.updateRememberedValue(action)
                onSubmit = action
            }
            AvatarSource.pinDialog(
                pinState,
                showDialog,
                label,
                onBack as Function0<*>,
                onClear as Function0<*>,
                onSubmit as Function1<*, *>,
                composer,
                ((changed shr 3) and 0xe) or 0x6c00,
            )
            composerInstance.endGroup(false)
        }
    }
}
