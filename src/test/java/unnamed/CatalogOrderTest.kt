package unnamed

import android.view.KeyEvent
import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.openSettings
import com.sysalin.tv.press
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Settings › Content discovery › Addons › Catalog order, from the start: a catalog moved down and one hidden there,
 * Home's rows follow the stored order and the hidden catalog has no row.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class CatalogOrderTest {
    private val catalogs = listOf("alpha" to "Alpha Films", "beta" to "Beta Films", "gamma" to "Gamma Films")

    @get:Rule val account = SignedIn(
        mapOf(
            "/addon/manifest.json" to """{"id":"org.local","name":"Local","version":"1.0.0","types":["movie"],"resources":["catalog"],"idPrefixes":["tt"],
                "catalogs":[${catalogs.joinToString { (id, name) -> """{"type":"movie","id":"$id","name":"$name"}""" }}]}""",
        ) + catalogs.map { (id, _) ->
            "/addon/catalog/movie/$id.json" to """{"metas":[{"id":"tt$id","type":"movie","name":"Film $id","poster":"http://127.0.0.1:9/p.jpg"}]}"""
        },
    )

    @Test
    fun homeRowsFollowTheStoredOrderWithoutTheHiddenCatalog() {
        val activity = openSettings("catalog-order", "Content discovery")
        val root = activity.window.decorView
        press(activity, "catalog-order-discovery") { "Addons" in it }
        click(root, "Addons")
        press(activity, "catalog-order-addons") { "Catalog order" in it }
        click(root, "Catalog order")
        press(activity, "catalog-order-page") { "Gamma Films • Local" in it }
        // The first catalog moves down, the last one is hidden.
        click(root, "Move down")
        press(activity, "catalog-order-moved") { texts -> texts.filter { it.endsWith("• Local") } == listOf("Beta Films • Local", "Alpha Films • Local", "Gamma Films • Local") }
        click(root, "Gamma Films • Local")
        press(activity, "catalog-order-hidden") { "Hidden" in it }
        repeat(2) { activity.onBackPressedDispatcher.onBackPressed() }
        press(activity, "catalog-order-settings") { "Home" in it }
        click(root, "Home")
        // Beta's row comes first, then Alpha's; down past Alpha's row there is none (Gamma's is hidden).
        press(activity, "catalog-order-home") { "Beta Films" in it }
        press(activity, "catalog-order-rows", KeyEvent.KEYCODE_DPAD_RIGHT) { texts -> texts.filter { it.endsWith(" Films") } == listOf("Beta Films", "Alpha Films") }
        press(activity, "catalog-order-last", KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN) { texts -> texts.count { it == "Film alpha" } == 2 && "Gamma Films" !in texts }
    }
}
