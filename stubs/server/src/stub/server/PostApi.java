// Stand-in backend: the older version's posts left on power banks ("waifs"), their comments and
// likes, follows between users, and the picture library a post can take its picture from. A post's
// picture is an uploaded file (its key, served at /file/<key>) or one of the library's pictures
// (served at /img/<name>). Likes and comments on someone's post go to that user's push counts.
package stub.server;

import java.util.*;

/**
 * Seeds the picture library, giving each picture its own /img route, and registers handlers for
 * posts, comments, likes and follows, all kept as row maps in store tables. Comments and likes
 * share one table, told apart by type 1 or 2. Paged lists go through page, which sorts newest
 * first by sortTime and returns up to ten rows older than a nonzero cursor, with -1 as the next
 * cursor once no more remain. clock keeps a counter in store.values, so each new row is timed
 * strictly after the last. post, comment and user rebuild responses on each call, recounting by
 * scanning the tables.
 */
public class PostApi {
    static final int PAGE = 10;
    static final String POSTS = "posts", COMMENTS = "postComments", FOLLOWS = "follows";

    static void register(Api api, Store store) {
        // The picture library: types, and pictures with the words that call them up.
        String[][] types = {{"心情", "sky:天 晴 开心 快乐", "night:夜 晚安 累 想"}, {"风景", "sea:海 水 旅行", "flower:花 春 香"},
                {"萌宠", "cat:猫 萌 可爱", "dog:狗 汪"}};
        for (int i = 0; i < types.length; i++) {
            store.table("postPicTypes").add(Api.map("id", i + 1, "picTypeName", types[i][0], "sort", i + 1));
            for (int k = 1; k < types[i].length; k++) {
                String name = types[i][k].split(":")[0];
                store.table("postPics").add(Api.map("id", store.nextId(), "waifPicTypeId", i + 1, "picName", name + ".png",
                        "words", types[i][k].split(":")[1]));
                api.on("/img/" + name + ".png", r -> CoreApi.png(name.hashCode()));
            }
        }

        api.on("/cdt/getPicByText", r -> {
            List<Map<String, Object>> pics = r.store.table("postPics");
            String text = r.get("text", "");
            Map<String, Object> pick = pics.get(Math.floorMod(text.hashCode(), pics.size()));
            for (Map<String, Object> p : pics) {
                for (String w : String.valueOf(p.get("words")).split(" ")) if (text.contains(w)) pick = p;
            }
            Map<String, Object> m = Api.ok();
            m.put("pics", List.of(pic(r.store, pick)));
            return m;
        });
        api.on("/cdt/waifPicTypeGetList", r -> Api.ok(r.store.table("postPicTypes")));
        api.on("/cdt/waifPicGetList", r -> {
            List<Object> pics = new ArrayList<>();
            for (Map<String, Object> p : r.store.table("postPics")) {
                if (String.valueOf(p.get("waifPicTypeId")).equals(r.get("typeId"))) pics.add(pic(r.store, p));
            }
            Map<String, Object> m = Api.ok();
            m.put("pics", pics);
            return m;
        });

        api.on("/cdt/waifAdd", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            String content = r.get("content", "").trim(), cdb = r.get("cdb", ""), picName = r.get("picName", "");
            if (content.isEmpty()) return Api.fail("留言不能为空");
            if (content.length() > 105) return Api.fail("留言不能超过105个字");
            if (cdb.isEmpty()) return Api.fail("充电宝编号无效");
            String host = picHost(r.store, picName);
            if (host == null) return Api.fail("图片不存在，请重新选择");
            long t = clock(r.store);
            Map<String, Object> p = Api.map("id", r.store.nextId(), "uid", u.get("id"), "cdb", cdb, "content", content,
                    "picHost", host, "picName", picName, "sortTime", t, "addTime", RecordApi.date(t));
            r.store.table(POSTS).add(p);
            return Api.ok(post(r.store, p, u));
        });

        // type 1: the posts on a power bank; type 3: the posts of a user, with the index of waifId.
        api.on("/cdt/waifGetList", r -> {
            Map<String, Object> me = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> m;
            if ("3".equals(r.get("type"))) {
                Map<String, Object> shown = byId(r.store, POSTS, r.get("waifId"));
                Map<String, Object> owner = userByName(r.store, r.get("userName"));
                for (Map<String, Object> p : r.store.table(POSTS)) {
                    if (owner != null && RecordApi.sameId(p.get("uid"), owner.get("id"))) list.add(p);
                }
                if (shown != null && !list.contains(shown)) list.add(shown);
                list.sort(NEWEST);
                list = list.subList(0, Math.min(list.size(), (int) r.num("limit", 30)));
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> p : list) data.add(post(r.store, p, me));
                m = Api.ok(data);
                m.put("index", Math.max(0, list.indexOf(shown)));
                m.put("sortTime", -1L);
                return m;
            }
            for (Map<String, Object> p : r.store.table(POSTS)) if (p.get("cdb").equals(r.get("cdb"))) list.add(p);
            m = page(r, list, p -> post(r.store, p, me));
            m.put("index", 0);
            return m;
        });

        api.on("/cdt/waifGetByCDB", r -> {
            Map<String, Object> me = r.user();
            if (me == null) return Api.needLogin();
            Map<String, Object> latest = null;
            boolean mine = false;
            for (Map<String, Object> p : r.store.table(POSTS)) {
                if (!p.get("cdb").equals(r.get("cdb"))) continue;
                if (RecordApi.sameId(p.get("uid"), me.get("id"))) mine = true;
                else if (latest == null || NEWEST.compare(p, latest) < 0) latest = p;
            }
            // 1: the caller has not written on this power bank yet (the card invites a post).
            Map<String, Object> m = Api.ok(latest == null ? null : post(r.store, latest, me));
            m.put("waifType", mine ? 2 : 1);
            return m;
        });

        api.on("/cdt/waifDel", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            Map<String, Object> p = byId(r.store, POSTS, r.get("waifId"));
            if (p == null) return Api.fail("留言已删除");
            if (!RecordApi.sameId(p.get("uid"), u.get("id"))) return Api.fail("只能删除自己的留言");
            r.store.table(POSTS).remove(p);
            r.store.table(COMMENTS).removeIf(c -> RecordApi.sameId(c.get("waifId"), p.get("id")));
            return Api.ok();
        });
        api.on("/cdt/waifReport", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            Map<String, Object> p = byId(r.store, POSTS, r.get("waifId"));
            if (p == null) return Api.fail("留言已删除");
            if (RecordApi.sameId(p.get("uid"), u.get("id"))) return Api.fail("不能举报自己的留言");
            r.store.table("postReports").add(Api.map("waifId", p.get("id"), "uid", u.get("id"), "sortTime", clock(r.store)));
            return Api.ok();
        });

        // type 1: comments; type 2: likes.
        api.on("/cdt/waifCommentGetList", r -> {
            Map<String, Object> me = r.user();
            List<Map<String, Object>> list = comments(r.store, r.get("waifId"), (int) r.num("type", 1));
            return page(r, list, c -> comment(r.store, c, me));
        });
        api.on("/cdt/waifCommentAdd", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            Map<String, Object> p = byId(r.store, POSTS, r.get("waifId"));
            if (p == null) return Api.fail("留言已删除");
            int type = (int) r.num("type", 1);
            String content = r.get("content", "").trim();
            Map<String, Object> to = r.store.userById(((Number) p.get("uid")).longValue());
            Object commentId = 0;
            if (type == 2) {
                if (likeOf(r.store, p, u) != null) return Api.fail("已经赞过了");
            } else {
                if (content.isEmpty()) return Api.fail("请输入内容");
                Map<String, Object> replied = byId(r.store, COMMENTS, r.get("commentId"));
                if (replied != null && r.get("toUserName") != null) {
                    commentId = replied.get("id");
                    to = userByName(r.store, r.get("toUserName"));
                }
            }
            long t = clock(r.store);
            Map<String, Object> c = Api.map("id", r.store.nextId(), "waifId", p.get("id"), "uid", u.get("id"), "type", type,
                    "content", type == 2 ? "" : content, "toUid", to == null ? p.get("uid") : to.get("id"), "commentId", commentId,
                    "sortTime", t, "addTime", RecordApi.date(t));
            r.store.table(COMMENTS).add(c);
            if (!RecordApi.sameId(c.get("toUid"), u.get("id"))) {
                r.store.table("pushMessages").add(Api.map("uid", c.get("toUid"), "kind", type == 2 ? "zan" : "comment", "sortTime", t));
            }
            return Api.ok(comment(r.store, c, u));
        });
        api.on("/cdt/waifCommentDel", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            Map<String, Object> c;
            if ("2".equals(r.get("type"))) {
                Map<String, Object> p = byId(r.store, POSTS, r.get("waifId"));
                c = p == null ? null : likeOf(r.store, p, u);
                if (c == null) return Api.fail("还没有赞过");
            } else {
                c = byId(r.store, COMMENTS, r.get("waifCommentId"));
                if (c == null) return Api.fail("评论已删除");
                if (!RecordApi.sameId(c.get("uid"), u.get("id"))) return Api.fail("只能删除自己的评论");
            }
            r.store.table(COMMENTS).remove(c);
            return Api.ok(comment(r.store, c, u));
        });

        // type 1: likes on the caller's posts; type 2: likes the caller gave.
        api.on("/cdt/waifZanByUserList", r -> byUser(r, 2, (c, me) -> {
            Map<String, Object> p = byId(r.store, POSTS, c.get("waifId"));
            return Api.map("id", c.get("id"), "content", c.get("content"), "addTime", c.get("addTime"), "sortTime", c.get("sortTime"),
                    "toUserId", c.get("toUid"), "waifModel", post(r.store, p, me), "zanUser", user(r.store, author(r.store, c), me));
        }));
        // type 1: comments on the caller's posts and replies to the caller; type 2: the caller's comments.
        api.on("/cdt/waifCommentByUserList", r -> byUser(r, 1, (c, me) -> {
            Map<String, Object> p = byId(r.store, POSTS, c.get("waifId"));
            Map<String, Object> replied = byId(r.store, COMMENTS, c.get("commentId"));
            Map<String, Object> m = Api.map("id", c.get("id"), "content", c.get("content"), "addTime", c.get("addTime"),
                    "sortTime", c.get("sortTime"), "toUserId", c.get("toUid"), "commentType", replied == null ? 1 : 2,
                    "waif", post(r.store, p, me), "commentUser", user(r.store, author(r.store, c), me));
            if (replied != null) m.put("comment", comment(r.store, replied, me));
            return m;
        }));

        api.on("/cdt/homePageGetResource", r -> {
            Map<String, Object> me = r.user();
            Map<String, Object> owner = r.get("userName", "").isEmpty() ? me : userByName(r.store, r.get("userName"));
            if (owner == null) return me == null ? Api.needLogin() : Api.fail("用户不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : r.store.table(POSTS)) if (RecordApi.sameId(p.get("uid"), owner.get("id"))) list.add(p);
            Map<String, Object> m = page(r, list, p -> post(r.store, p, me));
            m.put("waifList", m.remove("data"));
            m.put("userInfo", user(r.store, owner, me));
            return m;
        });

        api.on("/cdt/userFollow", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            Map<String, Object> to = userByName(r.store, r.get("userName"));
            if (to == null) return Api.fail("用户不存在");
            if (to == u) return Api.fail("不能关注自己");
            if (follow(r.store, u, to) != null) return Api.fail("已经关注过了");
            r.store.table(FOLLOWS).add(Api.map("uid", u.get("id"), "toUid", to.get("id"), "sortTime", clock(r.store)));
            return Api.ok();
        });
        api.on("/cdt/userFollowDel", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Api.needLogin();
            Map<String, Object> to = userByName(r.store, r.get("userName"));
            Map<String, Object> f = to == null ? null : follow(r.store, u, to);
            if (f == null) return Api.fail("还没有关注");
            r.store.table(FOLLOWS).remove(f);
            return Api.ok();
        });
        // type 1: whom the user follows; type 2: the user's fans.
        api.on("/cdt/userFollowGetList", r -> {
            Map<String, Object> me = r.user();
            Map<String, Object> of = r.get("userName", "").isEmpty() ? me : userByName(r.store, r.get("userName"));
            if (of == null) return Api.fail("用户不存在");
            boolean fans = "2".equals(r.get("type"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : r.store.table(FOLLOWS)) {
                if (RecordApi.sameId(f.get(fans ? "toUid" : "uid"), of.get("id"))) list.add(f);
            }
            return page(r, list, f -> user(r.store, r.store.userById(((Number) f.get(fans ? "uid" : "toUid")).longValue()), me));
        });
    }

    interface Shape {
        Object of(Map<String, Object> row);
    }

    interface ByUser {
        Object of(Map<String, Object> comment, Map<String, Object> me);
    }

    static final Comparator<Map<String, Object>> NEWEST = (a, b) -> Long.compare(RecordApi.time(b), RecordApi.time(a));

    /** A page of rows, newest first, after the sortTime cursor ("" = first page, -1 = no more). */
    static Map<String, Object> page(Api.Req r, List<Map<String, Object>> rows, Shape shape) {
        long cursor = (long) r.num("sortTime", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) if (cursor == 0 || RecordApi.time(row) < cursor) list.add(row);
        list.sort(NEWEST);
        List<Object> data = new ArrayList<>();
        if (cursor >= 0) for (Map<String, Object> row : list.subList(0, Math.min(PAGE, list.size()))) data.add(shape.of(row));
        Map<String, Object> m = Api.ok(data);
        m.put("sortTime", cursor >= 0 && list.size() > PAGE ? RecordApi.time(list.get(PAGE - 1)) : -1L);
        return m;
    }

    /** The comments (kind 1) or likes (kind 2) to the caller (type 1) or by the caller (type 2). */
    static Object byUser(Api.Req r, int kind, ByUser shape) {
        Map<String, Object> me = r.user();
        if (me == null) return Api.needLogin();
        boolean given = "2".equals(r.get("type"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : r.store.table(COMMENTS)) {
            if ((int) c.get("type") != kind) continue;
            boolean byMe = RecordApi.sameId(c.get("uid"), me.get("id"));
            if (given ? byMe : !byMe && RecordApi.sameId(c.get("toUid"), me.get("id"))) list.add(c);
        }
        return page(r, list, c -> shape.of(c, me));
    }

    /** A time for a new row, later than every earlier one. */
    static long clock(Store store) {
        long t = Math.max(System.currentTimeMillis(), ((Number) store.values.getOrDefault("posts.clock", 0L)).longValue() + 1);
        store.values.put("posts.clock", t);
        return t;
    }

    static Map<String, Object> byId(Store store, String table, Object id) {
        for (Map<String, Object> row : store.table(table)) if (RecordApi.sameId(row.get("id"), id)) return row;
        return null;
    }

    static String name(Map<String, Object> u) {
        return String.valueOf(u.getOrDefault("userName", "u" + u.get("numberAccount")));
    }

    static Map<String, Object> userByName(Store store, String userName) {
        for (Map<String, Object> u : store.users) if (name(u).equals(userName)) return u;
        return null;
    }

    static Map<String, Object> author(Store store, Map<String, Object> row) {
        return store.userById(((Number) row.get("uid")).longValue());
    }

    static Map<String, Object> follow(Store store, Map<String, Object> u, Map<String, Object> to) {
        for (Map<String, Object> f : store.table(FOLLOWS)) {
            if (RecordApi.sameId(f.get("uid"), u.get("id")) && RecordApi.sameId(f.get("toUid"), to.get("id"))) return f;
        }
        return null;
    }

    static List<Map<String, Object>> comments(Store store, Object waifId, int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : store.table(COMMENTS)) {
            if (RecordApi.sameId(c.get("waifId"), waifId) && (int) c.get("type") == type) list.add(c);
        }
        list.sort(NEWEST);
        return list;
    }

    static Map<String, Object> likeOf(Store store, Map<String, Object> p, Map<String, Object> u) {
        for (Map<String, Object> c : comments(store, p.get("id"), 2)) if (RecordApi.sameId(c.get("uid"), u.get("id"))) return c;
        return null;
    }

    /** Where a picture of this name is served: an uploaded file or the library; null if neither. */
    static String picHost(Store store, String picName) {
        if (store.values.containsKey("file:" + picName)) return store.values.get("base") + "/file/";
        for (Map<String, Object> p : store.table("postPics")) if (p.get("picName").equals(picName)) return store.values.get("base") + "/img/";
        return null;
    }

    static Map<String, Object> pic(Store store, Map<String, Object> p) {
        return Api.map("id", p.get("id"), "waifPicTypeId", p.get("waifPicTypeId"), "picHost", store.values.get("base") + "/img/",
                "picName", p.get("picName"), "addTime", "");
    }

    /** A user as another user (me, may be null) sees it, with its live counts. */
    static Map<String, Object> user(Store store, Map<String, Object> u, Map<String, Object> me) {
        if (u == null) return null;
        int followCnt = 0, followByCnt = 0, waifCnt = 0;
        for (Map<String, Object> f : store.table(FOLLOWS)) {
            if (RecordApi.sameId(f.get("uid"), u.get("id"))) followCnt++;
            if (RecordApi.sameId(f.get("toUid"), u.get("id"))) followByCnt++;
        }
        for (Map<String, Object> p : store.table(POSTS)) if (RecordApi.sameId(p.get("uid"), u.get("id"))) waifCnt++;
        Map<String, Object> cnt = Api.map("followCnt", followCnt, "followByCnt", followByCnt, "waifCnt", waifCnt, "isVip", 0);
        if (u.get("cnt") instanceof Map) ((Map<String, Object>) u.get("cnt")).putAll(cnt);
        return Api.map("id", u.get("id"), "userName", name(u), "nickName", u.get("nickName"), "headImage", u.getOrDefault("headImage", ""),
                "sex", u.getOrDefault("sex", 1), "leancloudClientId", u.getOrDefault("leancloudClientId", ""),
                "isFollow", me != null && follow(store, me, u) != null ? 1 : 0, "cnt", cnt);
    }

    static Map<String, Object> comment(Store store, Map<String, Object> c, Map<String, Object> me) {
        Map<String, Object> by = user(store, author(store, c), me);
        Map<String, Object> m = Api.map("id", c.get("id"), "waifId", c.get("waifId"), "content", c.get("content"),
                "addTime", c.get("addTime"), "sortTime", c.get("sortTime"), "toUserId", c.get("toUid"), "commentUser", by, "zanUser", by);
        if (!RecordApi.sameId(c.get("commentId"), 0)) m.put("commentToUser", user(store, store.userById(((Number) c.get("toUid")).longValue()), me));
        return m;
    }

    /** A post as the caller (me, may be null) sees it, with its likes and comments. */
    static Map<String, Object> post(Store store, Map<String, Object> p, Map<String, Object> me) {
        if (p == null) return null;
        List<Object> zans = new ArrayList<>(), replies = new ArrayList<>();
        for (Map<String, Object> c : comments(store, p.get("id"), 2)) zans.add(comment(store, c, me));
        for (Map<String, Object> c : comments(store, p.get("id"), 1)) replies.add(comment(store, c, me));
        return Api.map("id", p.get("id"), "cdb", p.get("cdb"), "content", p.get("content"), "picHost", p.get("picHost"),
                "picName", p.get("picName"), "addTime", p.get("addTime"), "sortTime", p.get("sortTime"),
                "waifUser", user(store, author(store, p), me), "zanCnt", zans.size(), "replyCnt", replies.size(),
                "isZan", me != null && likeOf(store, p, me) != null ? 1 : 0, "zanList", zans, "commentList", replies);
    }
}
