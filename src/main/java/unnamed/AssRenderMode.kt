package unnamed

/** The libass render type under the player screen's name. */
typealias AssRenderMode = LibassRenderType
