/*
 * Places child Placeables inside a layout. It packs x and y into one long (x in the high 32 bits,
 * y in the low 32) and adds each placeable's apparentOffset. Before every placement, applyClip
 * copies shouldClip onto placeables that support it. Only placeRelativeXY and placeRelativeXYLayer
 * mirror x, and only when getLayoutDirection() is not Ltr and the width is non-zero.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.LayoutDirection;

public abstract class LayoutAlignment implements DensityScope {
    public boolean shouldClip;

    /**
     * Only a ClipAwarePlaceable receives the flag; other placeables are placed without it.
     */
    public static final void applyClip(LayoutAlignment launcherAlignment, Placeable placeable) {
        if (placeable instanceof ClipAwarePlaceable) {
            ((ClipAwarePlaceable) placeable).setShouldClip(launcherAlignment.shouldClip);
        }
    }

    /**
     * Delegates with a float of 0 and no layer block.
     */
    public static void placeAtXY$default(LayoutAlignment launcherAlignment, Placeable placeable, int i, int i2) {
        launcherAlignment.placeWithOffset(placeable, i, i2, 0.0f);
    }

    public static void placeAtPacked(LayoutAlignment launcherAlignment, Placeable placeable, long j) {
        applyClip(launcherAlignment, placeable);
        placeable.placeAt(IntOffset.plus(j, placeable.apparentOffset), 0.0f, null);
    }

    public static void placeRelativeXY(LayoutAlignment launcherAlignment, Placeable placeable, int i, int i2) {
        // Masking y with 4294967295L stops a negative y from sign-extending into the x half. For
        // example, x 3 and y -1 pack to 0x00000003FFFFFFFF.
        long packed = (((long) i2) & 4294967295L) | (((long) i) << 32);
        // Mirror the x coordinate for right-to-left layouts
        if (launcherAlignment.getLayoutDirection() != LayoutDirection.Ltr && launcherAlignment.getWidth() != 0) {
            // The new x is the width minus the placeable width minus the old x, and the y bits are
            // kept. With width 100, placeable width 30 and x 10, the new x is 60, so the child's
            // right edge sits 10 from the right.
            packed = (packed & 4294967295L) | (((((long) ((launcherAlignment.getWidth() - placeable.getWidth()) - ((int) (packed >> 32)))) << 32) & -4294967296L) & -4294967296L);
        }
        applyClip(launcherAlignment, placeable);
        placeable.placeAt(IntOffset.plus(packed, placeable.apparentOffset), 0.0f, null);
    }

    public static void placeRelativeXYLayer(LayoutAlignment launcherAlignment, Placeable placeable, int i, int i2) {
        LayerBlock layerBlock = PlacementDefaults.defaultLayerBlock;
        long packed = (((long) i2) & 4294967295L) | (((long) i) << 32);
        // Mirror the x coordinate for right-to-left layouts
        if (launcherAlignment.getLayoutDirection() != LayoutDirection.Ltr && launcherAlignment.getWidth() != 0) {
            packed = (packed & 4294967295L) | (((((long) ((launcherAlignment.getWidth() - placeable.getWidth()) - ((int) (packed >> 32)))) << 32) & -4294967296L) & -4294967296L);
        }
        applyClip(launcherAlignment, placeable);
        placeable.placeAt(IntOffset.plus(packed, placeable.apparentOffset), 0.0f, layerBlock);
    }

    public static void placeRelativeXYLayerFn$default(LayoutAlignment launcherAlignment, Placeable placeable, int i, int i2, Function1 function1, int i3) {
        // When bit 8 of the mask is set, the default layer block is used; otherwise function1 is
        // passed as given. This method never mirrors x.
        Function1 layerBlock = (i3 & 8) != 0 ? PlacementDefaults.defaultLayerBlock : function1;
        applyClip(launcherAlignment, placeable);
        placeable.placeAt(IntOffset.plus((((long) i2) & 4294967295L) | (((long) i) << 32), placeable.apparentOffset), 0.0f, layerBlock);
    }

    public static void placeRelativePackedLayer(LayoutAlignment launcherAlignment, Placeable placeable, long j) {
        LayerBlock layerBlock = PlacementDefaults.defaultLayerBlock;
        applyClip(launcherAlignment, placeable);
        placeable.placeAt(IntOffset.plus(j, placeable.apparentOffset), 0.0f, layerBlock);
    }

    /**
     * Returns NaN for every ruler unless a subclass overrides it.
     */
    public float macros(LayoutRuler ruler) {
        return Float.NaN;
    }

    public final void placeWithOffset(Placeable placeable, int i, int i2, float f) {
        applyClip(this, placeable);
        placeable.placeAt(IntOffset.plus((((long) i2) & 4294967295L) | (((long) i) << 32), placeable.apparentOffset), f, null);
    }

    public abstract LayoutDirection getLayoutDirection();

    public abstract int getWidth();
}
