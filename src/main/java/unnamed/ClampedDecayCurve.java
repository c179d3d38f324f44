/*
 * Returns f minus 0.3·f3, or minus f3 − a when a = |f2 + f − f| lies in (0.7·f3, f3].
 */
package unnamed;

public final class ClampedDecayCurve implements AndroidContext {
    @Override
    public final float decayOffset(float f, float f2, float f3) {
        float abs = Math.abs(f2 + f - f);
        float f4 = 0.3F * f3 - 0.0F * abs;
        return f - ((abs <= f3) && f3 - f4 < abs ? f3 - abs : f4);
    }
}
