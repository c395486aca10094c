// Part of the API server stand-in (see ApiStubServer): the "mine" area. Profile, wallet figures
// and details computed from the "walletRecords" table (rebates written on settlement, withdrawals
// written here), cash out ("withdrawals"), share figures, recommended users and shops
// ("recommendedShops", written by pushBusiness), the VIP dues ("vipOrders"), paid when the payment
// provider's notification reaches payNotify (PayEndpoints).
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MineEndpoints {

    /** The VIP package the VIP screen offers: ¥198 a year. */
    static final double VIP_PRICE = 198.00;

    /** Kinds of walletRecords that credit the account's balance. */
    private static final String INCOME = "rebate_income";
    private static final String SHARE_INCOME = "share_income";
    private static final String REBATE_PAY = "rebate_pay";
    private static final String WITHDRAW = "withdraw";

    private MineEndpoints() {
    }

    static void register(final ApiStubServer server) {
        final StubState state = server.state();

        // the mine page's profile
        server.register("api/twelve/complaint/getUserMsg", (body, query) -> {
            JsonObject user = state.find("users", "userId", text(body, "userId"));
            if (user == null) {
                throw new ApiStubServer.ApiError(400, "用户不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("nickName", str(user, "nickName"));
            info.put("avatar", str(user, "avatar"));
            info.put("gender", num(user, "gender").intValue());
            info.put("address", str(user, "address"));
            info.put("birthday", num(user, "birthday").longValue());
            return info;
        });

        // wallet summary of an account
        server.register("api/twelve/common/assets", (body, query) -> {
            long userId = Long.parseLong(text(body, "userId"));
            int userType = body.has("userType") ? body.get("userType").getAsInt() : 1;
            long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            Map<String, Object> assets = new LinkedHashMap<>();
            double income = 0, daysIncome = 0, out = 0, daysOut = 0;
            int incomeCount = 0;
            for (JsonObject r : records(state, userId)) {
                double money = num(r, "money").doubleValue();
                boolean isToday = num(r, "createTime").longValue() >= today;
                String kind = str(r, "kind");
                if (userType == 2) {
                    // a merchant's income is the spend of its settled orders, its spending the rebates it paid
                    if (REBATE_PAY.equals(kind)) {
                        double orderMoney = orderMoney(state, r);
                        income += orderMoney;
                        out += money;
                        incomeCount++;
                        if (isToday) {
                            daysIncome += orderMoney;
                            daysOut += money;
                        }
                    }
                } else if (INCOME.equals(kind) || SHARE_INCOME.equals(kind)) {
                    income += money;
                    incomeCount++;
                    if (isToday) {
                        daysIncome += money;
                    }
                } else if (WITHDRAW.equals(kind)) {
                    out += money;
                    if (isToday) {
                        daysOut += money;
                    }
                }
            }
            assets.put("balance", balance(state, userId));
            assets.put("withDrawAccount", lastAccount(state, userId));
            assets.put("businessNum", shops(state, userId).size());
            assets.put("userNum", referred(state, userId).size());
            assets.put("daysOut", round(daysOut));
            assets.put("out", round(out));
            assets.put("daysIncome", round(daysIncome));
            assets.put("income", round(income));
            assets.put("incomeCount", incomeCount);
            // one wallet per account
            assets.put("walletId", userId);
            return assets;
        });

        // income list (WalletModel): type 3 the incomes, 2 the withdrawals, 1 both;
        // rows: type 0 an income, 1 a withdrawal
        server.register("api/twelve/common/assetsdetail", (body, query) -> {
            int type = body.get("type").getAsInt();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject r : newestFirst(records(state, Long.parseLong(text(body, "userId"))))) {
                boolean income = isIncome(r);
                if (income && type != 2 || WITHDRAW.equals(str(r, "kind")) && type != 3) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("type", income ? 0 : 1);
                    row.put("name", str(r, "remark"));
                    row.put("money", num(r, "money").doubleValue());
                    row.put("createTime", num(r, "createTime").longValue());
                    rows.add(row);
                }
            }
            return rows;
        });

        // wallet details: a user's (type 1 all, 2 incomes, 3 withdrawals; rows typed 2 or 3)
        // or, with userType 2, a merchant's finance (type 1 income, 2 spending: its settled orders)
        server.register("api/twelve/complaint/userDetailes", (body, query) -> {
            int type = body.get("type").getAsInt();
            int userType = body.get("userType").getAsInt();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject r : newestFirst(records(state, Long.parseLong(text(body, "userId"))))) {
                Map<String, Object> row = new LinkedHashMap<>();
                if (userType == 2) {
                    if (!REBATE_PAY.equals(str(r, "kind"))) {
                        continue;
                    }
                    row.put("orderSn", num(r, "orderSn").longValue());
                    row.put("orderMoney", orderMoney(state, r));
                    row.put("rebatePay", num(r, "money").doubleValue());
                } else {
                    int rowType = isIncome(r) ? 2 : WITHDRAW.equals(str(r, "kind")) ? 3 : 0;
                    if (rowType == 0 || type != 1 && type != rowType) {
                        continue;
                    }
                    row.put("type", rowType);
                    row.put("money", num(r, "money").doubleValue());
                    row.put("remark", str(r, "remark"));
                }
                row.put("createTime", num(r, "createTime").longValue());
                rows.add(row);
            }
            return rows;
        });

        // cash out: moves money from the balance into a withdrawal, never more than the balance
        server.register("api/twelve/pay/cashWithdrawal", (body, query) -> {
            long userId = Long.parseLong(text(body, "userId"));
            BigDecimal money;
            try {
                money = new BigDecimal(text(body, "money"));
            } catch (RuntimeException e) {
                throw new ApiStubServer.ApiError(400, "请输入提现金额");
            }
            if (money.signum() <= 0) {
                throw new ApiStubServer.ApiError(400, "请输入提现金额");
            }
            if (money.compareTo(BigDecimal.valueOf(balance(state, userId))) > 0) {
                throw new ApiStubServer.ApiError(400, "提现金额超出余额");
            }
            String account = body.has("withDrawAccount") && !body.get("withDrawAccount").isJsonNull() ? body.get("withDrawAccount").getAsString() : "";
            if (account.trim().isEmpty()) {
                throw new ApiStubServer.ApiError(400, "请输入提现账号");
            }
            long now = System.currentTimeMillis() / 1000;
            JsonObject withdrawal = new JsonObject();
            withdrawal.addProperty("withdrawalId", state.nextId("withdrawals", "withdrawalId"));
            withdrawal.addProperty("userId", userId);
            withdrawal.addProperty("money", money.doubleValue());
            withdrawal.addProperty("withDrawAccount", account);
            withdrawal.addProperty("createTime", now);
            state.table("withdrawals").add(withdrawal);
            JsonObject record = new JsonObject();
            record.addProperty("recordId", state.nextId("walletRecords", "recordId"));
            record.addProperty("userId", userId);
            record.addProperty("userType", body.has("userType") ? body.get("userType").getAsInt() : 1);
            record.addProperty("kind", WITHDRAW);
            record.addProperty("money", money.doubleValue());
            record.addProperty("createTime", now);
            record.addProperty("remark", "提现至" + account);
            state.table("walletRecords").add(record);
            return "提现申请已提交";
        });

        // the account's withdrawals in sum
        server.register("api/twelve/pay/cashWithdrawalRerord", (body, query) -> {
            long userId = Long.parseLong(text(body, "userId"));
            int count = 0;
            double total = 0;
            for (JsonObject w : state.rows("withdrawals")) {
                if (w.get("userId").getAsLong() == userId) {
                    count++;
                    total += w.get("money").getAsDouble();
                }
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("cashCount", count);
            record.put("cashTotal", round(total));
            return record;
        });

        // the share page: share earnings in sum and the recommended counts
        server.register("api/twelve/common/shareCount", (body, query) -> {
            long userId = Long.parseLong(text(body, "userId"));
            double income = 0;
            for (JsonObject r : records(state, userId)) {
                if (SHARE_INCOME.equals(str(r, "kind"))) {
                    income += num(r, "money").doubleValue();
                }
            }
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("income", round(income));
            count.put("userNum", referred(state, userId).size());
            count.put("businessNum", shops(state, userId).size());
            return count;
        });

        // the share earnings one by one
        server.register("api/twelve/common/shareDetail", (body, query) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject r : newestFirst(records(state, Long.parseLong(text(body, "userId"))))) {
                if (SHARE_INCOME.equals(str(r, "kind"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("remark", str(r, "remark"));
                    row.put("money", num(r, "money").doubleValue());
                    row.put("createTime", num(r, "createTime").longValue());
                    rows.add(row);
                }
            }
            return rows;
        });

        // VIP dues: an unpaid order for the VIP package, answered as the chosen provider needs it
        // (payType 1 Alipay: the order string; 2 WeChat: the prepay parameters, as for a rebate)
        server.register("api/twelve/order/payDues", (body, query) -> {
            long userId = Long.parseLong(text(body, "userId"));
            int payType = Integer.parseInt(text(body, "payType"));
            if (payType != 1 && payType != 2) {
                throw new ApiStubServer.ApiError(400, "不支持的支付方式");
            }
            long id = state.nextId("vipOrders", "vipOrderId");
            String orderNo = "VIP" + id;
            long now = System.currentTimeMillis() / 1000;
            JsonObject order = new JsonObject();
            order.addProperty("vipOrderId", id);
            order.addProperty("orderNo", orderNo);
            order.addProperty("userId", userId);
            order.addProperty("payType", payType);
            order.addProperty("money", VIP_PRICE);
            order.addProperty("status", 0);
            order.addProperty("createTime", now);
            state.table("vipOrders").add(order);
            if (payType == 1) {
                return "out_trade_no=" + orderNo + "&total_amount=" + BigDecimal.valueOf(VIP_PRICE).setScale(2) + "&subject=十二街礼包";
            }
            return PayEndpoints.wxPrepay(state, orderNo);
        });

        // 推店: a recommended shop, kept with the recommending user
        server.register("api/twelve/common/pushBusiness", (body, query) -> {
            JsonObject shop = new JsonObject();
            shop.addProperty("userId", Long.parseLong(text(body, "userId")));
            for (String field : new String[]{"businessName", "managerName", "businessPhone", "phone", "address", "province", "city",
                    "county", "serviceId", "commissionRate", "isCoupon", "businessLicenseNumber", "businessInfo", "remark", "lng", "lat"}) {
                if (body.has(field) && !body.get(field).isJsonNull()) {
                    shop.addProperty(field, body.get(field).getAsString());
                }
            }
            shop.addProperty("createTime", System.currentTimeMillis() / 1000);
            state.table("recommendedShops").add(shop);
            return "推店成功";
        });

        // users who named this user as their referrer (no call carries one yet)
        server.register("api/twelve/complaint/recommendedUsers", (body, query) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject u : referred(state, Long.parseLong(text(body, "userId")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("nickName", str(u, "nickName"));
                row.put("createTime", num(u, "createTime").longValue());
                rows.add(row);
            }
            return rows;
        });

        // shops this user recommended through 推店
        server.register("api/twelve/complaint/businessUsers", (body, query) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject s : newestFirst(shops(state, Long.parseLong(text(body, "userId"))))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("businessName", str(s, "businessName"));
                row.put("address", str(s, "address"));
                row.put("createTime", num(s, "createTime").longValue());
                rows.add(row);
            }
            return rows;
        });
    }

    /**
     * The payment provider's notification (payNotify) of a VIP order, checked as for a rebate: the
     * order is paid and its account becomes a VIP (roleType 1). False when it names no VIP order.
     */
    static boolean vipPaid(StubState state, JsonObject notice) throws ApiStubServer.ApiError {
        JsonObject order = state.find("vipOrders", "orderNo", notice.get("outTradeNo").getAsString());
        if (order == null) {
            return false;
        }
        if (order.get("payType").getAsInt() != notice.get("payType").getAsInt()
                || order.get("money").getAsBigDecimal().compareTo(notice.get("totalAmount").getAsBigDecimal()) != 0) {
            throw new ApiStubServer.ApiError(404, "没有对应的待支付订单");
        }
        order.addProperty("status", 1);
        JsonObject user = state.find("users", "userId", order.get("userId").getAsLong());
        if (user != null) {
            user.addProperty("roleType", 1);
        }
        return true;
    }

    /** Credited incomes minus withdrawals. */
    static double balance(StubState state, long userId) {
        double balance = 0;
        for (JsonObject r : records(state, userId)) {
            if (isIncome(r)) {
                balance += num(r, "money").doubleValue();
            } else if (WITHDRAW.equals(str(r, "kind"))) {
                balance -= num(r, "money").doubleValue();
            }
        }
        return round(balance);
    }

    private static boolean isIncome(JsonObject record) {
        return INCOME.equals(str(record, "kind")) || SHARE_INCOME.equals(str(record, "kind"));
    }

    private static List<JsonObject> records(StubState state, long userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : state.rows("walletRecords")) {
            if (r.get("userId").getAsLong() == userId) {
                rows.add(r);
            }
        }
        return rows;
    }

    private static List<JsonObject> shops(StubState state, long userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : state.rows("recommendedShops")) {
            if (s.get("userId").getAsLong() == userId) {
                rows.add(s);
            }
        }
        return rows;
    }

    private static List<JsonObject> referred(StubState state, long userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : state.rows("users")) {
            if (u.has("referrerId") && u.get("referrerId").getAsLong() == userId) {
                rows.add(u);
            }
        }
        return rows;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, Comparator.comparingLong((JsonObject r) -> num(r, "createTime").longValue()).reversed());
        return sorted;
    }

    /** The spend of the settled order a record belongs to. */
    private static double orderMoney(StubState state, JsonObject record) {
        JsonObject order = record.has("orderSn") ? state.find("orders", "orderSn", record.get("orderSn").getAsString()) : null;
        return order == null ? 0 : num(order, "orderMoney").doubleValue();
    }

    private static String lastAccount(StubState state, long userId) {
        String account = "";
        long last = -1;
        for (JsonObject w : state.rows("withdrawals")) {
            if (w.get("userId").getAsLong() == userId && w.get("createTime").getAsLong() >= last) {
                last = w.get("createTime").getAsLong();
                account = w.get("withDrawAccount").getAsString();
            }
        }
        return account;
    }

    static String text(JsonObject body, String field) throws ApiStubServer.ApiError {
        if (!body.has(field) || body.get(field).isJsonNull()) {
            throw new ApiStubServer.ApiError(400, "缺少参数 " + field);
        }
        return body.get(field).getAsString().trim();
    }

    private static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Number num(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsNumber();
    }

    private static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
