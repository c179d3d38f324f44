/*
 * Adds extension functions to Compose's Composer under the names that the calling files use. Most
 * of them read one member or call one member. Several names lead to the same member. For example,
 * shouldRun, shouldRender and shouldCompose all reach Composer.shouldExecute, and five functions
 * return currentCompositionLocalMap.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.cache
import androidx.compose.ui.graphics.Color

/**
 * UiComposerImpl is the same type as Composer, so every extension below applies to any Composer.
 */
typealias UiComposerImpl = Composer

// The composer's members under the descriptive names that the files use.
fun UiComposerImpl.shouldExecute(changedBit: Int, parametersChanged: Boolean) = shouldExecute(parametersChanged, changedBit)
/**
 * The arguments come in the reverse order of Composer.shouldExecute(parametersChanged, flags).
 * Callers pass the change bits first, and the extension swaps them back.
 */
fun UiComposerImpl.shouldRun(changedBit: Int, parametersChanged: Boolean) = shouldExecute(parametersChanged, changedBit)
fun UiComposerImpl.shouldRender(changedBit: Int, parametersChanged: Boolean) = shouldExecute(parametersChanged, changedBit)
fun UiComposerImpl.shouldCompose(changedBit: Int, parametersChanged: Boolean) = shouldExecute(parametersChanged, changedBit)
val UiComposerImpl.compositeKeyHash: Long get() = compositeKeyHashCode
val UiComposerImpl.compositionKey: Long get() = compositeKeyHashCode
fun UiComposerImpl.currentLocals(): CompositionLocalMap = currentCompositionLocalMap
fun UiComposerImpl.currentLocalMap(): CompositionLocalMap = currentCompositionLocalMap
fun UiComposerImpl.currentLocalValues(): CompositionLocalMap = currentCompositionLocalMap
/**
 * A call written with parentheses reaches this extension, which returns the member property of the
 * same name.
 */
fun UiComposerImpl.currentCompositionLocalMap(): CompositionLocalMap = currentCompositionLocalMap
/**
 * Despite its name, this returns the composition-local map and not a CompositionContext.
 */
fun UiComposerImpl.currentCompositionContext(): CompositionLocalMap = currentCompositionLocalMap
val UiComposerImpl.isInserting: Boolean get() = inserting
fun UiComposerImpl.isSkipping() = skipping
fun UiComposerImpl.isDefaultsInvalid() = defaultsInvalid
fun UiComposerImpl.changedBoolean(value: Boolean) = changed(value)
fun UiComposerImpl.changedFlag(value: Boolean) = changed(value)
fun UiComposerImpl.changedInt(value: Int) = changed(value)
fun UiComposerImpl.changedFloat(value: Float) = changed(value)
fun UiComposerImpl.changedLong(value: Long) = changed(value)
/**
 * The comparison uses the colour's raw bits as a Long. Two Colors with equal values therefore
 * count as unchanged.
 */
fun UiComposerImpl.changedLong(value: Color) = changed(value.value.toLong())
fun UiComposerImpl.changedObject(value: Any?) = changed(value)
fun UiComposerImpl.startGroup(key: Int) = startReplaceGroup(key)
/**
 * When isNode is true this calls endNode, and otherwise endReplaceGroup. Each end must pair with
 * the matching start, or the composer's group stack goes out of step.
 */
fun UiComposerImpl.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
fun UiComposerImpl.endGroup(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
/**
 * Unlike end and endGroup, the non-node branch here calls the member endReplaceableGroup, not
 * endReplaceGroup.
 */
fun UiComposerImpl.endReplaceableGroup(isNode: Boolean) = if (isNode) endNode() else endReplaceableGroup()
fun UiComposerImpl.skipGroup() = skipToGroupEnd()
fun UiComposerImpl.skipRest() = skipToGroupEnd()
/**
 * For a slot that was never filled, this returns Composer.Empty. Callers test for that value
 * before they store one with updateValue.
 */
fun UiComposerImpl.nextSlot(): Any? = rememberedValue()
fun UiComposerImpl.updateValue(value: Any?) = updateRememberedValue(value)
fun <T> UiComposerImpl.readLocal(local: CompositionLocal<T>): T = consume(local)
/**
 * Returns the remembered value unless invalid is true or no value is stored yet. In those cases
 * block runs, and its result is stored and returned.
 */
fun <T> UiComposerImpl.cached(invalid: Boolean, block: () -> T): T = cache(invalid, block)
