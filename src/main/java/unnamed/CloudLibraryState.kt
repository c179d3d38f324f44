/*
 * Another name for TunnelState, interchangeable with it wherever either appears.
 */
package unnamed

typealias CloudLibraryState = TunnelState
