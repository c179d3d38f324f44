/*
 * Composes one profile row of a lazy list. From the item scope and an index it looks up the
 * profile, works out its label, whether it is the selected and enabled row, and whether it gets
 * the focus requester, then hands these to SettingsComponents.profileItem. The selected id lives
 * in one MutableState shared by all rows, and that state is also handed to each row's remembered
 * ProfileIdSetter.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import com.sysalin.tv.domain.model.UserProfile;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import androidx.compose.foundation.lazy.LazyItemScope;

public final class ProfileListItem implements Function4 {
    public final List $profiles;
    public final boolean $isPinLocked;
    public final Integer $activeProfileId;
    public final FocusRequester $focusRequester;
    public final MutableState $selectedProfileId$delegate;

    public ProfileListItem(List profiles, boolean isPinLocked, Integer activeProfileId, FocusRequester focusRequester, MutableState selectedProfileId) {
        this.$profiles = profiles;
        this.$isPinLocked = isPinLocked;
        this.$activeProfileId = activeProfileId;
        this.$focusRequester = focusRequester;
        this.$selectedProfileId$delegate = selectedProfileId;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScope itemScope = (LazyItemScope) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Mark which parameters changed since the last composition
        int dirty;
        // Bits 1 and 2 describe the scope. When the caller left them at 0 the composer is asked,
        // giving 4 if the scope changed and 2 if it did not.
        if ((changed & 6) == 0) {
            dirty = (((Composer) composer).changed(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bits 4 and 5 do the same for the index, giving 32 if it changed and 16 if it did not.
        if ((changed & 48) == 0) {
            dirty |= ((Composer) composer).changed(index) ? 32 : 16;
        }
        // The row is skipped only when the masked bits equal 146: both unchanged marks (2 and 16),
        // plus 128, with bit 0 clear. With changed at 0 and nothing changed, dirty is 18, so the
        // row is composed.
        boolean shouldCompose = (dirty & 147) != 146;
        Composer composerImpl = (Composer) composer;
        if (composerImpl.shouldExecute(shouldCompose, dirty & 1)) {
            // An index outside the list makes get throw before any group is started.
            UserProfile userProfile = (UserProfile) this.$profiles.get(index);
            composerImpl.startReplaceGroup(-1126449667);
            String profileLabel = SettingsComponents.profileLabel(userProfile, composer);
            int id = userProfile.getId();
            MutableState selectedState = this.$selectedProfileId$delegate;
            Integer selectedId = (Integer) selectedState.getValue();
            // A null selection matches no row.
            boolean isSelected = selectedId != null && id == selectedId.intValue();
            // Every row is disabled while the PIN lock is on.
            boolean isEnabled = !this.$isPinLocked;
            int profileId = userProfile.getId();
            Modifier modifier = Modifier.Companion;
            Integer activeId = this.$activeProfileId;
            // Only the row of the active profile, if there is one, gets the focus requester
            // attached.
            if (activeId != null && profileId == activeId.intValue()) {
                modifier = ScopeProvider.n(modifier, this.$focusRequester);
            }
            // The setter is rebuilt when the selection state or the profile changes, or on first
            // composition, and is reused otherwise.
            boolean changedInputs = composerImpl.changed(selectedState) | composerImpl.changed(userProfile);
            Object rememberedValue = composerImpl.rememberedValue();
            if (changedInputs || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ProfileIdSetter(userProfile, selectedState, 0);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            SettingsComponents.profileItem(0, 0, composer, modifier, profileLabel, (Function0) rememberedValue, isSelected, isEnabled);
            // Must pair with the startReplaceGroup above, so no early return may come between the
            // two.
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
