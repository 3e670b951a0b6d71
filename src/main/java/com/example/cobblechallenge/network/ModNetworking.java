/*
 * Registers a client-to-server battle-start payload and a receiver that reads the level, NPC
 * entity id and four battle flags, then resolves the id in the sender's world and calls
 * BattleHandler.startBattle.
 */
package com.example.cobblechallenge.network;

import com.example.cobblechallenge.logic.BattleHandler;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;

public class ModNetworking
{
    public static void registerC2SPackets()
    {
        // The payload type is registered first so the receiver below can bind to the same ID.
        PayloadTypeRegistry.playC2S().register(StartBattlePayload.ID, StartBattlePayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(StartBattlePayload.ID, (payload, context) ->
        {
            // Values are copied out of the payload before the work is handed to the server thread.
            int level = payload.level();
            int npcEntityId = payload.npcEntityId();

            boolean maxIVs = payload.maxIVs();
            boolean allowLegendaries = payload.allowLegendaries();
            boolean levelSync = payload.levelSync();
            boolean doubleBattle = payload.doubleBattle();

            // Look up the NPC and start the battle on the server thread
            context.server().execute(() ->
            {
                class_1297 npcEntity = context.player().method_37908().method_8469(npcEntityId);
                BattleHandler.startBattle(context.player(), level, npcEntity, maxIVs, allowLegendaries, levelSync, doubleBattle);
            });
        });
    }
}
