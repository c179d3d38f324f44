package unnamed

/** The tracking settings' provider rows by index: 3 Trakt, 4 Simkl, 5 MDBList, each opening its provider. */
class vk8(private val index: Int, private val openProvider: Function1<Any?, Unit>) : Function0<Unit> {
    override fun invoke() {
        openProvider(
            when (index) {
                3 -> ServiceBrand.TRAKT
                4 -> ServiceBrand.SIMKL
                else -> ServiceBrand.MDBLIST
            }
        )
    }
}
