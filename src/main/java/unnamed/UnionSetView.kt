/*
 * Names Guava's Sets.SetView, with element type Any?, as UnionSetView.
 */
package unnamed

typealias UnionSetView = com.google.common.collect.Sets.SetView<Any?>
