package com.example.cobblechallenge.client;

import com.example.cobblechallenge.client.gui.ChallengeScreen;

import net.minecraft.class_1297;
import net.minecraft.class_310;

public class ClientInteractions {
    
    /**
     * Opens the challenge screen for an NPC entity
     * This is called from the client-side interaction handler
     */
    public static void openChallengeScreen(class_1297 npcEntity) {
        // The screen is not opened inline in the caller. It is queued on the executor from
        // method_1551() and opened there.
        class_310.method_1551().execute(() -> {
            class_310.method_1551().method_1507(
                new ChallengeScreen(npcEntity)
            );
        });
    }
}
