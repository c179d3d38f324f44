package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.res.StringResources_androidKt;
import kotlin.Pair;

/**
 * Forwards for inlined Compose steps (a gradient colour stop, a string lookup inside its own
 * replace group, a focus requester stored as the composer's remembered value) and outlined
 * hash and string-join steps.
 */
public final class SharedHelpers {
    public static Pair<Float, androidx.compose.ui.graphics.Color> colorStop(long color, float fraction) {
        return MiscUtils.colorStop(color, fraction);
    }

    /** The flag is the group end's argument; callers always pass false. */
    public static String groupedStringResource(Composer group, int key, int id, Composer composer, boolean flag) {
        group.startReplaceGroup(key);
        String value = StringResources_androidKt.stringResource(id, composer, 0);
        group.endReplaceGroup();
        return value;
    }

    public static FocusRequester newRememberedFocusRequester(Composer composer) {
        FocusRequester requester = new FocusRequester();
        composer.updateRememberedValue(requester);
        return requester;
    }

    /** One step of a hashCode: the float's hash added to the running value, times the multiplier. */
    public static int mixHash(float value, int hash, int multiplier) {
        return (Float.hashCode(value) + hash) * multiplier;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
