/*
 * A composable body that wraps button in a chain of modifiers, then emits three nested layout
 * nodes, with the isPlaying content running in the innermost column. Each step wraps the modifier
 * built by the step before. Each handler is stored with o0() and read back with R(), and it is
 * rebuilt only when its checked inputs change or R() returns the empty marker. The outer box,
 * inner box and column all follow the same sequence: h0(), a branch on S between k(nodeFactory)
 * and r0(), then setters for measure policy, locals, key hash, reuse and modifier.
 */
package unnamed

import android.os.Build
import androidx.compose.ui.graphics.Shape
import kotlinx.coroutines.CoroutineScope

class CarouselHeroContent(
    private val button: g05,
    progress: n45<Any?>,
    private val padding: CoroutineScope,
    private val progressAnimated: qp6,
    private val onRetry: Function0<Unit>,
    private val trackColor: o35,
    private val alpha: Shape,
    private val modifier: Float,
    private val contentPadding: Long,
    private val content: pa8<Any?>,
    private val gradientColors: wc0,
    private val size: Long,
    private val isPlaying: n41
) : Function2<a71, Int, Unit> {
    /**
     * The constructor takes progress as n45 but stores it as pa8, so n45 must be assignable to
     * pa8; only the pa8 view is used below, as a checked input and as a capture of the key
     * handler.
     */
    private val progress: pa8<Any?> = progress

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: a71, changed: Int) {
        val composerImpl = composer as un2
        // The body runs only when U accepts the low bit of changed and the test that its two low
        // bits are not 2; for example, changed = 2 passes 0 and false.
        if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
            // Each handler below is rebuilt whenever R() returns this value by identity, so it
            // marks a slot that has no stored handler yet.
            val emptyValue = y61.a

            // Remembered handlers are recreated only when their captured inputs change.
            val keyInputsChanged =
                composerImpl.f(progress) or composerImpl.h(padding) or composerImpl.h(progressAnimated)
            var keyHandler = composerImpl.R()
            if (keyInputsChanged || keyHandler === emptyValue) {
                // trackColor is captured here but is not among the checked inputs, so a change to
                // trackColor alone keeps the earlier handler.
                keyHandler = ScopedStateLambda(12, padding, progress, trackColor, progressAnimated)
                composerImpl.o0(keyHandler)
            }
            val keyModifier = c82.z0(button, keyHandler as Function1<Any?, Any?>)

            val focusInputsChanged =
                composerImpl.h(padding) or composerImpl.h(progressAnimated) or composerImpl.f(onRetry)
            var focusHandler = composerImpl.R()
            if (focusInputsChanged || focusHandler === emptyValue) {
                // As with the key handler, trackColor is captured but not checked; only padding,
                // progressAnimated and onRetry trigger a rebuild.
                focusHandler = ScopedCallbackLambda(0, padding, trackColor, progressAnimated, onRetry)
                composerImpl.o0(focusHandler)
            }
            val focusModifier =
                i02.t(n81.I(keyModifier, focusHandler as Function1<Any?, Any?>), false, trackColor, 1)

            val retryChanged = composerImpl.f(onRetry)
            var retryHandler = composerImpl.R()
            if (retryChanged || retryHandler === emptyValue) {
                retryHandler = CallbackLambda(9, onRetry)
                composerImpl.o0(retryHandler)
            }
            // The input is the focus chain with retryHandler attached through nh7.b with true; the
            // literal arguments 1f, 1f, 0f, 0f, null and 524284 are the same on every pass.
            val layerModifier = c82.q0(
                nh7.b(focusModifier, true, retryHandler as Function1<Any?, Any?>),
                1.0f,
                1.0f,
                0.0f,
                0.0f,
                null,
                524284
            )

            // d05.b goes to d() in place of each skipped optional element, and it is also the
            // starting modifier for the inner box and the column.
            val empty = d05.b
            // The shadow element is only applied on API 28 and above.
            val shadowModifier =
                layerModifier.d(if (Build.VERSION.SDK_INT >= 28) xj0(alpha, modifier, contentPadding) else empty)

            val contentChanged = composerImpl.f(content)
            var contentHandler = composerImpl.R()
            if (contentChanged || contentHandler === emptyValue) {
                // Keyed only on content; the resulting three-argument handler is attached through
                // n81.H after the shadow step.
                contentHandler = StateModifierLambda(content, 5)
                composerImpl.o0(contentHandler)
            }
            val composedModifier =
                n81.H(shadowModifier, contentHandler as Function3<Any?, Any?, Any?, Any?>)

            // If gradientColors equals wc0.d, no nj0 element is added; any other value adds nj0
            // using the same alpha shape that the shadow uses. i5a.h then applies size and alpha
            // either way.
            val noBorder = wc0.d
            val backgroundModifier = i5a.h(
                composedModifier.d(if (gradientColors != noBorder) nj0(alpha, gradientColors) else empty),
                size,
                alpha
            )

            val shapeChanged = composerImpl.f(alpha)
            var shapeHandler = composerImpl.R()
            if (shapeChanged || shapeHandler === emptyValue) {
                // Keyed only on the alpha shape, which is the fourth use of that shape in this
                // chain.
                shapeHandler = ShapeLambda(alpha, 1)
                composerImpl.o0(shapeHandler)
            }
            val outerModifier = c82.o0(backgroundModifier, shapeHandler as Function1<Any?, Any?>)

            // Outer box
            val alignment = if0.g
            // The outer box passes true with the shared alignment, while the inner box passes
            // false.
            val outerPolicy = nd0.d(alignment, true)
            // The key hash, locals and materialized modifier are read before h0() and applied
            // after the node branch; the inner box and column repeat this order.
            val outerKeyHash = composerImpl.T.hashCode()
            val outerLocals = composerImpl.l()
            val outerMaterialized = ph0.K(composer, outerModifier)
            val nodeFactory = r61.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            val setMeasurePolicy = r61.f
            o67.U(composer, outerPolicy, setMeasurePolicy)
            val setLocals = r61.e
            o67.U(composer, outerLocals, setLocals)
            val setKeyHash = r61.g
            o67.U(composer, outerKeyHash, setKeyHash)
            val reuseNode = r61.h
            o67.R(composer, reuseNode)
            val setModifier = r61.d
            o67.U(composer, outerMaterialized, setModifier)

            // Inner box
            var innerHandler = composerImpl.R()
            // No inputs are checked, so SelectorLambda(8) is created once and reused on every
            // later pass.
            if (innerHandler === emptyValue) {
                innerHandler = SelectorLambda(8)
                composerImpl.o0(innerHandler)
            }
            val innerModifier = c82.o0(empty, innerHandler as Function1<Any?, Any?>)
            val innerPolicy = nd0.d(alignment, false)
            val innerKeyHash = composerImpl.T.hashCode()
            val innerLocals = composerImpl.l()
            val innerMaterialized = ph0.K(composer, innerModifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            o67.U(composer, innerPolicy, setMeasurePolicy)
            o67.U(composer, innerLocals, setLocals)
            // kb2.o receives the same key-hash and reuse setters that the outer node applies
            // through separate o67 calls.
            kb2.o(innerKeyHash, composer, setKeyHash, composer, reuseNode)
            o67.U(composer, innerMaterialized, setModifier)

            // Column holding the content
            val columnPolicy = k01.a(qv.c, if0.s, composer, 0)
            val columnKeyHash = composerImpl.T.hashCode()
            val columnLocals = composerImpl.l()
            // The column gets no modifier of its own beyond d05.b; its layout comes from the k01.a
            // policy built with qv.c and if0.s.
            val columnMaterialized = ph0.K(composer, empty)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            o67.U(composer, columnPolicy, setMeasurePolicy)
            o67.U(composer, columnLocals, setLocals)
            kb2.o(columnKeyHash, composer, setKeyHash, composer, reuseNode)
            o67.U(composer, columnMaterialized, setModifier)
            // The caller's content is invoked with n01.a, the composer and the constant 6, inside
            // the innermost node.
            isPlaying.invoke(n01.a, composer, 6)
            // A single oo6.B call with three true flags follows the three h0() openings above.
            oo6.B(composerImpl, true, true, true)
        } else {
            // When U rejects the flags, X() runs instead, and none of the modifier or node work
            // happens.
            composerImpl.X()
        }
    }
}
