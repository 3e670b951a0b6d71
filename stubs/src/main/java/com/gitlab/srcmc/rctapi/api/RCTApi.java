// Stand-in for the RCT API's entry point: one instance per id.
package com.gitlab.srcmc.rctapi.api;

import com.gitlab.srcmc.rctapi.api.battle.BattleManager;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerRegistry;

import java.util.HashMap;
import java.util.Map;

public class RCTApi {
    private static final Map<String, RCTApi> INSTANCES = new HashMap<>();
    private final TrainerRegistry trainerRegistry = new TrainerRegistry();
    private final BattleManager battleManager = new BattleManager();

    public static RCTApi getInstance(String id) {
        return INSTANCES.computeIfAbsent(id, key -> new RCTApi());
    }

    public TrainerRegistry getTrainerRegistry() {
        return trainerRegistry;
    }

    public BattleManager getBattleManager() {
        return battleManager;
    }
}
