// Stand-in backend: reads multipart/form-data bodies (fields and uploaded files).
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Splits a multipart body on its boundary: parts with a filename go to files as bytes, other named
 * parts go to fields as UTF-8 text.
 */
public class Multipart {
    static void parse(byte[] body, String type, Map<String, String> fields, Map<String, byte[]> files) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int pos = s.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (s.startsWith("--", start)) break;
            int headEnd = s.indexOf("\r\n\r\n", start);
            int next = s.indexOf(boundary, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = s.substring(start, headEnd);
            String value = s.substring(headEnd + 4, next - 2);
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                else fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static String attr(String head, String key) {
        int i = head.indexOf(key + "=\"");
        if (i < 0) return null;
        int j = head.indexOf('"', i + key.length() + 2);
        return head.substring(i + key.length() + 2, j);
    }
}
