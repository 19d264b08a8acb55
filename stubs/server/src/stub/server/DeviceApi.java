// Stand-in backend: the devices in the shops (power-bank stations and desktop chargers), the
// device check a scan makes, and the station's tasks: a task is in progress (status 9) for
// TASK_MS while the station works, then settles once into its outcome, which webTaskGet reports.
// A station does one task at a time; a second one meanwhile is told to wait (-3, countDownTime).
package stub.server;

import java.util.*;

public class DeviceApi {
    static final long TASK_MS = 1000;
    static final int IN_PROGRESS = 9, SUCCESS = 1, NOT_TAKE_OUT = -5;
    /** Power-bank types by built-in cable: 0 none, 1 iPhone, 2 Android, 3 Type-C. */
    static final String[] BANK_KEYS = {"cdbWithoutLineCount", "cdbWithIPhoneLineCount", "cdbWithAndroidLineCount", "cdbWithTypeCLineCount"};

    /** What a task ends in, worked out when it settles: status, message and orderDetail. */
    public interface Outcome {
        Map<String, Object> settle(Map<String, Object> task);
    }

    static void register(Api api, Store store) {
        // One station per shop that lends or takes back power banks (LD00001, ... in the shops'
        // order) and the shop's desktop chargers (ZMB00001, ... with their sn).
        int n = 0, z = 0;
        for (Map<String, Object> shop : store.table("shops")) {
            n++;
            int lend = ((Number) shop.get("canBorrowCnt")).intValue();
            if (lend + ((Number) shop.get("canReturnCnt")).intValue() > 0) {
                Map<String, Object> d = Api.map("kind", "cdb", "terminal", String.format("LD%05d", n), "shopId", shop.get("id"),
                        "supportLine", n % 3 == 0 ? 0 : 1, "freeDeposit", n % 2 == 1, "deposit", 99,
                        "buyLinePay", 5.0, "lines", Api.map("iPhone5", 8, "Android", 8, "typeC", 3),
                        "gratisTime", 30 * 60_000, "payTime", 60 * 60_000, "hourPay", 2, "dayMaxPay", 20,
                        "award", Api.map("batteryLevel", 80, "coupon", 1.0, "time", 0), "jam", false);
                // The shop's power banks, spread over the cable types (all without one where the
                // station takes none).
                for (int i = 0; i < lend; i++) {
                    String key = (int) d.get("supportLine") == 0 ? BANK_KEYS[0] : BANK_KEYS[(i + 1) % 4];
                    d.merge(key, 1, (a, b) -> (int) a + (int) b);
                }
                store.table("devices").add(d);
            }
            for (int k = 0; k < ((Number) shop.get("ldbNum")).intValue(); k++) {
                z++;
                store.table("devices").add(Api.map("kind", "ldb", "terminal", String.format("ZMB%05d", z),
                        "sn", String.format("SN%05d", z * 7919), "shopId", shop.get("id"), "money", 3.0,
                        "charge", Api.map("feeMode", 1, "freeTime", 0, "dayMaxPay", 15.0)));
            }
        }

        api.on("/cdt/deviceCheck", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            Map<String, Object> d = device(r.store, r.get("terminal"));
            if (d == null || !"cdb".equals(d.get("kind"))) return Api.fail("设备不存在，请扫描充电宝设备上的二维码");
            Map<String, Object> shop = shop(r.store, d);
            if (isTrue(shop.get("isLostLink"))) return Api.fail("设备离线，请稍后再试");
            Map<String, Object> m = Api.ok();
            int shortMoney = shortMoney(r.store, u, d);
            Map<String, Object> cdb = Api.map("isSupportCDBwithLine", d.get("supportLine"), "isEnough", shortMoney == 0 ? 1 : 0,
                    "isOverMax", shortMoney > 0 && openBorrowings(r.store, u) > 0 ? 1 : 0, "shortMoney", shortMoney);
            for (String key : BANK_KEYS) cdb.put(key, d.getOrDefault(key, 0));
            m.put("cdb", cdb);
            m.put("deviceCharge", Api.map("borrowCDBMoney", d.get("deposit"), "buyLinePay", d.get("buyLinePay"),
                    "gratisTime", d.get("gratisTime"), "payTime", d.get("payTime"), "hourPay", d.get("hourPay"),
                    "dayMaxPay", d.get("dayMaxPay"), "chargeType", 0));
            Map<String, Object> lines = new LinkedHashMap<>((Map<String, Object>) d.get("lines"));
            int canSell = (int) d.get("supportLine") > 0 ? 1 : 0;
            lines.put("canSellLine", canSell);
            lines.put("isEnough", num(u.get("money")) >= num(d.get("buyLinePay")) ? 1 : 0);
            m.put("line", lines);
            m.put("highBatteryCharge", d.get("award"));
            m.put("isFreePreMoneyBorrow", isTrue(d.get("freeDeposit")) ? 1 : 0);
            m.put("payType", payTypes());
            m.put("shop", shop);
            m.put("terminal", d.get("terminal"));
            m.put("requestTime", System.currentTimeMillis());
            m.put("systemMaintenanceStatus", 0);
            return m;
        });

        api.on("/cdt/taskAdd", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            Map<String, Object> d = device(r.store, r.get("terminal"));
            if (d == null || !"cdb".equals(d.get("kind"))) return Api.fail("设备不存在");
            Map<String, Object> busy = busy(r.store, d);
            if (busy != null) return busy;
            int type = (int) r.num("cdbType", 0);
            String picked = BANK_KEYS[Math.max(0, Math.min(3, type))];
            // The older app names no type: any power bank the station holds.
            for (int k = 0; r.get("cdbType") == null && k < BANK_KEYS.length; k++) {
                if (((Number) d.getOrDefault(BANK_KEYS[k], 0)).intValue() > 0) picked = BANK_KEYS[k];
            }
            String key = picked;
            if (((Number) d.getOrDefault(key, 0)).intValue() <= 0) return Api.fail("该类型充电宝已借完，请选择其他类型");
            if (!isTrue(d.get("freeDeposit")) && shortMoney(r.store, u, d) > 0) return Api.fail("押金不足，请先补交押金");
            Map<String, Object> task = addTask(r.store, u, d, t -> lend(r.store, t, d, key));
            Map<String, Object> m = Api.ok();
            m.put("taskId", task.get("taskId"));
            return m;
        });

        api.on("/cdt/webTaskGet", r -> {
            if (r.user() == null) return Api.needLogin();
            for (Map<String, Object> t : r.store.table("tasks")) {
                if (String.valueOf(t.get("taskId")).equals(r.get("taskId"))) {
                    settle(t);
                    return Api.ok(Api.map("status", t.get("status"), "message", t.get("message"), "orderDetail", t.get("orderDetail")));
                }
            }
            return Api.fail("任务不存在");
        });

        api.on("/ldb/ldbDeviceInfo", r -> {
            if (r.user() == null) return Api.needLogin();
            Map<String, Object> d = device(r.store, r.get("terminal"));
            if (d == null || !"ldb".equals(d.get("kind")) || !d.get("sn").equals(r.get("encryptedData"))) {
                return Api.fail("设备不存在，请扫描桌面充电器上的二维码");
            }
            Map<String, Object> shop = shop(r.store, d);
            Map<String, Object> m = Api.ok(Api.map("charge", d.get("charge"), "money", d.get("money"), "ticketDeduction", 0.0, "shop", shop));
            m.put("payType", payTypes());
            return m;
        });

        // The physical world: jam a station's slots (the next power bank does not come out) or free them.
        api.on("/stub/deviceJam", r -> {
            Map<String, Object> d = device(r.store, r.get("terminal"));
            if (d == null) return Api.fail("设备不存在");
            d.put("jam", "1".equals(r.get("jam")));
            return Api.ok();
        });
        // The physical world: a power bank put back into a station ends its borrowing.
        api.on("/stub/cdbReturn", r -> {
            Map<String, Object> d = device(r.store, r.get("terminal"));
            for (Map<String, Object> b : r.store.table("borrowings")) {
                if (d != null && b.get("returnTime") == null && b.get("cdbId").equals(r.get("cdbId")) && !isTrue(b.get("failed"))) {
                    b.put("returnTime", System.currentTimeMillis());
                    d.merge((String) b.get("bankKey"), 1, (x, y) -> (int) x + (int) y);
                    Map<String, Object> shop = shop(r.store, d);
                    shop.put("canBorrowCnt", ((Number) shop.get("canBorrowCnt")).intValue() + 1);
                    return Api.ok();
                }
            }
            return Api.fail("没有借出的充电宝");
        });
    }

    /** A new task of the user's on the device's station, settled by outcome after TASK_MS. */
    public static Map<String, Object> addTask(Store store, Map<String, Object> user, Map<String, Object> device, Outcome outcome) {
        long now = System.currentTimeMillis();
        Map<String, Object> t = Api.map("taskId", store.nextId(), "uid", user.get("id"), "terminal", device.get("terminal"),
                "status", IN_PROGRESS, "message", "设备处理中，请稍候", "addTime", now, "doneAt", now + TASK_MS);
        t.put("outcome", outcome);
        store.table("tasks").add(t);
        return t;
    }

    /** The wait answer (-3 with countDownTime in s) while the station works on a task, else null. */
    public static Map<String, Object> busy(Store store, Map<String, Object> device) {
        for (Map<String, Object> t : store.table("tasks")) {
            if (t.get("terminal").equals(device.get("terminal")) && settle(t) == IN_PROGRESS) {
                Map<String, Object> m = Api.fail("设备繁忙，请稍候");
                m.put("result", -3);
                m.put("countDownTime", (((long) t.get("doneAt") - System.currentTimeMillis()) + 999) / 1000);
                return m;
            }
        }
        return null;
    }

    /** The device of this terminal id, or null. */
    public static Map<String, Object> device(Store store, String terminal) {
        for (Map<String, Object> d : store.table("devices")) if (d.get("terminal").equals(terminal)) return d;
        return null;
    }

    static int settle(Map<String, Object> t) {
        if ((int) t.get("status") == IN_PROGRESS && System.currentTimeMillis() >= (long) t.get("doneAt")) {
            Map<String, Object> end = ((Outcome) t.remove("outcome")).settle(t);
            t.putAll(end);
        }
        return (int) t.get("status");
    }

    /** The station pushes out a power bank of the type (unless its slots jam) and the borrowing is recorded. */
    static Map<String, Object> lend(Store store, Map<String, Object> t, Map<String, Object> d, String key) {
        Map<String, Object> shop = shop(store, d);
        long now = System.currentTimeMillis();
        boolean out = !isTrue(d.get("jam")) && ((Number) d.getOrDefault(key, 0)).intValue() > 0;
        String cdbId = out ? "CDB" + store.nextId() : "";
        String charge = "每小时" + d.get("hourPay") + "元，每日封顶" + d.get("dayMaxPay") + "元";
        Map<String, Object> b = Api.map("id", store.nextId(), "uid", t.get("uid"), "terminal", d.get("terminal"),
                "cdbId", cdbId, "orderId", "BR" + t.get("taskId"), "shopName", shop.get("name"), "charge", charge,
                "money", 0.0, "ticketDeduction", 0.0, "sortTime", now, "returnTime", null, "failed", !out, "bankKey", key);
        store.table("borrowings").add(b);
        if (!out) return Api.map("status", NOT_TAKE_OUT, "message", "充电宝未能弹出<br>本次借用未计费，请重新扫码借用");
        d.put(key, ((Number) d.get(key)).intValue() - 1);
        shop.put("canBorrowCnt", ((Number) shop.get("canBorrowCnt")).intValue() - 1);
        return Api.map("status", SUCCESS, "message", "借用成功，请取走充电宝", "orderDetail", Api.map(
                "borrowTime", RecordApi.date(now), "cdbId", cdbId, "charge", charge, "orderId", b.get("orderId"), "shopName", shop.get("name")));
    }

    /** The deposit the user still has to pay, in cents: one per power bank held, paid or balance counted. */
    static int shortMoney(Store store, Map<String, Object> u, Map<String, Object> d) {
        double need = (openBorrowings(store, u) + 1) * num(d.get("deposit"));
        return (int) Math.round(Math.max(0, need - num(u.get("preMoney")) - num(u.get("money"))) * 100);
    }

    static int openBorrowings(Store store, Map<String, Object> u) {
        int n = 0;
        for (Map<String, Object> b : store.table("borrowings")) {
            if (RecordApi.sameId(b.get("uid"), u.get("id")) && !isTrue(b.get("failed")) && b.get("returnTime") == null) n++;
        }
        return n;
    }

    static Map<String, Object> shop(Store store, Map<String, Object> d) {
        for (Map<String, Object> s : store.table("shops")) if (s.get("id").equals(d.get("shopId"))) return s;
        return Api.map("name", "", "canBorrowCnt", 0);
    }

    static List<Object> payTypes() {
        return List.of(Api.map("id", 1, "payType", 1, "name", "微信支付", "isAvailable", 1),
                Api.map("id", 2, "payType", 2, "name", "支付宝", "isAvailable", 1));
    }

    static boolean isTrue(Object v) {
        return Boolean.TRUE.equals(v) || (v instanceof Number && ((Number) v).intValue() != 0);
    }

    static double num(Object v) {
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }
}
