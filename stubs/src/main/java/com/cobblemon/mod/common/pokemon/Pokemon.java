// Stand-in for Cobblemon's Pokemon: species, level and IVs.
package com.cobblemon.mod.common.pokemon;

public class Pokemon {
    private final Species species;
    /**
     * One IV for all stats; Cobblemon keeps one per stat.
     */
    private final int ivs;
    private int level;

    public Pokemon(Species species, int level, int ivs) {
        this.species = species;
        this.level = level;
        this.ivs = ivs;
    }

    public Species getSpecies() {
        return species;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIvs() {
        return ivs;
    }
}
