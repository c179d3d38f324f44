/*
 * Runs FlagSetterLambda with force over the settings store derived from the owner's dataStore,
 * through AppUtils.runWithScope.
 */
package unnamed

class ReloadCoroutine(
    private val owner: DebridAuthViewModel,
    private val force: Boolean,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val data = owner.dataStore
        AppUtils.runWithScope(DebridSettingsStore.dataStore(data), FlagSetterLambda(data, force, null, 0))
    }
}
