/*
 * Casts its single argument to IndexChecker, checks index, then stores that result in resultRef
 * and returns it.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ResultCaptureLambda(val index: Int, val resultRef: Ref.ObjectRef<Any?>) :
    Lambda<Any?>(1),
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val checked = (p1 as IndexChecker).check(index)
        resultRef.element = checked
        return checked
    }
}
