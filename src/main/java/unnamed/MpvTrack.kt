/*
 * An immutable description of one mpv track, with a static helper that changes only its selection
 * flag.
 */
package unnamed

data class MpvTrack(
    val id: Int,
    val type: String,
    val name: String,
    val language: String?,
    val codec: String?,
    val channelCount: Int?,
    val isSelected: Boolean,
    val isForced: Boolean,
    val isExternal: Boolean
) {
    companion object {
        @JvmStatic
        fun copyWithSelected(base: MpvTrack, selected: Boolean): MpvTrack {
            return MpvTrack(
                id = base.id,
                type = base.type,
                name = base.name,
                language = base.language,
                codec = base.codec,
                channelCount = base.channelCount,
                isSelected = selected,
                isForced = base.isForced,
                isExternal = base.isExternal
            )
        }
    }
}
