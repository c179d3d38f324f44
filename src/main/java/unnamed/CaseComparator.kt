/*
 * Another name for SortComparator, so both names denote one type.
 */
package unnamed

typealias CaseComparator = SortComparator
