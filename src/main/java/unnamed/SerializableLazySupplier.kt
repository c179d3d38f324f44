package unnamed

import com.google.common.base.Supplier
import java.io.Serializable

/**
 * The serializable form of LazySupplier: it keeps its delegate, so a deserialized copy asks the
 * delegate again on its first get.
 */
class SerializableLazySupplier(private val delegate: Supplier<Any?>) : Supplier<Any?>, Serializable {
    @Volatile
    @Transient
    private var initialized = false

    @Transient
    private var value: Any? = null

    override fun get(): Any? {
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    value = delegate.get()
                    initialized = true
                }
            }
        }
        return value
    }

    override fun toString(): String = "Suppliers.memoize(" + (if (initialized) "<supplier that returned $value>" else delegate) + ")"
}
