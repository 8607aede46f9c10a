// DatabaseReference: a small working replacement for Firebase Realtime Database's reference,
// reading <url>/<path>.json over HTTP in Firebase's REST shape.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.json.JSONTokener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class f_2 {
    private final String path;

    f_2(String path) {
        this.path = path;
    }

    /** child */
    public f_2 a(String child) {
        return new f_2(path.isEmpty() ? child : path + "/" + child);
    }

    /** orderByKey: children are always delivered in key order. */
    public f_2 c() {
        return this;
    }

    /** addListenerForSingleValueEvent: one GET on a background thread, result on the main looper. */
    public void a(final v listener) {
        final String url = baseUrl() + "/" + path + ".json";
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable deliver;
                try {
                    final c_2 snapshot = new c_2(new JSONTokener(get(url)).nextValue());
                    deliver = new Runnable() {
                        @Override
                        public void run() {
                            listener.a(snapshot);
                        }
                    };
                } catch (final Exception e) {
                    deliver = new Runnable() {
                        @Override
                        public void run() {
                            listener.a(new d_2(e.toString()));
                        }
                    };
                }
                main.post(deliver);
            }
        }).start();
    }

    private static String baseUrl() {
        String url = FirebaseApp.getInstance().getOptions().getDatabaseUrl();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            StringBuilder body = new StringBuilder();
            try (Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8")) {
                char[] buf = new char[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.append(buf, 0, n);
                }
            }
            return body.toString();
        } finally {
            conn.disconnect();
        }
    }
}
