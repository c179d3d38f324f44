package unnamed

/** Reloads the home catalogs. */
object ReloadEvent : CatalogEvent()
