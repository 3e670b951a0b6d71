/*
 * Sets up the mod at startup: registers entities, client-to-server packets and commands, then
 * subscribes to Cobblemon's battle victory event. For each finished battle the handler gets the
 * server from the first listed player. It then resolves each winning and losing actor by name to a
 * class_3222 and passes matches to BattleHandler.handleVictory or handleDefeat. Exceptions are
 * logged, not rethrown.
 */
package com.example.cobblechallenge;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.example.cobblechallenge.command.ModCommands;
import com.example.cobblechallenge.logic.BattleHandler;
import com.example.cobblechallenge.network.ModNetworking;
import com.example.cobblechallenge.registry.ModEntities;

import java.util.List;

import kotlin.Unit;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CobbleChallengeMod implements ModInitializer {
    /**
     * Used as the logger name here and as the namespace of ChallengeScreen's texture identifiers.
     */
    public static final String MOD_ID = "cobble_challenge";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Cobblemon Challenge Mod");

        ModEntities.registerEntities();
        ModNetworking.registerC2SPackets();
        ModCommands.registerCommands();

        // Register battle victory/defeat handling
        CobblemonEvents.BATTLE_VICTORY.subscribe(Priority.NORMAL, event -> {
            // The subscriber is a Kotlin function, so every path must return Unit.INSTANCE.
            try {
                // Get the server from the first player in the battle
                List<class_3222> battlePlayers = event.getBattle().getPlayers();
                // With no players there is no way to reach the server, so the battle is ignored
                // entirely.
                if (battlePlayers.isEmpty()) return Unit.INSTANCE;

                class_3222 firstPlayer = battlePlayers.get(0);
                MinecraftServer minecraftServer = firstPlayer.method_5682();
                if (minecraftServer == null) return Unit.INSTANCE;

                // Check winners
                for (BattleActor actor : event.getWinners()) {
                    String actorName = actor.getName().getString();
                    // Actors are matched by their name string through method_3760().method_14566;
                    // a null result means no matching player, and that actor is skipped.
                    class_3222 player = minecraftServer.method_3760().method_14566(actorName);
                    if (player != null) {
                        BattleHandler.handleVictory(player);
                    }
                }

                // Check losers
                for (BattleActor actor : event.getLosers()) {
                    String actorName = actor.getName().getString();
                    class_3222 player = minecraftServer.method_3760().method_14566(actorName);
                    if (player != null) {
                        BattleHandler.handleDefeat(player);
                    }
                }
            } catch (Exception e) {
                // One catch covers both loops, so if a winner's handler throws, the loser loop is
                // never reached for that battle.
                LOGGER.error("Error handling battle victory/defeat", e);
            }
            return Unit.INSTANCE;
        });

        LOGGER.info("Cobblemon Challenge Mod initialized successfully!");
    }
}
