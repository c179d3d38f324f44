/*
 * ServerConnection names the same type as RequestHolder; no wrapper is added.
 */
package unnamed

typealias ServerConnection = RequestHolder
