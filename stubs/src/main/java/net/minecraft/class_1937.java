// Stand-in for Minecraft's World: its entities by id.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public final boolean field_9236;
    private final MinecraftServer server;
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();

    public class_1937(boolean isClient, MinecraftServer server) {
        this.field_9236 = isClient;
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public List<class_1297> getEntities() {
        return new ArrayList<>(entities.values());
    }

    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    /**
     * Here spawning files the entity by id, so an entity with the same id replaces the first; the
     * game's server world rejects a duplicate UUID instead.
     */
    public boolean method_8649(class_1297 entity) {
        if (entity.isRemoved()) return false;
        entities.put(entity.method_5628(), entity);
        return true;
    }

    public void removeEntity(class_1297 entity) {
        entities.remove(entity.method_5628(), entity);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities.values()) {
            if (type.isInstance(entity) && entity.method_5829().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }
}
