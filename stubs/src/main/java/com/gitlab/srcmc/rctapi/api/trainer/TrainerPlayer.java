// Stand-in for the RCT API's TrainerPlayer: a player and the party it holds.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public class TrainerPlayer extends Trainer {
    private final class_3222 player;

    public TrainerPlayer(class_3222 player) {
        this.player = player;
    }

    public class_3222 getPlayer() {
        return player;
    }

    @Override
    public List<Pokemon> getTeam() {
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        List<Pokemon> team = new ArrayList<>();
        for (int i = 0; i < party.size(); i++) {
            if (party.get(i) != null) team.add(party.get(i));
        }
        return team;
    }

    @Override
    public class_5250 getName() {
        return class_2561.method_43470(player.method_5477().getString());
    }
}
