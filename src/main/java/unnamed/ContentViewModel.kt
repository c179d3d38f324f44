package unnamed

/** The content view model that [ViewModelFactory] builds. */
class ContentViewModel : yt9()
