/*
 * Renders a settings group as a composable lambda whose output depends on variant. Variant 0 emits
 * a group card whose content is a remembered copy of this object with variant 1; any other variant
 * emits that content, three option rows and a toggle row built from the settings snapshot. While
 * settings is null the rows get null values, an unchecked toggle and false for their enabled
 * argument. Option rows receive a DialogOpener holding one of the three dialog states, and the
 * toggle receives a ToggleAction holding the snapshot, scope and store.
 */
package unnamed

import androidx.compose.foundation.layout.b
import kotlinx.coroutines.CoroutineScope

/**
 * Both variants use the same fields; variant 0 only forwards them to the variant-1 copy it
 * creates.
 */
class SettingsGroupCardContent(
    val settings: SettingsSnapshot?,
    val scope: CoroutineScope?,
    val store: SettingsStore?,
    val primaryDialogOpen: MutableObservableState?,
    val secondaryDialogOpen: MutableObservableState?,
    val tertiaryDialogOpen: MutableObservableState?,
    val variant: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(receiver: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as ComposerHandle
                val flags = flagsArg as Int
                // flags 16 make shouldRender false while 17 and 0 make it true; shouldExecute then
                // decides, with the low bit passed separately.
                val shouldRender = (flags and 0x11) != 16
                val forceFlag = flags and 1
                val runtime = composer as ComposerRuntime
                if (runtime.shouldExecute(forceFlag, shouldRender)) {
                    // The content is a fresh variant-1 instance on each call, passed through
                    // ComposableLambdas.remember under a fixed key.
                    SettingsWidgets.groupCard(b.f(ModifierCompanion.instance, 1.0f), StringResources.load(2131822044, composer), null,
                        ComposableLambdas.remember(-1914151749, SettingsGroupCardContent(settings, scope, store, primaryDialogOpen, secondaryDialogOpen, tertiaryDialogOpen, 1), composer), composer, 3078, 4)
                } else {
                    runtime.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = composerArg as ComposerHandle
                val flags = flagsArg as Int
                val shouldRender = (flags and 0x11) != 16
                val forceFlag = flags and 1
                val runtime = composer as ComposerRuntime
                if (runtime.shouldExecute(forceFlag, shouldRender)) {
                    val primaryTitle = StringResources.load(2131822042, composer)
                    val primaryDescription = StringResources.load(2131822043, composer)
                    val current = settings
                    // A var that stays null unless the tertiary branch below assigns it, unlike
                    // the two vals that are set in both branches.
                    var tertiaryValue: String? = null
                    val primaryValue: String?
                    if (current == null) {
                        runtime.startGroup(-213699145)
                        runtime.endGroup(false)
                        primaryValue = null
                    } else {
                        runtime.startGroup(-213699144)
                        primaryValue = OptionLabels.describe(current.primaryOption, composer)
                        runtime.endGroup(false)
                    }
                    // Remembered slots are matched by position, so openPrimary, toggle,
                    // openSecondary and openTertiary must keep this read order; the openers have
                    // no keys, so each is created once and keeps the dialog state it captured
                    // first.
                    var openPrimary = runtime.rememberedValue()
                    val empty = ComposerSlots.EMPTY
                    if (openPrimary === empty) {
                        openPrimary = DialogOpener(18, primaryDialogOpen)
                        runtime.updateRememberedValue(openPrimary)
                    }
                    // The row is enabled only when a snapshot exists, and its value text is null
                    // otherwise.
                    SettingsWidgets.optionRow(primaryTitle, primaryDescription, primaryValue, openPrimary as Function0<*>, null, null, current != null, null, null, 0L, null, null, 0.0f, 0L, composer,
                        3072, 0, 16304)

                    val toggleTitle = StringResources.load(2131823586, composer)
                    val toggleDescription = StringResources.load(2131823587, composer)
                    val option = current?.primaryOption
                    // Checked only when a primary option exists and is enabled; a null snapshot
                    // gives false.
                    val toggleChecked = option != null && option.enabled
                    val settingsChanged = runtime.changed(current)
                    val coroutineScope = scope
                    // changed compares the snapshot by value, and changedInstance compares scope
                    // and store by reference; if any of them changed, or on first composition, a
                    // new ToggleAction captures the current three.
                    val scopeChanged = settingsChanged or runtime.changedInstance(coroutineScope)
                    val settingsStore = store
                    val anyChanged = scopeChanged or runtime.changedInstance(settingsStore)
                    var toggle = runtime.rememberedValue()
                    if (anyChanged || toggle === empty) {
                        toggle = ToggleAction(current, coroutineScope, settingsStore, 0)
                        runtime.updateRememberedValue(toggle)
                    }
                    // The toggle is disabled while settings is null, like the option rows.
                    SettingsWidgets.toggleRow(toggleTitle, toggleDescription, toggleChecked, toggle as Function0<*>, null, null, current != null, null, 0L, false, composer, 0, 944)

                    val secondaryTitle = StringResources.load(2131822031, composer)
                    val secondaryDescription = StringResources.load(2131822032, composer)
                    val secondaryValue: String?
                    if (current == null) {
                        runtime.startGroup(-212608751)
                        runtime.endGroup(false)
                        secondaryValue = null
                    } else {
                        runtime.startGroup(-212608750)
                        secondaryValue = ComposableHelpersKt.describeSecondary(current.secondaryOption, composer)
                        runtime.endGroup(false)
                    }
                    var openSecondary = runtime.rememberedValue()
                    if (openSecondary === empty) {
                        openSecondary = DialogOpener(19, secondaryDialogOpen)
                        runtime.updateRememberedValue(openSecondary)
                    }
                    SettingsWidgets.optionRow(secondaryTitle, secondaryDescription, secondaryValue, openSecondary as Function0<*>, null, null, current != null, null, null, 0L, null, null, 0.0f, 0L,
                        composer, 3072, 0, 16304)

                    val tertiaryTitle = StringResources.load(2131820821, composer)
                    val tertiaryDescription = StringResources.load(2131820814, composer)
                    if (current == null) {
                        runtime.startGroup(-212168458)
                        runtime.endGroup(false)
                    } else {
                        runtime.startGroup(-212168457)
                        tertiaryValue = ComposableHelpersKt.describeTertiary(current.tertiaryOption, composer)
                        runtime.endGroup(false)
                    }
                    var openTertiary = runtime.rememberedValue()
                    if (openTertiary === empty) {
                        openTertiary = DialogOpener(20, tertiaryDialogOpen)
                        runtime.updateRememberedValue(openTertiary)
                    }
                    SettingsWidgets.optionRow(tertiaryTitle, tertiaryDescription, tertiaryValue, openTertiary as Function0<*>, null, null, current != null, null, null, 0L, null, null, 0.0f, 0L,
                        composer, 3072, 0, 16304)
                } else {
                    runtime.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
