/*
 * VideoCardContent is the item lambda of a lazy list of episode videos. For an index it derives
 * the (season, episode) key, looks up progress, playback fraction and watched state under it, gets
 * a per-id handle, builds click, focus, long-press and selected-click callbacks, and passes
 * everything to EpisodeCards.EpisodeCard. Each derived value goes through rememberedValue and
 * updateRememberedValue and is recomputed only when its change checks are true or the slot still
 * holds ComposerConstants.EMPTY. The blocks read slots in a fixed order, so adding, removing or
 * reordering one changes which stored value each later block reads.
 */
package unnamed

import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress

class VideoCardContent(
    @JvmField val videos: List<Video>,
    @JvmField val progressByEpisode: Map<Pair<Int, Int>, WatchProgress>,
    @JvmField val playbackFractionByEpisode: Map<Pair<Int, Int>, Double>,
    @JvmField val watchedEpisodes: Set<Pair<Int, Int>>,
    @JvmField val onSelect: (Video) -> Unit,
    @JvmField val selectedVideoId: String?,
    @JvmField val onSelectedClick: () -> Unit,
    @JvmField val showTitles: Boolean,
    @JvmField val showProgress: Boolean,
    @JvmField val layoutConfig: CardLayout,
    @JvmField val posterShape: ItemHandle,
    @JvmField val backdropShape: ItemHandle,
    @JvmField val pendingIds: Map<String, ItemHandle>,
    @JvmField val focusRequester: StateHolder<Any?>,
    @JvmField val onLongPress: (Video) -> Unit,
) : (ItemScope, Int, UiComposer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ItemScope, index: Int, composer: UiComposer, changed: Int) {
        // Dirty bits: 0x6 for the scope, 0x30 for the index, bit 0 forces execution.
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if ((composer as UiComposerImpl).changedObject(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if ((composer as UiComposerImpl).changedInt(index)) 32 else 16
        }
        // hasChanges is false only when the masked bits equal 146, a pattern that includes the
        // unchanged markers 2 for the scope and 16 for the index; bit 0 is tested separately as
        // forceFlag.
        val hasChanges = (dirty and 0x93) != 146
        val forceFlag = dirty and 1
        val composerImpl = composer as UiComposerImpl
        if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
            // index must lie within videos, or the lookup throws.
            val video = videos[index]
            // The group opened here is closed by endGroup(false) at the end of this branch.
            composerImpl.startReplaceGroup(274094236)
            val episodeNumber = video.season
            val mainNum = video.episode
            val keyChanged = composerImpl.changedObject(episodeNumber) or composerImpl.changedObject(mainNum)
            var keyValue = composerImpl.rememberedValue()
            val empty = ComposerConstants.EMPTY
            if (keyChanged || keyValue === empty) {
                val seasonNumber = video.season
                // The key exists only when both season and episode are non-null. Example: season 2
                // and episode 5 give (2, 5); a video with no episode gives null, which makes
                // progress and fraction null and watched false below.
                keyValue = if (seasonNumber != null) {
                    val episode = video.episode
                    if (episode != null) {
                        seasonNumber to episode
                    } else {
                        null
                    }
                } else {
                    null
                }
                composerImpl.updateRememberedValue(keyValue)
            }
            val episodeKey = keyValue as Pair<Int, Int>?

            val progressChanged = composerImpl.changedObject(episodeKey) or composerImpl.changedObject(progressByEpisode)
            var progressValue = composerImpl.rememberedValue()
            if (progressChanged || progressValue === empty) {
                progressValue = if (episodeKey != null) progressByEpisode[episodeKey] else null
                composerImpl.updateRememberedValue(progressValue)
            }
            val progress = progressValue as WatchProgress?

            val fractionChanged =
                composerImpl.changedObject(episodeKey) or composerImpl.changedObject(playbackFractionByEpisode)
            var fractionValue = composerImpl.rememberedValue()
            if (fractionChanged || fractionValue === empty) {
                fractionValue = if (episodeKey != null) playbackFractionByEpisode[episodeKey] else null
                composerImpl.updateRememberedValue(fractionValue)
            }
            val playbackFraction = fractionValue as Double?

            val watchedChanged = composerImpl.changedObject(episodeKey) or composerImpl.changedObject(watchedEpisodes)
            var watchedValue = composerImpl.rememberedValue()
            if (watchedChanged || watchedValue === empty) {
                watchedValue = if (episodeKey != null) watchedEpisodes.contains(episodeKey) else false
                composerImpl.updateRememberedValue(watchedValue)
            }
            val watched = watchedValue as Boolean

            val idChanged = composerImpl.changedObject(video.id)
            var pendingValue = composerImpl.rememberedValue()
            if (idChanged || pendingValue === empty) {
                val id = video.id
                val existing = pendingIds[id]
                // An existing handle for the id is reused, otherwise Helpers.putNewHandle(id,
                // pendingIds) supplies one; this is recomputed only when the id changes.
                pendingValue = (existing ?: Helpers.putNewHandle(id, pendingIds)) as ItemHandle
                composerImpl.updateRememberedValue(pendingValue)
            }
            val pendingShape = pendingValue as ItemHandle

            val clickChanged = composerImpl.changedObject(video) or composerImpl.changedObject(onSelect)
            var clickValue = composerImpl.rememberedValue()
            if (clickChanged || clickValue === empty) {
                // Tags 1 and 2 tell the select and long-press wrappers around the same video
                // apart. The select wrapper is rebuilt when the video or onSelect changes, the
                // focus and long-press ones only when the id changes.
                clickValue = VideoCallback(onSelect, video, 1)
                composerImpl.updateRememberedValue(clickValue)
            }
            val onClick = clickValue as () -> Unit

            val focusChanged = composerImpl.changedObject(video.id)
            var focusValue = composerImpl.rememberedValue()
            if (focusChanged || focusValue === empty) {
                focusValue = VideoStateAction(video, focusRequester, 0)
                composerImpl.updateRememberedValue(focusValue)
            }
            val onFocusAction = focusValue as () -> Unit

            val longPressChanged = composerImpl.changedObject(video.id)
            var longPressValue = composerImpl.rememberedValue()
            if (longPressChanged || longPressValue === empty) {
                longPressValue = VideoCallback(onLongPress, video, 2)
                composerImpl.updateRememberedValue(longPressValue)
            }
            val onLongClick = longPressValue as () -> Unit

            val id = video.id
            val selectedId = selectedVideoId
            val isSelected = id == selectedId
            val selectedChanged =
                composerImpl.changedBoolean(isSelected) or composerImpl.changedObject(onSelectedClick)
            var selectedValue = composerImpl.rememberedValue()
            if (selectedChanged || selectedValue === empty) {
                // Only the selected card receives onSelectedClick; every other card gets null.
                val selectedAction = if (isSelected) onSelectedClick else null
                composerImpl.updateRememberedValue(selectedAction)
                selectedValue = selectedAction
            }
            val returnVal = selectedValue as (() -> Unit)?

            // Every card is enabled while nothing is selected, otherwise only the selected one.
            val enabled = selectedId == null || selectedId.isBlank() || isSelected
            EpisodeCards.EpisodeCard(
                video, progress, playbackFraction, watched, showTitles, showProgress, layoutConfig, onClick,
                onFocusAction, posterShape, backdropShape, pendingShape, enabled, onLongClick, returnVal,
                composer, 0
            )
            composerImpl.endGroup(false)
        } else {
            // When the checks report no change and no forced run, the whole group is skipped and
            // its previous output is kept.
            composerImpl.skipToGroupEnd()
        }
    }
}
