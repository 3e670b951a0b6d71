/*
 * Exercises the mod end to end through a scripted Game. Each test issues command strings, such as
 * spawning an NPC, using it, clicking screen buttons, or winning and losing, then checks what a
 * player would see: chat lines, coins, party levels and world entities, together with the trainer
 * registry. The private helpers read that state back. startChallenge reaches a battle through the
 * screen, while send posts the payload directly so the server's own checks can be fed values the
 * screen never offers.
 */
package com.example.cobblechallenge;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.cobblechallenge.client.gui.ChallengeScreen;
import com.example.cobblechallenge.entity.ChallengeNpcEntity;
import com.example.cobblechallenge.logic.BattleHandler;
import com.example.cobblechallenge.network.StartBattlePayload;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;
import com.gitlab.srcmc.rctapi.api.trainer.Trainer;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerBag;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.File;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4185;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** Plays the mod in the stand-in game, as a player would. */
class CobbleChallengeTest {
    /**
     * getInstance keeps one RCTApi per id in a static map, so this is the same registry and battle
     * manager the mod uses, and it carries over from test to test.
     */
    private final RCTApi api = RCTApi.getInstance(CobbleChallengeMod.MOD_ID);
    private Game game;
    private class_3222 player;

    /**
     * A new Game per test gives a fresh world, screen and player, but static lists such as
     * PokemonBattle.ACTIVE are left as they are.
     */
    @BeforeEach
    void startGame() {
        game = new Game();
        player = game.player;
    }

    private <T extends class_1297> List<T> entities(Class<T> type) {
        return game.server.world.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * An empty level leaves only a trailing space, which spawns the all-levels NPC (fixed level
     * 0); the newest NPC is taken as the last one listed.
     */
    private ChallengeNpcEntity spawn(String level) {
        game.run("/spawnchallengenpc " + level);
        List<ChallengeNpcEntity> npcs = entities(ChallengeNpcEntity.class);
        return npcs.get(npcs.size() - 1);
    }

    /**
     * lastMessage treats the final entry of this list as the newest line.
     */
    private List<String> messages() {
        return player.messages.stream().map(text -> class_124.strip(text.getString())).toList();
    }

    private String lastMessage() {
        return messages().get(messages().size() - 1);
    }

    /**
     * Matches on a substring, returns the first hit in button order, and throws
     * NoSuchElementException when no label contains the text.
     */
    private class_4185 button(String label) {
        return game.buttons().stream().filter(b -> Game.label(b).contains(label)).findFirst().orElseThrow();
    }

    /**
     * Counts only coins in the main slots, skipping null slots; coins dropped on the ground are
     * not included.
     */
    private int coins() {
        int count = 0;
        for (class_1799 stack : player.method_31548().main) {
            if (stack != null && isCoin(stack)) count += stack.getCount();
        }
        return count;
    }

    private boolean isCoin(class_1799 stack) {
        return class_7923.field_41178.getId(stack.getItem()).equals(class_2960.method_60655("cobblemon", "relic_coin"));
    }

    /**
     * An unmodifiable copy, so a snapshot taken before an action keeps its contents after the
     * registry changes.
     */
    private Set<String> trainerIds() {
        return Set.copyOf(api.getTrainerRegistry().trainers.keySet());
    }

    /**
     * Max IVs stays on and legendaries off here, so only the level, entity id and the two battle
     * toggles vary.
     */
    private void send(int level, int npcId, boolean levelSync, boolean doubleBattle) {
        ClientPlayNetworking.send(new StartBattlePayload(level, npcId, true, false, levelSync, doubleBattle));
    }

    /** Gives the player a Pokémon, spawns an NPC of the level, and starts with the given toggles clicked. */
    private void startChallenge(String level, String... toggles) {
        game.run("give pikachu level=12");
        spawn(level);
        game.run("use");
        // Only an all-levels NPC needs a level picked before START works; Lv 10 is used, while a
        // fixed-level NPC starts at its own level.
        if (level.isEmpty()) game.run("click Lv 10");
        for (String toggle : toggles) game.run("click " + toggle);
        game.run("click START");
    }

    @Test
    void spawnCommandPlacesRegisteredNpcs() {
        game.run("tp 3 64 -2");
        ChallengeNpcEntity all = spawn("");
        assertEquals("Challenge NPC", all.method_5477().getString());
        assertEquals(0, all.getFixedLevel());
        assertEquals(List.of(3.0, 64.0, -2.0), List.of(all.method_23317(), all.method_23318(), all.method_23321()));
        // Spawning also registers a TrainerNPC under the NPC's trainer id whose entity is this
        // very NPC.
        assertSame(all, api.getTrainerRegistry().getById(all.getTrainerId(), TrainerNPC.class).getEntity());

        ChallengeNpcEntity fixed = spawn("30");
        assertEquals("Challenge Lv 30", fixed.method_5477().getString());
        assertEquals("Challenge NPC (Lv 30) spawned at your location!", lastMessage());
    }

    @Test
    void spawnCommandRefusesBadLevelsAndNonOps() {
        // 35 passes the argument parser and is turned away by the mod with a chat line, while 5
        // and 110 fail parsing with a syntax error; no attempt spawns anything.
        game.run("/spawnchallengenpc 35");
        assertEquals("Level must be a multiple of 10 (10, 20, 30, ..., 100)", lastMessage());
        for (String command : List.of("spawnchallengenpc 5", "spawnchallengenpc 110")) {
            assertThrows(CommandSyntaxException.class, () -> game.server.dispatcher.execute(command, game.source));
        }
        // A source made from the player with the value 1 is refused before the command runs.
        assertThrows(CommandSyntaxException.class,
                () -> game.server.dispatcher.execute("spawnchallengenpc", new class_2168(player, 1)));
        assertTrue(entities(ChallengeNpcEntity.class).isEmpty());
    }

    @Test
    void removeCommandRemovesTheClosestPlacedNpc() {
        ChallengeNpcEntity far = spawn("20");
        game.run("tp 4 64 0");
        ChallengeNpcEntity near = spawn("");
        game.run("tp 3.5 64 0");
        ChallengeNpcEntity temporary = spawn("");
        temporary.setTemporary(true);
        game.run("tp 3 64 0");

        // With the player at x 3, the temporary NPC at 3.5 is nearest (0.5 away) but skipped, so
        // the all-levels one at 4 (1 away) goes first with its registry entry; the Lv 20 NPC goes
        // next, and then only the temporary one remains.
        game.run("/removechallengenpc");
        assertEquals("Challenge NPC (all levels) removed!", lastMessage());
        assertNull(api.getTrainerRegistry().getById(near.getTrainerId(), TrainerNPC.class));
        game.run("/removechallengenpc");
        assertEquals("Challenge NPC (Lv 20) removed!", lastMessage());
        assertEquals(List.of(temporary), entities(ChallengeNpcEntity.class));
        game.run("/removechallengenpc");
        assertEquals("No Challenge NPC found within 10 blocks.", lastMessage());
    }

    @Test
    void rightClickOpensTheScreenForTheNpc(@TempDir File dir) throws Exception {
        ChallengeNpcEntity all = spawn("");
        game.run("use");
        assertInstanceOf(ChallengeScreen.class, game.client.field_1755);
        // Fifteen fits ten level buttons, Lv 10 to Lv 100, plus the four toggles and START; a
        // fixed-level NPC keeps only those last five.
        assertEquals(15, game.buttons().size());
        game.run("close");
        all.method_31472();

        ChallengeNpcEntity fixed = spawn("40");
        game.run("use");
        assertEquals(5, game.buttons().size());
        assertTrue(button("START BATTLE").field_22763);
        File image = new File(dir, "fixed.png");
        game.run("screen " + image);
        assertEquals(480, ImageIO.read(image).getWidth());
        assertEquals(0xFFD4AA00, ImageIO.read(image).getRGB(100, 160), "the panel's gold border is not dimmed");
        game.run("close");

        fixed.setTemporary(true);
        game.run("use");
        assertNull(game.client.field_1755);
    }

    @Test
    void screenSendsTheChosenLevelAndOptions(@TempDir File dir) throws Exception {
        game.run("give pikachu level=12");
        // A second Pokémon is needed because a Double Battle is refused with fewer than two.
        game.run("give eevee level=30");
        spawn("");
        game.run("use");
        // Before a level is picked, START carries this label, and clicking it sends nothing, as
        // the absence of an accepted line shows.
        class_4185 start = button("Select a level first");
        start.click();
        assertFalse(start.field_22763);
        assertFalse(messages().stream().anyMatch(m -> m.contains("accepted")));

        game.run("click Lv 20");
        assertTrue(start.field_22763);
        for (String toggle : List.of("Max IVs", "Legends", "Lv Sync", "Double")) {
            String before = Game.label(button(toggle));
            game.run("click " + toggle);
            assertNotEquals(before, Game.label(button(toggle)));
        }
        File image = new File(dir, "picker.png");
        game.run("screen " + image);
        assertEquals(320, ImageIO.read(image).getHeight());

        game.run("click START");
        assertNull(game.client.field_1755);
        // Clicking each toggle once yields Double, Random IVs, Legendaries allowed and Level Sync
        // ON, so the defaults are Max IVs on and the other three off.
        assertTrue(messages().contains("Challenge Level 20 (Double Battle) accepted!"));
        assertTrue(messages().contains("VS Scout Theo - Double, Random IVs, Legendaries allowed, Level Sync ON"));
    }

    @Test
    void startingSpawnsAndRegistersATrainerOfTheLevel() {
        game.run("give pikachu level=12");
        ChallengeNpcEntity npc = spawn("70");
        game.run("tp 2 64 0");
        game.run("use");
        game.run("click START");
        assertEquals("BATTLE STARTED!", lastMessage());

        NPCEntity trainer = entities(NPCEntity.class).get(0);
        assertEquals("Veteran Blaze", trainer.method_5477().getString());
        assertEquals("cobble_challenge:veteran_blaze", trainer.getNpc().getResourceIdentifier().toString());
        assertEquals(List.of(0.0, 2.5), List.of(trainer.method_23317() - npc.method_23317(), trainer.method_23321()));
        // The key is temp_trainer_ plus the trainer's UUID, the same key a victory later removes.
        TrainerNPC registered = api.getTrainerRegistry().getById("temp_trainer_" + trainer.method_5667(), TrainerNPC.class);
        assertEquals(6, registered.getTeam().size());
        // With default options all six are at the chosen level, have IVs of 31 and carry no
        // species labels, so no legendary, mythical or ultra beast is picked.
        for (Pokemon pokemon : registered.getTeam()) {
            assertEquals(70, pokemon.getLevel());
            assertEquals(31, pokemon.getIvs());
            assertTrue(pokemon.getSpecies().getLabels().isEmpty(), pokemon.getSpecies().getName());
        }
    }

    @Test
    void startingRefusesBadRequests() {
        game.run("give pikachu level=12");
        ChallengeNpcEntity npc = spawn("");
        // 35 fails the multiple-of-ten check, an id 1000 past the NPC finds no entity, and one
        // Pokémon cannot do a Double Battle.
        send(35, npc.method_5628(), false, false);
        assertEquals("Invalid challenge level.", lastMessage());
        send(10, npc.method_5628() + 1000, false, false);
        assertEquals("Invalid NPC entity.", lastMessage());
        send(10, npc.method_5628(), false, true);
        assertEquals("You need at least 2 Pokémon for a Double Battle!", lastMessage());
        send(10, npc.method_5628(), false, false);
        assertEquals("BATTLE STARTED!", lastMessage());
        send(20, npc.method_5628(), false, false);
        assertEquals("You already have an active challenge! Finish it first.", lastMessage());
        assertEquals(1, entities(NPCEntity.class).size());
    }

    @Test
    void aRefusedBattleUndoesTheChallenge() {
        game.run("give pikachu level=12");
        ChallengeNpcEntity npc = spawn("");
        Trainer me = api.getTrainerRegistry().registerPlayer(player.method_5845(), player);
        Pokemon[] team = {PokemonProperties.Companion.parse("eevee").create()};
        // Puts the player in a battle first, so the mod's start fails because BattleManager still
        // sees the player's battle in ACTIVE.
        assertTrue(api.getBattleManager().startSingle(me, new TrainerNPC("Rival", team, new TrainerBag(), new RCTBattleAI(), npc)));
        Set<String> before = trainerIds();

        send(50, npc.method_5628(), true, false);
        // The failed start is undone: Level Sync to 50 leaves the party at 12, the spawned trainer
        // is gone, and the registry ids match the snapshot.
        assertTrue(messages().contains("Failed to start battle. Are you already in a battle?"));
        assertEquals(12, game.party().get(0).getLevel());
        assertTrue(entities(NPCEntity.class).isEmpty());
        assertEquals(before, trainerIds());
        game.run("lose");
        send(50, npc.method_5628(), false, false);
        assertEquals("BATTLE STARTED!", lastMessage());
    }

    @Test
    void victoryPaysOnceRestoresLevelsAndRemovesTheTrainer() {
        startChallenge("90", "Lv Sync");
        assertEquals(90, game.party().get(0).getLevel());
        // ACTIVE is static and shared by all tests, so the newest entry, not the first, is this
        // test's battle.
        PokemonBattle battle = PokemonBattle.ACTIVE.get(PokemonBattle.ACTIVE.size() - 1);
        String trainerId = "temp_trainer_" + entities(NPCEntity.class).get(0).method_5667();
        game.run("win");
        // A Lv 90 win pays calculateReward(90), 21 coins, and the Level Sync to 90 goes back to
        // 12.
        assertEquals(21, coins());
        assertEquals(12, game.party().get(0).getLevel());
        assertTrue(entities(NPCEntity.class).isEmpty());
        assertFalse(trainerIds().contains(trainerId));

        // Posting the same victory again pays nothing, so each battle is rewarded once.
        CobblemonEvents.BATTLE_VICTORY.post(new BattleVictoryEvent(battle, battle.getActors().subList(0, 1), List.of()));
        assertEquals(21, coins());
    }

    @Test
    void rewardsFollowTheFormulaAndDropWhenTheInventoryIsFull() {
        assertEquals(List.of(5, 13, 21, 25), List.of(BattleHandler.calculateReward(10), BattleHandler.calculateReward(50),
                BattleHandler.calculateReward(90), BattleHandler.calculateReward(100)));
        // Filling all 36 main slots with full stacks of a fresh item leaves no room, so the five
        // Lv 10 coins drop as one item entity, with a chat line.
        for (int i = 0; i < 36; i++) player.method_31548().main[i] = new class_1799(new class_1792(), 64);
        startChallenge("10");
        game.run("win");
        assertEquals("5 Relic Coins dropped on ground.", lastMessage());
        class_1542 dropped = entities(class_1542.class).get(0);
        assertEquals(5, dropped.getStack().getCount());
        assertTrue(isCoin(dropped.getStack()));
    }

    @Test
    void defeatRemovesTheTrainerAndRestoresLevels() {
        startChallenge("30", "Lv Sync");
        game.run("lose");
        assertTrue(messages().contains("--- DEFEAT! ---"));
        assertEquals("Talk to the NPC to try again.", lastMessage());
        assertEquals(12, game.party().get(0).getLevel());
        assertTrue(entities(NPCEntity.class).isEmpty());
        assertEquals(0, coins());
    }

    @Test
    void victoryEventsMatchActorsToPlayersByName() {
        // With Lv 10 chosen, a victory pays only when the battle's player list holds the player
        // and a winning actor is named Player: neither alone is enough, and the last end pays the
        // five coins.
        startChallenge("");
        List<BattleActor> playerActor = List.of(new BattleActor(class_2561.method_43470("Player")));
        new PokemonBattle(playerActor, List.of()).end(playerActor, List.of());
        List<BattleActor> stranger = List.of(new BattleActor(class_2561.method_43470("Stranger")));
        new PokemonBattle(stranger, List.of(player)).end(stranger, List.of());
        assertEquals(0, coins());
        new PokemonBattle(playerActor, List.of(player)).end(playerActor, List.of());
        assertEquals(5, coins());
    }

    @Test
    void rendererPicksTheSkinOrFallsBack() {
        ChallengeNpcEntity npc = spawn("");
        // Index 3 gives trainer_hard, while 0, 1, 5 and -1 all give the default challenge_npc
        // texture, so out-of-range indices fall back.
        String[] expected = {"challenge_npc", "challenge_npc", "trainer_hard", "challenge_npc", "challenge_npc"};
        int[] skins = {0, 1, 3, 5, -1};
        for (int i = 0; i < skins.length; i++) {
            npc.setSkinIndex(skins[i]);
            assertTrue(game.describe(npc).endsWith("textures/entity/" + expected[i] + ".png"), game.describe(npc));
        }
    }

    @Test
    void npcsSurviveAReloadButTemporaryOnesDoNot() {
        ChallengeNpcEntity npc = spawn("60");
        npc.setSkinIndex(2);
        spawn("").setTemporary(true);
        Set<String> before = trainerIds();
        game.run("reload");
        assertEquals(before, trainerIds());
        List<ChallengeNpcEntity> loaded = entities(ChallengeNpcEntity.class);
        assertEquals(1, loaded.size());
        ChallengeNpcEntity back = loaded.get(0);
        // The reloaded NPC keeps its fixed level, skin index and trainer id, and the registry
        // entry now points at the new entity.
        assertEquals(List.of(60, 2), List.of(back.getFixedLevel(), back.getSkinIndex()));
        assertEquals(npc.getTrainerId(), back.getTrainerId());
        assertEquals("Challenge Lv 60", back.method_5477().getString());
        assertSame(back, api.getTrainerRegistry().getById(back.getTrainerId(), TrainerNPC.class).getEntity());
    }
}
