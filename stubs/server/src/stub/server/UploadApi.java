// Stand-in backend: the file upload service of the older post screens (the app's upload SDK
// stand-in posts here). It keeps each file's bytes in the store under its key and serves them
// back at GET /file/<key>.
package stub.server;

import java.util.Map;

public class UploadApi {
    static void register(Api api, Store store) {
        api.on("/upload", r -> {
            byte[] bytes = r.files.get("file");
            if (bytes == null && !r.files.isEmpty()) bytes = r.files.values().iterator().next();
            if (bytes == null) return Api.fail("没有上传文件");
            String key = r.get("key", "file" + r.store.nextId());
            if (!key.matches("[A-Za-z0-9._-]+")) return Api.fail("文件名无效: " + key);
            r.store.values.put("file:" + key, bytes);
            api.on("/file/" + key, f -> f.store.values.get("file:" + key));
            Map<String, Object> data = Api.map("key", key, "size", bytes.length,
                    "url", r.store.values.get("base") + "/file/" + key);
            return Api.ok(data);
        });
    }
}
