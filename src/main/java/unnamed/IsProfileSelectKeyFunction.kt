/*
 * Wraps ScopeLauncherC.isProfileSelectKey as a one-argument function object, reusable through the
 * shared INSTANCE.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class IsProfileSelectKeyFunction(arity: Int, owner: Class<*>?, name: String?, signature: String?, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * The argument must be a Number; it is narrowed with toInt before the check.
     */
    public override fun invoke(p1: Any?): Any? {
        return ScopeLauncherC.isProfileSelectKey((p1 as Number).toInt())
    }

    companion object {
        @JvmField
        val INSTANCE = IsProfileSelectKeyFunction(1, ScopeLauncherC::class.java, "isProfileSelectKey", "isProfileSelectKey(I)Z", 1)
    }
}
