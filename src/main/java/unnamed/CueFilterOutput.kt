package unnamed

import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.text.TextOutput

/**
 * 包装下游字幕输出的 [TextOutput]，按 kind 字段做运行时分发：
 *  - kind=0：把字幕原样转发给 [delegate]，再把 cue 列表交给 onCuesShown 回调；
 *  - kind=1：enabled 返回 true 时先经 [CueTextFilter.filter] 处理 cue 列表，再转发给下游 [CueFilterOutput]。
 */
class CueFilterOutput : TextOutput {

    /** 0 = 转发并回调，1 = 按条件过滤后转发。 */
    val kind: Int
    /** kind=0 时为任意 TextOutput，kind=1 时为 CueFilterOutput。 */
    val delegate: TextOutput
    /** kind=0 时为 (List<Cue>) -> Unit，kind=1 时为 () -> Boolean。 */
    val callback: Function<*>

    constructor(delegate: TextOutput, onCuesShown: (List<Cue>) -> Unit) {
        this.kind = 0
        this.delegate = delegate
        this.callback = onCuesShown
    }

    constructor(delegate: CueFilterOutput, enabled: () -> Boolean) {
        this.kind = 1
        this.delegate = delegate
        this.callback = enabled
    }

    /**
     * kind=0 把原 CueGroup 转发给下游，再把其中的 cue 列表交给回调；
     * kind=1 条件满足时用过滤后的 cue 与原时间戳重建 CueGroup 再转发。
     */
    override fun onCues(cueGroup: CueGroup) {
        // The order is downstream first, then the callback, so the callback sees cues the delegate
        // already has.
        when (kind) {
            0 -> {
                delegate.onCues(cueGroup)
                @Suppress("UNCHECKED_CAST")
                val onCuesShown = callback as (List<Cue>) -> Unit
                onCuesShown(cueGroup.cues)
            }
            else -> {
                // A kind-1 output always forwards to another CueFilterOutput, so a chain must end
                // at a kind-0 instance.
                val down = delegate as CueFilterOutput
                @Suppress("UNCHECKED_CAST")
                val enabled = callback as () -> Boolean
                // enabled() is read on every batch, so a change applies to the next cues. When it
                // is false, the group is passed on unchanged.
                if (!enabled()) {
                    down.onCues(cueGroup)
                    return
                }
                // presentationTimeUs is kept, so the filtered cues keep their timing.
                down.onCues(
                    CueGroup(
                        CueTextFilter.filter(cueGroup.cues),
                        cueGroup.presentationTimeUs,
                    )
                )
            }
        }
    }

    /**
     * kind=0 转发后回调；kind=1 条件满足时过滤后再转发。
     */
    override fun onCues(cues: List<Cue>) {
        when (kind) {
            0 -> {
                delegate.onCues(cues)
                @Suppress("UNCHECKED_CAST")
                (callback as (List<Cue>) -> Unit).invoke(cues)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val filtered = if ((callback as () -> Boolean).invoke()) CueTextFilter.filter(cues) else cues
                (delegate as CueFilterOutput).onCues(filtered)
            }
        }
    }

}
