// Stand-in for the old upload SDK's extra upload parameters (com.a.e.d): form fields sent along
// with the file.
package com.a.e;

import java.util.Map;

public class d {
    public Map<String, String> a;
}
