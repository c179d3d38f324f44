/*
 * Gives Java callers LazyRow and LazyColumn with arrangement and alignment ahead of fling behavior
 * and reverseLayout. Each method moves reverseLayout to the library's fourth argument and fixes
 * userScrollEnabled at true. It passes the composer and the changed and defaults masks on
 * unchanged.
 */
package unnamed;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;

/** LazyRow and LazyColumn with the composer and the changed and defaults flags passed on. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class LazyLists {
    public static void lazyRow(Modifier modifier, LazyListState state, PaddingValues contentPadding,
            Arrangement.Horizontal arrangement, Alignment.Vertical alignment, FlingBehavior flingBehavior,
            boolean reverseLayout, OverscrollEffect overscrollEffect, Function1 content, Composer composer, int changed,
            int defaults) {
        // The true is userScrollEnabled: rows built here always take user scrolling, and callers
        // have no way to turn it off.
        LazyDslKt.LazyRow(modifier, state, contentPadding, reverseLayout, arrangement, alignment, flingBehavior, true,
                overscrollEffect, content, composer, changed, defaults);
    }

    public static void lazyColumn(Modifier modifier, LazyListState state, PaddingValues contentPadding,
            Arrangement.Vertical arrangement, Alignment.Horizontal alignment, FlingBehavior flingBehavior,
            boolean reverseLayout, OverscrollEffect overscrollEffect, Function1 content, Composer composer, int changed,
            int defaults) {
        // Makes the same order change and fixes userScrollEnabled as lazyRow does, with vertical
        // arrangement and horizontal alignment.
        LazyDslKt.LazyColumn(modifier, state, contentPadding, reverseLayout, arrangement, alignment, flingBehavior, true,
                overscrollEffect, content, composer, changed, defaults);
    }

    // No instances; the class only holds static methods.
    private LazyLists() {
    }
}
