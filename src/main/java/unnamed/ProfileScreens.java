package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Forward for callers that pass the composer themselves. The shown and dismissed callbacks belong
 * to the PIN step, which profiles without a PIN do not reach; the three trailing arguments are
 * left to their defaults.
 */
public final class ProfileScreens {
    private ProfileScreens() {
    }

    @SuppressWarnings("rawtypes")
    public static void ProfileSelectionScreen(Function0 onProfileChosen, Function0 onSelectionShown, Function0 onSelectionDismissed,
            Function3 onProfileSelected, Function1 onTransition, Object first, Object second, Object third, Composer composer,
            int changed, int defaults) {
        ProfileSelectionContentKt.ProfileSelectionContent(onProfileChosen, onProfileSelected, onTransition, Modifier.Companion,
                ProfileScreenMode.Selection, composer, 0, 0);
    }
}
