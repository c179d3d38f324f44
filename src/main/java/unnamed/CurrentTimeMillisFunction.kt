/*
 * A function reference with no arguments that returns System.currentTimeMillis() on each call. It
 * is exposed as a single shared instance through a JVM static field.
 */
package unnamed

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CurrentTimeMillisFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }

    companion object {
        @JvmField
        public val currentTimeMillisRef: CurrentTimeMillisFunction = CurrentTimeMillisFunction(0, System::class.java, "currentTimeMillis", "currentTimeMillis()J", 0)
    }
}
