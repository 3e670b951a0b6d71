// Stand-in for Cobblemon's main object: its storage, and the relic coin item.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.PokemonStoreManager;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();
    private final PokemonStoreManager storage = new PokemonStoreManager();

    static {
        // Registered on class load, unlike Cobblemon, which registers items at startup.
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobblemon", "relic_coin"), new class_1792());
    }

    public PokemonStoreManager getStorage() {
        return storage;
    }
}
