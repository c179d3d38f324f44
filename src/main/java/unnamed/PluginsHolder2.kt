/*
 * Lets PluginSyncService be referred to by the name PluginsHolder2.
 */
package unnamed

typealias PluginsHolder2 = PluginSyncService
