package unnamed

/** What the home screen asks of its view model. */
sealed class CatalogEvent
