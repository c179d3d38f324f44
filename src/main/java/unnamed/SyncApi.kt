/*
 * SyncApi is another name for MdbListApi; both name one type.
 */
package unnamed

typealias SyncApi = MdbListApi
