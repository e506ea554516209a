// Stand-in for Firebase Realtime Database (not served here): the data at a path when an event fired.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /** Null where nothing is stored; else a new T with each stored property set on its setter or field. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return (T) value;
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                set(object, (String) entry.getKey(), entry.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            // Throws IllegalArgumentException, where Firebase's mapping throws DatabaseException.
            throw new IllegalArgumentException("Can't map to " + type.getName(), e);
        }
    }

    private static void set(Object object, String property, Object value) throws ReflectiveOperationException {
        for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getParameterTypes().length == 1 && method.getName().startsWith("set")
                        && DatabaseReference.propertyName(method.getName().substring(3)).equals(property)) {
                    method.setAccessible(true);
                    // The stored value is passed on as it is. Firebase converts numbers, such as a
                    // stored Long set into an int property; here a mismatched type makes the
                    // reflective call throw.
                    method.invoke(object, value);
                    return;
                }
            }
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(property)) {
                    field.setAccessible(true);
                    // Any field of the matching name is set, whatever its access, and a property
                    // with no match is skipped without notice.
                    field.set(object, value);
                    return;
                }
            }
        }
    }
}
