/*
 * Lets MdbListApi also be named LocalApi; both denote one type.
 */
package unnamed

typealias LocalApi = MdbListApi
