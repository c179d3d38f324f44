/*
 * Builds tmdb_entity_browse route strings from an Int and three URL-encoded strings.
 */
package unnamed

import java.net.URLEncoder

abstract class TmdbEntityUrlBuilder : TypefaceCreator() {
    companion object {
        /**
         * Only the three strings are encoded; i goes in as it is.
         */
        @JvmStatic fun buildEntityBrowseUrl(i: Int, entityKind: String, entityName: String, sourceType: String): String {
            val encodedKind = encodeUrlComponent(entityKind)
            val encodedName = encodeUrlComponent(entityName)
            val encodedSource = encodeUrlComponent(sourceType)
            return TextOutlines.concatStrings(
                StringOutlines.concatIntAndStrings(i, "tmdb_entity_browse/", encodedKind, "/", "/"),
                encodedName,
                "?sourceType=",
                encodedSource
            )
        }

        /**
         * Spaces become %20, not +. "Sci Fi & Fantasy" first encodes to Sci+Fi+%26+Fantasy and
         * then becomes Sci%20Fi%20%26%20Fantasy. A literal + in the input is already %2B by then,
         * so it is not touched.
         */
        @JvmStatic fun encodeUrlComponent(value: String): String = URLEncoder.encode(value, "UTF-8").replace("+", "%20")
    }
}
