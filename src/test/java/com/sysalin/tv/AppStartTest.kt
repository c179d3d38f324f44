package com.sysalin.tv

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.graphics.ColorUtils
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.user.UserInfo
import io.github.jan.supabase.auth.user.UserSession
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ServedAddon
import unnamed.appGraph

/**
 * The start: ChatakaApplication, then MainActivity through its lifecycle on a 1920x1080 TV window.
 * Signed out it stops at the sign-in gate; with an account session it opens the main navigation.
 * Saves each window to target/ and fails on any uncaught error.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class AppStartTest {
    @Test
    fun signedOutStartShowsTheSignInGate() {
        start("start-screen") { "Sign in" in it && "Retry" in it }
    }
}

/** The start with an account (a second class: each start runs in its own process); Settings › Account shows it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SignedInStartTest {
    @get:Rule val account = SignedIn()

    @Test
    fun signedInStartOpensTheMainNavigation() {
        val activity = start("signed-in-screen") { texts -> listOf("Home", "Search", "Library", "Settings").all { it in texts } }
        // Settings › Account's row shows the account signed in, as the gate and the account page see it.
        click(activity.window.decorView, "Settings")
        press(activity, "signed-in-settings") { "Account" in it }
        click(activity.window.decorView, "Account")
        press(activity, "signed-in-account") { "Signed in" in it }
    }
}

private fun auth() = appGraph().auth.get() as Auth

/** A session as the sign-in would leave it (the backend's sign-in is not rebuilt here); [signOut] after. */
internal fun signIn() = runBlocking {
    auth().importSession(UserSession("token", "refresh", expiresIn = 86_400, tokenType = "bearer", user = UserInfo(aud = "authenticated", id = "user-1", email = "a@b.c")), autoRefresh = false)
}

/** Clears the session (supabase keeps it in the JVM's user preferences). */
internal fun signOut() = runBlocking { auth().clearSession() }

/**
 * An account signed in ([signIn]) for each test, signed out after it. With [addon] (a path to its body; 404 for
 * the others), an addon whose files those are is served here and installed first.
 */
class SignedIn(addon: Map<String, String>? = null) : ExternalResource() {
    private val served = addon?.let { files -> ServedAddon { files[it] } }

    override fun before() {
        served?.before()
        signIn()
    }

    override fun after() {
        signOut()
        served?.after()
    }
}

/** Starts MainActivity, opens Settings from the sidebar and, on its rail, the pane [pane]; [picture] names the windows saved on the way. */
internal fun openSettings(picture: String, pane: String): MainActivity {
    val activity = start("$picture-home") { "Settings" in it }
    click(activity.window.decorView, "Settings")
    press(activity, "$picture-settings") { pane in it }
    click(activity.window.decorView, pane)
    return activity
}

/** Starts MainActivity (with [intent], as a link opens it) and waits (the session loads on other threads) until [shown] holds for the texts on screen. */
internal fun start(picture: String, intent: Intent? = null, shown: (List<String>) -> Boolean): MainActivity {
    uncaught.clear()
    Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
    // Animations off, as a device's developer option sets them: endless loaders end at once.
    Settings.Global.putFloat(ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    // A TV has no touch mode: focus stays on a view, where the remote's keys go.
    InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    await(activity, picture, shown)
    return activity
}

/** Presses [keyCodes] one after the other, as a remote would, then waits as [start] does until [shown] holds. */
internal fun press(activity: Activity, picture: String, vararg keyCodes: Int, shown: (List<String>) -> Boolean) {
    // Without a focused view, a TV window gives focus to its first focusable one.
    if (activity.currentFocus == null) activity.window.decorView.requestFocus()
    for (code in keyCodes) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }
    await(activity, picture, shown)
}

private val uncaught = ArrayList<Throwable>()

/** Runs the main looper (30 s at most) until [shown] holds; saves the window as [picture] and fails on any uncaught error. */
private fun await(activity: Activity, picture: String, shown: (List<String>) -> Boolean) {
    val root = activity.window.decorView
    var onScreen: List<String>
    val end = System.currentTimeMillis() + 30_000
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
        layOut(root)
        onScreen = texts(root)
    } while (!shown(onScreen) && System.currentTimeMillis() < end)
    println("Texts on screen: $onScreen")
    File("target/$picture.png").outputStream().use { drawn(root).compress(Bitmap.CompressFormat.PNG, 100, it) }
    uncaught.firstOrNull()?.let { throw it }
    assertTrue(onScreen.toString(), shown(onScreen))
}

/** The Compose views in the tree under [view]. */
private fun composeViews(view: View): List<ViewRootForTest> =
    listOfNotNull(view as? ViewRootForTest) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { composeViews(group.getChildAt(it)) } } ?: emptyList())

/** Measures and lays out the Compose views in the tree under [view], as a frame would: lazy lists compose their items only once measured. */
internal fun layOut(view: View) = composeViews(view).forEach { it.measureAndLayoutForTest() }

/** The semantics root of each Compose view in the tree under [view]. */
internal fun roots(view: View): List<SemanticsNode> = composeViews(view).map { it.semanticsOwner.unmergedRootSemanticsNode }

/** [node] and all the nodes under it. */
internal fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

/** The texts and content descriptions shown in the tree under [view]. */
internal fun texts(view: View): List<String> = roots(view).flatMap { collect(it, ArrayList()) }

/** Adds the texts and content descriptions of [node] and its children to [out]. */
internal fun collect(node: SemanticsNode, out: MutableList<String>): List<String> {
    node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
    node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += it }
    node.children.forEach { collect(it, out) }
    return out
}

/** The innermost clickable node under [node] that shows [text]. */
internal fun clickableWith(node: SemanticsNode, text: String): SemanticsNode? =
    node.children.firstNotNullOfOrNull { clickableWith(it, text) }
        ?: node.takeIf { SemanticsActions.OnClick in it.config && text in collect(it, ArrayList()) }

/** Clicks the node in the tree under [view] that shows [text], then runs the main looper. */
internal fun click(view: View, text: String) {
    val node = roots(view).firstNotNullOfOrNull { clickableWith(it, text) }
    assertNotNull("nothing to click shows '$text' in ${texts(view)}", node)
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
    repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
}

/** The window under [view] as it draws. */
internal fun drawn(view: View): Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

/** The contrast (1 to 21) of [node]'s text colour with the colour most of its box shows, as the window under [view] draws it. */
internal fun contrast(view: View, node: SemanticsNode): Double {
    val layouts = ArrayList<TextLayoutResult>()
    node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
    val bitmap = drawn(view)
    val box = node.boundsInWindow
    val pixels = (box.left.toInt() until box.right.toInt()).flatMap { x -> (box.top.toInt() until box.bottom.toInt()).map { y -> bitmap.getPixel(x, y) } }
    val background = pixels.groupingBy { it }.eachCount().maxBy { it.value }.key
    return ColorUtils.calculateContrast(layouts.single().layoutInput.style.color.toArgb(), background)
}
