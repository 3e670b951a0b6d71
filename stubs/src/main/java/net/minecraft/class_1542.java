// Stand-in for Minecraft's ItemEntity: a stack lying in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    private static final class_1299<class_1542> TYPE = class_1299.class_1300.<class_1542>method_5903(
            (type, world) -> new class_1542(world, 0, 0, 0, new class_1799(class_7923.field_41178.method_10223(class_7923.AIR), 0)), class_1311.field_6294)
            .method_17687(0.25F, 0.25F).method_5905("item");

    private class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(TYPE, world);
        this.stack = stack;
        method_5808(x, y, z, 0.0F, 0.0F);
    }

    public class_1799 getStack() {
        return stack;
    }

    /**
     * Stores item id and count as plain keys; Minecraft nests the stack under an Item compound.
     */
    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10582("Item", class_7923.field_41178.getId(stack.getItem()).toString());
        nbt.method_10569("Count", stack.getCount());
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        String[] id = nbt.method_10558("Item").split(":");
        stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655(id[0], id[1])), nbt.method_10550("Count"));
    }
}
