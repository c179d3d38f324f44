/*
 * The server core's AddonInfo under a name in this package.
 */
package unnamed

typealias AddonInfo = com.sysalin.tv.core.server.AddonInfo
