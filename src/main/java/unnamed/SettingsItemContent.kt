/*
 * A composable content lambda whose one class serves two modes. Mode 0 lays out a titled section
 * whose body is a remembered instance of this same class in mode 1, passing along the state and
 * click handler. Mode 1 renders a settings row that shows a title, a note and a status string
 * picked from the state's status ordinal, with a tagged modifier. When the composer reports
 * nothing to execute, both modes skip to the group end instead.
 */
package unnamed

class SettingsItemContent(
    val settingsState: SettingsState,
    val onClick: () -> Unit,
    val mode: Int,
) : (Any?, UiComposer, Int) -> Unit {

    override fun invoke(scope: Any?, composer: UiComposer, intValue: Int) {
        val composerImpl = composer as UiComposerImpl
        // Bit 0 is passed through. The second argument is false only when the masked flags equal
        // exactly 16, e.g. flags 0x10 give false while 0x11 give 17 and true.
        if (composerImpl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            if (mode == 0) {
                // The section body is a fresh mode-1 instance wrapped in
                // ComposableLambdas.remember under a fixed key; null is passed first and the final
                // 1 follows 3072.
                SwitchRow.titledSection(
                    null,
                    ResourceHelper.stringResource(2131823799, composer),
                    ResourceHelper.stringResource(2131823798, composer),
                    ComposableLambdas.remember(
                        -205205285,
                        SettingsItemContent(
                            settingsState,
                            onClick,
                            1,
                        ),
                        composer,
                    ),
                    composer,
                    3072,
                    1,
                )
            } else {
                val title = ResourceHelper.stringResource(2131823796, composer)
                val note = ResourceHelper.stringResource(2131823795, composer)
                val groupKey: Int
                val statusRes: Int
                // Each of the four ordinals picks its own group key and string resource; any other
                // ordinal throws through ComposeErrors.noBranchMatched.
                when (settingsState.status.ordinal) {
                    0 -> {
                        groupKey = 1254062318
                        statusRes = 2131823792
                    }
                    1 -> {
                        groupKey = 1254065133
                        statusRes = 2131823794
                    }
                    2 -> {
                        groupKey = 1254067983
                        statusRes = 2131823793
                    }
                    3 -> {
                        groupKey = 1254070862
                        statusRes = 2131823797
                    }
                    else -> throw ComposeErrors.noBranchMatched(composerImpl, 1254060882, false)
                }
                // The status string is read inside a group keyed per branch, so a status change
                // swaps groups.
                val status = ComposeGroups.groupedString(composerImpl, groupKey, statusRes, composer, false)
                val modifier = ModifierExtras.withTag(BaseModifier, "tracking_simkl_anime_id")

                // Only title, note, status, onClick and modifier carry values; the rest are null,
                // false or zero.
                SwitchRow.settingsItem(
                    title,
                    note,
                    status,
                    onClick,
                    modifier,
                    null,
                    false,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0.0f,
                    0L,
                    composer,
                    24576,
                    0,
                    16352,
                )
            }
        } else composerImpl.skipToGroupEnd()
    }
}
