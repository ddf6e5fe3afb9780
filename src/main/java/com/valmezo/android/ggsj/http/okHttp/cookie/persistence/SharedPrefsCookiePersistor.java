/*
 * Stores OkHttp cookies in a private SharedPreferences file so PersistentCookieJar can reload them
 * when it is built. Each entry is keyed with SetCookieCache.keyOf, the same key the in-memory
 * cache uses, so saving a cookie whose key is already stored overwrites it, and removeAll finds
 * entries by that key. The stored value is a url, a newline, then the cookie's Set-Cookie text;
 * decode splits at the first newline and parses both halves again.
 */
package com.valmezo.android.ggsj.http.okHttp.cookie.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmezo.android.ggsj.http.okHttp.cookie.cache.SetCookieCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in SharedPreferences, one entry per cookie: the key names the cookie, the value
 * is the cookie in Set-Cookie form with the url it came from.
 */
public class SharedPrefsCookiePersistor {
    private static final String PREFS_NAME = "CookiePersistence";
    private static final String SEPARATOR = "\n";
    private final SharedPreferences sharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            // An entry with no newline, an unparsable url, or text that Cookie.parse rejects gives
            // null and is skipped, so one bad entry does not stop the others from loading.
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(SetCookieCache.keyOf(cookie), encode(cookie));
        }
        // apply() changes the in-memory preferences at once and writes to disk in the background,
        // so a later loadAll in the same process already sees these cookies.
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(SetCookieCache.keyOf(cookie));
        }
        editor.apply();
    }

    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    private static String encode(Cookie cookie) {
        String url = (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path();
        return url + SEPARATOR + cookie.toString();
    }

    private static Cookie decode(String value) {
        int index = value.indexOf(SEPARATOR);
        if (index < 0) {
            return null;
        }
        HttpUrl url = HttpUrl.parse(value.substring(0, index));
        if (url == null) {
            return null;
        }
        return Cookie.parse(url, value.substring(index + SEPARATOR.length()));
    }
}
