/*
 * Exposes a float value, a time in milliseconds and a Brush2 interpolator.
 */
package unnamed;

public interface TimedValueSource {
    float getFloatValue();

    long getTimeMillis();

    Brush2 getInterpolator();
}
