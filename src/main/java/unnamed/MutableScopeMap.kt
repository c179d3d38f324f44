/*
 * Fixes androidx's MutableScatterMap to nullable Any keys and values.
 */
package unnamed

typealias MutableScopeMap = androidx.collection.MutableScatterMap<Any?, Any?>
