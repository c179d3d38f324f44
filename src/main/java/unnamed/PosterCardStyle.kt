package unnamed

/** A poster card's size, corners, focused scale and spacing, under the name the preview rows give it. */
typealias PosterCardStyle = CardSize
