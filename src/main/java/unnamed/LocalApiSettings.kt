/*
 * Lets MdbListConfiguration also be named LocalApiSettings; both denote one type.
 */
package unnamed

typealias LocalApiSettings = MdbListConfiguration
