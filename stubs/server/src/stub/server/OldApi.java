// Stand-in backend: the paths of the app's older screens (sign-in with the WeChat reply, older
// home, its drawer, the push counts, the low-battery shop lookup), and the two WeChat web API
// paths that the older sign-in asks for a token and the WeChat profile (a code stands for one
// WeChat account, as in UserApi). Users get the older fields (userName, cnt, chat account) the
// first time an older path serves them.
package stub.server;

import java.util.*;

/**
 * Registers the older screens' paths on the shared Api and Store. The UserGet wrapper takes the
 * handler already on that path and runs it, so it needs UserApi to have registered first.
 */
public class OldApi {
    static void register(Api api, Store store) {
        String img = store.values.get("base") + "/img/";
        store.values.put("qiniu.uploadToken", UUID.randomUUID().toString().replace("-", ""));
        // The operator's announcement that the older home pops up.
        store.table("bulletins").add(Api.map("id", store.nextId(), "bulletinType", 1, "isPopup", 1, "isImportance", 0,
                "title", "新用户福利", "content", "首次充值即送 2 次免费借用", "imageUrl", img + "promo.png",
                "imageWidth", 600, "imageHeight", 400, "button1Text", "去充值", "clickButton1Tag", 1,
                "button2Text", "", "clickButton2Tag", 0, "clickImageUrl", "", "clickImageTag", 0,
                "isClickBgHide", 1, "expires", 0, "sortTime", System.currentTimeMillis()));

        // The real WeChat endpoint also requires appid, secret and grant_type, and it refuses a
        // code that was used before or that has expired. This stub reads only code and accepts any
        // non-empty one as often as it is sent. It builds the openid and unionid from the code
        // itself.
        api.on("/sns/oauth2/access_token", r -> {
            String code = r.get("code", "");
            if (code.isEmpty()) return Api.map("errcode", 40029, "errmsg", "invalid code");
            String token = UUID.randomUUID().toString().replace("-", "");
            r.store.values.put("wxToken:" + token, code);
            // expires_in says 7200 seconds, as WeChat does. The token is stored here with no
            // expiry, so /sns/userinfo keeps accepting it however long ago it was issued.
            return Api.map("access_token", token, "expires_in", 7200, "refresh_token", "r" + token,
                    "openid", "wx-" + code, "scope", "snsapi_userinfo", "unionid", "union-" + code);
        });
        api.on("/sns/userinfo", r -> {
            Object code = r.store.values.get("wxToken:" + r.get("access_token"));
            if (code == null || !("wx-" + code).equals(r.get("openid"))) return Api.map("errcode", 40001, "errmsg", "invalid credential");
            // WeChat returns the account's own profile, which also includes a privilege list. Here
            // every answer is the same fixed profile, and only the code in the openid, unionid and
            // nickname changes.
            return Api.map("openid", "wx-" + code, "unionid", "union-" + code, "nickname", "微信用户" + code,
                    "sex", 1, "province", "北京", "city", "北京", "country", "中国", "headimgurl", img + "head.png");
        });

        api.on("/cdt/userLoginBy3Party", r -> {
            if (!"1".equals(r.get("loginType"))) return Api.fail("暂不支持该登录方式");
            String openId = r.get("openId", "");
            if (openId.isEmpty()) return Api.fail("授权失败");
            Map<String, Object> u = r.store.userBy("wxOpenId", openId);
            if (u == null) {
                u = r.store.newUser();
                u.put("wxOpenId", openId);
                u.put("nickName", r.get("nickName", "微信用户" + u.get("id")));
                u.put("headImage", r.get("headImage", ""));
                u.put("sex", (int) r.num("sex", 1));
            }
            u.put("uuId", r.get("uuId", ""));
            Map<String, Object> m = UserApi.signedIn(older(r.store, u), "登录成功");
            m.put("access_token", u.get("accessToken"));
            return m;
        });

        // UserGet in the older shape: the same user with the older fields added.
        Api.Handler userGet = api.routes.get("/cdt/UserGet");
        api.on("/cdt/UserGet", r -> {
            Object answer = userGet.handle(r);
            Map<String, Object> u = r.user();
            if (u != null) older(r.store, u);
            return answer;
        });

        api.on("/cdt/systemArgsGet", r -> {
            Map<String, Object> m = Api.ok();
            m.put("bulletin", latestBulletin(r.store));
            m.put("tariff", Api.map("hourPay", "1", "dayMaxPay", "10", "freeTime", "30", "vipHourPay", "0.5",
                    "vipDayMaxPay", "5", "vipFreeTime", "60", "buyMoney", 99, "buyLineMoney", 10));
            m.put("qiniu", Api.map("uploadToken", r.store.values.get("qiniu.uploadToken"), "qiniuHost", r.store.values.get("base") + "/file/"));
            // the cable types that the older prompt draws (1-3) and taskAddBuyLine sells (1, 3, 4)
            m.put("lineList", List.of(Api.map("lineType", 1, "lineName", "苹果接口"), Api.map("lineType", 3, "lineName", "安卓接口")));
            m.put("linePrice", 10);
            m.put("laidianTeamLeancloudClientId", r.store.values.get("cloud.teamClientId"));
            m.put("androidDownloadUrl", r.store.values.get("base") + "/file/app.apk");
            m.put("isLinkTestHost", 0);
            m.put("updateVersion", "1.0");
            m.put("updateText", "");
            return m;
        });

        // What happened since the last call: power banks returned (cdbs), likes, comments and team
        // messages for the caller; each is handed out once.
        api.on("/cdt/pushMessageGet", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            List<Object> cdbs = new ArrayList<>(), team = new ArrayList<>();
            int zan = 0, comment = 0;
            long zanTime = 0, commentTime = 0, teamTime = 0;
            for (Iterator<Map<String, Object>> it = r.store.table("pushMessages").iterator(); it.hasNext(); ) {
                Map<String, Object> p = it.next();
                if (!RecordApi.sameId(p.get("uid"), u.get("id"))) continue;
                long time = RecordApi.time(p);
                switch (String.valueOf(p.get("kind"))) {
                    case "cdb": cdbs.add(p.get("value")); break;
                    case "zan": zan++; zanTime = Math.max(zanTime, time); break;
                    case "comment": comment++; commentTime = Math.max(commentTime, time); break;
                    case "team": team.add(p.get("value")); teamTime = Math.max(teamTime, time); break;
                    default: continue;
                }
                it.remove();
            }
            Map<String, Object> m = Api.ok(Api.map("cdbs", cdbs, "zanCnt", zan, "commentCnt", comment,
                    "teamMessageCnt", team.size(), "zanTimeStamp", zanTime, "commentTimeStamp", commentTime, "teamTimeStamp", teamTime));
            m.put("laidianTeamMessageList", team);
            return m;
        });

        // The shops around the posted point in the older list shape, a page after the sortTime
        // cursor ("" = first page; -1 = no more).
        api.on("/cdt/nearbyGetList", r -> {
            List<Map<String, Object>> shops = ShopApi.near(r, null);
            long cursor = (long) r.num("sortTime", 0);
            List<Object> data = new ArrayList<>();
            int i = 0;
            while (i < shops.size() && cursor > 0 && (long) shops.get(i).get("sortTime") >= cursor) i++;
            int end = cursor < 0 ? i : Math.min(shops.size(), i + ShopApi.PAGE);
            for (int k = i; k < end; k++) data.add(Api.map("type", 1, "shopModel", olderShop(shops.get(k))));
            Map<String, Object> m = Api.ok(data);
            m.put("sortTime", end < shops.size() && end > i ? shops.get(end - 1).get("sortTime") : -1L);
            return m;
        });

        // The caller's borrowings for the older home list (type 1 = borrowing, 2 = returned).
        api.on("/cdt/checkHistoryGet", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            long cursor = (long) r.num("sortTime", 0);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> b : r.store.table("borrowings")) {
                if (RecordApi.sameId(b.get("uid"), u.get("id")) && !Boolean.TRUE.equals(b.get("failed"))
                        && (cursor <= 0 || RecordApi.time(b) < cursor)) mine.add(b);
            }
            mine.sort((a, b) -> Long.compare(RecordApi.time(b), RecordApi.time(a)));
            List<Object> data = new ArrayList<>();
            if (cursor >= 0) for (Map<String, Object> b : mine.subList(0, Math.min(RecordApi.PAGE, mine.size()))) data.add(olderBorrowing(b));
            Map<String, Object> m = Api.ok(data);
            m.put("sortTime", cursor >= 0 && mine.size() > RecordApi.PAGE ? RecordApi.time(mine.get(RecordApi.PAGE - 1)) : -1L);
            m.put("userFreeTime", u.getOrDefault("freeTime", 0));
            return m;
        });
        borrowing(api);
    }

    /**
     * The older borrowing: the device check of a scan (the app's DeviceCheckKLineAndCdbBean) for a
     * station's code or a friend's lend code (checkHistoryId: the station of that borrowing), with
     * what the balance lacks for a power bank's deposit or, with lineType, for a cable; the
     * station's tasks in the older shape; taking over a friend's power bank; the recycle bin.
     */
    static void borrowing(Api api) {
        api.on("/cdt/deviceCheckKLineAndCdb", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            String terminal = r.get("terminal");
            if (r.get("checkHistoryId") != null) {
                Map<String, Object> b = lent(r.store, r.get("checkHistoryId"));
                if (b == null) return Api.fail("该充电宝已归还，无法转借");
                terminal = (String) b.get("terminal");
            }
            Map<String, Object> d = DeviceApi.device(r.store, terminal);
            if (d == null || !"cdb".equals(d.get("kind"))) return Api.fail("设备不存在，请扫描充电宝设备上的二维码");
            boolean line = r.get("lineType") != null;
            double price = DeviceApi.num(d.get(line ? "buyLinePay" : "deposit"));
            int shortMoney = line ? (int) Math.round(Math.max(0, price - DeviceApi.num(u.get("money"))) * 100)
                    : DeviceApi.shortMoney(r.store, u, d);
            Map<String, Object> lines = (Map<String, Object>) d.get("lines");
            Map<String, Object> m = Api.ok();
            m.put("terminal", d.get("terminal"));
            m.put("shop", olderShop(DeviceApi.shop(r.store, d)));
            m.put("deviceCharge", AccountApi.deviceCharge(d));
            m.put("iPhone4", 0);
            m.put("iPhone5", lines.get("iPhone5"));
            m.put("Android", lines.get("Android"));
            m.put("isEnough", shortMoney == 0 ? 1 : 0);
            m.put("shortMoney", shortMoney);
            m.put("popTitle", line ? "购买充电线" : "余额不足");
            m.put("popMessage", line ? "充电线" + price + "元一根，将从余额中扣除"
                    : "借用充电宝需余额" + price + "元，还差" + shortMoney / 100.0 + "元");
            return m;
        });

        api.on("/cdt/taskGet", r -> {
            if (r.user() == null) return Api.needLogin();
            for (Map<String, Object> t : r.store.table("tasks")) {
                if (String.valueOf(t.get("taskId")).equals(r.get("taskId"))) {
                    int status = DeviceApi.settle(t);
                    Map<String, Object> m = Api.ok();
                    m.put("taskModel", Api.map("id", String.valueOf(t.get("taskId")), "status", status,
                            "popType", status == DeviceApi.IN_PROGRESS ? 0 : 1, "popMessage", t.get("message"),
                            "deviceTerminal", t.get("terminal"), "userId", String.valueOf(t.get("uid"))));
                    return m;
                }
            }
            return Api.fail("任务不存在");
        });

        // A friend's lend code: the friend's borrowing ends and the power bank is the caller's.
        api.on("/cdt/borrowFromUser", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            Map<String, Object> b = lent(r.store, r.get("checkHistoryId"));
            Map<String, Object> from = r.store.userBy("userName", r.get("fromUserName"));
            if (b == null || from == null || !RecordApi.sameId(b.get("uid"), from.get("id"))) return Api.fail("该充电宝已归还，无法转借");
            long now = System.currentTimeMillis();
            b.put("returnTime", now);
            Map<String, Object> mine = new LinkedHashMap<>(b);
            mine.putAll(Api.map("id", r.store.nextId(), "uid", u.get("id"), "sortTime", now, "returnTime", null));
            r.store.table("borrowings").add(mine);
            Map<String, Object> m = Api.ok();
            m.put("historyModel", Api.map("id", String.valueOf(mine.get("id")), "cdb", mine.get("cdbId"), "type", 1,
                    "userId", String.valueOf(from.get("id")), "toUserId", String.valueOf(u.get("id")),
                    "expires", String.valueOf(now + 24 * 3_600_000L), "addTime", RecordApi.date(now), "updateTime", RecordApi.date(now)));
            return m;
        });

        api.on("/cdt/barbageTaskAdd", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            Map<String, Object> d = DeviceApi.device(r.store, r.get("terminal"));
            if (d == null || !"cdb".equals(d.get("kind"))) return Api.fail("设备不存在");
            Map<String, Object> busy = DeviceApi.busy(r.store, d);
            if (busy != null) return busy;
            Map<String, Object> task = DeviceApi.addTask(r.store, u, d, t -> Api.map("status", DeviceApi.SUCCESS, "message", "回收箱已打开"));
            Map<String, Object> m = Api.ok();
            m.put("taskId", task.get("taskId"));
            return m;
        });
    }

    /** The borrowing of this id that is still held, or null. */
    static Map<String, Object> lent(Store store, String id) {
        for (Map<String, Object> b : store.table("borrowings")) {
            if (String.valueOf(b.get("id")).equals(id) && b.get("returnTime") == null && !DeviceApi.isTrue(b.get("failed"))) return b;
        }
        return null;
    }

    /** Adds the older screens' fields to a user (kept in the store) and returns it. */
    static Map<String, Object> older(Store store, Map<String, Object> u) {
        u.putIfAbsent("userName", "u" + u.get("numberAccount"));
        u.putIfAbsent("headImage", "");
        u.putIfAbsent("sex", 1);
        u.putIfAbsent("presentMoney", 0.0);
        u.putIfAbsent("preMoney", 0.0);
        u.putIfAbsent("freeTime", 0);
        u.putIfAbsent("mobile", "");
        u.putIfAbsent("cnt", Api.map("isVip", 0, "followCnt", 0, "followByCnt", 0, "waifCnt", 0, "presentLineBuyCnt", 0));
        CloudApi.accountFor(store, u);
        return u;
    }

    static Map<String, Object> latestBulletin(Store store) {
        Map<String, Object> latest = null;
        for (Map<String, Object> b : store.table("bulletins")) {
            if (latest == null || RecordApi.time(b) > RecordApi.time(latest)) latest = b;
        }
        return latest == null ? Api.map("bulletinType", 0, "isPopup", 0) : latest;
    }

    static Map<String, Object> olderShop(Map<String, Object> s) {
        List<Object> pics = new ArrayList<>();
        Object list = s.get("shopPics");
        if (list instanceof List) {
            for (Object p : (List<?>) list) {
                String url = String.valueOf(p);
                int cut = url.lastIndexOf('/') + 1;
                pics.add(Api.map("shopId", s.get("id"), "picHost", url.substring(0, cut), "picName", url.substring(cut)));
            }
        }
        return Api.map("id", s.get("id"), "name", s.get("name"), "address", s.get("address"), "navAddress", s.get("navAddress"),
                "lat", s.get("lat"), "lng", s.get("lng"), "logo", s.get("logo"), "tel", s.get("tel"), "contact", "",
                "canBorrowCnt", s.get("canBorrowCnt"), "canReturnCnt", s.get("canReturnCnt"), "opStatus", s.get("opStatus"),
                "type", 1, "cityId", s.get("cityId"), "sortTime", s.get("sortTime"), "shopPics", pics);
    }

    /** A borrowing as the older screens read it: name is the return point it is sent to, which the stand-in does not keep. */
    static Map<String, Object> olderBorrowing(Map<String, Object> b) {
        long time = RecordApi.time(b);
        Object back = b.get("returnTime");
        return Api.map("id", String.valueOf(b.get("id")), "cdb", b.get("cdbId"), "type", back == null ? 1 : 2,
                "addTime", RecordApi.date(time), "updateTime", RecordApi.date(back == null ? time : RecordApi.millis(back)),
                "returnTime", back == null ? "" : RecordApi.date(RecordApi.millis(back)),
                "expires", String.valueOf(time + 24 * 3_600_000L), "toUserId", "0", "name", "",
                "isBorrowVip", 0, "isConversion", 0, "overtimeMoney", RecordApi.num(b.get("money")),
                "factOvertimeMoney", RecordApi.num(b.get("money")));
    }
}
