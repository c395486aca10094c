// Part of the API server stand-in (see ApiStubServer): accounts (log in by password or SMS code,
// SMS codes, phone check, register, complete a profile, reset a password), the business scopes
// offered at registration, and the reverse geocoder (geocoder/v2/) answering from the "places"
// table with the place nearest to the asked location.
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

final class AccountEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(final ApiStubServer server) {
        final StubState state = server.state();

        // phone, businessType (0 register, 1 login, 2 modify, 3 forget), userType: a 6-digit code
        // "sent" to the phone, kept for that phone and business type
        server.register("api/twelve/common/getCheckCode", (body, query) -> {
            String phone = text(body, "phone");
            if (!phone.matches("\\d{11}")) {
                throw new ApiStubServer.ApiError(605, "请输入正确的手机号");
            }
            state.keepCode(phone, body.get("businessType").getAsInt(), String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });

        // phone, type (the userType): 686 when the phone is already registered as that type
        server.register("api/twelve/common/isPhoneRegist", (body, query) -> {
            if (user(state, text(body, "phone"), body.get("type").getAsInt()) != null) {
                throw new ApiStubServer.ApiError(686, "手机号已注册");
            }
            return null;
        });

        // phone, password, loginMethod (0 password, 1 SMS code), checkCode, userType
        server.register("api/twelve/common/login", (body, query) -> {
            String phone = text(body, "phone");
            JsonObject user = user(state, phone, body.get("userType").getAsInt());
            if (body.get("loginMethod").getAsInt() == 1) {
                if (user == null || !codeMatches(state, phone, 1, text(body, "checkCode"))) {
                    throw new ApiStubServer.ApiError(602, "验证码错误");
                }
            } else if (user == null || !user.get("password").getAsString().equals(text(body, "password"))) {
                throw new ApiStubServer.ApiError(601, "账号或密码错误");
            }
            user.addProperty("token", UUID.randomUUID().toString());
            JsonObject answer = user.deepCopy();
            answer.remove("password");
            return answer;
        });

        // phone, password, checkCode (businessType 0), userType and the profile fields: a new
        // account, its profile complete
        server.register("api/twelve/common/register", (body, query) -> {
            String phone = text(body, "phone");
            int userType = body.get("userType").getAsInt();
            if (!codeMatches(state, phone, 0, text(body, "checkCode"))) {
                throw new ApiStubServer.ApiError(602, "验证码错误");
            }
            if (user(state, phone, userType) != null) {
                throw new ApiStubServer.ApiError(686, "手机号已注册");
            }
            if (text(body, "password").length() < 6) {
                throw new ApiStubServer.ApiError(603, "密码不能少于6位");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", state.nextId("users", "userId"));
            user.addProperty("roleType", 0);
            user.addProperty("avatar", "");
            copyProfile(body, user);
            user.addProperty("phone", phone);
            user.addProperty("password", text(body, "password"));
            user.addProperty("improveInformation", 2);
            state.table("users").add(user);
            writeShop(state, user);
            return null;
        });

        // userId, userType and the profile fields: completes an existing account's profile
        server.register("api/twelve/common/improve", (body, query) -> {
            JsonObject user = state.find("users", "userId", body.get("userId").getAsLong());
            if (user == null || user.get("userType").getAsInt() != body.get("userType").getAsInt()) {
                throw new ApiStubServer.ApiError(604, "用户不存在");
            }
            copyProfile(body, user);
            user.addProperty("improveInformation", 2);
            writeShop(state, user);
            return null;
        });

        // phone, checkCode (businessType 3, or 2 from the mine page), password, userType
        server.register("api/twelve/common/resetPassword", (body, query) -> {
            String phone = text(body, "phone");
            // a code of businessType 2 comes from the mine page's change of password
            boolean fromMine = codeMatches(state, phone, 2, text(body, "checkCode"));
            if (!fromMine && !codeMatches(state, phone, 3, text(body, "checkCode"))) {
                throw new ApiStubServer.ApiError(602, "验证码错误");
            }
            JsonObject user = user(state, phone, body.get("userType").getAsInt());
            if (user == null) {
                throw new ApiStubServer.ApiError(604, "用户不存在");
            }
            if (text(body, "password").length() < 6) {
                throw new ApiStubServer.ApiError(603, "密码不能少于6位");
            }
            user.addProperty("password", text(body, "password"));
            return null;
        });

        // the business scopes with their sub-scopes
        server.register("api/twelve/common/getBusinessService", (body, query) -> state.table("services"));

        // Baidu-style reverse geocoding: location "lat,lng" -> the nearest place of the table
        server.register("geocoder/v2/", (ApiStubServer.RawEndpoint) (body, query) -> {
            // Only "location" is read here, while the Baidu service also takes an "ak" key, which
            // it requires, and other parameters, all ignored here. The answer also leaves out
            // fields Baidu sends, such as formatted_address.
            String[] latLng = query.get("location").split(",");
            double lat = Double.parseDouble(latLng[0].trim());
            double lng = Double.parseDouble(latLng[1].trim());
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonObject place : state.rows("places")) {
                double dLat = place.get("lat").getAsDouble() - lat;
                double dLng = (place.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
                if (dLat * dLat + dLng * dLng < best) {
                    best = dLat * dLat + dLng * dLng;
                    nearest = place;
                }
            }
            JsonObject location = new JsonObject();
            location.addProperty("lat", lat);
            location.addProperty("lng", lng);
            JsonObject component = new JsonObject();
            component.addProperty("city", nearest.get("city").getAsString());
            component.addProperty("street", nearest.get("street").getAsString());
            component.addProperty("adcode", nearest.get("adcode").getAsString());
            JsonObject result = new JsonObject();
            result.add("location", location);
            result.add("addressComponent", component);
            result.addProperty("sematic_description", nearest.get("sematic_description").getAsString());
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 0);
            answer.add("result", result);
            return answer;
        });
    }

    /** The account of a phone as a user (1) or a merchant (2), or null. */
    private static JsonObject user(StubState state, String phone, int userType) {
        for (JsonObject row : state.rows("users")) {
            if (row.get("phone").getAsString().equals(phone) && row.get("userType").getAsInt() == userType) {
                return row;
            }
        }
        return null;
    }

    private static boolean codeMatches(StubState state, String phone, int businessType, String code) {
        String sent = state.sentCode(phone, businessType);
        return sent != null && sent.equals(code.trim());
    }

    /** The profile fields of a register/improve body (all but the credentials and the code). */
    private static void copyProfile(JsonObject body, JsonObject user) {
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            String key = field.getKey();
            if (!key.equals("userId") && !key.equals("phone") && !key.equals("password") && !key.equals("checkCode")) {
                user.add(key, field.getValue());
            }
        }
    }

    /**
     * A merchant's account (userType 2) is a shop: its row of the "merchants" table, which the home
     * page, the merchant detail and the orders read, written from the account's profile. The scope
     * is a sub-scope (childId) of a service, or a service without sub-scopes.
     */
    private static void writeShop(StubState state, JsonObject user) {
        if (user.get("userType").getAsInt() != 2) {
            return;
        }
        JsonObject shop = state.find("merchants", "userId", user.get("userId").getAsLong());
        if (shop == null) {
            shop = new JsonObject();
            shop.addProperty("businessId", state.nextId("merchants", "businessId"));
            shop.add("userId", user.get("userId"));
            shop.addProperty("businessImg", "");
            state.table("merchants").add(shop);
        }
        for (String field : new String[]{"businessName", "managerName", "businessPhone", "phone", "remark", "businessInfo",
                "commissionRate", "businessLicenseNumber", "businessLicenseImg", "province", "city", "county", "lat", "lng"}) {
            if (user.has(field)) {
                shop.add(field, user.get(field));
            }
        }
        shop.add("businessAddress", user.get("address"));
        long scope = user.get("serviceId").getAsLong();
        shop.addProperty("serviceId", scope);
        shop.addProperty("childId", scope);
        for (JsonObject service : state.rows("services")) {
            for (JsonElement child : service.getAsJsonArray("childList")) {
                if (child.getAsJsonObject().get("childId").getAsLong() == scope) {
                    shop.add("serviceId", service.get("serviceId"));
                }
            }
        }
    }

    private static String text(JsonObject body, String field) {
        return body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsString().trim() : "";
    }
}
