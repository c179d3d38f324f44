/*
 * Exposes StateSupport.collectAsState to Java through raw types. The StateFlow and Composer go
 * through unchanged, and the returned State comes back uncast.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import kotlinx.coroutines.flow.StateFlow;

/** StateFlow.collectAsState(), for callers that pass the composer. */
@SuppressWarnings("rawtypes")
public final class ComposeBridges {
    public static State collectAsState(StateFlow flow, Composer composer) {
        return StateSupport.collectAsState(flow, composer);
    }

    private ComposeBridges() {
    }
}
