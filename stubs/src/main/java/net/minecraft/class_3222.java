// Stand-in for Minecraft's ServerPlayerEntity: a named player that keeps and prints its chat.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private static final class_1299<class_3222> TYPE =
            class_1299.class_1300.<class_3222>method_5903(null, class_1311.field_6294).method_5905("player");

    static {
        FabricDefaultAttributeRegistry.register(TYPE, new class_5132.class_5133());
    }

    private final String name;
    public final List<class_2561> messages = new ArrayList<>();

    public class_3222(MinecraftServer server, String name) {
        super(TYPE, server.world);
        this.name = name;
        server.method_3760().players.add(this);
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_30163(name);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        // Overlay is ignored: each message is kept and printed, where the game shows an overlay
        // message above the hotbar.
        messages.add(message);
        System.out.println(class_124.strip(message.getString()));
    }
}
