/*
 * Static stringResource and Spacer for Java callers, each passing a changed mask of 0. Note that
 * the composer comes first in l but last in N.
 */
package unnamed;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;

/** stringResource and Spacer. */
public final class yz3 {
    public static String N(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    public static void l(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    private yz3() {
    }
}
