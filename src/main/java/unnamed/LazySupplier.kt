package unnamed

import com.google.common.base.Supplier

/**
 * A supplier that asks its delegate once, on the first get, and returns that value from then on;
 * the delegate is dropped after it has been asked.
 */
class LazySupplier(delegate: Supplier<Any?>) : Supplier<Any?> {
    @Volatile
    private var delegate: Supplier<Any?>? = delegate

    @Volatile
    private var initialized = false

    private var value: Any? = null

    override fun get(): Any? {
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    value = delegate!!.get()
                    initialized = true
                    delegate = null
                }
            }
        }
        return value
    }

    override fun toString(): String = "Suppliers.memoize(" + (if (initialized) "<supplier that returned $value>" else delegate) + ")"
}
