package unnamed

class AuthRepository(val persistence: AuthPersistence) : ProfileBoundStore
