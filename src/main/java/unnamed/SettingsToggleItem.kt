/*
 * Draws one entry of a lazy settings list, with switchIndex choosing the kind of row: a toggle row
 * with a title and subtitle from string resources, a highlight card, a sync row or a tier badge.
 * Each case reads its fields from the current SettingsUiState value, then gives the row a change
 * callback built from key. That callback is stored in the Composer's remembered slot. It is
 * rebuilt only when key differs from the previous composition or nothing is stored yet, so
 * recompositions with the same key reuse one instance.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.sysalin.tv.domain.model.MemberTier

class SettingsToggleItem(
    private val key: ProfileSource,
    private val settingsState: MutableState2<SettingsUiState>,
    private val switchIndex: Int
) : Function3<LazyItemScope, Composer, Int, Unit> {

    /**
     * The remembered slot holds Any?, so each case casts it to the callback shape its row takes;
     * the suppression covers those unchecked casts.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Skip the item when its inputs have not changed
        if (!p2.shouldExecute((p3 and 0x11) != 16, p3 and 1)) {
            // Calling skipToGroupEnd before returning lets the Composer keep this group's slots as
            // they were.
            p2.skipToGroupEnd()
            return
        }
        // switchIndex is fixed for each instance, so an item always draws the same kind of row;
        // any value above 5 falls into the last case.
        when (switchIndex) {
            0 -> {
                val title = ResourceHelper.getString(2131821765, p2)
                val subtitle = ResourceHelper.getString(2131821764, p2)
                val enabled = settingsState.value.enabled
                // Reuse the remembered callback unless the key changed
                val changed = p2.changed(key)
                var onChange = p2.rememberedValue()
                // Composer.Empty marks a slot where nothing has been remembered yet, as on first
                // composition, so a callback is created even when changed is false.
                if (changed || onChange === Composer.Empty) {
                    // The second argument to SettingsAction selects the action: cases 0, 1, 3, 4
                    // and 5 pass 4, 2, 3, 1 and 0, and the default case passes 5.
                    onChange = SettingsAction(key, 4)
                    p2.updateRememberedValue(onChange)
                }
                SettingsToggleRow(title, subtitle, enabled, onChange as (Boolean) -> Unit, p2, 0)
            }
            1 -> {
                val visible = settingsState.value.visible
                val label = settingsState.value.label
                val changed = p2.changed(key)
                var onChange = p2.rememberedValue()
                if (changed || onChange === Composer.Empty) {
                    onChange = SettingsAction(key, 2)
                    p2.updateRememberedValue(onChange)
                }
                HighlightCard(visible, label, onChange as (Boolean) -> Unit, p2, 0)
            }
            2 -> {
                val checked = settingsState.value.checked
                val summary = settingsState.value.summary
                val changed = p2.changed(key)
                var onChange = p2.rememberedValue()
                if (changed || onChange === Composer.Empty) {
                    // Case 2 needs a callback that takes a Boolean and a String, so it builds
                    // SettingsSyncAction in place of a SettingsAction.
                    onChange = SettingsSyncAction(key)
                    p2.updateRememberedValue(onChange)
                }
                SyncSettingRow(checked, summary, onChange as (Boolean, String) -> Unit, p2, 0)
            }
            3 -> {
                val title = ResourceHelper.getString(2131821763, p2)
                val subtitle = ResourceHelper.getString(2131821762, p2)
                val active = settingsState.value.active
                val changed = p2.changed(key)
                var onChange = p2.rememberedValue()
                if (changed || onChange === Composer.Empty) {
                    onChange = SettingsAction(key, 3)
                    p2.updateRememberedValue(onChange)
                }
                SettingsToggleRow(title, subtitle, active, onChange as (Boolean) -> Unit, p2, 0)
            }
            4 -> {
                val title = ResourceHelper.getString(2131821803, p2)
                val subtitle = ResourceHelper.getString(2131821802, p2)
                val pinned = settingsState.value.pinned
                val changed = p2.changed(key)
                var onChange = p2.rememberedValue()
                if (changed || onChange === Composer.Empty) {
                    onChange = SettingsAction(key, 1)
                    p2.updateRememberedValue(onChange)
                }
                SettingsToggleRow(title, subtitle, pinned, onChange as (Boolean) -> Unit, p2, 0)
            }
            5 -> {
                val tier = settingsState.value.tier
                val changed = p2.changed(key)
                var onChange = p2.rememberedValue()
                if (changed || onChange === Composer.Empty) {
                    onChange = SettingsAction(key, 0)
                    p2.updateRememberedValue(onChange)
                }
                // The tier badge's callback receives a MemberTier rather than a Boolean, unlike
                // the other rows.
                TierBadge(tier, onChange as (MemberTier) -> Unit, p2, 0)
            }
            else -> {
                // The default case draws a toggle row bound to the highlighted flag.
                val title = ResourceHelper.getString(2131820717, p2)
                val subtitle = ResourceHelper.getString(2131820718, p2)
                val highlighted = settingsState.value.highlighted
                val changed = p2.changed(key)
                var onChange = p2.rememberedValue()
                if (changed || onChange === Composer.Empty) {
                    onChange = SettingsAction(key, 5)
                    p2.updateRememberedValue(onChange)
                }
                SettingsToggleRow(title, subtitle, highlighted, onChange as (Boolean) -> Unit, p2, 0)
            }
        }
    }
}
