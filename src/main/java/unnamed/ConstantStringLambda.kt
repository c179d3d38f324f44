/*
 * Suspend function object that returns the same string on every call.
 */
package unnamed

class ConstantStringLambda(private val variant: Int, private val value: String) : suspend () -> String {
    override suspend fun invoke(): String = value
}
