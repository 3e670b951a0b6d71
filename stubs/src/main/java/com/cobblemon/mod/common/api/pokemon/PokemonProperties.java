// Stand-in for Cobblemon's PokemonProperties: reads "species|random level=N ivs=N" and creates the Pokémon.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.Random;

public class PokemonProperties {
    public static final Companion Companion = new Companion();
    private static final Random RANDOM = new Random();

    private String species;
    private int level = 1;
    private Integer ivs;

    public Pokemon create() {
        Species chosen = null;
        if ("random".equals(species)) {
            chosen = Species.ALL.get(RANDOM.nextInt(Species.ALL.size()));
        }
        for (Species candidate : Species.ALL) {
            if (candidate.getName().equalsIgnoreCase(species)) chosen = candidate;
        }
        if (chosen == null) throw new IllegalArgumentException("Unknown species: " + species);
        return new Pokemon(chosen, level, ivs != null ? ivs : RANDOM.nextInt(32));
    }

    public static final class Companion {
        public PokemonProperties parse(String text) {
            PokemonProperties properties = new PokemonProperties();
            // Reads only a species name and the level and ivs keys and drops any other key,
            // whereas Cobblemon's parser handles many more properties.
            for (String token : text.trim().split(" +")) {
                String[] pair = token.split("=", 2);
                if (pair.length == 1) properties.species = token.toLowerCase();
                else if (pair[0].equals("level")) properties.level = Integer.parseInt(pair[1]);
                else if (pair[0].equals("ivs")) properties.ivs = Integer.parseInt(pair[1]);
            }
            return properties;
        }
    }
}
