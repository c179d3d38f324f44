/*
 * Lets code call MdbListRatingsRepository by the name MdbListRepository; both are one type.
 */
package unnamed

typealias MdbListRepository = MdbListRatingsRepository
