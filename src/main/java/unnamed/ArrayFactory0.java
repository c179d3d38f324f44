/*
 * Creates a new array whose length is the number of flows, with the element type picked by kind.
 * Kind 0 gives Pair, 1 gives List, 2 gives String, and any other value gives Pair. For three flows
 * and kind 1 it returns a List[3] holding only nulls.
 */
package unnamed;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;

public final class ArrayFactory0 implements Function0 {
    public final int kind;
    public final Flow[] flows;

    public ArrayFactory0(Flow[] flows, int kind) {
        this.kind = kind;
        this.flows = flows;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new Pair[flows.length];
            case 1:
                return new List[flows.length];
            case 2:
                return new String[flows.length];
            default:
                return new Pair[flows.length];
        }
    }
}
