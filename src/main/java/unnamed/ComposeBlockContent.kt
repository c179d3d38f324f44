/*
 * Composable block body that binds a BlockItemCallback built from the item to the incoming
 * modifier, emits one layout node with that modifier, and renders the block content inside it with
 * the given delay and motion. The callback is stored with the composer and reused across passes.
 * The whole body is skipped when the U check fails.
 */
package unnamed

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

class ComposeBlockContent(
    item: BlockItemImpl,
    val delay: Long,
    val motion: BlockMotion,
    val content: Function2<a71, Int, Unit>
) : Function3<g05, a71, Int, Unit> {

    val item: BlockItem = item

    override fun invoke(
        modifier: g05,
        composer: a71,
        flags: Int
    ) {
        var changedFlags = flags
        // When neither bit of mask 6 is set, 4 or 2 is added from the result of f(modifier), e.g.
        // flags 0 with f true becomes 4.
        if ((changedFlags and 6) == 0) {
            changedFlags = changedFlags or
                    if ((composer as un2).f(modifier)) 4 else 2
        }
        // False only when bits 16 and 2 are set and bit 1 is clear, e.g. flags 18 gives false and
        // flags 4 gives true.
        val shouldRun = (changedFlags and 19) != 18
        val composerImpl = composer as un2
        if (composerImpl.U(changedFlags and 1, shouldRun)) {
            val item = this.item
            val itemChanged = composerImpl.f(item)
            var callback = composerImpl.R()
            // The stored callback is reused unless itemChanged is true or the stored value is
            // y61.a; a new one is handed to o0 so later passes find it.
            if (itemChanged || callback === y61.a) {
                callback = BlockItemCallback(item, 19)
                composerImpl.o0(callback)
            }
            @Suppress("UNCHECKED_CAST")
            val boundModifier = c82.o0(modifier, callback as Function1<Any?, Unit>)
            val measurePolicy = nd0.d(if0.g, false)
            val keyHash = lj0.F(composer)
            val localMap = composerImpl.l()
            val materialized = ph0.K(composer, boundModifier)
            val factory = r61.b
            // Single-child layout node: create or reuse it, then apply policy, locals, key hash and modifier
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(factory)
            } else {
                composerImpl.r0()
            }
            o67.U(composer, measurePolicy, r61.f)
            o67.U(composer, localMap, r61.e)
            val setKeyHash = r61.g
            // The key hash is written on the S path or when it differs from the value R() returns.
            if (composerImpl.S || composerImpl.R() != keyHash) {
                oo6.z(keyHash, composerImpl, keyHash, setKeyHash)
            }
            o67.U(composer, materialized, r61.d)
            // Content is rendered only after measure policy, locals, key hash and modifier are
            // applied, and before p(true).
            BlockContents.render(delay, motion, content, composer, 0)
            composerImpl.p(true)
        } else {
            // Skipped path: nothing is emitted and X is called instead.
            composerImpl.X()
        }
    }
}
