/*
 * Forwards the start index and scroll offset, with the composer, changed and defaults bits
 * unchanged, to Compose's rememberLazyListState and returns the remembered list state.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.runtime.Composer;

/** rememberLazyListState(firstVisibleItemIndex, firstVisibleItemScrollOffset). */
public final class zp3 {
    public static LazyListState a(int firstVisibleItemIndex, int firstVisibleItemScrollOffset, Composer composer, int changed,
            int defaults) {
        return LazyListStateKt.rememberLazyListState(firstVisibleItemIndex, firstVisibleItemScrollOffset, composer, changed, defaults);
    }

    /**
     * Private, so this holder of one static method is never instantiated.
     */
    private zp3() {
    }
}
