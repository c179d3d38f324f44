package unnamed

/** The home screen's tab, as its saved state names it: the catalog type of the tab's route. */
typealias HomeSection2 = CatalogType
