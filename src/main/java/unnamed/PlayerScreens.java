package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The stream selection screen (route stream/...), as the router calls it: a null session takes the
 * screen's own default.
 */
public final class PlayerScreens {
    private PlayerScreens() {
    }

    @SuppressWarnings("rawtypes")
    public static void PlayerScreen(PlaybackSession holder, boolean isVisible, boolean focusRequested, Function0 onFocusConsumed,
            Function0 onBackPress, Function1 onStreamSelected, Function1 onAutoPlayResolved, Composer composer, int changed) {
        StreamScreensKtKt.StreamScreen(holder, isVisible, focusRequested, onFocusConsumed, onBackPress, onStreamSelected,
                onAutoPlayResolved, composer, changed, holder == null ? 1 : 0);
    }
}
