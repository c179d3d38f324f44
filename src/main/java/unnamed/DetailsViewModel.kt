package unnamed

/** The details screen's view model, under the name the lambdas use. */
typealias DetailsViewModel = MetaDetailsViewModel
