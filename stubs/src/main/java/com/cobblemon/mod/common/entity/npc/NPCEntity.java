// Stand-in for Cobblemon's NPCEntity: a mob that keeps what it is given.
package com.cobblemon.mod.common.entity.npc;

import com.cobblemon.mod.common.api.npc.NPCClass;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1937;

public class NPCEntity extends class_1308 {
    private static final class_1299<NPCEntity> TYPE = class_1299.class_1300.<NPCEntity>method_5903(
            (type, world) -> new NPCEntity(world), class_1311.field_6294).method_5905("npc");

    static {
        FabricDefaultAttributeRegistry.register(TYPE, class_1308.method_26828());
    }

    private NPCClass npc;
    private int level;
    public boolean hideNameTag = true;
    public Boolean invulnerable = false, movable = true;

    public NPCEntity(class_1937 world) {
        super(TYPE, world);
    }

    public NPCClass getNpc() {
        return npc;
    }

    public void setNpc(NPCClass npc) {
        this.npc = npc;
    }

    public int getLevel() {
        return level;
    }

    public void initialize(int level) {
        this.level = level;
    }

    /**
     * These setters only store values that nothing here reads, unlike Cobblemon, where they hide
     * the name tag, block damage or stop movement.
     */
    public void setHideNameTag(boolean hideNameTag) {
        this.hideNameTag = hideNameTag;
    }

    public void setInvulnerable(Boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void setMovable(Boolean movable) {
        this.movable = movable;
    }
}
