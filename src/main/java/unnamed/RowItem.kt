package unnamed

/** A row of the home screen beside the catalog rows (a collection's folders: [CollectionRow]). */
sealed class RowItem
