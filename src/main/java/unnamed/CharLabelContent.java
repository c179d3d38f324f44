/*
 * Shows one captured character as text during composition. invoke reads the changed flags, then
 * either emits the text or skips to the end of the group, and returns Unit in both cases.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.text.font.FontWeight;

public final class CharLabelContent implements Function2 {
    public final char $character;

    public CharLabelContent(char character) {
        this.$character = character;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Skip the text unless the changed flags ask for a recomposition
        boolean shouldCompose = (changed & 3) != 2;
        Composer composerImpl = (Composer) composer;
        if (composerImpl.shouldExecute(shouldCompose, changed & 1)) {
            // The char becomes a one-character String, drawn semi-bold in the h style of the
            // AppTypography read from the SharedStyles.shapes composition local.
            ku8.b(String.valueOf(this.$character), null, 0L, 0L, FontWeight.Companion.getSemiBold(), null, 0L, null, 0L, 0, false, 0, 0, null, ((AppTypography) composerImpl.j(SharedStyles.shapes)).h, composer, 196608, 0, 65502);
            return Unit.INSTANCE;
        }
        // Skipping keeps whatever this group emitted in its last composition.
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
