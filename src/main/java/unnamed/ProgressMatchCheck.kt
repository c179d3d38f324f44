/*
 * Returns true only when modernCFEnabled is on, catalogKey equals the selected key, and either
 * blurEnabled is off or blurUnwatchedEpisodes is on; a null selection never matches.
 */
package unnamed

class ProgressMatchCheck(
    private val modernCFEnabled: Boolean,
    private val selectedCatalogKey: MutableState2<String?>,
    private val blurEnabled: MutableState2<Boolean>,
    private val catalogKey: String,
    private val blurUnwatchedEpisodes: n45<Boolean>
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (!this.modernCFEnabled) return false
        if (this.blurEnabled.value) {
            if (!this.blurUnwatchedEpisodes.value) return false
        }
        return this.catalogKey == this.selectedCatalogKey.value
    }
}
