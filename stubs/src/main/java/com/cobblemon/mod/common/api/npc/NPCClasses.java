// Stand-in for Cobblemon's NPCClasses: cobblemon:standard, and each data/<namespace>/npcs/<path>.json on the classpath.
package com.cobblemon.mod.common.api.npc;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_2960;

public final class NPCClasses {
    private static final Map<class_2960, NPCClass> CLASSES = new HashMap<>();
    private static final Random RANDOM = new Random();

    static {
        class_2960 standard = class_2960.method_60655("cobblemon", "standard");
        CLASSES.put(standard, new NPCClass(standard));
    }

    public static NPCClass getByIdentifier(class_2960 id) {
        return CLASSES.computeIfAbsent(id, NPCClasses::load);
    }

    public static NPCClass random() {
        List<NPCClass> all = new ArrayList<>(CLASSES.values());
        return all.get(RANDOM.nextInt(all.size()));
    }

    private static NPCClass load(class_2960 id) {
        InputStream in = NPCClasses.class.getResourceAsStream("/data/" + id.namespace() + "/npcs/" + id.path() + ".json");
        if (in == null) return null;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Only checks that the file is a JSON object and ignores its fields, unlike Cobblemon,
            // which builds the NPC class from them.
            JsonParser.parseReader(reader).getAsJsonObject();
            return new NPCClass(id);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
