/*
 * Client-side setup: binds ChallengeNpcRenderer to the CHALLENGE_NPC entity type and registers a
 * use-entity callback that opens ChallengeScreen when a non-temporary ChallengeNpcEntity is used.
 * Every other case returns class_1269.field_5811.
 */
package com.example.cobblechallenge.client;

import com.example.cobblechallenge.client.renderer.ChallengeNpcRenderer;
import com.example.cobblechallenge.entity.ChallengeNpcEntity;
import com.example.cobblechallenge.registry.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1269;

public class CobbleChallengeClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Register entity renderer
        EntityRendererRegistry.register(ModEntities.CHALLENGE_NPC, ChallengeNpcRenderer::new);
        
        // Register entity interaction callback
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Acts only when world.field_9236 is set and the target is a ChallengeNpcEntity.
            // ClientInteractions schedules the screen on class_310's executor, and the callback
            // then returns field_5812.
            if (world.field_9236 && entity instanceof ChallengeNpcEntity challengeNpc) {
                // Temporary NPCs don't open the screen
                if (challengeNpc.isTemporary()) {
                    return class_1269.field_5811;
                }
                ClientInteractions.openChallengeScreen(entity);
                return class_1269.field_5812;
            }
            return class_1269.field_5811;
        });
    }
}
