/*
 * Data-class AddonAction carrying one manifest URL; equality compares only that URL.
 */
package unnamed

data class AddonInstall(val manifestUrl: String) : AddonAction
