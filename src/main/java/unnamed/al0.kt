package unnamed

/** Index 6: the item overlay's Open hands the title on to the page's detail navigation. */
class al0(private val index: Int, private val onNavigateToDetail: Function3<Any?, Any?, Any?, Unit>) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(id: Any?, type: Any?, addonBaseUrl: Any?) {
        onNavigateToDetail(id, type, addonBaseUrl)
    }
}
