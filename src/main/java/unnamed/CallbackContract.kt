package unnamed

/** The callback type that `EmptyCallbackImpl` implements; it declares no members. */
interface CallbackContract
