// Part of the API server stand-in (see ApiStubServer): the app-wide endpoints.
package apistub;

final class CommonEndpoints {

    private CommonEndpoints() {
    }

    static void register(final ApiStubServer server) {
        final StubState state = server.state();
        // the latest published version of the app
        server.register("api/twelve/common/appVersionUp", (body, query) -> state.object("appVersion"));
    }
}
