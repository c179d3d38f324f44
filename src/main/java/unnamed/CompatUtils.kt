package unnamed

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.core.content.res.ComplexColorCompat
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser

/** androidx.core's TypedArrayUtils as the vector resource loader calls it, and the watch-status check. */
@Suppress("RestrictedApi")
object CompatUtils {
    @JvmStatic
    fun obtainAttributes(res: Resources, theme: Resources.Theme?, set: AttributeSet, attrs: IntArray): TypedArray =
        TypedArrayUtils.obtainAttributes(res, theme, set, attrs)

    /** The vector's autoMirrored attribute (index 5), false when absent. */
    @JvmStatic
    fun readAutoMirrored(array: TypedArray, parser: XmlPullParser): Boolean =
        TypedArrayUtils.getNamedBoolean(array, parser, "autoMirrored", 5, false)

    /** The vector's tint attribute (index 1) as a colour state list. */
    @JvmStatic
    fun getNamedColorStateList(array: TypedArray, parser: XmlPullParser, theme: Resources.Theme?): ColorStateList? =
        TypedArrayUtils.getNamedColorStateList(array, parser, theme, "tint", 1)

    @JvmStatic
    fun hasAttribute(parser: XmlPullParser, name: String): Boolean = TypedArrayUtils.hasAttribute(parser, name)

    @JvmStatic
    fun getNamedComplexColor(array: TypedArray, parser: XmlPullParser, theme: Resources.Theme?, name: String, index: Int): ComplexColorCompat =
        TypedArrayUtils.getNamedComplexColor(array, parser, theme, name, index, 0)

    @JvmStatic
    fun getNamedInt(array: TypedArray, parser: XmlPullParser, name: String, index: Int, defaultValue: Int): Int =
        TypedArrayUtils.getNamedInt(array, parser, name, index, defaultValue)

    /** True for the completed list status. */
    @JvmStatic
    fun isCompletedStatus(status: SimklStatus?): Boolean = status == SimklStatus.COMPLETED
}
