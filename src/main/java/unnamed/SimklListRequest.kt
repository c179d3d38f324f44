package unnamed

/** A request that changes a title's list on Simkl; its lines read none of its members. */
interface SimklListRequest
