package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

/**
 * The player screen (route player/...), as the router calls it: a null view model takes the
 * screen's own default. The router's last callback opens the watch party's media (openPartyMedia).
 */
public final class SourceScreens {
    private SourceScreens() {
    }

    @SuppressWarnings("rawtypes")
    public static void SourceScreen(PlayerViewModel viewModel, Function5 onBackPress, Function0 onClose, Function4 onPlayNextEpisode,
            Function2 onOpenRecommendation, Function1 onOpenDetails, Function1 onOpenPartyMedia, Composer composer, int changed) {
        PlayerUiKtKt.PlayerScreen(viewModel, onBackPress, onClose, onPlayNextEpisode, onOpenRecommendation, onOpenDetails, onOpenPartyMedia, composer,
                changed, viewModel == null ? 1 : 0);
    }
}
