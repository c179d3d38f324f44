package unnamed

/** A shelf (a row of items) that ShelfLoader.load works through. */
interface Shelf
