// Stand-in for com.lzy.okgo.model.HttpHeaders (OkGo 3.x, not served by any registry): an ordered
// set of header names and values.
package com.lzy.okgo.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {

    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public synchronized void put(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
    }

    public synchronized void putAll(HttpHeaders other) {
        if (other != null) {
            headers.putAll(other.headers);
        }
    }

    public synchronized Map<String, String> toMap() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(headers));
    }
}
