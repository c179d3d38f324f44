package unnamed

/** A row of the home page (hero, divider, ...), the base of the row cases. */
abstract class HomeRow
