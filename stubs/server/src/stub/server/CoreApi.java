// Stand-in backend: the user, push-token and advert paths, the SMS inbox a test or a person reads
// the codes from, and plain pictures for the image URLs that the store hands out.
package stub.server;

import java.io.ByteArrayOutputStream;
import java.util.*;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class CoreApi {
    static void register(Api api, Store store) {
        // One ad for each space the app asks for: 1 the home banner, 2 the order result.
        store.table("ads").add(Api.map("uuid", "ad-home-1", "adMaterialId", 11, "adReleaseId", 21,
                "imgUrl", store.values.get("base") + "/img/ad.png", "clickUrl", "https://wx.chargeshare.example/share/helpCenter.html",
                "resourceType", 1, "adSpaceId", "1"));
        store.table("ads").add(Api.map("uuid", "ad-result-2", "adMaterialId", 12, "adReleaseId", 22,
                "imgUrl", store.values.get("base") + "/img/ad.png", "clickUrl", "https://wx.chargeshare.example/share/line.html",
                "resourceType", 1, "adSpaceId", "2"));

        api.on("/cdt/UserGet", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            Map<String, Object> m = Api.ok();
            m.put("user", u);
            return m;
        });
        api.on("/cdt/pushTokenAdd", r -> {
            Map<String, Object> u = r.user();
            r.store.table("pushTokens").add(Api.map("lcInstallationId", r.get("lcInstallationId"),
                    "pushDevice", r.get("pushDevice"), "uid", u == null ? null : u.get("id")));
            return Api.ok();
        });
        api.on("/ad-api/onlineAd/get", r -> {
            for (Map<String, Object> ad : r.store.table("ads")) {
                if (ad.get("adSpaceId").equals(r.get("adSpaceId", "1"))) return Api.ok(ad);
            }
            return Api.fail("暂无广告");
        });
        for (String kind : new String[]{"showSuccess", "click", "close"}) {
            api.on("/ad-api/onlineAd/adFeedback/" + kind, r -> {
                r.store.table("adFeedback").add(Api.map("kind", kind, "uuid", r.get("uuid"), "timestamp", r.get("timestamp")));
                return Api.ok();
            });
        }
        // The phone's inbox: the last code sent to a number.
        api.on("/stub/sms", r -> {
            Object code = r.store.values.get("sms:" + r.get("mobile"));
            return code == null ? Api.fail("no code sent") : Api.ok(Api.map("mobile", r.get("mobile"), "code", code));
        });
        for (String name : new String[]{"ad", "shop", "logo", "photo", "head", "promo"}) {
            api.on("/img/" + name + ".png", r -> png(name.hashCode()));
        }
    }

    /** A 64x64 PNG of one solid colour. */
    static byte[] png(int seed) throws Exception {
        int w = 64, h = 64, rgb = 0x404040 | (seed & 0x7f7f7f);
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        byte[] t = type.getBytes("ISO-8859-1");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
