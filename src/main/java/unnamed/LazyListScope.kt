/*
 * Another name for Compose's LazyListScope, usable unqualified here.
 */
package unnamed

typealias LazyListScope = androidx.compose.foundation.lazy.LazyListScope
