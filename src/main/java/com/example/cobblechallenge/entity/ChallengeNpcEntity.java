/*
 * A stationary mob that never despawns and serves as a challenge trainer. Its fixed level,
 * temporary flag and skin index live in tracked data, which lets the renderer read the skin index.
 * They are also written to and read from NBT. On the server, the constructor registers an RCT
 * TrainerNPC with no Pokémon under an ID built from the entity's UUID. Loading saved data either
 * swaps that registration for the saved ID or, for entities saved as temporary, unregisters and
 * discards them.
 */
package com.example.cobblechallenge.entity;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.cobblechallenge.CobbleChallengeMod;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerBag;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1361;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * 챌린지 NPC 엔티티
 * fixedLevel == 0 이면 모든 레벨
 * fixedLevel > 0 이면 해당 레벨만
 */
public class ChallengeNpcEntity extends class_1308 {

    /**
     * Only the server branch of the constructor and NBT loading assign this, so it stays null on a
     * client-side instance. It is saved only when non-null.
     */
    private String trainerId;

    // fixedLevel: 0 = 모든 레벨, 1+ = 해당 레벨만
    private static final class_2940<Integer> FIXED_LEVEL = class_2945.method_12791(ChallengeNpcEntity.class, class_2943.field_13327);

    // isTemporary: 진행 상황 표시기 (상호작용 불가)
    private static final class_2940<Boolean> IS_TEMPORARY = class_2945.method_12791(ChallengeNpcEntity.class, class_2943.field_13323);

    // SkinIndex: 스킨 텍스처 번호 (0=기본, 1+=추가 스킨)
    private static final class_2940<Integer> SKIN_INDEX = class_2945.method_12791(ChallengeNpcEntity.class, class_2943.field_13327);

    public ChallengeNpcEntity(class_1299<? extends class_1308> entityType, class_1937 world) {
        super(entityType, world);

        // 디스폰되지 않도록 유지
        this.method_5971();

        // The ID comes from this entity's UUID, giving "challenge_npc_" followed by the UUID.
        // Loading unregisters it and uses the saved ID.
        if (!world.field_9236) {
            this.trainerId = "challenge_npc_" + this.method_5667().toString();
            registerAsTrainer();
        }
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(FIXED_LEVEL, 0);  // 기본값 0 = 모든 레벨
        builder.method_56912(IS_TEMPORARY, false);  // 기본값 false = 일반 NPC
        builder.method_56912(SKIN_INDEX, 0);  // 기본값 0 = 기본 스킨
    }

    public static class_5132.class_5133 createMobAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.0);  // 이동 속도 0
    }

    @Override
    protected void method_5959() {
        // 플레이어를 바라보는 행동만 (이동 없음)
        this.field_6201.method_6277(0, new class_1361(this, class_1657.class, 6.0f));
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // 진행상황 표시기(임시 NPC)는 클릭 불가
        if (this.isTemporary()) {
            return class_1269.field_5811;
        }
        // Non-temporary NPCs return a different result from temporary ones, but this method
        // performs no other action in either case.
        return class_1269.field_5812;
    }

    public int getFixedLevel() {
        return this.field_6011.method_12789(FIXED_LEVEL);
    }

    public void setFixedLevel(int level) {
        this.field_6011.method_12778(FIXED_LEVEL, level);
        // The name is rebuilt from the new level. If the temporary flag was set beforehand, no
        // name is applied, so order matters when setting both.
        updateDisplayName();
    }

    public boolean isTemporary() {
        return this.field_6011.method_12789(IS_TEMPORARY);
    }

    public void setTemporary(boolean temp) {
        // Changing the flag leaves any name already applied in place.
        this.field_6011.method_12778(IS_TEMPORARY, temp);
    }

    public int getSkinIndex() {
        return this.field_6011.method_12789(SKIN_INDEX);
    }

    public void setSkinIndex(int index) {
        // Any int is stored here. The renderer treats values outside 1 to 4 as the default skin.
        this.field_6011.method_12778(SKIN_INDEX, index);
    }

    private void updateDisplayName() {
        // 진행상황 표시기(임시 NPC)는 이름 표시 안함
        if (this.isTemporary()) {
            return;
        }

        int level = getFixedLevel();
        if (level > 0) {
            this.method_5665(class_2561.method_43470("Challenge Lv " + level).method_27692(class_124.field_1065));
        } else {
            this.method_5665(class_2561.method_43470("Challenge NPC").method_27692(class_124.field_1054));
        }
        this.method_5880(true);
    }

    private void registerAsTrainer() {
        try {
            RCTApi api = RCTApi.getInstance(CobbleChallengeMod.MOD_ID);

            // If this ID is already registered, for instance by an earlier instance of the same
            // saved NPC, the existing trainer is rebound to this entity instead of being
            // registered again.
            TrainerNPC existingTrainer = api.getTrainerRegistry().getById(trainerId, TrainerNPC.class);

            if (existingTrainer == null) {
                TrainerBag emptyBag = new TrainerBag();
                RCTBattleAI battleAI = new RCTBattleAI();
                // The trainer starts with an empty Pokémon array and an empty bag. This class
                // never fills them.
                TrainerNPC trainer = new TrainerNPC(new Pokemon[0], emptyBag, battleAI, this);
                api.getTrainerRegistry().registerNPC(trainerId, trainer);
            } else {
                existingTrainer.setEntity(this);
            }
        } catch (Exception e) {
            // Failures are only printed, so construction and loading carry on without a trainer
            // registration.
            e.printStackTrace();
        }
    }

    // Drops the registration the constructor made under a fresh ID.
    private void unregisterTrainer() {
        // The null check covers client-side instances, where no ID was ever assigned.
        if (this.trainerId != null) {
            RCTApi.getInstance(CobbleChallengeMod.MOD_ID).getTrainerRegistry().unregisterById(this.trainerId);
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);

        // isTemporary가 true이면 엔티티 제거 (챌린지 진행상황 표시용 엔티티)
        if (nbt.method_10545("IsTemporary") && nbt.method_10577("IsTemporary")) {
            unregisterTrainer();
            this.method_31472();
            return;
        }

        if (nbt.method_10545("TrainerId")) {
            // The registration made under the constructor's fresh UUID is removed before the saved
            // ID replaces the field. Without this step, a second trainer entry would remain for
            // every reload.
            unregisterTrainer();
            this.trainerId = nbt.method_10558("TrainerId");
            if (!this.method_37908().field_9236) {
                registerAsTrainer();
            }
        }

        if (nbt.method_10545("FixedLevel")) {
            // The level is written directly, not through setFixedLevel, so the name is built once
            // at the end after all fields are loaded.
            this.field_6011.method_12778(FIXED_LEVEL, nbt.method_10550("FixedLevel"));
        }

        if (nbt.method_10545("SkinIndex")) {
            this.field_6011.method_12778(SKIN_INDEX, nbt.method_10550("SkinIndex"));
        }

        // When FixedLevel was absent, the level stays at its default of 0 and the name becomes
        // "Challenge NPC".
        updateDisplayName();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);

        if (this.trainerId != null) {
            nbt.method_10582("TrainerId", this.trainerId);
        }
        nbt.method_10569("FixedLevel", getFixedLevel());
        // The flag is saved so that loading can find these entities and discard them.
        nbt.method_10556("IsTemporary", isTemporary());
        nbt.method_10569("SkinIndex", getSkinIndex());
   }

    public String getTrainerId() {
        return this.trainerId;
    }

    /**
     * This and the method below return true with no condition.
     */
    public boolean method_5655() {
        return true;
    }

    public boolean method_17326() {
        return true;
    }
}
