package unnamed

/** The catalog screen's view model under the name the nav graph gives it. */
typealias zj7 = CatalogViewModel
