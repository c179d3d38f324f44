package unnamed

/** The paging state of one home catalog row. */
class HomeCatalogCache
