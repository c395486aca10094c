// Part of the API server stand-in (see ApiStubServer): paying an order's rebate. rebatePay makes
// the payment order for Alipay (an order string for PayTask) or WeChat (the prepay parameters)
// and keeps it pending on the order; the order is settled only when the payment provider
// confirms it to payNotify, which a test (or a try) calls in the provider's place. payNotify
// settles a VIP order (MineEndpoints' payDues) the same way. No keys: the WeChat "sign" is a
// digest of the parameters alone.
package apistub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

final class PayEndpoints {

    static final int ALIPAY = 1;
    static final int WECHAT = 2;

    private PayEndpoints() {
    }

    static void register(final ApiStubServer server) {
        final StubState state = server.state();

        // the merchant pays the order's rebate: money is what the customer spent
        server.register("api/twelve/pay/rebatePay", (body, query) -> {
            long userId = body.get("userId").getAsLong();
            JsonObject order = OrderEndpoints.ownOrder(state, userId, body.get("orderId").getAsLong());
            if (OrderEndpoints.merchant(state, order.get("businessId").getAsLong()).get("userId").getAsLong() != userId
                    || order.get("status").getAsInt() != OrderEndpoints.ARRIVED) {
                throw new ApiStubServer.ApiError(400, "订单当前状态不能结算");
            }
            BigDecimal money = body.get("money").getAsBigDecimal();
            if (money.signum() <= 0) {
                throw new ApiStubServer.ApiError(400, "消费金额不正确");
            }
            int payType = body.get("payType").getAsInt();
            if (payType != ALIPAY && payType != WECHAT) {
                throw new ApiStubServer.ApiError(400, "不支持的支付方式");
            }
            BigDecimal rebate = money.multiply(BigDecimal.valueOf(order.get("rebateRule").getAsInt()))
                    .divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP);
            // a new trade number for each payment attempt, as the provider requires
            int attempt = order.has("payAttempts") ? order.get("payAttempts").getAsInt() + 1 : 1;
            String outTradeNo = order.get("orderSn").getAsString() + String.format(Locale.ROOT, "%02d", attempt);
            order.addProperty("payAttempts", attempt);
            order.addProperty("payTradeNo", outTradeNo);
            order.addProperty("payType", payType);
            order.addProperty("payMoney", money);
            order.addProperty("payRebate", rebate);
            if (payType == ALIPAY) {
                return "out_trade_no=" + outTradeNo + "&total_amount=" + rebate.toPlainString() + "&subject=返利结算";
            }
            return wxPrepay(state, outTradeNo);
        });

        // the payment provider's notification of a VIP order or a rebate's last attempt: {outTradeNo, payType, totalAmount}
        server.register("api/twelve/pay/payNotify", (body, query) -> {
            if (MineEndpoints.vipPaid(state, body)) {
                return "success";
            }
            JsonObject order = state.find("orders", "payTradeNo", body.get("outTradeNo").getAsString());
            if (order == null || order.get("payType").getAsInt() != body.get("payType").getAsInt()
                    || order.get("payRebate").getAsBigDecimal().compareTo(body.get("totalAmount").getAsBigDecimal()) != 0) {
                throw new ApiStubServer.ApiError(404, "没有对应的待支付订单");
            }
            if (order.get("status").getAsInt() == OrderEndpoints.SETTLED) {
                return "success";
            }
            BigDecimal rebate = order.get("payRebate").getAsBigDecimal();
            order.addProperty("status", OrderEndpoints.SETTLED);
            order.add("orderMoney", order.get("payMoney"));
            order.addProperty("rebateMoney", rebate);
            order.addProperty("settleTime", OrderEndpoints.nowSeconds());
            long merchantUserId = OrderEndpoints.merchant(state, order.get("businessId").getAsLong()).get("userId").getAsLong();
            record(state, order.get("userId").getAsLong(), 1, "rebate_income", rebate, order, "返利收入");
            record(state, merchantUserId, 2, "rebate_pay", rebate, order, "返利支出");
            return "success";
        });
    }

    /** WeChat's prepay parameters for a trade number, from the stand-in's settings ("wxPay"). */
    static JsonObject wxPrepay(StubState state, String outTradeNo) {
        JsonObject wx = state.object("wxPay");
        JsonObject data = new JsonObject();
        data.addProperty("appid", wx.get("appid").getAsString());
        data.addProperty("partnerid", wx.get("partnerid").getAsString());
        data.addProperty("prepayid", "wx" + outTradeNo);
        data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("timestamp", String.valueOf(OrderEndpoints.nowSeconds()));
        data.addProperty("sign", md5("appid=" + data.get("appid").getAsString() + "&noncestr=" + data.get("noncestr").getAsString()
                + "&package=Sign=WXPay&partnerid=" + data.get("partnerid").getAsString() + "&prepayid=" + data.get("prepayid").getAsString()
                + "&timestamp=" + data.get("timestamp").getAsString()));
        return data;
    }

    private static void record(StubState state, long userId, int userType, String kind, BigDecimal money, JsonObject order, String remark) {
        JsonObject row = new JsonObject();
        row.addProperty("recordId", state.nextId("walletRecords", "recordId"));
        row.addProperty("userId", userId);
        row.addProperty("userType", userType);
        row.addProperty("kind", kind);
        row.addProperty("money", money);
        row.add("orderSn", order.get("orderSn"));
        row.addProperty("createTime", OrderEndpoints.nowSeconds());
        row.addProperty("remark", remark);
        state.table("walletRecords").add(row);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
