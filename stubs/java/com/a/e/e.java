// Stand-in for the old upload SDK's upload result (com.a.e.e): the key the server keeps the file
// under, and its whole answer.
package com.a.e;

public class e {
    private final String key;
    private final String answer;

    public e(String key, String answer) {
        this.key = key;
        this.answer = answer;
    }

    /** The key of the stored file. */
    public String f() {
        return key;
    }

    @Override
    public String toString() {
        return answer;
    }
}
