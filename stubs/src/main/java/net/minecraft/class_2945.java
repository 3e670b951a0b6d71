// Stand-in for Minecraft's DataTracker: an entity's synced values, by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static int nextId;
    private final Map<class_2940<?>, Object> entries;

    private class_2945(Map<class_2940<?>, Object> entries) {
        this.entries = entries;
    }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        // The owner class is ignored and ids come from one global counter; the game numbers
        // tracked data per entity class.
        return new class_2940<>(nextId++, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        check(key);
        return (T) entries.get(key);
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        check(key);
        entries.put(key, value);
    }

    /** Takes every value of another tracker, as the client does when an entity is synced. */
    public void copyFrom(class_2945 other) {
        entries.putAll(other.entries);
    }

    private void check(class_2940<?> key) {
        if (!entries.containsKey(key)) throw new IllegalArgumentException("Unknown tracked data " + key.id());
    }

    public static class class_9222 {
        private final Map<class_2940<?>, Object> entries = new HashMap<>();

        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            if (entries.containsKey(key)) throw new IllegalArgumentException("Duplicate tracked data " + key.id());
            entries.put(key, value);
            return this;
        }

        public class_2945 method_56911() {
            return new class_2945(entries);
        }
    }
}
