/*
 * Estimates a one-dimensional velocity from timed samples. a records each time and value pair in a
 * ring of 20 slots. b walks back from the newest sample and keeps those close enough in time. It
 * fits the kept samples with the strategy chosen at construction, scales the slope by 1000 and
 * clamps the result to plus or minus maximumVelocity.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ranges.RangesKt;

public final class zr9 {
    /**
     * Slot of the newest sample. It starts at 0, so the first call to a writes slot 1.
     */
    public int e;
    public final boolean a;
    public final yr9 b;
    public final int c;
    /**
     * Ring buffer. Slots stay null until first written, and b stops walking at the first null
     * slot.
     */
    public final hg1[] d;
    /**
     * f and g receive the kept values and their times relative to the newest sample, newest first;
     * h receives the fit coefficients.
     */
    public final float[] f;
    public final float[] g;
    public final float[] h;

    public zr9(boolean isDifferential, yr9 strategy) {
        this.a = isDifferential;
        this.b = strategy;
        // Lsq2 is rejected for a differential axis before any buffer is made.
        if (isDifferential && strategy.equals(yr9.Lsq2)) {
            throw new IllegalStateException("Lsq2 not (yet) supported for differential axes");
        }
        int ordinal = strategy.ordinal();
        int minSampleCount;
        // c is the minimum number of kept samples: 3 for ordinal 0 (least squares) and 2 for
        // ordinal 1 (impulse).
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            minSampleCount = 2;
        } else {
            minSampleCount = 3;
        }
        this.c = minSampleCount;
        this.d = new hg1[20];
        this.f = new float[20];
        this.g = new float[20];
        this.h = new float[3];
    }

    public final void a(long time, float value) {
        // Samples are kept in a ring buffer of 20 entries
        int next = (this.e + 1) % 20;
        this.e = next;
        hg1[] samples = this.d;
        hg1 sample = samples[next];
        // Slot objects are created once and then overwritten in place.
        if (sample == null) {
            hg1 created = new hg1();
            created.a = time;
            created.b = value;
            samples[next] = created;
            return;
        }
        sample.a = time;
        sample.b = value;
    }

    public final float b(float maximumVelocity) {
        float velocity = 0.0f;
        // Reached for zero, negative and NaN limits, since !(x > 0) is true for NaN.
        if (!(maximumVelocity > 0.0f)) {
            b83.b("maximumVelocity should be a positive value. You specified=" + maximumVelocity);
        }
        int index = this.e;
        hg1[] samples = this.d;
        hg1 newest = samples[index];
        if (newest != null) {
            int count = 0;
            hg1 previous = newest;
            yr9 strategy;
            float[] values;
            float[] times;
            boolean isDifferential;
            // Collect samples from newest to oldest until one is too old or too far from its neighbour
            do {
                hg1 sample = samples[index];
                isDifferential = this.a;
                strategy = this.b;
                values = this.f;
                times = this.g;
                if (sample == null) {
                    break;
                }
                // Age is measured from the newest sample. With the newest at 1000 and this one at
                // 930, the age is 70 and the time is stored as -70.
                float age = newest.a - sample.a;
                float gap = Math.abs(sample.a - previous.a);
                // For Lsq2 or a differential axis the next gap is measured between neighbouring
                // samples. Otherwise previous stays the newest sample, so the gap equals the age.
                previous = strategy != yr9.Lsq2 && !isDifferential ? newest : sample;
                // A sample older than 100, or more than 40 from its reference, ends the walk. It
                // and every older sample are left out.
                if (age > 100.0f || gap > 40.0f) {
                    break;
                }
                values[count] = sample.b;
                times[count] = -age;
                // Steps back one slot, wrapping from 0 to 19.
                index = (index == 0 ? 20 : index) - 1;
            } while (++count < 20);
            // With fewer than c kept samples the velocity is 0.
            if (count >= this.c) {
                int ordinal = strategy.ordinal();
                float slope;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Impulse strategy: accumulate the work done between consecutive samples
                    int last = count - 1;
                    float previousTime = times[last];
                    int current = last;
                    float work = 0.0f;
                    while (current > 0) {
                        int before = current - 1;
                        float time = times[before];
                        // Pairs with equal times are skipped, which avoids dividing by zero.
                        if (previousTime != time) {
                            float delta = (isDifferential ? -values[before] : values[current] - values[before]) / (previousTime - time);
                            float difference = delta - Math.signum(work) * (float) Math.sqrt(Math.abs(work) * 2);
                            work += Math.abs(delta) * difference;
                            // Work is still 0 at the oldest pair, so that pair adds half of
                            // |delta| times delta.
                            if (current == last) {
                                work *= 0.5f;
                            }
                        }
                        current--;
                        previousTime = time;
                    }
                    // Turns the accumulated work back into a signed rate: a work of 50 gives
                    // sqrt(100) = 10.
                    slope = Math.signum(work) * (float) Math.sqrt(Math.abs(work) * 2);
                } else {
                    // Least squares fit; the second coefficient is the slope
                    slope = 0.0f;
                    try {
                        float[] coefficients = this.h;
                        // If the fit throws IllegalArgumentException, the slope stays 0.
                        TypefaceCreator.fitPolynomial(times, values, count, coefficients);
                        // Times are relative to the newest sample, so the linear coefficient is
                        // the fitted rate at time 0, the newest sample.
                        slope = coefficients[1];
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                // A slope of 0.5 per time unit becomes 500.
                velocity = slope * 1000;
            } else {
                velocity = 0.0f;
            }
        }
        // Zero and NaN give 0. Other values are clamped to plus or minus maximumVelocity, so 1500
        // with a limit of 1000 gives 1000.
        return (velocity == 0.0f || Float.isNaN(velocity)) ? 0.0f : velocity > 0.0f ? RangesKt.coerceAtMost(velocity, maximumVelocity) : RangesKt.coerceAtLeast(velocity, -maximumVelocity);
    }

    /**
     * Non-differential tracker using Lsq2.
     */
    public zr9() {
        this(false, yr9.Lsq2);
    }

    /**
     * The int is ignored; this builds a differential tracker using Impulse.
     */
    public zr9(int i) {
        this(true, yr9.Impulse);
    }
}
