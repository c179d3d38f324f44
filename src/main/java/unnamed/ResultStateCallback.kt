package unnamed

/** Both kinds publish the success flag and pass the key on when the result succeeded. */
class ResultStateCallback(
    val key: String?,
    val onSuccess: ((String) -> Unit)?,
    val state: MutableState2<Boolean>,
    val kind: Int,
) : (LoadState) -> Unit {
    override fun invoke(loadResult: LoadState) {
        when (kind) {
            0 -> {
                // The flag is written on every result, so a failure sets it back to false.
                state.value = loadResult.isSuccess
                if (loadResult.isSuccess && key != null) {
                    onSuccess?.invoke(key)
                }
            }
            else -> {
                state.value = loadResult.isSuccess
                if (loadResult.isSuccess && key != null) {
                    onSuccess?.invoke(key)
                }
            }
        }
    }
}
