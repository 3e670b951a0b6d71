/*
 * Registers two commands that need permission level 2, and only once the command registration
 * event fires. The spawn command places a challenge NPC at the caller's position, either open to
 * all levels (0) or bound to a multiple of 10. The remove command finds the nearest non-temporary
 * challenge NPC near the caller, unregisters its RCT trainer and removes it. Spawning relies on
 * the entity constructor to register the trainer. Each handler first resolves the executing player
 * and catches any exception, answering 1 on success and 0 on failure.
 */
package com.example.cobblechallenge.command;

import com.example.cobblechallenge.CobbleChallengeMod;
import com.example.cobblechallenge.entity.ChallengeNpcEntity;
import com.example.cobblechallenge.registry.ModEntities;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ModCommands {

    public static void registerCommands() {
        // Nothing is added to a dispatcher until this callback runs, so registerCommands only
        // hooks the event.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerSpawnChallengeNpc(dispatcher);
            registerRemoveChallengeNpc(dispatcher);
        });
    }

    private static void registerSpawnChallengeNpc(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("spawnchallengenpc")
                .requires(source -> source.method_9259(2))
                // /spawnchallengenpc (모든 레벨용)
                .executes(context -> executeSpawnChallengeNpc(context, 0))
                // /spawnchallengenpc 30 (레벨 제한)
                .then(class_2170.method_9244("level", IntegerArgumentType.integer(10, 100))
                        .executes(context -> executeSpawnChallengeNpc(context, IntegerArgumentType.getInteger(context, "level")))));
    }

    private static int executeSpawnChallengeNpc(CommandContext<class_2168> context, int level) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();

            // level이 0이 아니면 10의 배수인지 확인 (10, 20, 30, ...)
            if (level != 0 && (level < 10 || level > 100 || level % 10 != 0)) {
                source.method_9213(class_2561.method_30163("Level must be a multiple of 10 (10, 20, 30, ..., 100)"));
                return 0;
            }

            // Constructing the entity on the server world also registers its RCT trainer under an
            // ID built from its UUID.
            ChallengeNpcEntity npc = new ChallengeNpcEntity(ModEntities.CHALLENGE_NPC, player.method_37908());
            // Level 0 keeps the default of 0; setting it also gives the NPC its name.
            npc.setFixedLevel(level);
            // 플레이어가 바라보는 방향으로 설정
            npc.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), 0.0f);
            // The entity joins the world last, so its level, name and position are already set
            // when it appears.
            player.method_37908().method_8649(npc);

            String msg = level > 0
                    ? "Challenge NPC (Lv " + level + ") spawned at your location!"
                    : "Challenge NPC (all levels) spawned at your location!";

            // The true flag also broadcasts the feedback to other operators.
            source.method_9226(() -> class_2561.method_30163(msg), true);
            // The int casts truncate toward zero, so an X of -3.7 is logged as -3.
            CobbleChallengeMod.LOGGER.info("Challenge NPC (level={}) spawned by {} at [{}, {}, {}]",
                    level, player.method_5477().getString(), (int) player.method_23317(), (int) player.method_23318(), (int) player.method_23321());
            return 1;

        } catch (Exception e) {
            source.method_9213(class_2561.method_30163("Failed to spawn Challenge NPC: " + e.getMessage()));
            CobbleChallengeMod.LOGGER.error("Error spawning Challenge NPC", e);
            return 0;
        }
    }

    private static void registerRemoveChallengeNpc(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("removechallengenpc")
                .requires(source -> source.method_9259(2))
                .executes(ModCommands::executeRemoveChallengeNpc));
    }

    private static int executeRemoveChallengeNpc(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();

            // The search area is the player's bounding box grown by 10 on each side. Because it is
            // a box, an NPC on a diagonal can be farther than 10 blocks away and still match.
            class_238 searchBox = player.method_5829().method_1014(10.0);
            // Temporary progress-indicator NPCs are filtered out, so they can never be picked for
            // removal.
            List<ChallengeNpcEntity> npcs = player.method_37908().method_8390(
                ChallengeNpcEntity.class, searchBox, npc -> !npc.isTemporary());

            if (npcs.isEmpty()) {
                source.method_9213(class_2561.method_30163("No Challenge NPC found within 10 blocks."));
                return 0;
            }

            // The list is known to be non-empty here, so closest ends non-null. Squared distances
            // order the same way as real ones, and on a tie the strict comparison keeps the
            // earlier entry.
            ChallengeNpcEntity closest = null;
            double closestDist = Double.MAX_VALUE;
            for (ChallengeNpcEntity npc : npcs) {
                double dist = npc.method_5858(player);
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = npc;
                }
            }

            // RCT API에서 트레이너 등록 해제
            try {
                // Any failure in the API lookup or unregistering is swallowed, so the NPC is still
                // removed and reported.
                RCTApi api = RCTApi.getInstance(CobbleChallengeMod.MOD_ID);
                api.getTrainerRegistry().unregisterById(closest.getTrainerId());
            } catch (Exception ignored) {}

            // The name is built before the entity is removed, while its level can still be read.
            String npcName = closest.getFixedLevel() > 0
                    ? "Challenge NPC (Lv " + closest.getFixedLevel() + ")"
                    : "Challenge NPC (all levels)";
            closest.method_31472();

            source.method_9226(() -> class_2561.method_30163(npcName + " removed!"), true);
            CobbleChallengeMod.LOGGER.info("{} removed by {} at [{}, {}, {}]",
                    npcName, player.method_5477().getString(), (int) player.method_23317(), (int) player.method_23318(), (int) player.method_23321());
            return 1;

        } catch (Exception e) {
            source.method_9213(class_2561.method_30163("Failed to remove Challenge NPC: " + e.getMessage()));
            CobbleChallengeMod.LOGGER.error("Error removing Challenge NPC", e);
            return 0;
        }
    }
}
