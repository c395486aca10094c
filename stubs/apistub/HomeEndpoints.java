// Part of the API server stand-in (see ApiStubServer): the home page's endpoints. Categories come
// from the "categories" table (TwelveModel fields, children as TwelveChildModel), merchants from the
// "merchants" table, filtered by the city/county codes the app sends ("city", "country"; 0 = any)
// and for merchantList by the category ("serviceId": a category or one of its children).
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(final ApiStubServer server) {
        final StubState state = server.state();
        // the categories with their children
        server.register("api/twelve/common/merchantIndex", (body, query) -> state.table("categories"));
        // the merchants of the home page's place
        server.register("api/twelve/common/homePage", (body, query) -> merchantsOf(state, body, 0));
        // the merchants of one category in the place
        server.register("api/twelve/common/merchantList", (body, query) -> {
            if (!body.has("serviceId")) {
                throw new ApiStubServer.ApiError(400, "缺少分类");
            }
            return merchantsOf(state, body, body.get("serviceId").getAsLong());
        });
    }

    private static JsonArray merchantsOf(StubState state, JsonObject body, long serviceId) {
        long city = body.has("city") ? body.get("city").getAsLong() : 0;
        long county = body.has("country") ? body.get("country").getAsLong() : 0;
        JsonArray list = new JsonArray();
        for (JsonObject merchant : state.rows("merchants")) {
            if (city != 0 && merchant.get("city").getAsLong() != city) {
                continue;
            }
            if (county != 0 && merchant.get("county").getAsLong() != county) {
                continue;
            }
            if (serviceId != 0 && merchant.get("serviceId").getAsLong() != serviceId
                    && merchant.get("childId").getAsLong() != serviceId) {
                continue;
            }
            list.add(merchant);
        }
        return list;
    }
}
