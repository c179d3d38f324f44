/*
 * Layout, drawing and semantics modifier node that sizes and paints an AsyncImagePainter.
 * Measurement and the four intrinsic queries first report their constraints to the optional
 * listener. They then pass the constraints through modifyConstraints, which derives a size from
 * painter.h() and contentScale. Drawing reuses calculateScaledSize, places the result with
 * alignment and paints through painter.g before drawing the child content. The painter gets the
 * node's coroutine scope on attach, and c() is called on detach. Sizes travel as packed longs
 * holding the width float in the high 32 bits and the height float in the low 32 bits.
 */
package unnamed;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import coil3.compose.AsyncImagePainter;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class AsyncImagePainterNode extends ModifierNodeBase implements MeasuringNode, DrawingNode, SemanticsProvidingNode {
    public final AsyncImagePainter painter;
    public ItemAlignment alignment;
    public ScaleMode contentScale;
    public float alpha;
    public ColorFilter2 colorFilter;
    /**
     * When true, draw clips to the full canvas bounds before applying the alignment offset.
     */
    public boolean clipToBounds;
    /**
     * A null description leaves semantics empty, and a non-null one also sets the role.
     */
    public String contentDescription;
    /**
     * Optional; when null, the constraint notifications from measure and the intrinsic queries are
     * skipped.
     */
    public SizeChangeListener sizeChangeListener;

    public AsyncImagePainterNode(AsyncImagePainter painter, ItemAlignment alignment, ScaleMode contentScale, float alpha, ColorFilter2 colorFilter, boolean clipToBounds, String contentDescription, SizeChangeListener sizeChangeListener) {
        this.painter = painter;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
        this.clipToBounds = clipToBounds;
        this.contentDescription = contentDescription;
        this.sizeChangeListener = sizeChangeListener;
    }

    @Override
    public final boolean shouldAutoInvalidate() {
        return false;
    }

    @Override
    public final void onAttach() {
        // The scope is assigned before a() runs, so a() is called on a painter that already holds
        // this node's scope.
        this.painter.p = getCoroutineScope();
        this.painter.a();
    }

    @Override
    public final void onDetach() {
        this.painter.c();
    }

    @Override
    public final void onReset() {
        AsyncImagePainter asyncImagePainter = this.painter;
        asyncImagePainter.m(null);
    }

    @Override
    public final LayoutResult measure(MeasureContext scope, LayoutChild measurable, long j) {
        SizeChangeListener listener = this.sizeChangeListener;
        if (listener != null) {
            listener.onConstraints(j);
        }
        final MeasuredItem placeable = measurable.measure(modifyConstraints(j));
        return MeasureContext.layout(scope, placeable.width, placeable.height, new PlaceAction(placeable, 0));
    }

    @Override
    public final void applySemantics(SemanticsPropertyReceiver semanticsPropertyReceiver) {
        // Semantics are added only for a non-null description, and the role value 5 is set
        // together with it, never on its own.
        String str = this.contentDescription;
        if (str != null) {
            ModifierHelper.setContentDescription(semanticsPropertyReceiver, str);
            ModifierHelper.setRole(semanticsPropertyReceiver, 5);
        }
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, LayoutChild measurable, int i) {
        // Builds constraints from the given i, notifies the listener and adjusts them. When h()
        // differs from the fixed constant, the answer is the larger of the adjusted minimum width
        // and the child's minimum intrinsic width; otherwise the child's value is returned
        // unchanged.
        long constraints = ConstraintsFactory.create(0, 0, 0, i, 7);
        SizeChangeListener listener = this.sizeChangeListener;
        if (listener != null) {
            listener.onConstraints(constraints);
        }
        if (this.painter.h() != 9205357640488583168L) {
            long modifiedConstraints = modifyConstraints(constraints);
            return Math.max(ConstraintsUtils.minWidth(modifiedConstraints), measurable.minIntrinsicWidth(i));
        }
        return measurable.minIntrinsicWidth(i);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, LayoutChild measurable, int i) {
        // Same path as minIntrinsicWidth but with the child's maximum intrinsic width, still
        // floored by the adjusted minimum width.
        long constraints = ConstraintsFactory.create(0, 0, 0, i, 7);
        SizeChangeListener listener = this.sizeChangeListener;
        if (listener != null) {
            listener.onConstraints(constraints);
        }
        if (this.painter.h() != 9205357640488583168L) {
            long modifiedConstraints = modifyConstraints(constraints);
            return Math.max(ConstraintsUtils.minWidth(modifiedConstraints), measurable.maxIntrinsicWidth(i));
        }
        return measurable.maxIntrinsicWidth(i);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, LayoutChild measurable, int i) {
        // Here i goes into a different slot of ConstraintsFactory.create, and the child's minimum
        // intrinsic height is floored by the adjusted minimum height when h() differs from the
        // constant.
        long constraints = ConstraintsFactory.create(0, i, 0, 0, 13);
        SizeChangeListener listener = this.sizeChangeListener;
        if (listener != null) {
            listener.onConstraints(constraints);
        }
        if (this.painter.h() != 9205357640488583168L) {
            long modifiedConstraints = modifyConstraints(constraints);
            return Math.max(ConstraintsUtils.minHeight(modifiedConstraints), measurable.minIntrinsicHeight(i));
        }
        return measurable.minIntrinsicHeight(i);
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, LayoutChild measurable, int i) {
        // Mirrors minIntrinsicHeight with the child's maximum intrinsic height and the same
        // adjusted minimum-height floor.
        long constraints = ConstraintsFactory.create(0, i, 0, 0, 13);
        SizeChangeListener listener = this.sizeChangeListener;
        if (listener != null) {
            listener.onConstraints(constraints);
        }
        if (this.painter.h() != 9205357640488583168L) {
            long modifiedConstraints = modifyConstraints(constraints);
            return Math.max(ConstraintsUtils.minHeight(modifiedConstraints), measurable.maxIntrinsicHeight(i));
        }
        return measurable.maxIntrinsicHeight(i);
    }

    @Override
    public final void draw(DrawScope contentDrawScope) {
        DrawingContext drawContext = contentDrawScope.drawContext;
        // Scales the draw area through calculateScaledSize, then aligns that scaled size inside
        // the full area; the offset comes back packed with x in the high and y in the low 32 bits.
        long d = calculateScaledSize(drawContext.getSize());
        long a = this.alignment.align(SizeConversions.toIntSize(d), SizeConversions.toIntSize(drawContext.getSize()), contentDrawScope.getLayoutDirection());
        int i = (int) (a >> 32);
        int i2 = (int) (a & 4294967295L);
        Canvas2 canvas = drawContext.target;
        // The canvas size is kept here so that it can be put back after painting, whether painting
        // finishes or throws.
        long j = canvas.getSize();
        canvas.getCanvas().save();
        try {
            Path2 transform = (Path2) canvas.transform;
            Canvas2 owner = (Canvas2) transform.owner;
            if (this.clipToBounds) {
                // The clip rectangle spans the owner's whole size, not the scaled image size.
                transform.clipRect(0.0f, 0.0f, Float.intBitsToFloat((int) (owner.getSize() >> 32)), Float.intBitsToFloat((int) (owner.getSize() & 4294967295L)), 1);
            }
            transform.translate(i, i2);
            this.painter.g(contentDrawScope, d, this.alpha, this.colorFilter);
        } catch (Throwable th) {
            // On failure the saved size is put back through AppendUtils before the throwable is
            // rethrown.
            AppendUtils.restoreSize(canvas, j);
            throw th;
        }
        canvas.getCanvas().restore();
        canvas.setSize(j);
        // Child content is drawn after the restore, so it sits above the image and is neither
        // clipped nor translated.
        contentDrawScope.drawContent();
    }

    /**
     * Derives the constraints the child is measured with. Example: with width bounds 0..400,
     * height bounds 0..300 and h() of 800 by 600, the size is coerced to 400 by 300 and then
     * fitted through contentScale by calculateScaledSize. The rounded result is then constrained
     * back into the original bounds.
     */
    public final long modifyConstraints(long j) {
        boolean f = ConstraintsUtils.hasFixedWidth(j);
        boolean e = ConstraintsUtils.hasFixedHeight(j);
        // With both dimensions fixed there is nothing to choose, so the constraints pass through
        // unchanged.
        if (f && e) {
            return j;
        }
        boolean z = ConstraintsUtils.hasBoundedWidth(j) && ConstraintsUtils.hasBoundedHeight(j);
        long h = this.painter.h();
        if (h == 9205357640488583168L) {
            // For the fixed constant, the constraints are changed only when both sides are bounded
            // and the painter's current state holds a painter; the copy is built from the max
            // width and max height.
            if (z && ((ImageState) this.painter.z.getValue()).getPainter() != null) {
                return ConstraintsUtils.copy(ConstraintsUtils.maxWidth(j), j, 0, ConstraintsUtils.maxHeight(j), 0, 10);
            }
            return j;
        }
        float h2;
        float h3;
        // When both sides are bounded and one side is fixed, the starting size is the maximum
        // bounds rather than h().
        if (z && (f || e)) {
            h2 = ConstraintsUtils.maxWidth(j);
            h3 = ConstraintsUtils.maxHeight(j);
        } else {
            h2 = Float.intBitsToFloat((int) (h >> 32));
            h3 = Float.intBitsToFloat((int) (h & 4294967295L));
            // Math.abs(x) <= Float.MAX_VALUE is false for infinite and NaN values, so such a
            // component falls back to the minimum bound instead of being coerced.
            if (Math.abs(h2) <= Float.MAX_VALUE) {
                int i = SizeConversions.marker;
                h2 = RangesKt.coerceIn(h2, ConstraintsUtils.minWidth(j), ConstraintsUtils.maxWidth(j));
            } else {
                h2 = ConstraintsUtils.minWidth(j);
            }
            if (Math.abs(h3) <= Float.MAX_VALUE) {
                int i2 = SizeConversions.marker;
                h3 = RangesKt.coerceIn(h3, ConstraintsUtils.minHeight(j), ConstraintsUtils.maxHeight(j));
            } else {
                h3 = ConstraintsUtils.minHeight(j);
            }
        }
        long widthBits = Float.floatToRawIntBits(h2);
        // Repacks the chosen width and height into one long, width in the high 32 bits, for
        // calculateScaledSize.
        long d = calculateScaledSize((Float.floatToRawIntBits(h3) & 4294967295L) | (widthBits << 32));
        float intBitsToFloat = Float.intBitsToFloat((int) (d >> 32));
        float intBitsToFloat2 = Float.intBitsToFloat((int) (d & 4294967295L));
        // Rounds the scaled size to whole pixels and clamps each side into the incoming bounds
        // before copying.
        return ConstraintsUtils.copy(ConstraintsFactory.constrainWidth(MathKt.roundToInt(intBitsToFloat), j), j, 0, ConstraintsFactory.constrainHeight(MathKt.roundToInt(intBitsToFloat2), j), 0, 10);
    }

    /**
     * Scales the painter's size into the destination size j using contentScale; the result is a
     * packed size like j.
     */
    public final long calculateScaledSize(long j) {
        if (SizeValue.isEmpty(j)) {
            // An empty destination yields 0L, which is the packed form of two zero floats.
            return 0L;
        }
        long h = this.painter.h();
        if (h == 9205357640488583168L) {
            // When h() is the fixed constant, the destination size is returned as is.
            return j;
        }
        float h2 = Float.intBitsToFloat((int) (h >> 32));
        float h3 = Float.intBitsToFloat((int) (h & 4294967295L));
        // A non-finite source component is replaced by the destination's: a source of 100 by
        // infinity against a 200 by 300 destination becomes 100 by 300 before scaling.
        if (!(Math.abs(h2) <= Float.MAX_VALUE)) {
            h2 = Float.intBitsToFloat((int) (j >> 32));
        }
        if (!(Math.abs(h3) <= Float.MAX_VALUE)) {
            h3 = Float.intBitsToFloat((int) (j & 4294967295L));
        }
        long widthBits = Float.floatToRawIntBits(h2);
        long j2 = (Float.floatToRawIntBits(h3) & 4294967295L) | (widthBits << 32);
        long d = this.contentScale.computeScaleFactor(j2, j);
        // If either scale factor is infinite or NaN, the unscaled destination is returned instead
        // of the product.
        return (Math.abs(Float.intBitsToFloat((int) (d >> 32))) <= Float.MAX_VALUE && Math.abs(Float.intBitsToFloat((int) (d & 4294967295L))) <= Float.MAX_VALUE) ? MatrixUtils.times(j2, d) : j;
    }
}
