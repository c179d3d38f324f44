package unnamed

import kotlinx.serialization.Serializable

/** One episode of a Simkl history mutation: its season, number and watched time. */
@Serializable(with = SimklEpisodeMutationDtoSerializer::class)
data class SimklEpisodeMutationDto(
    val season: Int? = null,
    val number: Int,
    val watchedAt: String? = null,
) {
    /** The decoder's form: [seenMask] records which fields were read; absent ones keep their defaults. */
    constructor(seenMask: Int, number: Int, season: Int?, watchedAt: String?) : this(season, number, watchedAt)
}
