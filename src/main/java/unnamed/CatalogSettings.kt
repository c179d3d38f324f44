package unnamed

/** The catalog settings that the catalog config page edits; it holds no field of its own yet. */
class CatalogSettings
