/*
 * Wraps a segment as a Function1 that writes it into the SpanWriter given to invoke, with both int
 * arguments 0, and returns Unit. Both cases run the same call, so caseIndex does not change the
 * result.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GroupBinderLambda implements Function1 {
    public final int caseIndex;
    public final Segment binder;

    public GroupBinderLambda(Segment binder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.binder = binder;
    }

    @Override
    public final Object invoke(Object writer) {
        switch (this.caseIndex) {
            case 0: {
                SpanWriter spanWriter = (SpanWriter) writer;
                SpanWriter.write(spanWriter, binder, 0, 0);
                return Unit.INSTANCE;
            }
            default: {
                SpanWriter spanWriter = (SpanWriter) writer;
                SpanWriter.write(spanWriter, binder, 0, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
