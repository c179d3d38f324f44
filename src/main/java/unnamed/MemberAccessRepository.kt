package unnamed

typealias MemberAccessRepository = MemberAccessCoordinator
