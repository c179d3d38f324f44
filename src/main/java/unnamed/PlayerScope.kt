/*
 * An alias of CoroutineScope; both names mean the same type.
 */
package unnamed

typealias PlayerScope = kotlinx.coroutines.CoroutineScope
