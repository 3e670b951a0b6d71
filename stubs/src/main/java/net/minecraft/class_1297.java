// Stand-in for Minecraft's Entity: id, UUID, world, position, tracked data, name and NBT.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final class_2940<class_2561> CUSTOM_NAME = class_2945.method_12791(class_1297.class, new class_2941<>() {});
    private static final class_2940<Boolean> NAME_VISIBLE = class_2945.method_12791(class_1297.class, class_2943.field_13323);

    protected final class_2945 field_6011;
    private final class_1299<?> type;
    private final class_1937 world;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw;
    private boolean removed;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222();
        method_5693(builder);
        this.field_6011 = builder.method_56911();
    }

    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(CUSTOM_NAME, null).method_56912(NAME_VISIBLE, false);
    }

    public class_2945 method_5841() {
        return field_6011;
    }

    public int method_5628() {
        return id;
    }

    public void method_5838(int id) {
        this.id = id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public String method_5845() {
        return uuid.toString();
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world.getServer();
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    /**
     * Pitch is ignored and never stored here, unlike Minecraft, which keeps it along with yaw.
     */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
    }

    public class_238 method_5829() {
        double half = type.width / 2;
        return new class_238(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * With no custom name, falls back to the type's name as literal text, where Minecraft uses the
     * type's translatable name.
     */
    public class_2561 method_5477() {
        class_2561 name = field_6011.method_12789(CUSTOM_NAME);
        return name != null ? name : class_2561.method_30163(type.name);
    }

    public void method_5665(class_2561 name) {
        field_6011.method_12778(CUSTOM_NAME, name);
    }

    public void method_5880(boolean visible) {
        field_6011.method_12778(NAME_VISIBLE, visible);
    }

    public void method_31472() {
        removed = true;
        world.removeEntity(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Writes UUID, X, Y, Z and Yaw as separate plain keys and the name as plain text; Minecraft
     * stores UUID as an int array and position in a Pos list.
     */
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10582("UUID", uuid.toString());
        nbt.putDouble("X", x);
        nbt.putDouble("Y", y);
        nbt.putDouble("Z", z);
        nbt.putDouble("Yaw", yaw);
        class_2561 name = field_6011.method_12789(CUSTOM_NAME);
        if (name != null) nbt.method_10582("CustomName", name.getString());
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        uuid = UUID.fromString(nbt.method_10558("UUID"));
        method_5808(nbt.getDouble("X"), nbt.getDouble("Y"), nbt.getDouble("Z"), (float) nbt.getDouble("Yaw"), 0.0F);
        if (nbt.method_10545("CustomName")) method_5665(class_2561.method_30163(nbt.method_10558("CustomName")));
        method_5749(nbt);
    }

    // What each kind of entity adds to its saved data; the base entity adds nothing.
    protected void method_5749(class_2487 nbt) {
    }

    protected void method_5652(class_2487 nbt) {
    }
}
