package unnamed

typealias AddonLoading = CatalogIdle
