/*
 * ResultSnapshot, under the name AddonResultState.
 */
package unnamed

typealias AddonResultState = ResultSnapshot
