// Stand-in for the RCT API's TrainerNPC: a name, a team and the entity that stands for it.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class TrainerNPC extends Trainer {
    private final String name;
    private final Pokemon[] team;
    private class_1309 entity;

    public TrainerNPC(Pokemon[] team, TrainerBag bag, RCTBattleAI ai, class_1309 entity) {
        this(null, team, bag, ai, entity);
    }

    /**
     * This stub drops the bag and AI arguments, which the RCT API's TrainerNPC keeps.
     */
    public TrainerNPC(String name, Pokemon[] team, TrainerBag bag, RCTBattleAI ai, class_1309 entity) {
        this.name = name;
        this.team = team;
        this.entity = entity;
    }

    public class_1309 getEntity() {
        return entity;
    }

    public void setEntity(class_1309 entity) {
        this.entity = entity;
    }

    @Override
    public List<Pokemon> getTeam() {
        return List.of(team);
    }

    @Override
    public class_5250 getName() {
        return class_2561.method_43470(name != null ? name : entity.method_5477().getString());
    }
}
