/*
 * Gives the Compose Composer's group, remember, change-tracking and node calls short extension
 * names, and each one forwards directly to the runtime member. A composable body calls them in the
 * runtime's order: it starts a restart group, checks its changed inputs and shouldExecute, then
 * runs or skips. Finally it ends the group and hands a restart block to the returned scope.
 */
package unnamed

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.ui.graphics.Color

typealias un2 = Composer

// The composer's members under their obfuscated names.
fun un2.f0(key: Int): Composer = startRestartGroup(key)
/**
 * Null when the group read no state, so no restart block is needed.
 */
fun un2.u(): ScopeUpdateScope? = endRestartGroup()
fun un2.d0(key: Int) = startReplaceGroup(key)
fun un2.e0(key: Int) = startReplaceableGroup(key)
fun un2.s() = endReplaceGroup()
/**
 * Closes either a node or a replace group, so callers must pass the kind they opened.
 */
fun un2.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
/**
 * The arguments are taken in the reverse of shouldExecute's order.
 */
fun un2.U(changedBit: Int, parametersChanged: Boolean) = shouldExecute(parametersChanged, changedBit)
fun un2.X() = skipToGroupEnd()
fun un2.Z() = startDefaults()
fun un2.q() = endDefaults()
fun un2.D() = defaultsInvalid
fun un2.R(): Any? = rememberedValue()
fun un2.o0(value: Any?) = updateRememberedValue(value)
fun un2.f(value: Any?) = changed(value)
fun un2.g(value: Boolean) = changed(value)
fun un2.d(value: Int) = changed(value)
fun un2.c(value: Float) = changed(value)
fun un2.e(value: Long) = changed(value)
/**
 * Compares a colour by its packed value, so two equal colours count as unchanged.
 */
fun un2.e(value: Color) = changed(value.value.toLong())
/**
 * Compares by identity rather than equals, as used for lambdas and other instances.
 */
fun un2.h(value: Any?) = changedInstance(value)
fun <T> un2.j(local: CompositionLocal<T>): T = consume(local)
val un2.T: Long get() = compositeKeyHashCode
fun un2.l(): CompositionLocalMap = currentCompositionLocalMap
fun un2.h0() = startReusableNode()
val un2.S: Boolean get() = inserting
fun <T> un2.k(factory: () -> T) = createNode(factory)
fun un2.r0() = useNode()
val un2.a: Applier<*> get() = applier

// The restart block of the scope that u() returns.
var ScopeUpdateScope.d: (Composer, Int) -> Unit
    get() = throw UnsupportedOperationException("write-only")
    set(block) = updateScope(block)
/**
 * Same as setting d, whose getter throws, so the block can only be set.
 */
fun ScopeUpdateScope.g(block: (Composer, Int) -> Unit) = updateScope(block)
