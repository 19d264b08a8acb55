// Stand-in backend: the shops around a point (home map, shop list, search) and one shop's details.
// A list page holds the shops within RADIUS_M of the posted point, newest first by sortTime; the
// answer's sortTime is the cursor of the next page, -1 when there is none.
package stub.server;

import java.util.*;

public class ShopApi {
    static final double RADIUS_M = 5000;
    static final int PAGE = 10;

    static void register(Api api, Store store) {
        String img = store.values.get("base") + "/img/";
        // name, address, north and east of the default location in metres, borrow, return, desk chargers, lost link
        Object[][] seeds = {
                {"星光咖啡", "东长安街1号", 300, 200, 5, 3, 0, 0},
                {"悦来餐厅", "王府井大街88号", -400, 300, 0, 8, 2, 0},
                {"青柠书店", "南池子大街12号", 500, -300, 6, 0, 0, 0},
                {"老街火锅", "前门东大街5号", -600, -250, 2, 2, 1, 1},
                {"云上茶舍", "北池子大街30号", 150, -350, 4, 4, 0, 0},
                {"城市影院", "东单北大街66号", 200, 1400, 7, 1, 0, 0},
                {"小满面馆", "西长安街9号", -300, -1200, 1, 5, 0, 0},
                {"午后甜品", "南长街21号", 1500, -900, 3, 3, 3, 0},
                {"向阳便利店", "正义路2号", -1300, 800, 0, 0, 1, 0},
                {"蓝湾酒吧", "台基厂大街15号", 600, 1100, 9, 2, 0, 0},
                {"小城烘焙", "北长街40号", 1700, -200, 2, 6, 0, 0},
                {"惠民药房", "前门大街101号", -1600, 100, 3, 1, 0, 0},
                {"远郊农家院", "昌平区农场路1号", 30000, 0, 5, 5, 0, 0},
        };
        long time = 1_700_000_000_000L;
        for (Object[] s : seeds) {
            long id = store.nextId();
            double lat = 39.9087 + (int) s[2] / 111_000.0;
            double lng = 116.3975 + (int) s[3] / (111_000.0 * Math.cos(Math.toRadians(39.9087)));
            store.table("shops").add(Api.map("id", id, "name", s[0], "address", s[1], "navAddress", s[1],
                    "lat", lat, "lng", lng, "provinceId", 110000, "cityId", 110100, "areaId", 110101,
                    "logo", img + "logo.png", "shopPics", List.of(img + "shop.png", img + "photo.png"),
                    "canBorrowCnt", s[4], "canReturnCnt", s[5], "ldbNum", s[6], "isLostLink", s[7], "opStatus", 1,
                    "tel", "010-6512" + (id % 10000), "openTime", "09:00:00", "closedTime", "22:00:00",
                    "type", "餐饮", "subType", "休闲", "consumption", "人均 " + (30 + id % 70) + " 元",
                    "recommend", "店内可借还充电宝", "charge", "1元/小时", "sortTime", time -= 60_000));
        }

        api.on("/cdt/nearbyGetList_v3", r -> page(r, near(r, null)));
        api.on("/cdt/searchNearbyList_v2", r -> {
            String word = r.get("keyword", "").trim();
            if (word.isEmpty()) return Api.fail("请输入搜索内容");
            return page(r, near(r, word));
        });
        api.on("/cdt/shopDetailsGet", r -> {
            for (Map<String, Object> s : r.store.table("shops")) {
                if (String.valueOf(s.get("id")).equals(r.get("sid"))) return Api.ok(Api.map("shop", s));
            }
            return Api.fail("门店不存在");
        });
    }

    /** The shops within the radius of the posted point (whose name or address holds the word), newest first. */
    static List<Map<String, Object>> near(Api.Req r, String word) {
        double lat = r.num("lat", Double.NaN), lng = r.num("lng", Double.NaN);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : r.store.table("shops")) {
            if (distance(lat, lng, (double) s.get("lat"), (double) s.get("lng")) > RADIUS_M) continue;
            if (word != null && !(s.get("name") + " " + s.get("address")).contains(word)) continue;
            out.add(s);
        }
        out.sort((a, b) -> Long.compare((long) b.get("sortTime"), (long) a.get("sortTime")));
        return out;
    }

    /** One page after the cursor sortTime (0 = the first page), as the list screens read it. */
    static Map<String, Object> page(Api.Req r, List<Map<String, Object>> shops) {
        long cursor = (long) r.num("sortTime", 0);
        int limit = (int) r.num("limit", PAGE);
        List<Object> data = new ArrayList<>();
        int i = 0;
        while (i < shops.size() && cursor > 0 && (long) shops.get(i).get("sortTime") >= cursor) i++;
        int end = Math.min(shops.size(), i + limit);
        for (int k = i; k < end; k++) data.add(Api.map("shop", summary(shops.get(k)), "type", 0));
        Map<String, Object> m = Api.ok(data);
        m.put("sortTime", end < shops.size() ? shops.get(end - 1).get("sortTime") : -1L);
        m.put("lat", r.num("lat", 0));
        m.put("lng", r.num("lng", 0));
        m.put("provinceId", 110000);
        m.put("cityId", 110100);
        m.put("areaId", 110101);
        return m;
    }

    /** A shop as the lists carry it: without pictures and opening details (shopDetailsGet has them). */
    static Map<String, Object> summary(Map<String, Object> s) {
        Map<String, Object> m = new LinkedHashMap<>(s);
        for (String k : new String[]{"shopPics", "openTime", "closedTime", "type", "subType", "consumption", "recommend", "tel"}) {
            m.remove(k);
        }
        return m;
    }

    /** Metres between two points (haversine); infinite when a point is missing. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        if (Double.isNaN(lat1) || Double.isNaN(lng1)) return Double.POSITIVE_INFINITY;
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
