package unnamed

import android.net.Uri

/** Route builders of the navigation graph. */
object Routes {
    /** The TMDB entity browse route: tmdb_entity_browse/{entityKind}/{entityId}/{entityName}?sourceType. */
    fun entityRoute(entityId: Int, entityKind: String, entityName: String, sourceType: String): String =
        "tmdb_entity_browse/" + Uri.encode(entityKind) + "/" + entityId + "/" + Uri.encode(entityName) +
            "?sourceType=" + Uri.encode(sourceType)
}
