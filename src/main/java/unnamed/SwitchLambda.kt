/*
 * A two-argument function object whose behavior is picked by kind. Kinds 0, 2, 4 and any other
 * value act as composable content taking a Composer and an Int of changed flags. Kind 1 is a
 * predicate over two ExitState values, and kind 3 folds a modifier element onto an accumulated
 * Modifier. Each branch casts captured to the type it expects, so a wrong pairing of captured and
 * kind fails with a ClassCastException.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class SwitchLambda(val captured: Any?, val kind: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * The marker is ignored; only captured and kind are kept.
     */
    constructor(captured: Any?, @Suppress("UNUSED_PARAMETER") marker: Int, kind: Int) : this(captured, kind)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                val composerImpl = composer as ComposerImpl
                // Example: changed 2 has low bits 10, so U receives 0 and false. Changed 3 gives 1
                // and true.
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    (captured as ScopeContent).render(0, composer)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            1 -> {
                val a = p1 as ExitState
                val b = p2 as ExitState
                // True only when both states are PostExit and the holder's state is not active.
                return a == ExitState.PostExit && b == ExitState.PostExit && !(captured as PresenceHolder).state.active
            }
            2 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                (captured as Emitter).emit(IntUtils.updateFlags(1), composer)
                return Unit
            }
            3 -> {
                val acc = p1 as Modifier
                var element: Modifier = p2 as ModifierElement
                val composer = captured as Composer
                // An element that carries a factory is replaced by the materialized result of
                // calling that factory on the companion Modifier, and only then chained onto acc.
                if (element is ModifierWithFactory) {
                    @Suppress("UNCHECKED_CAST")
                    val factory = element.factory as Modifier.(Composer, Int) -> Modifier
                    element = AppUtils2.materialize(composer, factory(ModifierCompanion.instance, composer, 0))
                }
                return acc.then(element)
            }
            4 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                ComposableLambdas.show(
                    captured as DialogNavigator,
                    composer,
                    IntUtils.updateFlags(1)
                )
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                val composerImpl = composer as ComposerImpl
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    // Each list entry is called as composable content with the composer and 0. The
                    // call sits between h0, then either k with the node factory when S is set or
                    // r0 otherwise, and p(true).
                    val contents = captured as List<*>
                    val size = contents.size
                    for (index in 0 until size) {
                        @Suppress("UNCHECKED_CAST")
                        val function2 = contents[index] as (Any?, Any?) -> Any?
                        val keyHash = composerImpl.T.hashCode()
                        val factory = ComposeNodes.nodeFactory
                        composerImpl.h0()
                        if (composerImpl.S) {
                            composerImpl.k(factory)
                        } else {
                            composerImpl.r0()
                        }
                        TypefaceCreator.updateIfChanged(
                            composer,
                            keyHash,
                            ComposeNodes.setKeyHash
                        )
                        function2.invoke(composer, 0)
                        composerImpl.p(true)
                    }
                } else {
                    composerImpl.X()
                }
                return Unit
            }
        }
    }
}
