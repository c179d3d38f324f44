package unnamed

/** An event of the scrapers screen (e.g. [ToggleAllScrapersForRepo]). */
interface ScrapersEvent
