/*
 * Another name for Compose's LazyItemScope, usable unqualified here.
 */
package unnamed

typealias LazyItemScope = androidx.compose.foundation.lazy.LazyItemScope
