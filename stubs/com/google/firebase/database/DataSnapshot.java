// Stand-in for Firebase realtime database (DataSnapshot): a copy of the value at one path of the
// in-memory tree held by FirebaseDatabase.
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataSnapshot {

    private final JsonElement mValue;

    DataSnapshot(JsonElement value) {
        mValue = value;
    }

    public boolean exists() {
        return mValue != null && !mValue.isJsonNull();
    }

    /** The children in key order; push() keys sort by the time they were made. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (mValue != null && mValue.isJsonObject()) {
            List<String> keys = new ArrayList<>(mValue.getAsJsonObject().keySet());
            // Plain string order; Firebase puts integer-like keys first, in numeric order.
            Collections.sort(keys);
            for (String key : keys) {
                children.add(new DataSnapshot(mValue.getAsJsonObject().get(key)));
            }
        }
        return children;
    }

    /** Reads the value into the given class (a String, a number, or a class whose fields match the stored names). */
    public <T> T getValue(Class<T> valueType) {
        if (!exists()) {
            return null;
        }
        return FirebaseDatabase.GSON.fromJson(mValue, valueType);
    }
}
