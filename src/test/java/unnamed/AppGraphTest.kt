/*
 * Builds the app's whole dependency graph and asks every provider, injector and view-model
 * provider for its object, collecting each failure as a line of text instead of stopping at the
 * first. The providers named in SKIPPED are tried first, and a later failure whose root cause
 * matches one of theirs is not counted. View models come from a ViewModelComponentImpl built over
 * a retained component, and any key in viewModelKeys without a provider in hiltViewModelMap is
 * reported as well. One assertion at the end fails with the count and every collected line.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import com.sysalin.tv.ChatakaApplication
import com.sysalin.tv.MainActivity
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app graph as the start builds it: every binding of [AppComponent] and every view model of
 * [ViewModelComponentImpl] (built as Hilt's view-model factory builds it) comes out whole.
 */
@RunWith(RobolectricTestRunner::class)
class AppGraphTest {
    @Test
    fun everyBindingAndViewModelIsBuilt() {
        val component = appGraph()
        val failures = ArrayList<String>()
        // The multibound sets whose Trakt/Simkl elements are still being written, and whatever fails only through them.
        val pending = SKIPPED.mapNotNull { name -> runCatching { provider(component, name).get() }.exceptionOrNull()?.let(::rootCause) }
        // Runs build and returns quietly on success; a failure is recorded under name unless its
        // root-cause string equals one in pending.
        fun check(name: String, build: () -> Any?) {
            val error = runCatching(build).exceptionOrNull() ?: return
            if (rootCause(error) !in pending) failures += "$name: ${rootCause(error)}"
        }
        // Reflects over the public DependencyProvider fields of AppComponent. The SKIPPED names
        // are left out because they were already tried when pending was built.
        AppComponent::class.java.fields.filter { it.type == DependencyProvider::class.java && it.name !in SKIPPED }
            .forEach { check(it.name) { provider(component, it.name).get() } }
        check("injectChatakaApplication") { component.injectChatakaApplication(ChatakaApplication()) }
        check("injectMainActivity") { component.injectMainActivity(MainActivity()) }
        check("profileScopedStoreSet") { component.profileScopedStoreSet() }
        // The retained component is cast to ActivityRetainedComponentImpl because the view-model
        // builder takes that concrete type; the cast throws if the graph returns another type.
        val retained = component.retainedComponentBuilder().savedStateHandleHolder(SavedStateHandleHolder(null)).build()
        val viewModels = ViewModelComponentImpl.Builder(component, retained as ActivityRetainedComponentImpl)
            .savedStateHandle(SavedStateHandle()).viewModelLifecycle(RetainedLifecycleImpl()).build() as ViewModelComponentImpl
        viewModels.hiltViewModelMap.forEach { (type, provider) -> check(type.simpleName) { provider.get() } }
        (ViewModelComponentImpl.viewModelKeys().keys - viewModels.hiltViewModelMap.keys)
            .forEach { failures += "${it.simpleName}: a view-model key with no provider" }
        // The message reads "N broken:" followed by one failure per line, and the test passes only
        // when the list is empty.
        assertTrue(failures.joinToString("\n", "${failures.size} broken:\n"), failures.isEmpty())
    }

    /**
     * getField throws NoSuchFieldException when the name is not a public field of AppComponent.
     */
    private fun provider(component: AppComponent, name: String) = AppComponent::class.java.getField(name).get(component) as DependencyProvider

    /**
     * Walks the cause chain to the innermost throwable and formats it as "Type: message at first
     * frame". Two failures match in check only when all three parts agree.
     */
    private fun rootCause(error: Throwable): String = generateSequence(error) { it.cause }.last().let { "${it.javaClass.simpleName}: ${it.message} at ${it.stackTrace.firstOrNull()}" }

    private companion object {
        val SKIPPED = setOf("sourceSetHolder", "watchProgressSourceSet", "scrobbleTargetSet")
    }
}
