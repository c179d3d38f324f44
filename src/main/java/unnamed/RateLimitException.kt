package unnamed

/** MDBList refused a request for too many calls; it may be retried from [retryAt] (epoch ms) on. */
class RateLimitException(val retryAt: Long?) : Exception("MDBList rate limit reached")
