// Stand-in for Cobblemon's Species, with the small species table that this stand-in knows.
package com.cobblemon.mod.common.pokemon;

import java.util.List;
import java.util.Set;

public class Species {
    /**
     * Only nine species, where Cobblemon loads hundreds from its data.
     */
    public static final List<Species> ALL = List.of(new Species("Bulbasaur"), new Species("Charmander"),
            new Species("Squirtle"), new Species("Pikachu"), new Species("Eevee"), new Species("Snorlax"),
            new Species("Mewtwo", "legendary"), new Species("Mew", "mythical"), new Species("Nihilego", "ultra_beast"));

    private final String name;
    private final Set<String> labels;

    private Species(String name, String... labels) {
        this.name = name;
        this.labels = Set.of(labels);
    }

    public String getName() {
        return name;
    }

    public Set<String> getLabels() {
        return labels;
    }
}
