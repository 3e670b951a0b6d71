/*
 * Chooses the texture for each challenge NPC from the entity's skin index. Index 0, or any value
 * outside 1 to 4, uses the default texture. Indexes 1 to 4 use a trainer texture, but only when
 * the resource manager can find that file. Otherwise the default is used.
 */
package com.example.cobblechallenge.client.renderer;

import com.example.cobblechallenge.CobbleChallengeMod;
import com.example.cobblechallenge.entity.ChallengeNpcEntity;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_927;

/**
 * ✅ 챌린지 NPC 렌더러
 */
public class ChallengeNpcRenderer extends class_927<ChallengeNpcEntity, class_591<ChallengeNpcEntity>> {

    private static final class_2960 NPC_TEXTURE = class_2960.method_60655(CobbleChallengeMod.MOD_ID, "textures/entity/challenge_npc.png");

    // 스킨 번호별 텍스처 (0 = 기본)
    private static final class_2960[] TRAINER_SKINS = new class_2960[] {
        NPC_TEXTURE,
        class_2960.method_60655(CobbleChallengeMod.MOD_ID, "textures/entity/trainer_easy.png"),
        class_2960.method_60655(CobbleChallengeMod.MOD_ID, "textures/entity/trainer_medium.png"),
        class_2960.method_60655(CobbleChallengeMod.MOD_ID, "textures/entity/trainer_hard.png"),
        class_2960.method_60655(CobbleChallengeMod.MOD_ID, "textures/entity/trainer_champion.png")
    };

    public ChallengeNpcRenderer(class_5617.class_5618 context) {
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), false), 0.5f);
    }

    @Override
    public class_2960 method_3931(ChallengeNpcEntity entity) {
        int skinIndex = entity.getSkinIndex();
        // Index 0 is skipped because it already means the default. The upper bound sends saved or
        // set values such as 5 or -1 to the default rather than indexing past the array.
        if (skinIndex > 0 && skinIndex < TRAINER_SKINS.length) {
            class_2960 trainerSkin = TRAINER_SKINS[skinIndex];
            // 팩에서 텍스처 존재 여부 확인
            var resource = class_310.method_1551()
                    .method_1478().method_14486(trainerSkin);
            // The lookup returns an optional and is repeated on every call, with no caching in
            // this class.
            if (resource.isPresent()) {
                return trainerSkin;
            }
        }
        return NPC_TEXTURE;
    }
}
