/*
 * The Compose runtime Composer, usable here under the name GroupComposer.
 */
package unnamed

typealias GroupComposer = androidx.compose.runtime.Composer
