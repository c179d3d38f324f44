package unnamed

class LocalProgressRepository(
    val localApi: LocalApi,
    val localLibraryRepository: LocalLibraryRepository,
)
