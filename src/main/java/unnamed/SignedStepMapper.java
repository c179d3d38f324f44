/*
 * Maps an integer to a signed, scaled step whose sign depends on whether the StepOwner's value is
 * null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SignedStepMapper implements Function1 {
    public final int $r8$classId;
    public final StepOwner $this_stepIndex;

    public SignedStepMapper(StepOwner stepOwner, int i) {
        this.$r8$classId = i;
        this.$this_stepIndex = stepOwner;
    }

    @Override
    public final Object invoke(Object obj) {
        int value = (Integer) obj;
        switch (this.$r8$classId) {
            case 0:
                // Integer division truncates toward zero. For an input of 25, a null value gives
                // -25 / 10 = -2, and a non-null one gives 25 / 12 = 2.
                return this.$this_stepIndex.getValue() == null ? (-value) / 10 : value / 12;
            default:
                // The signs are reversed from case 0 and the divisor is always 12. For 25, a
                // non-null value gives -2 and a null one gives 2.
                return (this.$this_stepIndex.getValue() != null ? -value : value) / 12;
        }
    }
}
