package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Interface whose four default methods all return zero, as a plain long or wrapped in xr9, so an
 * implementer that overrides none of them reports zero everywhere.
 */
public interface m85 {
    default long B(int source, long available) {
        return 0L;
    }

    default long M(int source, long consumed, long available) {
        return 0L;
    }

    default Object l(long consumed, long available, Continuation continuation) {
        return new xr9(0L);
    }

    default Object v0(long available, Continuation continuation) {
        return new xr9(0L);
    }
}
