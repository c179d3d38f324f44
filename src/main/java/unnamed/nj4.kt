/*
 * Names NavGraphBuilder, which declares a graph's destinations, as nj4.
 */
package unnamed

typealias nj4 = androidx.navigation.NavGraphBuilder
