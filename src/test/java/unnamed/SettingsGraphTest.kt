package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import com.sysalin.tv.ChatakaApplication
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The settings jobs' tests, through the app's own graph: each view model is built by its ViewModelComponentImpl
 * provider, as Hilt's factory builds it, and each choice is read back by the part of the app that uses it.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
abstract class SettingsGraphTest {
    protected val component = ApplicationProvider.getApplicationContext<ChatakaApplication>().generatedComponent() as AppComponent

    protected fun <T : ViewModel> viewModel(type: Class<T>): T {
        val retained = component.retainedComponentBuilder().savedStateHandleHolder(SavedStateHandleHolder(null)).build()
            as ActivityRetainedComponentImpl
        val viewModels = ViewModelComponentImpl.Builder(component, retained).savedStateHandle(SavedStateHandle())
            .viewModelLifecycle(RetainedLifecycleImpl()).build() as ViewModelComponentImpl
        return type.cast(viewModels.hiltViewModelMap.getValue(type).get())
    }

    /** Runs [block] off the main thread while the main looper keeps running, as the app's own posts need it. */
    protected fun <T> onWorker(block: suspend () -> T): T {
        val result = CompletableDeferred<T>()
        val job = CoroutineScope(Dispatchers.Default).launch { result.complete(block()) }
        val end = System.currentTimeMillis() + 60_000
        while (!result.isCompleted && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        job.cancel()
        assertTrue("timed out", result.isCompleted)
        return result.getCompleted()
    }

    protected fun <T> await(flow: Flow<T>, predicate: (T) -> Boolean): T = onWorker { flow.first(predicate) }

    /**
     * Reads [flow] afresh until [predicate] holds. Under the test's main dispatcher, a collection of a store that is
     * already running when a view model's write lands does not always see it; a new read does.
     */
    protected fun <T> poll(flow: Flow<T>, predicate: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 15_000
        var value = onWorker { flow.first() }
        while (!predicate(value) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
            value = onWorker { flow.first() }
        }
        assertTrue(value.toString(), predicate(value))
        return value
    }

    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() = Dispatchers.resetMain()

}
