package unnamed

import io.ktor.http.Url
import kotlin.jvm.internal.Ref

/**
 * Any kind other than 0 takes the store path, so first must be a Ref.BooleanRef and second a
 * Boolean supplier.
 */
class DeferredAction(val first: Any?, val second: Any?, val kind: Int) :
    Function0<Any?> {
    // Kind 0 calls Url.g; any other kind stores the supplier's result in the flag.
    override fun invoke(): Any? {
        return when (kind) {
            0 -> Url.g(first as List<*>, second as Url)
            else -> {
                (first as Ref.BooleanRef).element = (second as Function0<*>).invoke() as Boolean
                Unit
            }
        }
    }
}
