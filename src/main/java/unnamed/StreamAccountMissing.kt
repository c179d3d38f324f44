package unnamed

/** No account is set up for the cloud file's provider. */
object StreamAccountMissing
