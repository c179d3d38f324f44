/*
 * Holds the state of a suspended TrackPredicates.collectAll call, namely the loop index, list
 * size, action and list, so the loop can resume where it paused.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function3;

public final class FlowCollectState extends ContinuationImpl {
    public int savedIndex;
    public int savedSize;
    public Function3 action;
    public List items;
    public Object result;
    public int label;

    public FlowCollectState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resume, so collectAll reuses this frame instead of
        // creating a new one.
        this.label |= Integer.MIN_VALUE;
        return TrackPredicates.collectAll(0, null, this);
    }
}
