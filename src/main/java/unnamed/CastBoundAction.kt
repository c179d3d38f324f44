package unnamed

/** A cast card's long press, bound to its member: the item action under the name the cast row calls it by. */
typealias CastBoundAction = PreviewAction
