// Stand-in for the game itself: loads the mod as Fabric does and plays it from lines of text.
package standin;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_3966;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5617;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.server.MinecraftServer;

public class Game {
    private static boolean loaded;

    public final MinecraftServer server;
    public final class_3222 player;
    public final class_2168 source;
    public final class_310 client = class_310.method_1551();
    public final class_1937 clientWorld = new class_1937(true, null);

    public Game() {
        load();
        server = new MinecraftServer();
        player = new class_3222(server, "Player");
        player.method_5808(0, 64, 0, 0.0F, 0.0F);
        source = new class_2168(player, 4);
        ClientPlayNetworking.connection = new Connection(server, player);
        client.method_1507(null);
    }

    private record Connection(MinecraftServer server, class_3222 player) implements ServerPlayNetworking.Context {
    }

    /** Runs the mod's main and then its client entrypoints from fabric.mod.json, once per JVM. */
    private static synchronized void load() {
        if (loaded) return;
        loaded = true;
        Cobblemon.INSTANCE.getStorage();
        try (InputStreamReader reader = new InputStreamReader(
                Game.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
            // Only the main and then the client entrypoint lists run, each entry as a class with a
            // no-argument constructor; Fabric also accepts other entrypoint kinds and
            // Class::member references.
            for (var entry : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) create(entry.getAsString())).onInitialize();
            }
            for (var entry : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(entry.getAsString())).onInitializeClient();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    public static void main(String[] args) throws IOException {
        Game game = new Game();
        System.out.println("Type a command: /<command>, use, screen [file.png], click <text>, close, win, lose,"
                + " give <properties>, party, inventory, entities, tp <x> <y> <z>, reload, quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && game.run(line.trim()); ) {
        }
    }

    /** Plays one line; false when the game ends. */
    public boolean run(String line) {
        String[] words = line.split(" +", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "quit" -> {
                    return false;
                }
                case "use" -> use();
                case "screen" -> screen(rest);
                case "click" -> {
                    class_4185 button = buttons().stream().filter(b -> label(b).contains(rest)).findFirst()
                            .orElseThrow(() -> new IllegalArgumentException("No button labelled " + rest));
                    button.click();
                }
                case "close" -> client.field_1755.method_25419();
                case "win", "lose" -> endBattle(words[0].equals("win"));
                case "give" -> {
                    Pokemon pokemon = PokemonProperties.Companion.parse(rest).create();
                    if (!party().add(pokemon)) System.out.println("The party is full.");
                }
                case "party" -> {
                    for (int i = 0; i < party().size(); i++) {
                        Pokemon pokemon = party().get(i);
                        System.out.println(i + ": " + (pokemon == null ? "empty"
                                : pokemon.getSpecies().getName() + " Lv " + pokemon.getLevel()));
                    }
                }
                case "inventory" -> {
                    for (class_1799 stack : player.method_31548().main) {
                        if (stack != null) System.out.println(stack.getCount() + " " + class_7923.field_41178.getId(stack.getItem()));
                    }
                }
                case "entities" -> {
                    for (class_1297 entity : server.world.getEntities()) {
                        System.out.println(describe(entity));
                    }
                }
                case "tp" -> {
                    String[] xyz = rest.split(" ");
                    player.method_5808(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]), 0.0F, 0.0F);
                }
                case "reload" -> reload();
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown input: " + line);
                    server.dispatcher.execute(line.substring(1), source);
                }
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            System.out.println(e.getMessage());
        }
        return true;
    }

    public PlayerPartyStore party() {
        return Cobblemon.INSTANCE.getStorage().getParty(player);
    }

    /** Right-clicks the nearest entity within 5 blocks, first on its client copy, then on the server. */
    private void use() {
        // The nearest entity within 5 blocks (squared distance 25) is chosen regardless of facing;
        // the game targets the entity under the crosshair, within an interaction range of 3 blocks
        // by default.
        class_1297 target = server.world.getEntities().stream()
                .filter(entity -> entity.method_5858(player) <= 25)
                .min(Comparator.comparingDouble(entity -> entity.method_5858(player)))
                .orElseThrow(() -> new IllegalArgumentException("Nothing within reach."));
        // The client world is rebuilt before each use, copying id, position, yaw and tracked data
        // with pitch 0; the game keeps client entities current through packets instead.
        for (class_1297 copy : clientWorld.getEntities()) {
            copy.method_31472();
        }
        for (class_1297 entity : server.world.getEntities()) {
            class_1297 copy = entity.method_5864().method_5883(clientWorld);
            copy.method_5838(entity.method_5628());
            copy.method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_36454(), 0.0F);
            copy.method_5841().copyFrom(entity.method_5841());
            clientWorld.method_8649(copy);
        }
        class_1297 copy = clientWorld.method_8469(target.method_5628());
        class_1269 result = UseEntityCallback.EVENT.invoker()
                .interact(player, clientWorld, class_1268.field_5808, copy, new class_3966(copy));
        // Only a PASS result leads to the server-side interaction, and the callback never runs on
        // the server; with Fabric, a client SUCCESS or CONSUME still sends the interaction on, and
        // the server fires the callback again.
        if (result == class_1269.field_5811 && target instanceof class_1308 mob) {
            mob.method_5992(player, class_1268.field_5808);
        }
    }

    public List<class_4185> buttons() {
        List<class_4185> buttons = new ArrayList<>();
        if (client.field_1755 != null) {
            for (class_364 child : client.field_1755.method_25396()) {
                if (child instanceof class_4185 button) buttons.add(button);
            }
        }
        return buttons;
    }

    public static String label(class_4185 button) {
        return class_124.strip(button.method_25369().getString());
    }

    private void screen(String file) {
        class_437 screen = client.field_1755;
        if (screen == null) throw new IllegalArgumentException("No screen is open.");
        for (class_4185 button : buttons()) {
            System.out.println("[" + label(button) + "]" + (button.field_22763 ? "" : " (inactive)"));
        }
        if (!file.isEmpty()) {
            class_332 context = new class_332(screen.field_22789, screen.field_22790);
            screen.method_25394(context, 0, 0, 0.0F);
            try {
                ImageIO.write(context.image, "png", new File(file));
            } catch (IOException e) {
                throw new IllegalArgumentException("Cannot write " + file + ": " + e.getMessage());
            }
        }
    }

    private void endBattle(boolean playerWins) {
        PokemonBattle battle = PokemonBattle.ACTIVE.stream().filter(b -> b.getPlayers().contains(player)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("You are not in a battle."));
        List<BattleActor> mine = new ArrayList<>(), theirs = new ArrayList<>();
        for (BattleActor actor : battle.getActors()) {
            (actor.getName().getString().equals(player.method_5477().getString()) ? mine : theirs).add(actor);
        }
        battle.end(playerWins ? mine : theirs, playerWins ? theirs : mine);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public String describe(class_1297 entity) {
        String text = entity.method_5628() + " " + class_124.strip(entity.method_5477().getString())
                + String.format(" at %.1f %.1f %.1f", entity.method_23317(), entity.method_23318(), entity.method_23321());
        class_5617 factory = EntityRendererRegistry.get(entity.method_5864());
        if (factory != null) {
            class_897 renderer = factory.create(new class_5617.class_5618());
            text += " texture " + renderer.method_3931(entity);
        }
        if (entity instanceof class_1542 item) {
            text += " (" + item.getStack().getCount() + " " + class_7923.field_41178.getId(item.getStack().getItem()) + ")";
        }
        return text;
    }

    /** Saves every entity of the world and loads it back, as a restart does. */
    public void reload() {
        List<class_2487> saved = new ArrayList<>();
        List<class_1297> entities = server.world.getEntities();
        for (class_1297 entity : entities) {
            saved.add(entity.method_5647(new class_2487()));
            entity.method_31472();
        }
        for (int i = 0; i < entities.size(); i++) {
            class_1297 entity = entities.get(i).method_5864().method_5883(server.world);
            entity.method_5651(saved.get(i));
            server.world.method_8649(entity);
        }
    }
}
