package unnamed

/**
 * Returns a new ContentViewModel for every requested class, unchecked-cast to T.
 */
class ViewModelFactory : bu9 {
    override fun <T : yt9> create(modelClass: Class<T>): T = ContentViewModel() as T
}
