/*
 * Names androidx core's parsed font-family resource entry, which lists its font files.
 */
package unnamed

typealias FontFamilyEntry = androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry
