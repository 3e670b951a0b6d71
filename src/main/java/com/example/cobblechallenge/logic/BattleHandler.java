/*
 * Runs level-based trainer challenges. startBattle checks the request and spawns a temporary NPC
 * avatar beside the challenge NPC. It registers that avatar with a random team in the RCT trainer
 * registry, can scale the player's party to the challenge level, and then starts a single or
 * double battle. Each player's running challenge lives in activeChallenges, keyed by UUID.
 * handleVictory, handleDefeat and cleanupChallenge remove that entry, restore any synced levels
 * and despawn the avatar, and handleVictory also pays relic coins from calculateReward. One of
 * these must run when a battle ends, because a leftover entry makes startBattle refuse any new
 * challenge for that player.
 */
package com.example.cobblechallenge.logic;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.npc.NPCClass;
import com.cobblemon.mod.common.api.npc.NPCClasses;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.cobblechallenge.CobbleChallengeMod;
import com.example.cobblechallenge.entity.ChallengeNpcEntity;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;
import com.gitlab.srcmc.rctapi.api.trainer.Trainer;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerBag;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class BattleHandler {

    // Track which player is fighting which level to give rewards later
    // AND track Level Sync state for restoration
    private record ChallengeInfo(
            int level,
            int tempTrainerEntityId,
            String tempTrainerId,
            boolean levelSync,
            int[] originalLevels   // per-slot original levels (-1 = empty)
    ) {}

    /**
     * One entry per player UUID. startBattle refuses to start while an entry exists, and every end
     * path takes the entry out with remove, so each end handler acts at most once per challenge.
     */
    private static final Map<UUID, ChallengeInfo> activeChallenges = new HashMap<>();

    // Trainer identity: display name + custom NPC class
    private record TrainerIdentity(String displayName, String npcClassId) {}

    private static final TrainerIdentity TRAINER_EASY       = new TrainerIdentity("Scout Theo",      "cobble_challenge:scout_theo");
    private static final TrainerIdentity TRAINER_MEDIUM     = new TrainerIdentity("Ranger Luna",     "cobble_challenge:ranger_luna");
    private static final TrainerIdentity TRAINER_HARD       = new TrainerIdentity("Veteran Blaze",   "cobble_challenge:veteran_blaze");
    private static final TrainerIdentity TRAINER_CHAMPION   = new TrainerIdentity("Champion Atlas", "cobble_challenge:champion_atlas");

    /**
     * Picks the avatar by level band: 10 to 30 gives Scout Theo, 40 to 60 Ranger Luna, 70 to 90
     * Veteran Blaze. Only 100 reaches Champion Atlas, because startBattle accepts nothing above
     * 100.
     */
    private static TrainerIdentity getTrainerInfo(int level) {
        if (level <= 30) return TRAINER_EASY;
        if (level <= 60) return TRAINER_MEDIUM;
        if (level <= 90) return TRAINER_HARD;
        return TRAINER_CHAMPION;
    }

    /**
     * STARTS THE BATTLE
     */
    public static void startBattle(class_3222 player, int level, class_1297 npcEntity,
                                   boolean maxIVs, boolean allowLegendaries, boolean levelSync, boolean doubleBattle) {
        // Declared here so the catch below can undo a spawn that was not recorded yet.
        NPCEntity tempTrainer = null;
        String trainerId = null;
        int[] originalLevels = null;
        try {
            // Only multiples of ten from 10 to 100 pass. For example, 35 fails the modulo test and
            // 110 fails the range test.
            if (level < 10 || level > 100 || level % 10 != 0) {
                player.method_7353(class_2561.method_30163("§cInvalid challenge level."), false);
                return;
            }

            if (activeChallenges.containsKey(player.method_5667())) {
                player.method_7353(class_2561.method_30163("§cYou already have an active challenge! Finish it first."), false);
                return;
            }

            // The pattern binding challengeNpc is kept, because its position is later used to
            // place the avatar.
            if (!(npcEntity instanceof ChallengeNpcEntity challengeNpc)) {
                player.method_7353(class_2561.method_30163("§cInvalid NPC entity."), false);
                return;
            }

            // --- DOUBLE BATTLE VALIDATION ---
            if (doubleBattle) {
                // Counts the non-null party slots. If the party lookup throws, the error is only
                // logged and the double battle goes ahead without this check.
                try {
                    PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
                    int pokemonCount = 0;
                    for (int i = 0; i < party.size(); i++) {
                        if (party.get(i) != null) pokemonCount++;
                    }
                    if (pokemonCount < 2) {
                        player.method_7353(class_2561.method_30163("§cYou need at least 2 Pokémon for a Double Battle!"), false);
                        return;
                    }
                } catch (Exception e) {
                    CobbleChallengeMod.LOGGER.error("Failed to check party size", e);
                }
            }

            String battleFormat = doubleBattle ? "Double Battle" : "Single Battle";
            player.method_7353(class_2561.method_30163("§aChallenge Level " + level + " (" + battleFormat + ") accepted!"), false);
            player.method_7353(class_2561.method_30163("§eGenerating opponent team..."), false);

            // 1. Spawn a temporary NPC as the trainer avatar
            TrainerIdentity trainerInfo = getTrainerInfo(level);
            String trainerAvatarName = trainerInfo.displayName();

            tempTrainer = new NPCEntity(player.method_37908());
            // Parse our custom NPC class ID and look it up in the registry
            String[] classIdParts = trainerInfo.npcClassId().split(":");
            NPCClass npcClass = NPCClasses.getByIdentifier(
                    class_2960.method_60655(classIdParts[0], classIdParts[1])
            );
            // Falls back from the custom class to cobblemon:standard and then to a random class.
            // If all three yield nothing, setNpc is skipped and the avatar keeps whatever class
            // the NPCEntity constructor gave it.
            if (npcClass == null) {
                // Fallback to cobblemon:standard if custom class not found
                CobbleChallengeMod.LOGGER.warn("Custom NPC class '{}' not found, falling back to cobblemon:standard", trainerInfo.npcClassId());
                npcClass = NPCClasses.getByIdentifier(
                        class_2960.method_60655("cobblemon", "standard")
                );
            }
            // If standard is also null, try random as last resort
            if (npcClass == null) {
                try {
                    npcClass = NPCClasses.random();
                } catch (Exception ignored) {}
            }
            if (npcClass != null) {
                tempTrainer.setNpc(npcClass);
            }
            tempTrainer.initialize(level);
            tempTrainer.method_5665(class_2561.method_43470(trainerAvatarName).method_27692(class_124.field_1061));
            tempTrainer.method_5880(true);
            tempTrainer.setHideNameTag(false);
            tempTrainer.setInvulnerable(Boolean.TRUE);
            tempTrainer.setMovable(Boolean.FALSE);
            tempTrainer.method_5971();

            // Spawn BESIDE the challenge NPC, offset perpendicular to player
            double dx = player.method_23317() - challengeNpc.method_23317();
            double dz = player.method_23321() - challengeNpc.method_23321();
            double len = Math.sqrt(dx * dx + dz * dz);
            // When the player stands almost on top of the NPC, len becomes 1.0 instead of a
            // near-zero divisor. The perpendicular vector is then shorter than one block. With dx
            // = dz = 0 it is zero, and the avatar spawns exactly at the challenge NPC's position.
            if (len < 0.1) len = 1.0; // avoid div by zero

            // Perpendicular offset (90° rotation) — 2.5 blocks to the side
            double perpX = -dz / len;
            double perpZ =  dx / len;
            double spawnX = challengeNpc.method_23317() + perpX * 2.5;
            double spawnZ = challengeNpc.method_23321() + perpZ * 2.5;

            // Face toward the player
            float trainerYaw = (float) (Math.atan2(-(player.method_23317() - spawnX),
                    (player.method_23321() - spawnZ)) * 180.0 / Math.PI);
            // The Y coordinate comes from the challenge NPC, so the avatar stands at the same
            // height.
            tempTrainer.method_5808(spawnX, challengeNpc.method_23318(), spawnZ, trainerYaw, 0.0f);

            player.method_37908().method_8649(tempTrainer);

            CobbleChallengeMod.LOGGER.info("Spawned trainer '{}' (class: {}) for player {}",
                    trainerAvatarName, trainerInfo.npcClassId(), player.method_5477().getString());

            // 2. Set up the NPC battle via the trainer API
            RCTApi api = RCTApi.getInstance(CobbleChallengeMod.MOD_ID);
            // The id is built from the avatar's UUID, so it is unique for each spawn. The same
            // string is later used to unregister the trainer.
            trainerId = "temp_trainer_" + tempTrainer.method_5667().toString();

            // The team can hold fewer than six Pokémon, or none, when generation runs out of
            // attempts.
            Pokemon[] team = generateRandomTeam(level, maxIVs, allowLegendaries);
            TrainerNPC npcTrainer = new TrainerNPC(
                    trainerAvatarName,
                    team,
                    new TrainerBag(),
                    new RCTBattleAI(),
                    tempTrainer
            );
            // The trainer is registered before the level sync and player registration, so every
            // later failure path must unregister it again through despawnNPCEntity or
            // despawnTempById.
            api.getTrainerRegistry().registerNPC(trainerId, npcTrainer);

            String ivsText = maxIVs ? "Max IVs" : "Random IVs";
            String legendText = allowLegendaries ? "Legendaries allowed" : "No legendaries";
            String formatText = doubleBattle ? "Double" : "Single";
            player.method_7353(
                    class_2561.method_30163("§aVS §6§l" + trainerAvatarName + " §a- " + formatText + ", " + ivsText + ", " + legendText + (levelSync ? ", Level Sync ON" : "")),
                    false
            );

            // 3. Prepare Challenge Info
            // --- LEVEL SYNC ---
            // null means the sync failed. No original levels are then recorded, so nothing is
            // restored later.
            if (levelSync) {
                // Levels are changed before the player is registered as a trainer. That is why the
                // failure branch just below restores them itself: no challenge entry exists yet
                // for cleanupChallenge to find.
                originalLevels = applyLevelSync(player, level);
                if (originalLevels != null) {
                    player.method_7353(class_2561.method_30163("§d§lLevel Sync! §dYour Pokemon are temporarily scaled to Lv " + level), false);
                }
            }

            // 4. Ensure the player is registered as a trainer
            Trainer playerTrainer = api.getTrainerRegistry().getById(player.method_5845(), Trainer.class);
            if (playerTrainer == null) {
                playerTrainer = api.getTrainerRegistry().registerPlayer(player.method_5845(), player);
                CobbleChallengeMod.LOGGER.info("Auto-registered player {} as trainer", player.method_5477().getString());
            }
            if (playerTrainer == null) {
                player.method_7353(class_2561.method_30163("§cFailed to register you as a trainer."), false);
                if (originalLevels != null) restoreLevels(player, originalLevels);
                despawnNPCEntity(player, tempTrainer, trainerId);
                return;
            }

            // The entry is recorded before the battle starts, so both the not-started branch and
            // the catch can undo everything through cleanupChallenge.
            activeChallenges.put(player.method_5667(), new ChallengeInfo(level, tempTrainer.method_5628(), trainerId, levelSync, originalLevels));

            // 5. Start the battle! (Single or Double based on player choice)
            boolean started;
            if (doubleBattle) {
                started = api.getBattleManager().startDouble(playerTrainer, npcTrainer);
                CobbleChallengeMod.LOGGER.info("Starting DOUBLE battle for player {}", player.method_5477().getString());
            } else {
                started = api.getBattleManager().startSingle(playerTrainer, npcTrainer);
            }

            if (started) {
                player.method_7353(class_2561.method_30163("§a§lBATTLE STARTED!"), false);
            } else {
                player.method_7353(class_2561.method_30163("§cFailed to start battle. Are you already in a battle?"), false);
                // Removes the entry just written, restores synced levels and despawns and
                // unregisters the avatar.
                cleanupChallenge(player);
            }

        } catch (Exception e) {
            e.printStackTrace();
            player.method_7353(class_2561.method_30163("§cError starting battle: " + e.getMessage()), false);
            // There are two undo paths. Once an entry is recorded, cleanupChallenge uses it.
            // Before that, the local variables are used: tempTrainer is still null if the failure
            // came before the spawn, and despawnNPCEntity then does nothing.
            if (activeChallenges.containsKey(player.method_5667())) {
                cleanupChallenge(player);
            } else {
                if (originalLevels != null) restoreLevels(player, originalLevels);
                despawnNPCEntity(player, tempTrainer, trainerId);
            }
        }
    }

    /**
     * HANDLES VICTORY: Gives coins, restores levels, removes NPC
     */
    public static void handleVictory(class_3222 player) {
        // remove returns null when there is no entry, so a second victory call, or one after
        // defeat or cleanup, gives no rewards.
        ChallengeInfo info = activeChallenges.remove(player.method_5667());

        if (info != null) {
            // Restore levels FIRST before anything else
            if (info.levelSync() && info.originalLevels() != null) {
                restoreLevels(player, info.originalLevels());
                player.method_7353(class_2561.method_30163("§dYour Pokemon levels have been restored!"), false);
            }

            // The avatar object is not stored, so it is found again by the int entity id recorded
            // in startBattle.
            despawnTempById(player, info.tempTrainerEntityId(), info.tempTrainerId());
            giveRewards(player, info.level());
            CobbleChallengeMod.LOGGER.info("Player {} won challenge level {}", player.method_5477().getString(), info.level());
        }
    }

    /**
     * HANDLES DEFEAT: Despawn trainer, restore levels
     */
    public static void handleDefeat(class_3222 player) {
        // Same removal pattern as handleVictory: a call without an active challenge does nothing.
        ChallengeInfo info = activeChallenges.remove(player.method_5667());
        if (info != null) {
            // Restore levels FIRST
            if (info.levelSync() && info.originalLevels() != null) {
                restoreLevels(player, info.originalLevels());
                player.method_7353(class_2561.method_30163("§dYour Pokemon levels have been restored!"), false);
            }

            despawnTempById(player, info.tempTrainerEntityId(), info.tempTrainerId());
            player.method_7353(class_2561.method_30163("§c§l--- DEFEAT! ---"), false);
            player.method_7353(class_2561.method_30163("§7You lost the Level " + info.level() + " challenge. Better luck next time!"), false);
            player.method_7353(class_2561.method_30163("§eTalk to the NPC to try again."), false);
            CobbleChallengeMod.LOGGER.info("Player {} lost challenge level {}", player.method_5477().getString(), info.level());
        }
    }

    /**
     * Check if a player has an active challenge
     */
    public static boolean hasActiveChallenge(class_3222 player) {
        return activeChallenges.containsKey(player.method_5667());
    }

    // ==================================
    // LEVEL SYNC
    // ==================================

    /**
     * Apply Level Sync: set all party Pokemon to the target level.
     * Returns an int array of original levels per slot (-1 = empty slot).
     */
    private static int[] applyLevelSync(class_3222 player, int targetLevel) {
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);

            // The array length matches the party size at sync time. restoreLevels uses the smaller
            // of that length and the current size.
            int partySize = party.size();
            int[] originalLevels = new int[partySize];

            for (int i = 0; i < partySize; i++) {
                Pokemon pokemon = party.get(i);
                if (pokemon != null) {
                    // Example with a target level of 50: a party of Lv 45, empty, Lv 72 records
                    // [45, -1, 72] and sets both Pokémon to 50.
                    originalLevels[i] = pokemon.getLevel();
                    pokemon.setLevel(targetLevel);
                    CobbleChallengeMod.LOGGER.info("Level Sync: {} {} -> Lv {}",
                            pokemon.getSpecies().getName(), originalLevels[i], targetLevel);
                } else {
                    originalLevels[i] = -1; // Empty slot marker
                }
            }
            return originalLevels;
        } catch (Exception e) {
            CobbleChallengeMod.LOGGER.error("Failed to apply Level Sync", e);
            // null tells startBattle that no original levels were recorded, so nothing is restored
            // later.
            return null;
        }
    }

    /**
     * Restore original levels to all party Pokemon.
     */
    private static void restoreLevels(class_3222 player, int[] originalLevels) {
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);

            // Taking the minimum keeps the index inside both the party and the array if the party
            // size differs from the size at sync time.
            int partySize = Math.min(party.size(), originalLevels.length);
            for (int i = 0; i < partySize; i++) {
                Pokemon pokemon = party.get(i);
                // The test originalLevels[i] > 0 skips the -1 markers. Levels are restored by slot
                // index, so the value goes to whichever Pokémon occupies that slot now.
                if (pokemon != null && originalLevels[i] > 0) {
                    pokemon.setLevel(originalLevels[i]);
                    CobbleChallengeMod.LOGGER.info("Level Restore: {} -> Lv {}",
                            pokemon.getSpecies().getName(), originalLevels[i]);
                }
            }
        } catch (Exception e) {
            CobbleChallengeMod.LOGGER.error("Failed to restore levels! This is critical.", e);
            player.method_7353(class_2561.method_30163("§c§lWARNING: Failed to restore Pokemon levels! Please relog."), false);
        }
    }

    // ==================================
    //  INTERNAL HELPERS
    // ==================================

    private static void cleanupChallenge(class_3222 player) {
        // Shared by the failure paths in startBattle. It does the same restore-then-despawn as the
        // end handlers but sends no result messages.
        ChallengeInfo info = activeChallenges.remove(player.method_5667());
        if (info != null) {
            // Restore levels on any cleanup
            if (info.levelSync() && info.originalLevels() != null) {
                restoreLevels(player, info.originalLevels());
                player.method_7353(class_2561.method_30163("§dYour Pokemon levels have been restored!"), false);
            }
            despawnTempById(player, info.tempTrainerEntityId(), info.tempTrainerId());
        }
    }

    /**
     * Despawn the temporary NPC by entity ID and unregister it from the trainer registry
     */
    private static void despawnTempById(class_3222 player, int entityId, String trainerId) {
        // Looked up by the stored int id. If nothing is found, the entity step is skipped, but
        // unregistering still runs.
        class_1297 entity = player.method_51469().method_8469(entityId);
        if (entity != null) {
            entity.method_31472(); // discard()
            CobbleChallengeMod.LOGGER.info("Despawned temp trainer entity");
        }

        // Exceptions from the registry are swallowed, so despawning never makes an end handler or
        // cleanup fail.
        try {
            RCTApi api = RCTApi.getInstance(CobbleChallengeMod.MOD_ID);
            api.getTrainerRegistry().unregisterById(trainerId);
        } catch (Exception ignored) {}
    }

    /**
     * Used before a challenge entry exists. trainerId is still null if the failure came before it
     * was built, and any exception from unregistering is ignored.
     */
    private static void despawnNPCEntity(class_3222 player, NPCEntity tempTrainer, String trainerId) {
        if (tempTrainer != null) {
            tempTrainer.method_31472(); // discard()
            try {
                RCTApi api = RCTApi.getInstance(CobbleChallengeMod.MOD_ID);
                api.getTrainerRegistry().unregisterById(trainerId);
            } catch (Exception ignored) {}
        }
    }

    private static Pokemon[] generateRandomTeam(int level, boolean maxIVs, boolean allowLegendaries) {
        List<Pokemon> team = new ArrayList<>();
        String ivStr = maxIVs ? " ivs=31" : "";
        // Fills up to six slots, with at most 50 tries per slot. A slot still empty after its
        // tries is left out of the team.
        for (int i = 0; i < 6; i++) {
            Pokemon pokemon = null;
            int attempts = 0;
            while (attempts < 50) { // Prevent infinite loop if all species are excluded
                try {
                    // Builds a spec string such as "random level=40 ivs=31" when max IVs are on,
                    // or "random level=40" when they are off.
                    PokemonProperties props = PokemonProperties.Companion.parse("random level=" + level + ivStr);
                    pokemon = props.create();

                    if (!allowLegendaries && pokemon != null) {
                        Set<String> labels = pokemon.getSpecies().getLabels();
                        // A species carrying any of these three labels is thrown away and counts
                        // as one attempt, so a slot can stay empty after 50 rejections.
                        if (labels.contains("legendary") || labels.contains("mythical") || labels.contains("ultra_beast")) {
                            pokemon = null;
                            attempts++;
                            continue;
                        }
                    }
                    // The loop only leaves early for an accepted Pokémon. A thrown exception falls
                    // through to the attempts++ below, which counts it as a failed try.
                    break; // valid pokemon generated
                } catch (Exception e) {
                    e.printStackTrace();
                }
                attempts++;
            }
            if (pokemon != null) {
                team.add(pokemon);
            }
        }
        // The array length equals the number of slots actually filled, from zero to six.
        return team.toArray(new Pokemon[0]);
    }

    /**
     * Calculate the relic coin reward for a given challenge level.
     * Level 10 -> 5, Level 100 -> 25.
     */
    public static int calculateReward(int level) {
        int baseReward = 5;
        if (level == 100) return 25;
        // Adds 2 coins per ten levels above 10: level 50 gives 5 + 4 × 2 = 13, and level 90 gives
        // 21. Level 100 returns 25 early; the formula alone would give 23.
        return baseReward + ((level - 10) / 10) * 2;
    }

    private static void giveRewards(class_3222 player, int level) {
        int coins = calculateReward(level);

        class_2960 relicCoinId = class_2960.method_60655("cobblemon", "relic_coin");
        // The item is fetched from the registry by the id cobblemon:relic_coin, and a stack of
        // that item with the computed count is built.
        class_1935 item = class_7923.field_41178.method_10223(relicCoinId);

        class_1799 coinStack = new class_1799(item, coins);

        // If the inventory insert reports failure, the same stack is dropped at the player
        // instead, and so is what is left of a partly inserted stack, so the coins are never lost.
        if (player.method_31548().method_7394(coinStack)) {
            if (!coinStack.method_7960()) player.method_7328(coinStack, true);
            player.method_7353(class_2561.method_30163("§6§l*** VICTORY! ***"), false);
            player.method_7353(class_2561.method_30163("§eYou received " + coins + " Relic Coins!"), false);
        } else {
            player.method_7328(coinStack, true);
            player.method_7353(class_2561.method_30163("§6§l*** VICTORY! ***"), false);
            player.method_7353(class_2561.method_30163("§e" + coins + " Relic Coins dropped on ground."), false);
        }
    }
}
