package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** The TMDB entity browse screen (tmdb_entity_browse), as the router calls it. */
public final class BrowseScreen {
    private BrowseScreen() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void BrowseContent(TmdbEntityBrowseViewModel viewModel, Function0 onBackPress, Function3 onNavigateToDetail,
            Composer composer, int changed) {
        ContentUtilsKt.TmdbEntityBrowseScreen(viewModel, onBackPress, onNavigateToDetail, composer, changed);
    }

    /** Whether the addon id is a media server's (srv1:...), whose catalogs the server screen shows. */
    public static boolean isServerId(String addonId) {
        return SelectorDialog.isSrv1Id(addonId);
    }
}
