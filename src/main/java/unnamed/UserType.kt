package unnamed

/** A type of user, as [NoOpSuspendLambda] takes two of them. */
interface UserType
