// Stand-in for Cobblemon's BattleActor: one side of a battle, by name.
package com.cobblemon.mod.common.api.battles.model.actor;

import net.minecraft.class_5250;

public class BattleActor {
    private final class_5250 name;

    public BattleActor(class_5250 name) {
        this.name = name;
    }

    public class_5250 getName() {
        return name;
    }
}
