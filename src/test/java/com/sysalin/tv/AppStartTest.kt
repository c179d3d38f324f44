package com.sysalin.tv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.user.UserInfo
import io.github.jan.supabase.auth.user.UserSession
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppComponent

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

/** The start with an account (a second class: each start runs in its own process). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SignedInStartTest {
    @Test
    fun signedInStartOpensTheMainNavigation() {
        signIn()
        try {
            start("signed-in-screen") { texts -> listOf("Home", "Search", "Library", "Settings").all { it in texts } }
        } finally {
            signOut()
        }
    }
}

private fun auth() = (ApplicationProvider.getApplicationContext<ChatakaApplication>().generatedComponent() as AppComponent).auth.get() as Auth

/** A session as the sign-in would leave it (the backend's sign-in is not rebuilt here); [signOut] after. */
internal fun signIn() = runBlocking {
    auth().importSession(UserSession("token", "refresh", expiresIn = 86_400, tokenType = "bearer", user = UserInfo(aud = "authenticated", id = "user-1", email = "a@b.c")), autoRefresh = false)
}

/** Clears the session (supabase keeps it in the JVM's user preferences). */
internal fun signOut() = runBlocking { auth().clearSession() }

/** Starts MainActivity and waits (the session loads on other threads) until [shown] holds for the texts on screen. */
internal fun start(picture: String, shown: (List<String>) -> Boolean): MainActivity {
    uncaught.clear()
    Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
    // Animations off, as a device's developer option sets them: endless loaders end at once.
    Settings.Global.putFloat(ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    // A TV has no touch mode: focus stays on a view, where the remote's keys go.
    InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    await(activity, picture, shown)
    return activity
}

/** Presses [keyCodes] one after the other, as a remote would, then waits as [start] does until [shown] holds. */
internal fun press(activity: MainActivity, picture: String, vararg keyCodes: Int, shown: (List<String>) -> Boolean) {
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
private fun await(activity: MainActivity, picture: String, shown: (List<String>) -> Boolean) {
    val root = activity.window.decorView
    var texts: List<String>
    val end = System.currentTimeMillis() + 30_000
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
        texts = screenTexts(root)
    } while (!shown(texts) && System.currentTimeMillis() < end)
    println("Texts on screen: $texts")
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File("target/$picture.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    uncaught.firstOrNull()?.let { throw it }
    assertTrue(texts.toString(), shown(texts))
}

private fun screenTexts(view: View): List<String> {
    val out = ArrayList<String>()
    if (view is ViewRootForTest) {
        // As a frame would: lazy lists compose their items only once measured.
        view.measureAndLayoutForTest()
        collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
    }
    if (view is ViewGroup) for (i in 0 until view.childCount) out += screenTexts(view.getChildAt(i))
    return out
}

private fun collect(node: SemanticsNode, out: MutableList<String>) {
    node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
    node.children.forEach { collect(it, out) }
}
