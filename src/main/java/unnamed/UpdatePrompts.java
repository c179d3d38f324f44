/*
 * A static Java entry that passes an update screen's state, six action callbacks, a content lambda
 * and the composer straight to UpdateHostContent.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Forward for callers that pass the composer themselves. */
public final class UpdatePrompts {
    private UpdatePrompts() {
    }

    /**
     * Kotlin function types reach Java as raw Function0 and Function2 here, so the raw and
     * unchecked warnings are suppressed.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void UpdateHost(UpdateUiState state, Function0 dismissBanner, Function0 download, Function0 install,
            Function0 dismissUnknownSources, Function0 openUnknownSourcesSettings, Function0 consumeFeedback, Function2 content,
            Composer composer, int changed) {
        UpdateHostKt.UpdateHostContent(state, dismissBanner, download, install, dismissUnknownSources, openUnknownSourcesSettings,
                consumeFeedback, content, composer, 0);
    }
}
