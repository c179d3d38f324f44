package unnamed

/** The backend table that holds the user's synced addons. */
object SupabaseAddonDataSource {
    const val TABLE_NAME = "addons"
}
