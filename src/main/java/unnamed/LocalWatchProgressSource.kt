package unnamed

class LocalWatchProgressSource(
    val localLibraryRepository: LocalLibraryRepository,
    val localProgressRepository: LocalProgressRepository,
    val episodeMappingRepository: EpisodeMappingRepository,
)
