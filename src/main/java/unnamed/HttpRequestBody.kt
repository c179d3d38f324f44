package unnamed

/** The body of an HTTP request, as [ResumeContinuation8] keeps it across a suspension. */
interface HttpRequestBody
