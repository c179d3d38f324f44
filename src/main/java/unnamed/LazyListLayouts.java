/*
 * Forwards vertical lists to LazyLists.lazyColumn, which reaches Compose's LazyColumn with
 * userScrollEnabled fixed at true.
 */
package unnamed;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;

/** LazyColumn (LazyLists.lazyColumn) with the composer and the changed and defaults flags passed on. */
@SuppressWarnings({"rawtypes"})
public final class LazyListLayouts {
    // Takes the same parameters, in the same order, as LazyLists.lazyColumn.
    public static void verticalList(Modifier modifier, LazyListState state, PaddingValues contentPadding,
            Arrangement.Vertical arrangement, Alignment.Horizontal alignment, FlingBehavior flingBehavior,
            boolean reverseLayout, OverscrollEffect overscrollEffect, Function1 content, Composer composer, int changed,
            int defaults) {
        // All twelve arguments, masks included, are passed on in the order received, so any
        // reordering happens only in LazyLists.
        LazyLists.lazyColumn(modifier, state, contentPadding, arrangement, alignment, flingBehavior, reverseLayout, overscrollEffect,
                content, composer, changed, defaults);
    }

    // Private so the class is never instantiated; only its static method is used.
    private LazyListLayouts() {
    }
}
