/*
 * Short alias for Compose's LazyItemScope, the receiver of lazy list items.
 */
package unnamed

typealias sn3 = androidx.compose.foundation.lazy.LazyItemScope
