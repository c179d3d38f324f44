/*
 * Holds a shared value built from DefaultProvider(16) and a modifier extension adding a
 * FallbackDrawer.
 */
package unnamed

@JvmField
val sharedLazy = ComposableLambdas.create(DefaultProvider(16))

fun Modifier2.withFallback(): Modifier2 {
    return AppUtils2.composedDrawModifier(this, FallbackDrawer(112L))
}
