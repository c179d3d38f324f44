package unnamed

import android.content.res.TypedArray
import androidx.compose.ui.graphics.vector.PathParser
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser

/**
 * The state of one vector resource parse: the parser, the configuration-change mask gathered from
 * the attribute arrays read so far, and the path-data parser reused for every path.
 */
@Suppress("RestrictedApi")
class VectorXmlParser(val xmlParser: XmlPullParser, var config: Int = 0) {
    val pathParser = PathParser()

    fun updateConfig(resConfig: Int) {
        config = config or resConfig
    }

    fun getNamedFloat(array: TypedArray, name: String, index: Int, defaultValue: Float): Float {
        val result = TypedArrayUtils.getNamedFloat(array, xmlParser, name, index, defaultValue)
        updateConfig(array.changingConfigurations)
        return result
    }
}
