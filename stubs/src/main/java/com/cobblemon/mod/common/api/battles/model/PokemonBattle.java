// Stand-in for Cobblemon's PokemonBattle: its actors and players; ending it posts the victory event.
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;

public class PokemonBattle {
    /** The battles that have started and not ended. */
    public static final List<PokemonBattle> ACTIVE = new ArrayList<>();

    private final List<BattleActor> actors;
    private final List<class_3222> players;

    public PokemonBattle(List<BattleActor> actors, List<class_3222> players) {
        this.actors = actors;
        this.players = players;
        ACTIVE.add(this);
    }

    public List<BattleActor> getActors() {
        return actors;
    }

    public List<class_3222> getPlayers() {
        return players;
    }

    public void end(List<BattleActor> winners, List<BattleActor> losers) {
        ACTIVE.remove(this);
        CobblemonEvents.BATTLE_VICTORY.post(new BattleVictoryEvent(this, winners, losers));
    }
}
