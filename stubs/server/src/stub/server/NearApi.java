// Stand-in backend: the older screens' nearby lists (shop search, people around a point) and the
// team's message list. A signed-in caller that posts lat/lng is placed there (its user keeps lat,
// lng and locTime), so it shows up to people near it. Team messages are the team's text messages
// and the operator's bulletins (messageType 2).
package stub.server;

import java.util.*;

public class NearApi {
    static final int PAGE = 10;

    static void register(Api api, Store store) {
        String img = store.values.get("base") + "/img/";
        // nickName, sex, north and east of the default location in metres, has a power bank out
        Object[][] people = {
                {"小林", 1, 150, 100, false},
                {"阿秋", 2, -250, 300, false},
                {"大伟", 1, 600, -400, true},
                {"远方的朋友", 2, 30000, 0, false},
        };
        long time = 1_700_000_000_000L;
        for (Object[] p : people) {
            Map<String, Object> u = store.newUser();
            u.put("nickName", p[0]);
            u.put("sex", p[1]);
            u.put("headImage", img + "head.png");
            u.put("lat", 39.9087 + (int) p[2] / 111_000.0);
            u.put("lng", 116.3975 + (int) p[3] / (111_000.0 * Math.cos(Math.toRadians(39.9087))));
            u.put("locTime", time -= 60_000);
            OldApi.older(store, u);
            if ((boolean) p[4]) {
                store.table("borrowings").add(Api.map("id", store.nextId(), "uid", u.get("id"), "cdbId", "CDB" + u.get("id"),
                        "shopName", "星光咖啡", "money", 0.0, "sortTime", time, "returnTime", null, "failed", false));
            }
        }
        store.table("teamMessages").add(Api.map("id", store.nextId(), "messageType", 1,
                "message", "欢迎使用充电宝租借服务，有问题可随时<b>联系我们</b>。", "sortTime", System.currentTimeMillis() - 86_400_000L));
        store.table("teamMessages").add(Api.map("id", store.nextId(), "messageType", 1,
                "message", "归还充电宝后，押金会自动退回到余额。", "sortTime", System.currentTimeMillis() - 3_600_000L));

        api.on("/cdt/searchNearbyList", r -> {
            String word = r.get("keyword", "").trim();
            if (word.isEmpty()) return Api.fail("请输入搜索内容");
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> s : ShopApi.near(r, word)) data.add(Api.map("type", 1, "shopModel", OldApi.olderShop(s)));
            Map<String, Object> m = Api.ok(data);
            m.put("sortTime", -1L);
            return m;
        });

        // Users placed within the radius of the point, latest placed first, a page after the cursor.
        api.on("/cdt/nearbyPersonGetList", r -> {
            double lat = r.num("lat", Double.NaN), lng = r.num("lng", Double.NaN);
            Map<String, Object> me = r.user();
            if (me != null && !Double.isNaN(lat) && !Double.isNaN(lng)) {
                me.put("lat", lat);
                me.put("lng", lng);
                me.put("locTime", System.currentTimeMillis());
            }
            List<Map<String, Object>> near = new ArrayList<>();
            for (Map<String, Object> u : r.store.users) {
                if (u.get("lat") instanceof Number && ShopApi.distance(lat, lng, RecordApi.num(u.get("lat")),
                        RecordApi.num(u.get("lng"))) <= ShopApi.RADIUS_M) near.add(u);
            }
            near.sort(Comparator.comparingDouble(u -> -RecordApi.num(u.get("locTime"))));
            long cursor = (long) r.num("sortTime", 0);
            int i = 0;
            while (i < near.size() && cursor > 0 && RecordApi.num(near.get(i).get("locTime")) >= cursor) i++;
            int end = cursor < 0 ? i : Math.min(near.size(), i + PAGE);
            List<Object> data = new ArrayList<>();
            for (int k = i; k < end; k++) data.add(person(r.store, near.get(k)));
            Map<String, Object> m = Api.ok(data);
            m.put("sortTime", end < near.size() && end > i ? near.get(end - 1).get("locTime") : -1L);
            return m;
        });

        // The team's messages and bulletins, newest first, a page after the cursor.
        api.on("/cdt/laiddianteamMessageGetList", r -> {
            List<Map<String, Object>> all = new ArrayList<>(r.store.table("teamMessages"));
            for (Map<String, Object> b : r.store.table("bulletins")) {
                all.add(Api.map("id", b.get("id"), "messageType", 2, "bulletinId", b.get("id"), "bulletin", b,
                        "message", b.get("content"), "sortTime", RecordApi.time(b)));
            }
            all.sort((a, b) -> Long.compare(RecordApi.time(b), RecordApi.time(a)));
            long cursor = (long) r.num("sortTime", 0);
            int i = 0;
            while (i < all.size() && cursor > 0 && RecordApi.time(all.get(i)) >= cursor) i++;
            int end = cursor < 0 ? i : Math.min(all.size(), i + PAGE);
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> t : all.subList(i, end)) {
                Map<String, Object> row = new LinkedHashMap<>(t);
                String date = RecordApi.date(RecordApi.time(t));
                row.put("addTime", date);
                row.put("updateTime", date);
                row.put("isAll", 1);
                data.add(row);
            }
            Map<String, Object> m = Api.ok(data);
            m.put("sortTime", end < all.size() && end > i ? RecordApi.time(all.get(end - 1)) : -1L);
            return m;
        });
    }

    /** A user as the nearby lists show it; isBorrow = has a power bank out now. */
    static Map<String, Object> person(Store store, Map<String, Object> u) {
        OldApi.older(store, u);
        int out = 0;
        for (Map<String, Object> b : store.table("borrowings")) {
            if (RecordApi.sameId(b.get("uid"), u.get("id")) && b.get("returnTime") == null && !Boolean.TRUE.equals(b.get("failed"))) out = 1;
        }
        return Api.map("id", u.get("id"), "userName", u.get("userName"), "nickName", u.get("nickName"),
                "headImage", u.get("headImage"), "sex", u.get("sex"), "leancloudClientId", u.get("leancloudClientId"),
                "isBorrow", out, "lat", u.get("lat"), "lng", u.get("lng"));
    }
}
