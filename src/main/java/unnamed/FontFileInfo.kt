/*
 * Names FontsContractCompat.FontInfo, one font result returned by a font provider.
 */
package unnamed

typealias FontFileInfo = androidx.core.provider.FontsContractCompat.FontInfo
