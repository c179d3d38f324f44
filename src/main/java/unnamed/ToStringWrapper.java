/*
 * Delegates toString to the wrapped value; if wrapped is null, toString throws
 * NullPointerException.
 */
package unnamed;

public final class ToStringWrapper {
    public final WrappedValue wrapped;

    public ToStringWrapper(WrappedValue wrappedValue) {
        this.wrapped = wrappedValue;
    }

    @Override
    public final String toString() {
        return this.wrapped.toString();
    }
}
