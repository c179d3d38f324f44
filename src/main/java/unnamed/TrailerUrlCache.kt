package unnamed

class TrailerUrlCache
