/*
 * Defines the request the client sends to start a challenge as a network payload: a record of two
 * ints and four booleans, a codec that writes and reads them in a fixed order, and an ID naming
 * the payload type.
 */
package com.example.cobblechallenge.network;

import com.example.cobblechallenge.CobbleChallengeMod;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Sent by ChallengeScreen when the player presses START: the chosen level, the NPC's entity id and
 * the four options.
 */
public record StartBattlePayload(int level, int npcEntityId, boolean maxIVs, boolean allowLegendaries,
                                 boolean levelSync, boolean doubleBattle) implements class_8710 {
    public static final class_8710.class_9154<StartBattlePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(CobbleChallengeMod.MOD_ID, "start_battle"));

    /**
     * Each codec and getter pair is written in the order listed and read back in that order into
     * the constructor, so the pairs must follow the record header; moving a field in only one
     * place shifts every later value.
     */
    public static final class_9139<class_9129, StartBattlePayload> CODEC = class_9139.method_58025(
            class_9135.field_49675, StartBattlePayload::level,
            class_9135.field_49675, StartBattlePayload::npcEntityId,
            class_9135.field_48547, StartBattlePayload::maxIVs,
            class_9135.field_48547, StartBattlePayload::allowLegendaries,
            class_9135.field_48547, StartBattlePayload::levelSync,
            class_9135.field_48547, StartBattlePayload::doubleBattle,
            StartBattlePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
