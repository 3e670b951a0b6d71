// Stand-in for Minecraft's EntityAttributes.
package net.minecraft;

public class class_5134 {
    /**
     * Bare anonymous markers, not entries from a registry as in Minecraft.
     */
    public static final class_6880<Object> field_23716 = new class_6880<>() {};
    public static final class_6880<Object> field_23719 = new class_6880<>() {};
}
