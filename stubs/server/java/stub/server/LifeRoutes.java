package stub.server;

final class LifeRoutes {

	LifeRoutes(BackendServer server) {
	}
}
