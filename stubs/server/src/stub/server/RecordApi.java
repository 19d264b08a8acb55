// Stand-in backend: the user's usage records (power-bank borrowings, desk-charger orders, cable
// purchases, read from the tables that the device and pay modules write) and binding a mobile
// number with an SMS code. A record page holds the caller's rows newest first, older than the
// posted sortTime (0 = from the newest); the answer's sortTime is the next cursor, -1 when none.
package stub.server;

import java.text.SimpleDateFormat;
import java.util.*;

public class RecordApi {
    static final int PAGE = 10;
    static final String BORROWINGS = "borrowings", LDB_ORDERS = "ldbOrders", LINE_ORDERS = "lineOrders";

    static void register(Api api, Store store) {
        api.on("/cdt/webCheckHistoryGet", r -> page(r, BORROWINGS, RecordApi::borrowing));
        api.on("/ldb/ldbChargeList", r -> page(r, LDB_ORDERS, RecordApi::ldbOrder));
        api.on("/cdt/webBuyLineHistoryGet", r -> page(r, LINE_ORDERS, RecordApi::lineOrder));

        api.on("/cdt/authCodeBoundPhoneForWeiXin", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            String mobile = r.get("mobile", "");
            if (!mobile.matches("1\\d{10}")) return Api.fail("请输入正确的手机号");
            Object sent = r.store.values.get("sms:" + mobile);
            if (sent == null || !sent.equals(r.get("authCode"))) return Api.fail("验证码错误");
            Map<String, Object> owner = r.store.userBy("mobile", mobile);
            if (owner != null && owner != u) return Api.fail("该手机号已绑定其他账号");
            r.store.values.remove("sms:" + mobile);
            u.put("mobile", mobile);
            Map<String, Object> m = Api.ok();
            m.put("msg", "绑定成功");
            m.put("accessToken", u.get("accessToken"));
            m.put("user", u);
            return m;
        });
        // The operator's side: makes the user of a mobile number a member for a year.
        api.on("/stub/vip", r -> {
            Map<String, Object> u = r.store.userBy("mobile", r.get("mobile"));
            if (u == null || r.get("mobile", "").isEmpty()) return Api.fail("no such user");
            u.put("vip", Api.map("status", "1", "rankTitle", r.get("rankTitle", "黄金会员"), "freeTime", "每次免费2小时",
                    "expiryDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365L * 86_400_000))));
            return Api.ok();
        });
    }

    interface Shape {
        Map<String, Object> of(Map<String, Object> row);
    }

    static Object page(Api.Req r, String table, Shape shape) {
        Map<String, Object> u = r.user();
        if (u == null) return Api.needLogin();
        long cursor = (long) r.num("sortTime", 0);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> row : r.store.table(table)) {
            if (sameId(row.get("uid"), u.get("id")) && (cursor <= 0 || time(row) < cursor)) mine.add(row);
        }
        mine.sort((a, b) -> Long.compare(time(b), time(a)));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> row : mine.subList(0, Math.min(PAGE, mine.size()))) data.add(shape.of(row));
        Map<String, Object> m = Api.ok(data);
        m.put("sortTime", mine.size() > PAGE ? time(mine.get(PAGE - 1)) : -1L);
        return m;
    }

    /** A borrowing: type -1 failed, 1 renting, 2 returned; rentTime in minutes. */
    static Map<String, Object> borrowing(Map<String, Object> b) {
        Object back = b.get("returnTime");
        int type = Boolean.TRUE.equals(b.get("failed")) ? -1 : back == null ? 1 : 2;
        long minutes = back == null ? 0 : Math.max(1, (millis(back) - time(b) + 59_999) / 60_000);
        return Api.map("type", type, "checkTime", date(time(b)), "returnTime", back == null ? "" : date(millis(back)),
                "rentTime", minutes, "factRentMoney", num(b.get("money")), "ticketDeduction", num(b.get("ticketDeduction")),
                "charge", String.valueOf(b.getOrDefault("charge", "")), "orderId", String.valueOf(b.getOrDefault("orderId", b.get("id"))),
                "cdbId", String.valueOf(b.getOrDefault("cdbId", "")), "shopName", String.valueOf(b.getOrDefault("shopName", "")));
    }

    /** A desk-charger order as the app's ChargeOrder reads it. */
    static Map<String, Object> ldbOrder(Map<String, Object> o) {
        return Api.map("id", o.get("id"), "addTime", time(o), "money", num(o.get("money")),
                "ticketDeduction", num(o.get("ticketDeduction")), "orderDesc", o.getOrDefault("orderDesc", "已支付"),
                "chargeDesc", String.valueOf(o.getOrDefault("chargeDesc", "")), "terminal", o.get("terminal"),
                "shopName", o.get("shopName"));
    }

    /** A cable purchase: status 1 when the cable came out. */
    static Map<String, Object> lineOrder(Map<String, Object> o) {
        return Api.map("buyTime", date(time(o)), "payMoney", num(o.get("payMoney")),
                "orderId", String.valueOf(o.getOrDefault("orderId", o.get("id"))), "status", o.getOrDefault("status", 0));
    }

    static boolean sameId(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    /** The row's time in ms: its sortTime, else addTime. */
    static long time(Map<String, Object> row) {
        return millis(row.getOrDefault("sortTime", row.get("addTime")));
    }

    static long millis(Object t) {
        if (t instanceof Number) return ((Number) t).longValue();
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(t)).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static double num(Object v) {
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }
}
