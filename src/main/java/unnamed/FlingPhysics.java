/*
 * Computes fling distance and duration from a start velocity, using friction and a density-scaled
 * physical coefficient.
 */
package unnamed;

import androidx.compose.ui.unit.Density;

public final class FlingPhysics {
    public final float friction;
    public final float physicalCoefficient;

    public FlingPhysics(float f, Density density) {
        this.friction = f;
        float density2 = density.getDensity();
        float f2 = FlingDefaults.decelerationRate;
        this.physicalCoefficient = density2 * 386.0878f * 160.0f * 0.84f;
    }

    /**
     * Natural log of |f|·0.35 divided by friction times the coefficient; the sign of the velocity
     * is dropped.
     */
    public final double deceleration(float f) {
        float[] fArr = SplineData.values;
        float f1 = this.friction * this.physicalCoefficient;
        return Math.log((double) (Math.abs(f) * 0.35f) / f1);
    }

    public final FlingResult flingInfo(float f) {
        double deceleration = deceleration(f);
        double d = FlingDefaults.decelerationRate;
        double d2 = d - 1.0d;
        // With l = deceleration(f) and rate = FlingDefaults.decelerationRate, the distance is
        // exp(rate/(rate−1)·l)·friction·coefficient. The duration is exp(l/(rate−1)) times 1000,
        // truncated to a long.
        return new FlingResult(f, (float) (Math.exp((d / d2) * deceleration) * (this.friction * this.physicalCoefficient)), (long) (Math.exp(deceleration / d2) * 1000.0d));
    }
}
