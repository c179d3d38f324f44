package unnamed

/** An entry of an ItemList. */
interface Item
