/*
 * Fills a lazy list with eight items in a fixed order: a HeaderContent, six FirstRowContent rows
 * indexed 0 to 5, and a TailContent. Each item is wrapped in hx0 with its own constant key and
 * passed to ie3.U with null and 3. All items share the same image transform and callbacks, but
 * themeMode reaches only the six rows. Type reaches the header and the tail, while mapId reaches
 * only the header.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope

class LazyColumnContentBuilder(
    val imageTransform: nd4,
    val firstSaved: Map<*, *>,
    val type: Int,
    val firstClicked: Function0<*>,
    val onFirstSaved: Function1<*, *>,
    val onExtraSaved: Function1<*, *>,
    val mapId: Int,
    val themeMode: SubtitleStyle
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        ie3.U(scope, null, hx0(2126453556, HeaderContent(imageTransform, firstSaved, type, firstClicked, onFirstSaved, onExtraSaved, mapId), true), 3)
        // Rows 0, 3 and 5 take onExtraSaved before firstClicked, while rows 1, 2 and 4 take it
        // last.
        ie3.U(scope, null, hx0(2076619293, FirstRowContent(imageTransform, themeMode, onExtraSaved, firstClicked, firstSaved, onFirstSaved, 0), true), 3)
        ie3.U(scope, null, hx0(-1347526404, FirstRowContent(imageTransform, themeMode, firstClicked, firstSaved, onFirstSaved, onExtraSaved, 1), true), 3)
        ie3.U(scope, null, hx0(-476704805, FirstRowContent(imageTransform, themeMode, firstClicked, firstSaved, onFirstSaved, onExtraSaved, 2), true), 3)
        ie3.U(scope, null, hx0(394116794, FirstRowContent(imageTransform, themeMode, onExtraSaved, firstClicked, firstSaved, onFirstSaved, 3), true), 3)
        ie3.U(scope, null, hx0(1264938393, FirstRowContent(imageTransform, themeMode, firstClicked, firstSaved, onFirstSaved, onExtraSaved, 4), true), 3)
        ie3.U(scope, null, hx0(2135759992, FirstRowContent(imageTransform, themeMode, onExtraSaved, firstClicked, firstSaved, onFirstSaved, 5), true), 3)
        // The tail gets the same arguments as the header except mapId.
        ie3.U(scope, null, hx0(-1288385705, TailContent(imageTransform, firstSaved, type, firstClicked, onFirstSaved, onExtraSaved), true), 3)
    }
}
