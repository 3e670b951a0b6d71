/*
 * Creates and registers the challenge NPC entity type when the class loads, and registerEntities
 * then attaches default attributes to that type.
 */
package com.example.cobblechallenge.registry;

import com.example.cobblechallenge.CobbleChallengeMod;
import com.example.cobblechallenge.entity.ChallengeNpcEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModEntities {
    /**
     * This runs in the static initializer, so the type is in the registry from the first use of
     * ModEntities, which any call to registerEntities guarantees.
     */
    public static final class_1299<ChallengeNpcEntity> CHALLENGE_NPC = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655(CobbleChallengeMod.MOD_ID, "challenge_npc"),
            class_1299.class_1300.method_5903(ChallengeNpcEntity::new, class_1311.field_6294)
                    .method_17687(0.6F, 1.8F)
                    .method_5905("challenge_npc"));

    public static void registerEntities() {
        // A mob without default attributes cannot be spawned.
        FabricDefaultAttributeRegistry.register(CHALLENGE_NPC, ChallengeNpcEntity.createMobAttributes());
    }
}
