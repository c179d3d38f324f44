/*
 * Names kotlinx CoroutineScope as CoroutineScopeRef; the alias adds no behaviour.
 */
package unnamed

typealias CoroutineScopeRef = kotlinx.coroutines.CoroutineScope
