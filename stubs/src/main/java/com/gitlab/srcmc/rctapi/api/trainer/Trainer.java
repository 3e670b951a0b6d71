// Stand-in for the RCT API's Trainer.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

import net.minecraft.class_5250;

public abstract class Trainer {
    /** The Pokémon this trainer brings to a battle. */
    public abstract List<Pokemon> getTeam();

    /** The name of this trainer's battle actor. */
    public abstract class_5250 getName();
}
