package unnamed

import com.sysalin.tv.domain.model.Subtitle

/**
 * A subtitle choice as the subtitle panel lists it: its [label] and [detail] lines, whether it is the one in use,
 * the string id that names its kind to its selection indicator ([selection]) and the addon subtitle it stands for
 * (null for the stream's own tracks and for none).
 */
data class SubtitleItem(val label: String, val detail: String?, val isSelected: Boolean, val selection: Int, val subtitle: Subtitle?)
