// Stand-in backend: the cloud user paths that the cloud SDK stand-in (stubs/java com.avos.avoscloud)
// calls: log in and find users. Every app user can have one cloud account (accountFor), whose
// objectId is the user's chat client id; the app reads its name and password from the user's
// leancloudUserName / leancloudPassword fields.
package stub.server;

import java.util.*;

public class CloudApi {
    static void register(Api api, Store store) {
        // The customer-service team's chat account; its id is what the app is told as
        // laidianTeamLeancloudClientId.
        Map<String, Object> team = newAccount(store, "leancloudteam", hex(16), "客服团队", store.values.get("base") + "/img/logo.png", null);
        store.values.put("cloud.teamClientId", team.get("objectId"));

        api.on("/1.1/login", r -> {
            for (Map<String, Object> u : new ArrayList<>(r.store.users)) {
                if (u.get("leancloudUserName") != null) accountFor(r.store, u);
            }
            Map<String, Object> a = find(r.store, "username", r.get("username"));
            if (a == null || !a.get("password").equals(r.get("password"))) {
                Map<String, Object> m = Api.fail("用户名或密码错误");
                m.put("code", 210);
                return m;
            }
            Map<String, Object> view = view(a);
            view.put("sessionToken", hex(12));
            return Api.ok(view);
        });
        // Users by objectId and/or username (comma-separated lists); with neither, all of them.
        api.on("/1.1/users", r -> {
            List<String> ids = list(r.get("objectId")), names = list(r.get("username"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : r.store.table("cloudUsers")) {
                boolean any = ids.isEmpty() && names.isEmpty();
                if (any || ids.contains(a.get("objectId")) || names.contains(a.get("username"))) out.add(view(a));
            }
            return Api.ok(out);
        });
    }

    /** The app user's cloud account, made on first use; its name and password go into the user. */
    public static synchronized Map<String, Object> accountFor(Store store, Map<String, Object> user) {
        for (Map<String, Object> a : store.table("cloudUsers")) {
            if (a.get("uid") != null && a.get("uid").equals(user.get("id"))) return a;
        }
        String name = user.get("leancloudUserName") != null ? (String) user.get("leancloudUserName")
                : "leancloud" + (user.get("userName") != null ? user.get("userName") : user.get("numberAccount"));
        String password = user.get("leancloudPassword") != null ? (String) user.get("leancloudPassword") : hex(16);
        Map<String, Object> a = newAccount(store, name, password, (String) user.get("nickName"), (String) user.get("headImage"), user.get("id"));
        user.put("leancloudClientId", a.get("objectId"));
        user.put("leancloudUserName", name);
        user.put("leancloudPassword", password);
        return a;
    }

    static Map<String, Object> newAccount(Store store, String username, String password, String nickName, String headImage, Object uid) {
        Map<String, Object> a = Api.map("objectId", hex(24), "username", username, "password", password,
                "nickName", nickName, "headImage", headImage, "uid", uid);
        store.table("cloudUsers").add(a);
        return a;
    }

    static Map<String, Object> find(Store store, String key, Object value) {
        for (Map<String, Object> a : store.table("cloudUsers")) if (value != null && value.equals(a.get(key))) return a;
        return null;
    }

    static Map<String, Object> view(Map<String, Object> a) {
        return Api.map("objectId", a.get("objectId"), "username", a.get("username"),
                "nickName", a.get("nickName"), "headImage", a.get("headImage"));
    }

    static List<String> list(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    static String hex(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append(UUID.randomUUID().toString().replace("-", ""));
        return sb.substring(0, n);
    }
}
