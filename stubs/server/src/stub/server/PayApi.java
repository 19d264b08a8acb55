// Stand-in backend: payments, the balance and its ledger, tickets, buying a cable and the desktop
// charger's password, orders and fault reports. A charge made by chargeCreate or ldbChargePayCreate
// is unpaid until the payment platform reports it paid (/stub/pingpp/succeeded, the webhook a test
// plays); a paid charge tops up the balance, and purchases are paid from the balance.
package stub.server;

import java.util.*;

/**
 * Seeds the cable-charger fault reasons and registers the payment paths. Charge amounts are kept
 * in cents, while balances and ledger amounts are in yuan as doubles, so the webhook divides by
 * 100 before it tops up the balance.
 */
public class PayApi {
    static final int PAGE = 15;
    /** Ledger types (the app's EDealType) and statuses (EDealStatus). */
    static final int PICK_UP = 1, BALANCE_CHARGE = 2, BUY_LINE = 4, LDB_PAY = 6;
    static final int WORKING = 1, DONE = 3;
    static final long LDB_HOURS = 4, PASSWORD_SECONDS = 120;
    /** Pay channels by their code in the ledger. */
    static final List<String> CHANNELS = List.of("amount", "wx", "alipay");

    static void register(Api api, Store store) {
        String img = store.values.get("base") + "/img/";
        Object[][] failures = {{1, "密码无效"}, {2, "输入密码后无法充电"}, {3, "充电线损坏"}, {4, "设备无反应"}};
        for (Object[] f : failures) {
            store.table("ldbFailures").add(Api.map("id", f[0], "failuretitle", f[1], "failureDes", f[1], "iconUrl", img + "logo.png"));
        }

        api.on("/cdt/chargeCreate", r -> createCharge(r, "recharge"));
        api.on("/ldb/ldbChargePayCreate", r -> createCharge(r, "ldb"));
        // Ping++ reports a payment by posting a signed charge.succeeded event to the merchant's
        // webhook. This route takes a bare charge id and checks no signature. It then marks the
        // charge paid and credits the user who created it.
        api.on("/stub/pingpp/succeeded", r -> {
            for (Map<String, Object> c : r.store.table("charges")) {
                if (c.get("id").equals(r.get("charge"))) {
                    if (DeviceApi.isTrue(c.get("paid"))) return Api.fail("已支付");
                    c.put("paid", true);
                    Map<String, Object> u = r.store.userById(((Number) c.get("uid")).longValue());
                    double yuan = DeviceApi.num(c.get("amount")) / 100;
                    u.put("money", DeviceApi.num(u.get("money")) + yuan);
                    ledger(r.store, u, BALANCE_CHARGE, yuan, DONE, (String) c.get("order_no"), (String) c.get("channel"));
                    return Api.ok();
                }
            }
            return Api.fail("支付单不存在");
        });

        api.on("/cdt/cashPickup", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            double can = DeviceApi.num(u.get("money")) - DeviceApi.num(u.get("presentMoney"));
            double want = r.num("cashPickup", 0);
            if (want <= 0 || can <= 0) return Api.fail("暂无可提现的余额");
            if (want > can + 0.001) return Api.fail("提现金额超过可提现余额");
            u.put("money", DeviceApi.num(u.get("money")) - want);
            ledger(r.store, u, PICK_UP, -want, WORKING, "TX" + r.store.nextId(), "wx");
            return withMsg("提现申请已提交，预计1-3个工作日到账");
        });

        api.on("/cdt/webTransactionRecordListGet", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            long cursor = (long) r.num("sortTime", 0);
            int count = (int) r.num("count", PAGE);
            List<Map<String, Object>> mine = new ArrayList<>(), rows = new ArrayList<>(), page = new ArrayList<>();
            for (Map<String, Object> d : r.store.table("deals")) if (RecordApi.sameId(d.get("uid"), u.get("id"))) mine.add(d);
            mine.sort((a, b) -> Long.compare((long) b.get("sortTime"), (long) a.get("sortTime")));
            for (Map<String, Object> d : mine) if (cursor <= 0 || (long) d.get("sortTime") < cursor) rows.add(d);
            for (Map<String, Object> d : rows.subList(0, Math.min(count, rows.size()))) {
                page.add(Api.map("id", d.get("id"), "type", d.get("type"), "addTime", d.get("addTime"), "amount", d.get("amount"),
                        "status", d.get("status"), "payChannel", d.get("payChannel"), "userId", u.get("id")));
            }
            Map<String, Object> m = Api.ok(page);
            m.put("sortTime", rows.size() > count ? rows.get(count - 1).get("sortTime") : -1L);
            m.put("totalCount", String.valueOf(mine.size()));
            return m;
        });
        api.on("/cdt/webTransactionRecordGet", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            for (Map<String, Object> d : r.store.table("deals")) {
                if (RecordApi.sameId(d.get("uid"), u.get("id")) && String.valueOf(d.get("id")).equals(r.get("recordId"))) {
                    return Api.ok(Api.map("type", d.get("type"), "amount", d.get("amount"), "orderDetail", Api.map("status", d.get("status"),
                            "addTime", d.get("addTime"), "orderId", d.get("orderId"), "disposeBy3rd", List.of("余额", "微信", "支付宝").get((int) d.get("payChannel")),
                            "updateTime", d.get("addTime"), "isRefund", DeviceApi.num(d.get("amount")) < 0 ? 1 : 0)));
                }
            }
            return Api.fail("交易记录不存在");
        });

        api.on("/cdt/webTicketGet_v2", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            List<Map<String, Object>> mine = tickets(r.store, u);
            Map<String, Object> best = null;
            for (Map<String, Object> t : mine) {
                double discount = DeviceApi.num(((Map<?, ?>) t.get("discountInfo")).get("discount"));
                if ((int) t.get("type") == 0 && (best == null || discount < DeviceApi.num(((Map<?, ?>) best.get("discountInfo")).get("discount")))) best = t;
            }
            return Api.ok(Api.map("ticketList", mine, "mostPrivilegeLineTicket", best));
        });

        api.on("/cdt/taskAddBuyLine", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            Map<String, Object> d = DeviceApi.device(r.store, r.get("terminal"));
            if (d == null || !"cdb".equals(d.get("kind")) || !DeviceApi.isTrue(d.get("supportLine"))) return Api.fail("该设备不出售充电线");
            String lineKey = Map.of("1", "iPhone5", "3", "Android", "4", "typeC").get(r.get("lineType"));
            Map<String, Object> lines = (Map<String, Object>) d.get("lines");
            if (lineKey == null || ((Number) lines.getOrDefault(lineKey, 0)).intValue() <= 0) return Api.fail("该类型充电线已售完");
            Map<String, Object> busy = DeviceApi.busy(r.store, d);
            if (busy != null) return busy;
            Map<String, Object> ticket = null;
            for (Map<String, Object> t : tickets(r.store, u)) if (String.valueOf(t.get("id")).equals(r.get("ticketId"))) ticket = t;
            if (!r.get("ticketId", "").isEmpty() && (ticket == null || (int) ticket.get("type") != 0)) return Api.fail("优惠券不可用");
            double pay = DeviceApi.num(d.get("buyLinePay")) * (ticket == null ? 1 : DeviceApi.num(((Map<?, ?>) ticket.get("discountInfo")).get("discount")));
            pay = Math.round(pay * 100) / 100.0;
            if (DeviceApi.num(u.get("money")) - DeviceApi.num(u.get("presentMoney")) < pay) return Api.fail("余额不足，请先支付");
            u.put("money", DeviceApi.num(u.get("money")) - pay);
            if (ticket != null) ticket.put("isUse", 1);
            String orderId = "LN" + r.store.nextId();
            ledger(r.store, u, BUY_LINE, -pay, DONE, orderId, "amount");
            double paid = pay;
            Map<String, Object> task = DeviceApi.addTask(r.store, u, d, t -> {
                lines.put(lineKey, ((Number) lines.get(lineKey)).intValue() - 1);
                long now = System.currentTimeMillis();
                String shopName = (String) DeviceApi.shop(r.store, d).get("name");
                r.store.table("lineOrders").add(Api.map("id", r.store.nextId(), "uid", u.get("id"), "orderId", orderId,
                        "payMoney", paid, "status", 1, "terminal", d.get("terminal"), "shopName", shopName, "sortTime", now));
                return Api.map("status", DeviceApi.SUCCESS, "message", "购买成功，请取走充电线", "orderDetail", Api.map("buyTime", RecordApi.date(now),
                        "orderId", orderId, "payMoney", String.valueOf(paid), "charge", "充电线一根", "shopName", shopName));
            });
            Map<String, Object> m = Api.ok();
            m.put("taskId", task.get("taskId"));
            return m;
        });

        api.on("/cdt/shopPomotionPhotoGet", r -> {
            Map<String, Object> d = DeviceApi.device(r.store, r.get("terminal"));
            if (d == null) return Api.fail("设备不存在");
            Object pics = DeviceApi.shop(r.store, d).get("shopPics");
            return Api.ok(pics == null ? List.of() : pics);
        });

        api.on("/ldb/ldbCharge", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            Map<String, Object> d = DeviceApi.device(r.store, r.get("terminal"));
            if (d == null || !"ldb".equals(d.get("kind")) || !d.get("sn").equals(r.get("encryptedData"))) return Api.fail("设备不存在");
            long now = System.currentTimeMillis();
            boolean first = true;
            Map<String, Object> order = null;
            for (Map<String, Object> o : r.store.table("ldbOrders")) {
                if (!RecordApi.sameId(o.get("uid"), u.get("id"))) continue;
                first = false;
                if (o.get("terminal").equals(d.get("terminal")) && (long) o.get("deadLine") > now) order = o;
            }
            if (order == null) {
                double money = DeviceApi.num(d.get("money"));
                if (DeviceApi.num(u.get("money")) < money) return Api.fail("余额不足，请先支付");
                u.put("money", DeviceApi.num(u.get("money")) - money);
                Map<String, Object> shop = DeviceApi.shop(r.store, d);
                order = Api.map("id", r.store.nextId(), "uid", u.get("id"), "terminal", d.get("terminal"), "money", money,
                        "ticketDeduction", 0.0, "addTime", now, "sortTime", now, "deadLine", now + LDB_HOURS * 3_600_000,
                        "chargeStatus", 1, "payStatus", 1, "orderStatus", 1, "orderDesc", "已支付", "shopName", shop.get("name"),
                        "chargeDesc", shop.get("charge"), "password", String.format("%06d", new Random().nextInt(1_000_000)));
                r.store.table("ldbOrders").add(order);
                ledger(r.store, u, LDB_PAY, -money, DONE, "ZM" + order.get("id"), "amount");
            }
            Map<String, Object> shown = new LinkedHashMap<>(order);
            shown.remove("password");
            return Api.ok(Api.map("actionType", 1, "chargeOrder", shown, "countDown", PASSWORD_SECONDS,
                    "isFirstVisit", first ? 1 : 0, "serverTime", now, "terminalPassword", order.get("password")));
        });
        api.on("/ldb/ldbFailureGet", r -> Api.ok(r.store.table("ldbFailures")));
        api.on("/ldb/ldbFailureReport", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            Map<String, Object> order = null;
            for (Map<String, Object> o : r.store.table("ldbOrders")) {
                if (RecordApi.sameId(o.get("uid"), u.get("id")) && String.valueOf(o.get("id")).equals(r.get("chargeHistoryId"))) order = o;
            }
            if (order == null || !order.get("terminal").equals(r.get("terminal"))) return Api.fail("订单不存在");
            String remark = r.get("remark", "").trim();
            Object reason = null;
            for (Map<String, Object> f : r.store.table("ldbFailures")) if (String.valueOf(f.get("id")).equals(r.get("failureId"))) reason = f.get("id");
            if (reason == null && remark.isEmpty()) return Api.fail("请选择或填写故障原因");
            r.store.table("ldbFailureReports").add(Api.map("uid", u.get("id"), "chargeHistoryId", order.get("id"),
                    "terminal", order.get("terminal"), "failureId", reason, "remark", remark, "addTime", System.currentTimeMillis()));
            return withMsg("反馈已提交，感谢您的反馈");
        });
    }

    /** An unpaid charge of the amount (in cents) on the channel; the balance channel pays it at once. */
    static Object createCharge(Api.Req r, String kind) {
        Map<String, Object> u = r.user();
        if (u == null) return Api.needLogin();
        String channel = r.get("channel", "");
        int amount = (int) r.num("amount", 0);
        if (amount <= 0) return Api.fail("金额有误");
        if (!CHANNELS.contains(channel)) return Api.fail("不支持的支付方式");
        boolean byBalance = channel.equals("amount");
        if (byBalance && DeviceApi.num(u.get("money")) * 100 < amount) return Api.fail("余额不足");
        if (byBalance) u.put("money", DeviceApi.num(u.get("money")) - amount / 100.0);
        // A Ping++ charge also carries the app id and a credential object, which the client SDK
        // needs to open the pay channel. This charge has neither of them.
        Map<String, Object> c = Api.map("id", "ch_" + r.store.nextId(), "object", "charge", "order_no", "PO" + r.store.nextId(),
                "channel", channel, "amount", amount, "currency", "cny", "paid", byBalance, "livemode", false,
                "created", System.currentTimeMillis() / 1000, "uid", u.get("id"), "kind", kind);
        r.store.table("charges").add(c);
        Map<String, Object> m = Api.ok();
        Map<String, Object> shown = new LinkedHashMap<>(c);
        shown.remove("uid");
        shown.remove("kind");
        m.put("charge", shown);
        return m;
    }

    static void ledger(Store store, Map<String, Object> u, int type, double amount, int status, String orderId, String channel) {
        long now = System.currentTimeMillis();
        long last = 0;
        for (Map<String, Object> d : store.table("deals")) last = Math.max(last, (long) d.get("sortTime"));
        store.table("deals").add(Api.map("id", store.nextId(), "uid", u.get("id"), "type", type, "amount", amount, "status", status,
                "orderId", orderId, "payChannel", CHANNELS.indexOf(channel), "addTime", RecordApi.date(now), "sortTime", Math.max(now, last + 1)));
    }

    /** The user's tickets, a cable ticket and a power-bank ticket handed out on the first call. */
    static List<Map<String, Object>> tickets(Store store, Map<String, Object> u) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> t : store.table("tickets")) if (RecordApi.sameId(t.get("uid"), u.get("id"))) mine.add(t);
        if (mine.isEmpty() && !DeviceApi.isTrue(u.get("ticketsGiven"))) {
            u.put("ticketsGiven", true);
            String end = RecordApi.date(System.currentTimeMillis() + 30L * 86_400_000).substring(0, 10);
            mine.add(Api.map("id", (int) store.nextId(), "uid", u.get("id"), "type", 0, "name", "充电线8折券", "isUse", 0,
                    "discountInfo", Api.map("discount", 0.8), "money", 0.0, "endTime", end));
            mine.add(Api.map("id", (int) store.nextId(), "uid", u.get("id"), "type", 1, "name", "2元充电券", "isUse", 0,
                    "discountInfo", Api.map("discount", 1.0), "money", 2.0, "endTime", end));
            store.table("tickets").addAll(mine);
        }
        mine.removeIf(t -> DeviceApi.isTrue(t.get("isUse")));
        return mine;
    }

    static Map<String, Object> withMsg(String msg) {
        Map<String, Object> m = Api.ok();
        m.put("msg", msg);
        return m;
    }
}
