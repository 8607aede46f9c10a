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

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(path.isEmpty() ? child : path + "/" + child);
    }

    /** Children are always delivered in key order. */
    public DatabaseReference orderByKey() {
        return this;
    }

    /** One GET on a background thread, result on the main looper. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        // Unlike Firebase, which reads over its own connection with auth and offline caching, each
        // call here is a fresh unauthenticated REST GET on a new thread; a non-200 answer, a bad
        // URL or unparsable JSON reaches onCancelled with the exception text and no error code.
        final String url = baseUrl() + "/" + path + ".json";
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable deliver;
                try {
                    final DataSnapshot snapshot = new DataSnapshot(new JSONTokener(get(url)).nextValue());
                    deliver = new Runnable() {
                        @Override
                        public void run() {
                            listener.onDataChange(snapshot);
                        }
                    };
                } catch (final Exception e) {
                    deliver = new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancelled(new DatabaseError(e.toString()));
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
