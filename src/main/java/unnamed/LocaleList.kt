/*
 * Lets this package name Compose's text LocaleList by a short alias.
 */
package unnamed

typealias LocaleList = androidx.compose.ui.text.intl.LocaleList
