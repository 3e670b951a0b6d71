// Stand-in for Minecraft's Registries: the entity type and item registries.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_7923 {
    public static final class_2960 AIR = class_2960.method_60655("minecraft", "air");
    /**
     * There is no default here, so an unknown entity type id gives null; the game's entity type
     * registry defaults to the pig.
     */
    public static final class_7922<class_1299<?>> field_41177 = new Simple<>(null);
    public static final class_7922<class_1792> field_41178 = new Simple<>(AIR);

    static {
        class_2378.method_10230(field_41178, AIR, new class_1792());
    }

    private static final class Simple<T> implements class_7922<T> {
        private final Map<class_2960, T> entries = new HashMap<>();
        private final class_2960 defaultId;

        Simple(class_2960 defaultId) {
            this.defaultId = defaultId;
        }

        @Override
        public T method_10223(class_2960 id) {
            return entries.containsKey(id) ? entries.get(id) : entries.get(defaultId);
        }

        @Override
        public class_2960 getId(T value) {
            for (Map.Entry<class_2960, T> entry : entries.entrySet()) {
                if (entry.getValue() == value) return entry.getKey();
            }
            return defaultId;
        }

        @Override
        public void add(class_2960 id, T value) {
            if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Already registered: " + id);
        }
    }
}
