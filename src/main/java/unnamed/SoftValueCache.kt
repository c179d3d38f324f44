/*
 * Lazily gives each Class its own SoftHolder, whose ref starts as a SoftReference to null;
 * ClassValue computes it once per class.
 */
package unnamed

import java.lang.ref.SoftReference

class SoftValueCache() : ClassValue<Any>() {
    public override fun computeValue(type: Class<*>): Any {
        val m = SoftHolder()
        m.ref = SoftReference<Any?>(null)
        return m
    }
}
