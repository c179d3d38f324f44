/*
 * Both methods call `ColumnKt.columnMeasurePolicy` with the same arguments, so either name gives
 * the same measure policy.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** Column's measure policy under the names the layout code uses. */
public final class ColumnLayouts {
    /**
     * Passes arrangement, alignment, composer and changed mask through unchanged.
     */
    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }

    /**
     * This is the same call as `columnMeasurePolicy`.
     */
    public static MeasurePolicy measurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }

    /**
     * The private constructor leaves the class as a holder of static methods only.
     */
    private ColumnLayouts() {
    }
}
