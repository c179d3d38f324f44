/*
 * Function0 that answers, as a Boolean, whether its SizeHolder's packed value differs from one
 * fixed pattern after masking.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class IsSpecifiedCheck implements Function0 {
    public final int kind;
    public final SizeHolder source;

    // A packed value with both halves NaN marks an unspecified size
    @Override
    public final Object invoke() {
        // Both branches run the same test, so kind never changes the answer.
        switch (this.kind) {
            case 0:
                return Boolean.valueOf((this.source.getPackedValue() & 9223372034707292159L) != 9205357640488583168L);
            default:
                return Boolean.valueOf((this.source.getPackedValue() & 9223372034707292159L) != 9205357640488583168L);
        }
    }

    public IsSpecifiedCheck(SizeHolder sizeHolder, int i) {
        this.kind = i;
        this.source = sizeHolder;
    }
}
