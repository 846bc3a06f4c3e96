package stub.server;

final class MineRoutes {

	MineRoutes(BackendServer server) {
	}
}
