package unnamed

/** The player screen's controller: the player, its view and its subtitle state. */
typealias PlayerController = PlayerViewModel
