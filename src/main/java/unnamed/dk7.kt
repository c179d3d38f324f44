/*
 * Makes dk7 another name for the RequestHolder type.
 */
package unnamed

typealias dk7 = RequestHolder
