package unnamed

/** Why an MDBList sign-in failed. */
enum class MdbListAuthError { INVALID_KEY, NETWORK }
