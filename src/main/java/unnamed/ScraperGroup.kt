package unnamed

import com.sysalin.tv.core.plugin.PluginManager

/** The scraper list of the plugin settings: its toggles go to the plugin manager. */
class ScraperGroup(val pluginManager: PluginManager)
