// Stand-in backend: the older version's account paths: recharge options, the money history (read
// from the ledger that PayApi writes), invite codes and their rewards, free-time history, sharing
// (the first share of a day gives a free borrowing), help questions, feedback, and the records of
// borrowed power banks (DeviceApi's borrowings): buying one, the purchases and the tariff of a
// borrowing. A list page holds the caller's rows newest first, older than the posted sortTime
// ("" = from the newest); the answer's sortTime is the next cursor, -1 when there is none.
package stub.server;

import java.util.*;

public class AccountApi {
    static final int PAGE = 10;
    /** The older money history's types: 1 recharge, 2 payment, 3 refund, 4 gift, 5 withdrawal, 6 deposit. */
    static final Map<Integer, Integer> COST_TYPES = Map.of(PayApi.PICK_UP, 5, PayApi.BALANCE_CHARGE, 1, 3, 6,
            PayApi.BUY_LINE, 2, 5, 2, PayApi.LDB_PAY, 2);
    static final int BUY_CDB = 5;
    /** What an accepted invite gives: free borrowings to the friend, yuan to the inviter. */
    static final int INVITE_FREE_TIMES = 10, INVITER_YUAN = 2;
    /** What the first share of a day gives the sharer: free borrowings. */
    static final int SHARE_FREE_TIMES = 1;

    static void register(Api api, Store store) {
        String base = (String) store.values.get("base");
        for (int yuan : new int[]{10, 20, 50, 100}) {
            store.table("chargeOptions").add(Api.map("money", yuan * 100, "name", yuan + "元"));
        }
        String[][] help = {
                {"如何借用充电宝？", "打开首页点击借用，扫描网点设备上的二维码，充电宝弹出后取走即可。"},
                {"如何归还充电宝？", "将充电宝插回任意网点设备的空槽位，听到提示音即归还成功。"},
                {"如何收费？", "借出后先有一段免费时间，超出后按小时计费，每日封顶，详见借用记录中的计费规则。"},
                {"余额可以提现吗？", "可以，在菜单的账户中申请提现，1-3个工作日到账。"}};
        for (String[] q : help) store.table("helpQuestions").add(Api.map("question", q[0], "answer", q[1]));

        api.on("/cdt/chargAndBuyGet", r -> {
            if (r.user() == null) return Api.needLogin();
            Map<String, Object> m = Api.ok();
            m.put("chargeList", r.store.table("chargeOptions"));
            m.put("vipList", List.of());
            m.put("chargeImgUrl", base + "/img/promo.png");
            return m;
        });

        api.on("/cdt/userMoneyHistoryGet", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            boolean cashOnly = "2".equals(r.get("type"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : r.store.table("deals")) {
                if (RecordApi.sameId(d.get("uid"), u.get("id")) && (!cashOnly || (int) d.get("type") == PayApi.PICK_UP)) rows.add(d);
            }
            return page(r, rows, d -> Api.map("id", d.get("id"), "type", COST_TYPES.getOrDefault((int) d.get("type"), 2),
                    "money", d.get("amount"), "status", d.get("status"), "userId", u.get("id"),
                    "disposeBy3rdStr", List.of("余额", "微信", "支付宝").get((int) d.get("payChannel")),
                    "addTime", d.get("addTime"), "updateTime", d.get("addTime"), "sortTime", d.get("sortTime")));
        });

        api.on("/cdt/inviteTips", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            Map<String, Object> m = Api.ok();
            String code = inviteCode(u);
            m.put("inviteCode", code);
            m.put("shareMoney", String.valueOf(INVITER_YUAN));
            m.put("shareTitle", "送你" + INVITE_FREE_TIMES + "次免费借用充电宝");
            m.put("shareDesc", "注册后输入邀请码 " + code + " 即可领取");
            m.put("shareLink", base + "/share?inviteCode=" + code);
            m.put("shareImage", base + "/img/logo.png");
            return m;
        });

        api.on("/cdt/inviteUserAdd", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            String code = r.get("inviteCode", "").trim().toUpperCase();
            Map<String, Object> inviter = r.store.userBy("inviteCode", code);
            if (inviter == null) return Api.fail("邀请码不存在");
            if (inviter == u) return Api.fail("不能使用自己的邀请码");
            if (u.get("invitedBy") != null) return Api.fail("您已使用过邀请码");
            long now = System.currentTimeMillis();
            u.put("invitedBy", inviter.get("id"));
            u.put("freeTime", ((Number) u.getOrDefault("freeTime", 0)).intValue() + INVITE_FREE_TIMES);
            r.store.table("freeTimes").add(Api.map("id", r.store.nextId(), "uid", u.get("id"), "type", 2,
                    "freeTime", INVITE_FREE_TIMES, "addTime", RecordApi.date(now), "sortTime", now));
            inviter.put("money", DeviceApi.num(inviter.get("money")) + INVITER_YUAN);
            inviter.put("presentMoney", DeviceApi.num(inviter.get("presentMoney")) + INVITER_YUAN);
            r.store.table("invites").add(Api.map("id", r.store.nextId(), "uid", inviter.get("id"), "friend", u.get("id"),
                    "status", 1, "inviterPresentMoney", INVITER_YUAN, "presentMoney", 0, "sortTime", now));
            return PayApi.withMsg("兑换成功，获得" + INVITE_FREE_TIMES + "次免费借用");
        });

        api.on("/cdt/freetimeHistoryGetList", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            return page(r, mine(r.store, "freeTimes", u), f -> f);
        });

        api.on("/cdt/inviteUserList", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            List<Map<String, Object>> rows = mine(r.store, "invites", u);
            int sum = 0;
            for (Map<String, Object> i : rows) sum += (int) i.get("inviterPresentMoney");
            Map<String, Object> m = page(r, rows, i -> {
                Map<String, Object> friend = r.store.userById(((Number) i.get("friend")).longValue());
                return Api.map("id", i.get("id"), "status", i.get("status"), "inviterPresentMoney", i.get("inviterPresentMoney"),
                        "presentMoney", i.get("presentMoney"), "addTime", RecordApi.date(RecordApi.time(i)),
                        "updateTime", RecordApi.date(RecordApi.time(i)), "user", Api.map("id", friend.get("id"),
                                "nickName", friend.get("nickName"), "userName", friend.getOrDefault("userName", ""),
                                "headImage", friend.getOrDefault("headImage", "")));
            });
            m.put("sortTime", String.valueOf(m.get("sortTime")));
            m.put("sumPresentMoney", sum);
            return m;
        });

        api.on("/cdt/shareToWXFriend", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            long now = System.currentTimeMillis();
            String day = RecordApi.date(now).substring(0, 10);
            boolean first = true;
            for (Map<String, Object> s : mine(r.store, "shares", u)) first &= !day.equals(s.get("day"));
            r.store.table("shares").add(Api.map("uid", u.get("id"), "day", day, "sortTime", now));
            if (!first) return PayApi.withMsg("分享成功");
            u.put("freeTime", ((Number) u.getOrDefault("freeTime", 0)).intValue() + SHARE_FREE_TIMES);
            r.store.table("freeTimes").add(Api.map("id", r.store.nextId(), "uid", u.get("id"), "type", 3,
                    "freeTime", SHARE_FREE_TIMES, "addTime", RecordApi.date(now), "sortTime", now));
            return PayApi.withMsg("分享成功，获得" + SHARE_FREE_TIMES + "次免费借用");
        });

        api.on("/cdt/appHelperContent", r -> {
            Map<String, Object> m = Api.ok();
            m.put("questions", r.store.table("helpQuestions"));
            return m;
        });

        // The feedback stand-in (stubs/java com.umeng.fb) of a device (uid): its messages, and
        // replies (reply=1, posted by the support side, a person or a test), oldest first.
        api.on("/stub/feedback/send", r -> {
            String content = r.get("content", "").trim();
            if (content.isEmpty()) return Api.fail("反馈内容不能为空");
            r.store.table("feedback").add(Api.map("id", r.store.nextId(), "uid", r.get("uid", ""), "content", content,
                    "reply", "1".equals(r.get("reply")), "addTime", RecordApi.date(System.currentTimeMillis())));
            return Api.ok();
        });
        api.on("/stub/feedback", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : r.store.table("feedback")) if (f.get("uid").equals(r.get("uid"))) rows.add(f);
            return Api.ok(rows);
        });

        // Binding a mobile: the older screen reads the token as access_token.
        Api.Handler bind = api.routes.get("/cdt/authCodeBoundPhoneForWeiXin");
        api.on("/cdt/authCodeBoundPhoneForWeiXin", r -> {
            Map<String, Object> answer = (Map<String, Object>) bind.handle(r);
            if (answer.containsKey("accessToken")) answer.put("access_token", answer.get("accessToken"));
            return answer;
        });

        // The older home and records list: a power bank still held may be lent on (isConversion).
        Api.Handler checkHistory = api.routes.get("/cdt/checkHistoryGet");
        api.on("/cdt/checkHistoryGet", r -> {
            Object answer = checkHistory.handle(r);
            Object data = ((Map<?, ?>) answer).get("data");
            if (data instanceof List) {
                for (Object b : (List<?>) data) {
                    Map<String, Object> row = (Map<String, Object>) b;
                    row.put("isConversion", (int) row.get("type") == 1 ? 1 : 0);
                }
            }
            return answer;
        });

        api.on("/cdt/buyChongdianbao", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            Map<String, Object> b = borrowing(r, "historyId");
            if (b == null || b.get("returnTime") != null) return Api.fail("该充电宝不在借用中");
            Map<String, Object> d = DeviceApi.device(r.store, (String) b.get("terminal"));
            double cost = d == null ? 99 : DeviceApi.num(d.get("deposit"));
            if (DeviceApi.num(u.get("money")) < cost) return Api.fail("余额不足，请先充值");
            long now = System.currentTimeMillis();
            u.put("money", DeviceApi.num(u.get("money")) - cost);
            b.put("returnTime", now);
            b.put("bought", true);
            String orderId = "CB" + r.store.nextId();
            PayApi.ledger(r.store, u, BUY_CDB, -cost, PayApi.DONE, orderId, "amount");
            Map<String, Object> buy = Api.map("id", orderId, "uid", u.get("id"), "checkHistoryId", String.valueOf(b.get("id")),
                    "terminal", b.get("terminal"), "cost", cost, "type", 0, "status", 1, "cdbSimple", b.get("cdbId"),
                    "shopName", b.get("shopName"), "sortTime", now);
            r.store.table("cdbBuys").add(buy);
            Map<String, Object> m = PayApi.withMsg("购买成功，已从余额扣除" + cost + "元");
            m.put("buyModel", Api.map("id", orderId, "checkHistoryId", buy.get("checkHistoryId"), "terminal", buy.get("terminal"),
                    "cost", cost, "type", 0, "status", 1, "userId", String.valueOf(u.get("id")), "sortTime", String.valueOf(now)));
            return m;
        });

        api.on("/cdt/buyHistoryGet", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            return page(r, mine(r.store, "cdbBuys", u), b -> Api.map("id", b.get("id"), "checkHistoryId", b.get("checkHistoryId"),
                    "terminal", b.get("terminal"), "status", b.get("status"), "cost", b.get("cost"), "type", b.get("type"),
                    "cdbSimple", b.get("cdbSimple"), "addTime", RecordApi.date(RecordApi.time(b)),
                    "updateTime", RecordApi.date(RecordApi.time(b)), "sortTime", String.valueOf(b.get("sortTime")),
                    "shopModel", Api.map("name", b.get("shopName"))));
        });

        api.on("/cdt/deviceChargeGet", r -> {
            if (r.user() == null) return Api.needLogin();
            Map<String, Object> b = borrowing(r, "checkHistoryId");
            if (b == null) return Api.fail("借用记录不存在");
            Map<String, Object> d = DeviceApi.device(r.store, (String) b.get("terminal"));
            if (d == null) return Api.fail("设备不存在");
            Map<String, Object> m = Api.ok();
            m.put("terminal", d.get("terminal"));
            m.put("shop", OldApi.olderShop(DeviceApi.shop(r.store, d)));
            m.put("deviceCharge", deviceCharge(d));
            return m;
        });
    }

    /** The station's tariff in the older shape. Members pay half and get twice the free time. */
    static Map<String, Object> deviceCharge(Map<String, Object> d) {
        double hour = DeviceApi.num(d.get("hourPay")), max = DeviceApi.num(d.get("dayMaxPay"));
        long free = ((Number) d.get("gratisTime")).longValue() / 60_000;
        return Api.map("hourPay", hour, "dayMaxPay", max, "gratisTime", free,
                "hourPayStr", hour + "元/小时", "dayMaxPayStr", max + "元", "gratisTimeStr", free + "分钟",
                "vipHourPayStr", hour / 2 + "元/小时", "vipDayMaxPayStr", max / 2 + "元", "vipGratisTimeStr", free * 2 + "分钟",
                "borrowPayTitle", "免费时间", "hourPayTitle", "超时收费", "maxPayTitle", "每日封顶",
                "borrowCDBMoney", d.get("deposit"), "buyLinePay", d.get("buyLinePay"), "annotation", "不足1小时按1小时计费");
    }

    interface Shape {
        Map<String, Object> of(Map<String, Object> row);
    }

    /** One page of the rows, newest first, after the posted sortTime cursor. */
    static Map<String, Object> page(Api.Req r, List<Map<String, Object>> rows, Shape shape) {
        long cursor = (long) r.num("sortTime", 0);
        List<Map<String, Object>> left = new ArrayList<>();
        for (Map<String, Object> row : rows) if (cursor == 0 || RecordApi.time(row) < cursor) left.add(row);
        if (cursor < 0) left.clear();
        left.sort((a, b) -> Long.compare(RecordApi.time(b), RecordApi.time(a)));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> row : left.subList(0, Math.min(PAGE, left.size()))) data.add(shape.of(row));
        Map<String, Object> m = Api.ok(data);
        m.put("sortTime", left.size() > PAGE ? RecordApi.time(left.get(PAGE - 1)) : -1L);
        return m;
    }

    static List<Map<String, Object>> mine(Store store, String table, Map<String, Object> u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.table(table)) if (RecordApi.sameId(row.get("uid"), u.get("id"))) rows.add(row);
        return rows;
    }

    /** The caller's borrowing whose id is posted under the name, or null. */
    static Map<String, Object> borrowing(Api.Req r, String name) {
        for (Map<String, Object> b : mine(r.store, "borrowings", r.user())) {
            if (String.valueOf(b.get("id")).equals(r.get(name)) && !DeviceApi.isTrue(b.get("failed"))) return b;
        }
        return null;
    }

    /** The user's invite code, made the first time it is asked for. */
    static String inviteCode(Map<String, Object> u) {
        Object code = u.get("inviteCode");
        if (code == null) {
            code = "YQ" + Long.toString(((Number) u.get("id")).longValue(), 36).toUpperCase();
            u.put("inviteCode", code);
        }
        return (String) code;
    }
}
