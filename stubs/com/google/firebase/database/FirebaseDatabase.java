// Stand-in for Firebase realtime database (FirebaseDatabase): no Firebase server is served here,
// so the database is one in-memory JSON tree for the process. Objects are stored by their fields
// (a leading "m" before a capital is dropped from a field's name, so mSenderName is stored as
// senderName). Listeners are called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {

    static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(java.lang.reflect.Field field) {
                    String name = field.getName();
                    if (name.length() > 1 && name.charAt(0) == 'm' && Character.isUpperCase(name.charAt(1))) {
                        return Character.toLowerCase(name.charAt(1)) + name.substring(2);
                    }
                    return name;
                }
            })
            .create();

    private static FirebaseDatabase sInstance;

    private final JsonObject mRoot = new JsonObject();
    private final List<Watch> mWatches = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mLastPushTime;
    private int mPushCounter;

    private static class Watch {
        final String path;
        final ValueEventListener listener;

        Watch(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase();
        }
        return sInstance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, join("", path));
    }

    static String join(String parent, String child) {
        StringBuilder path = new StringBuilder(parent);
        for (String part : child.split("/")) {
            if (!part.isEmpty()) {
                if (path.length() > 0) {
                    path.append('/');
                }
                path.append(part);
            }
        }
        return path.toString();
    }

    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now == mLastPushTime) {
            mPushCounter++;
        } else {
            mLastPushTime = now;
            mPushCounter = 0;
        }
        // Keys here are a dash, the time in 13 digits and a 4-digit counter, unlike Firebase's
        // 20-character push IDs.
        return String.format(java.util.Locale.US, "-%013d%04d", now, mPushCounter);
    }

    synchronized void write(String path, Object value) {
        String[] parts = path.split("/");
        JsonObject parent = mRoot;
        for (int i = 0; i < parts.length - 1; i++) {
            JsonElement next = parent.get(parts[i]);
            if (next == null || !next.isJsonObject()) {
                if (value == null) {
                    return;
                }
                next = new JsonObject();
                parent.add(parts[i], next);
            }
            parent = next.getAsJsonObject();
        }
        String key = parts[parts.length - 1];
        if (value == null) {
            // A parent left with no children stays here as an empty object, whereas Firebase drops
            // empty nodes, so reading that parent afterwards gives an empty object rather than
            // nothing.
            parent.remove(key);
        } else {
            parent.add(key, GSON.toJsonTree(value));
        }
        for (Watch watch : new ArrayList<>(mWatches)) {
            if (related(watch.path, path)) {
                deliver(watch.path, watch.listener);
            }
        }
    }

    synchronized void listen(String path, ValueEventListener listener, boolean once) {
        if (!once) {
            mWatches.add(new Watch(path, listener));
        }
        deliver(path, listener);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        mWatches.removeIf(watch -> watch.path.equals(path) && watch.listener == listener);
    }

    private static boolean related(String watched, String written) {
        return watched.equals(written) || watched.startsWith(written + "/") || written.startsWith(watched + "/");
    }

    private void deliver(String path, ValueEventListener listener) {
        JsonElement value = read(path);
        JsonElement copy = value == null ? null : value.deepCopy();
        mHandler.post(() -> listener.onDataChange(new DataSnapshot(copy)));
    }

    private JsonElement read(String path) {
        JsonElement node = mRoot;
        for (String part : path.split("/")) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(part);
        }
        return node;
    }
}
