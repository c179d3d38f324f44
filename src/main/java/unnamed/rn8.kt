/*
 * Composable body lambda taking the composer and change flags. When composerImpl.U allows it,
 * invoke() builds a modifier chain around target g with a computed color, emits one node carrying
 * a measure policy from nd0.d, the current local map and the key hash, and then runs content j
 * inside it. Otherwise it calls X().
 */
package unnamed

class rn8(
    @JvmField val c: gn8,
    @JvmField val e: g05,
    @JvmField val g: yq7,
    @JvmField val h: bp2,
    @JvmField val i: wc0,
    @JvmField val j: n41
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as a71
        val flags = p2 as Int
        // changed is false only when the low two bits equal 2, as with flags 2 or 6, while flags 0
        // or 1 give true.
        val changed = (flags and 3) != 2
        val lowBit = flags and 1
        val composerImpl = composer as un2
        if (composerImpl.U(lowBit, changed)) {
            val color = pn8.b(c.a, (composerImpl.j(pn8.b) as ey1).c, composer)
            val flag = d.a
            val target = g
            val innerModifier = xp5.u0(target, h, composer)
            val baseModifier = ph0.E(e, flag, innerModifier)
            val noBorder = wc0.d
            val border = i
            // The border step gets border != wc0.d as its condition, and i5a.h applies the color
            // and g before ng0.r wraps the chain.
            val finalModifier = ng0.r(
                i5a.h(ph0.E(baseModifier, border != noBorder, en8(target, border, b93.a)), color, target),
                target
            )
            val measurePolicy = nd0.d(if0.g, true)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materialized = ph0.K(composer, finalModifier)
            val factory = r61.b
            composerImpl.h0()
            // S chooses between k(factory) and r0(). The five o67 calls then follow in this order
            // before j runs with sd0.a and 6.
            if (composerImpl.S) {
                composerImpl.k(factory)
            } else {
                composerImpl.r0()
            }
            o67.U(composer, measurePolicy, r61.f)
            o67.U(composer, localMap, r61.e)
            o67.I(composer, compositeKeyHash, r61.g)
            o67.R(composer, r61.h)
            o67.U(composer, materialized, r61.d)
            j.invoke(sd0.a, composer, 6)
            composerImpl.p(true)
        } else {
            composerImpl.X()
        }
        return Unit
    }
}
