// DataSnapshot: a small working replacement for Firebase Realtime Database's snapshot of parsed JSON.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    /** JSONObject, JSONArray, String, Number, Boolean or JSONObject.NULL. */
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** Firebase's key order: keys that are 32-bit integers first, numerically, then the others as strings. */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = intKey(a), y = intKey(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            if (x != null || y != null) {
                return x != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private static Integer intKey(String key) {
        try {
            Integer n = Integer.valueOf(key);
            return n.toString().equals(key) ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Object children in key order, array children (Firebase's answer for integer keys) in index order, nulls skipped. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            List<String> keys = new ArrayList<String>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys, KEY_ORDER);
            for (String key : keys) {
                children.add(new DataSnapshot(json.opt(key)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int n = 0; n < array.length(); n++) {
                if (!array.isNull(n)) {
                    children.add(new DataSnapshot(array.opt(n)));
                }
            }
        }
        return children;
    }

    /** An object filled from its public fields, or a plain String/Long/Double/Boolean. */
    public <T> T getValue(Class<T> cls) {
        // Unlike Firebase, which also maps through getters and setters and throws
        // DatabaseException, this only sets public non-static fields on an instance made by the
        // no-argument constructor and wraps any failure in RuntimeException; whole numbers come
        // back as Long, so an int field fails to set, as does a List or Map target.
        try {
            return cls.cast(convert(value, cls));
        } catch (Exception e) {
            throw new RuntimeException("Cannot read " + value + " as " + cls.getName(), e);
        }
    }

    private static Object convert(Object v, Class<?> cls) throws Exception {
        if (v == null || v == JSONObject.NULL) {
            return null;
        }
        if (v instanceof JSONObject) {
            JSONObject json = (JSONObject) v;
            Object obj = cls.getDeclaredConstructor().newInstance();
            for (Field f : cls.getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !json.isNull(f.getName())) {
                    f.set(obj, convert(json.get(f.getName()), f.getType()));
                }
            }
            return obj;
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            if (cls == Double.class || n.doubleValue() != n.longValue()) {
                return n.doubleValue();
            }
            return n.longValue();
        }
        return v;
    }
}
