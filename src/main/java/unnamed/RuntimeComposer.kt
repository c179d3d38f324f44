/*
 * Another name for the Compose runtime's Composer, with no added behaviour.
 */
package unnamed

typealias RuntimeComposer = androidx.compose.runtime.Composer
