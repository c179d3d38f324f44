/*
 * Another name for BingeGroupRepository; both refer to one type.
 */
package unnamed

typealias BingeGroupCacheDataStore = BingeGroupRepository
