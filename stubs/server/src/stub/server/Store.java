// Stand-in backend: the in-memory store that the requests read and change.
package stub.server;

import java.util.*;

public class Store {
    /** Users: id, mobile, accessToken, nickName, money, ... (keys as the app's User bean reads them). */
    public final List<Map<String, Object>> users = new ArrayList<>();
    /** Lists kept by the modules, by name (shops, devices, orders, tickets, posts, ...). */
    public final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    /** Free-form values kept by the modules (SMS codes sent, counters). */
    public final Map<String, Object> values = new HashMap<>();
    private long nextId = 1000;

    public synchronized long nextId() {
        return ++nextId;
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized Map<String, Object> userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Map<String, Object> u : users) if (token.equals(u.get("accessToken"))) return u;
        return null;
    }

    public synchronized Map<String, Object> userById(long id) {
        for (Map<String, Object> u : users) if (((Number) u.get("id")).longValue() == id) return u;
        return null;
    }

    public synchronized Map<String, Object> userBy(String key, Object value) {
        for (Map<String, Object> u : users) if (value != null && value.equals(u.get(key))) return u;
        return null;
    }

    /** A new user with a fresh token and id (the id is also the number account). */
    public synchronized Map<String, Object> newUser() {
        Map<String, Object> u = new LinkedHashMap<>();
        long id = nextId();
        u.put("id", id);
        u.put("numberAccount", id);
        u.put("nickName", "用户" + id);
        u.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        u.put("money", 0.0);
        u.put("presentMoney", 0.0);
        u.put("preMoney", 0.0);
        // The app reads these as "" when not bound, never null.
        u.put("mobile", "");
        u.put("wxAccessToken", "");
        users.add(u);
        return u;
    }
}
