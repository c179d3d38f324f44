package unnamed

typealias zj7 = CatalogRowViewModel
