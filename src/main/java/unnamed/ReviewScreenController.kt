package unnamed

/** The reviews screen's event sink. */
interface ReviewScreenController {
    fun dispatch(event: Any)
}
