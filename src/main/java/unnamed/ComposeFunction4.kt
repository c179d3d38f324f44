/*
 * Casts each argument to the type its kind expects and runs the delegate with them. Kind 0 asks
 * the loader's provider to resolve a typeface. Kinds 1 and 2 follow the same composable flow: fill
 * in unset change bits, ask the composer whether to run, then either invoke the block with the
 * flags masked to 0xe or skip the group.
 */
package unnamed

import android.graphics.Typeface

/**
 * Four-argument function that dispatches on [kind]: 0 resolves a [Typeface] through a [FontLoader],
 * the other kinds run a composable block with recomputed change flags.
 */
class ComposeFunction4(
    val delegate: Any?,
    val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val loader = delegate as FontLoader
                val spec2 = p1 as FontStyleSpec
                val spec = p2 as FontFamilyValue
                val fontWeight = p3 as FontWeightValue
                val fontStyle = p4 as FontStyleValue
                val provider = loader.provider
                val weight = fontWeight.value
                val style = fontStyle.value

                val resolved = (provider as FontResolver).resolve(
                    spec2,
                    spec,
                    weight,
                    style,
                )

                // A result other than a success is wrapped together with the loader's old cache
                // and becomes the new cache, so the typeface is read from that entry rather than
                // from the result.
                return if (resolved !is FontResultSuccess) {
                    // New cache entry built from the result and the current cache
                    val entry = CachedResult(resolved, loader.cache)
                    loader.cache = entry
                    entry.value as Typeface
                } else {
                    resolved.value as Typeface
                }
            }
            1 -> {
                val block = delegate as ComposableBlock
                val row = p1 as LayoutScope2
                p2 as Int
                val composer = p3 as ComposeContext
                var changedFlags = p4 as Int
                // When both bits under mask 6 are clear, the flags gain 4 if the composer reports
                // the scope as changed, else 2; for example, flags 0 with an unchanged scope
                // become 2.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if ((composer as ComposeContextImpl).changed(row)) 4 else 2
                }
                // This is false only when the bits under mask 0x83 equal 0x82; for example, flags
                // 0x82 give false while 0x84 gives true.
                val needsUpdate = (changedFlags and 0x83) != 130
                val composerImpl = composer as ComposeContextImpl
                if (composerImpl.shouldRun(changedFlags and 1, needsUpdate)) {
                    block.invoke(row, composer, changedFlags and 0xe)
                } else composerImpl.skipGroup()
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val block = delegate.asLambda<Function3<Any?, Any?, Any?, Any?>>()
                val scope = p1 as ItemScope
                p2 as Int
                val composer = p3 as ComposeContext
                var changedFlags = p4 as Int
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if ((composer as ComposeContextImpl).changed(scope)) 4 else 2
                }
                val needsUpdate = (changedFlags and 0x83) != 130
                val composerImpl = composer as ComposeContextImpl
                if (composerImpl.shouldRun(changedFlags and 1, needsUpdate)) {
                    block.invoke(scope, composer, changedFlags and 0xe)
                } else composerImpl.skipGroup()
                return Unit
            }
        }
    }
}
