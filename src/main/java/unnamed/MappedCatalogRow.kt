package unnamed

/** A catalog row as mapped for display, kept in the row build cache. */
class MappedCatalogRow
