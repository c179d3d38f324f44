/*
 * Checks that ImageLoaderHolder takes its loader from the application's ImageLoaderProvider
 * factory and returns that same instance on every later call.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import coil3.ImageLoader
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The shared image loader: the application's factory builds it once, and every caller gets that one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ImageLoaderHolderTest.ProvidingApplication::class)
class ImageLoaderHolderTest {
    /**
     * A test application that implements the provider, so the holder finds the factory on the
     * application itself.
     */
    class ProvidingApplication : Application(), ImageLoaderProvider {
        var built: ImageLoader? = null

        /**
         * Records each loader it builds in built; a second build would replace it with a new
         * instance.
         */
        override fun newImageLoader(context: Context): ImageLoader = ImageLoader(context).also { built = it }
    }

    @Test
    fun applicationFactoryBuildsTheSharedLoaderOnce() {
        val app = ApplicationProvider.getApplicationContext<ProvidingApplication>()
        val first = ImageLoaderHolder.getImageLoader(app)
        val built = app.built
        val second = ImageLoaderHolder.getImageLoader(app)
        assertSame(built, first)
        assertSame(first, second)
        // built still being the first loader shows the factory ran once, since another call would
        // have stored a fresh instance.
        assertSame(built, app.built)
    }
}
