/*
 * Wraps a stream and a callback as a Function0 that, for every kind value, passes the stored
 * stream to the callback and returns Unit, so kind has no effect on the outcome.
 */
package unnamed;

import com.sysalin.tv.domain.model.Stream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StreamAction implements Function0 {
    public final int kind;
    public final Stream stream;
    public final Function1 onStream;

    /**
     * Parameter order differs from field order: the callback comes first, then the stream.
     */
    public StreamAction(Function1 function1, Stream stream, int i) {
        this.kind = i;
        this.onStream = function1;
        this.stream = stream;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.onStream.invoke(this.stream);
                return Unit.INSTANCE;
            case 1:
                this.onStream.invoke(this.stream);
                return Unit.INSTANCE;
            default:
                this.onStream.invoke(this.stream);
                return Unit.INSTANCE;
        }
    }
}
