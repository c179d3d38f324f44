/*
 * Settings action that carries an overlay style; equality, hash code and string form depend only
 * on that style, so equal styles make equal actions.
 */
package unnamed

import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle

class SetEpisodeOptionsOverlayStyle(val style: EpisodeOptionsOverlayStyle) : SettingsAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetEpisodeOptionsOverlayStyle) return false
        if (style != other.style) return false
        return true
    }

    override fun hashCode(): Int {
        return style.hashCode()
    }

    override fun toString(): String {
        return "SetEpisodeOptionsOverlayStyle(style=$style)"
    }
}
