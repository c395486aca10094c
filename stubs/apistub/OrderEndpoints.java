// Part of the API server stand-in (see ApiStubServer): the merchant detail and the orders, on the
// "merchants" table (seeded by the home area, written by a merchant's register/improve) and the
// "orders" table. Times are in seconds, countDown in milliseconds until the order's current
// deadline, from the server's clock.
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class OrderEndpoints {

    static final int WAITING = 1;
    static final int ACCEPTED = 2;
    static final int ARRIVED = 3;
    static final int CANCELLED = 4;
    static final int SETTLED = 5;
    /** Time the merchant has to settle an arrived order. */
    private static final long SETTLE_SECONDS = 24 * 3600;

    private OrderEndpoints() {
    }

    static void register(final ApiStubServer server) {
        final StubState state = server.state();

        server.register("api/twelve/common/merchantDetial", (body, query) -> {
            JsonObject merchant = merchant(state, body.get("businessId").getAsLong());
            JsonObject data = new JsonObject();
            copy(merchant, data, "businessId", "businessName", "businessAddress", "managerName", "businessPhone", "remark", "businessImg");
            return data;
        });

        server.register("api/twelve/order/orderCreate", (body, query) -> {
            long userId = body.get("userId").getAsLong();
            if (userId <= 0) {
                throw new ApiStubServer.ApiError(401, "请先登录");
            }
            JsonObject merchant = merchant(state, body.get("businessId").getAsLong());
            long arriveTime = body.get("arriveTime").getAsLong();
            long now = nowSeconds();
            if (arriveTime <= now) {
                throw new ApiStubServer.ApiError(400, "到店时间不能早于当前时间");
            }
            long orderId = state.nextId("orders", "orderId");
            JsonObject order = new JsonObject();
            order.addProperty("orderId", orderId);
            order.addProperty("orderSn", Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(now * 1000))
                    + String.format(Locale.ROOT, "%03d", orderId % 1000)));
            order.addProperty("userId", userId);
            order.addProperty("businessId", merchant.get("businessId").getAsLong());
            order.addProperty("status", WAITING);
            order.addProperty("userName", body.get("userName").getAsString().trim());
            order.addProperty("userPhone", body.get("phone").getAsLong());
            order.addProperty("remark", body.get("remark").getAsString());
            order.addProperty("arriveTime", arriveTime);
            order.addProperty("createTime", now);
            order.addProperty("orderMoney", 0);
            order.addProperty("rebateRule", (int) merchant.get("commissionRate").getAsDouble());
            order.addProperty("rebateMoney", 0);
            state.table("orders").add(order);
            return listRow(state, order);
        });

        server.register("api/twelve/order/orderList", (body, query) -> {
            long userId = body.get("userId").getAsLong();
            int userType = body.get("userType").getAsInt();
            int wanted = body.get("state").getAsInt();
            Set<Long> businessIds = new HashSet<>();
            for (JsonObject merchant : state.rows("merchants")) {
                if (merchant.get("userId").getAsLong() == userId) {
                    businessIds.add(merchant.get("businessId").getAsLong());
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : state.rows("orders")) {
                boolean mine = userType == 2
                        ? businessIds.contains(order.get("businessId").getAsLong())
                        : order.get("userId").getAsLong() == userId;
                int status = order.get("status").getAsInt();
                // state 0 is every order still in progress (1 to 3)
                boolean inState = wanted == 0 ? status >= WAITING && status <= ARRIVED : status == wanted;
                if (mine && inState) {
                    rows.add(listRow(state, order));
                }
            }
            Collections.reverse(rows);
            return rows;
        });

        server.register("api/twelve/order/userOrderDetail", (body, query) -> {
            JsonObject order = ownOrder(state, body.get("userId").getAsLong(), body.get("orderId").getAsLong());
            JsonObject merchant = merchant(state, order.get("businessId").getAsLong());
            JsonObject data = new JsonObject();
            copy(order, data, "orderId", "orderSn", "status", "userName", "userPhone", "remark", "createTime", "arriveTime",
                    "orderMoney", "rebateRule", "rebateMoney", "cancelReason");
            copy(merchant, data, "businessName", "managerName", "businessPhone", "businessAddress");
            data.addProperty("countDown", countDown(order));
            return data;
        });

        server.register("api/twelve/order/orderUpdate", (body, query) -> {
            long userId = body.get("userId").getAsLong();
            JsonObject order = ownOrder(state, userId, body.get("orderId").getAsLong());
            int status = body.get("status").getAsInt();
            int current = order.get("status").getAsInt();
            boolean byMerchant = merchant(state, order.get("businessId").getAsLong()).get("userId").getAsLong() == userId;
            if (status == ACCEPTED && current == WAITING && byMerchant) {
                order.addProperty("acceptTime", nowSeconds());
            } else if (status == ARRIVED && current == ACCEPTED) {
                order.addProperty("arrivedTime", nowSeconds());
            } else {
                throw new ApiStubServer.ApiError(400, "订单当前状态不能进行此操作");
            }
            order.addProperty("status", status);
            return "修改成功";
        });

        server.register("api/twelve/order/orderCancel", (body, query) -> {
            JsonObject order = state.find("orders", "orderId", body.get("orderId").getAsLong());
            if (order == null) {
                throw new ApiStubServer.ApiError(404, "订单不存在");
            }
            int current = order.get("status").getAsInt();
            if (current != WAITING && current != ACCEPTED) {
                throw new ApiStubServer.ApiError(400, "订单当前状态不能取消");
            }
            order.addProperty("status", CANCELLED);
            order.addProperty("cancelReason", body.has("remark") ? body.get("remark").getAsString() : "");
            order.addProperty("cancelTime", nowSeconds());
            return "取消成功";
        });

        // an after-sales request (multipart: orderAfterText, userId, orderId, files "file0"...) on
        // a settled order of the user, kept with the names of its files
        server.register("api/twelve/common/uploadFile", (body, query) -> {
            JsonObject order = ownOrder(state, body.get("userId").getAsLong(), body.get("orderId").getAsLong());
            if (order.get("status").getAsInt() != SETTLED) {
                throw new ApiStubServer.ApiError(400, "订单当前状态不能申请售后");
            }
            body.addProperty("createTime", nowSeconds());
            state.table("afterSales").add(body);
            return null;
        });
    }

    /** The server's own clock (the app's clock may be moved by a test; this one is not). */
    static long nowMillis() {
        return java.time.Instant.now().toEpochMilli();
    }

    static long nowSeconds() {
        return nowMillis() / 1000;
    }

    static JsonObject merchant(StubState state, long businessId) throws ApiStubServer.ApiError {
        JsonObject merchant = state.find("merchants", "businessId", businessId);
        if (merchant == null) {
            throw new ApiStubServer.ApiError(404, "商家不存在");
        }
        return merchant;
    }

    /** An order the account may see: its own, or one made at a business the account owns. */
    static JsonObject ownOrder(StubState state, long userId, long orderId) throws ApiStubServer.ApiError {
        JsonObject order = state.find("orders", "orderId", orderId);
        if (order == null || (order.get("userId").getAsLong() != userId
                && merchant(state, order.get("businessId").getAsLong()).get("userId").getAsLong() != userId)) {
            throw new ApiStubServer.ApiError(404, "订单不存在");
        }
        return order;
    }

    /** Milliseconds left: to the arrival time while waiting or accepted, to the settling deadline once arrived. */
    static long countDown(JsonObject order) {
        int status = order.get("status").getAsInt();
        long deadline;
        if (status == WAITING || status == ACCEPTED) {
            deadline = order.get("arriveTime").getAsLong();
        } else if (status == ARRIVED) {
            deadline = order.get("arrivedTime").getAsLong() + SETTLE_SECONDS;
        } else {
            return 0;
        }
        return Math.max(0, deadline * 1000 - nowMillis());
    }

    private static JsonObject listRow(StubState state, JsonObject order) throws ApiStubServer.ApiError {
        JsonObject merchant = merchant(state, order.get("businessId").getAsLong());
        JsonObject row = new JsonObject();
        copy(order, row, "orderId", "orderSn", "status", "businessId", "userName", "userPhone");
        copy(merchant, row, "businessName", "businessPhone", "businessAddress");
        row.addProperty("countDown", countDown(order));
        return row;
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String field : fields) {
            JsonElement value = from.get(field);
            if (value != null) {
                to.add(field, value);
            }
        }
    }
}
