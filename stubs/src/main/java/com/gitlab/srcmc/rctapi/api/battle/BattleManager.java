// Stand-in for the RCT API's BattleManager: starts a battle between two trainers that are free and have enough Pokémon.
package com.gitlab.srcmc.rctapi.api.battle;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.gitlab.srcmc.rctapi.api.trainer.Trainer;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_3222;

public class BattleManager {
    private final Map<Trainer, PokemonBattle> battles = new HashMap<>();

    public boolean startSingle(Trainer trainer1, Trainer trainer2) {
        return start(trainer1, trainer2, 1);
    }

    public boolean startDouble(Trainer trainer1, Trainer trainer2) {
        return start(trainer1, trainer2, 2);
    }

    private boolean start(Trainer trainer1, Trainer trainer2, int perSide) {
        List<class_3222> players = new ArrayList<>();
        for (Trainer trainer : List.of(trainer1, trainer2)) {
            if (PokemonBattle.ACTIVE.contains(battles.get(trainer)) || trainer.getTeam().size() < perSide) return false;
            if (trainer instanceof TrainerPlayer player) players.add(player.getPlayer());
        }
        // No turns are played: the battle stays active until end is called on it, unlike the RCT
        // API, which runs it through Cobblemon.
        PokemonBattle battle = new PokemonBattle(
                List.of(new BattleActor(trainer1.getName()), new BattleActor(trainer2.getName())), players);
        battles.put(trainer1, battle);
        battles.put(trainer2, battle);
        return true;
    }
}
