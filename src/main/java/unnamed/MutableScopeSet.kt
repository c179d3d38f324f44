/*
 * Fixes androidx's MutableScatterSet to nullable Any elements.
 */
package unnamed

typealias MutableScopeSet = androidx.collection.MutableScatterSet<Any?>
