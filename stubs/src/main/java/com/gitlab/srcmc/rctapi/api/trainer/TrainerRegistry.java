// Stand-in for the RCT API's TrainerRegistry: trainers by id.
package com.gitlab.srcmc.rctapi.api.trainer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_3222;

public class TrainerRegistry {
    public final Map<String, Trainer> trainers = new HashMap<>();

    public <T extends Trainer> T getById(String id, Class<T> type) {
        Trainer trainer = trainers.get(id);
        return type.isInstance(trainer) ? type.cast(trainer) : null;
    }

    public TrainerNPC registerNPC(String id, TrainerNPC trainer) {
        return register(id, trainer);
    }

    public TrainerPlayer registerPlayer(String id, class_3222 player) {
        return register(id, new TrainerPlayer(player));
    }

    public Trainer unregisterById(String id) {
        return trainers.remove(id);
    }

    private <T extends Trainer> T register(String id, T trainer) {
        if (trainers.putIfAbsent(id, trainer) != null) throw new IllegalArgumentException("Trainer id already taken: " + id);
        return trainer;
    }
}
