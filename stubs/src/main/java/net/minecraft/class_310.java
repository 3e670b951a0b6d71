// Stand-in for Minecraft's MinecraftClient: the open screen, its font and the resources on the classpath.
package net.minecraft;

import java.util.Optional;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** Opens a screen at the window size, 480x320; null closes the open one. */
    public void method_1507(class_437 screen) {
        if (screen != null) screen.method_25423(this, 480, 320);
        field_1755 = screen;
    }

    public class_3300 method_1478() {
        return id -> Optional.ofNullable(class_310.class.getResource("/assets/" + id.namespace() + "/" + id.path()))
                .map(class_3298::new);
    }
}
