/*
 * Builds the challenge setup panel for an entity. It has a grid of ten level buttons (10 to 100)
 * when the NPC has no fixed level, four option toggles and a start button. Button callbacks write
 * the shared fields selectedLevel, maxIVs, allowLegendaries, levelSync and doubleBattle and
 * relabel their own button. onStartBattle packs these fields with npcEntity.method_5628() into a
 * StartBattlePayload and sends it. Widget positions are computed once in method_25426 from the
 * screen size, while drawPanel and drawOverlayElements repaint the frame, labels, reward preview
 * and tickCount-driven pulses on every draw.
 */
package com.example.cobblechallenge.client.gui;

import com.example.cobblechallenge.CobbleChallengeMod;
import com.example.cobblechallenge.entity.ChallengeNpcEntity;
import com.example.cobblechallenge.network.StartBattlePayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ChallengeScreen extends class_437 {
    private final class_1297 npcEntity;
    /**
     * Read once in the constructor; a nonzero value hides the level grid, makes the panel 195 high
     * instead of 270 and is copied into selectedLevel.
     */
    private final int fixedLevel; // 0 = player picks the level
    /**
     * Stays 0 until a level is known; while it is 0 the start button is disabled and onStartBattle
     * sends nothing. The grid only sets multiples of 10 from 10 to 100.
     */
    private int selectedLevel = 0;
    private boolean maxIVs = true;
    private boolean allowLegendaries = false;
    private boolean levelSync = false;
    private boolean doubleBattle = false;

    // Widgets
    private final class_4185[] levelButtons = new class_4185[10];
    private class_4185 maxIvsButton;
    private class_4185 legendariesButton;
    private class_4185 levelSyncButton;
    private class_4185 doubleBattleButton;
    private class_4185 startButton;

    // Layout
    private int panelX, panelY, panelH;
    /**
     * Every horizontal position is centered within this width, e.g. the 246 px level grid starts
     * at panelX + 17.
     */
    private static final int PANEL_W = 280;
    /**
     * Incremented in method_25393 and used as the only animation clock: each effect feeds it to a
     * sine at its own rate (border glow, bobbing Pokeballs, selection frame, prompt fade, bottom
     * glow).
     */
    private int tickCount = 0;

    private static final class_2960 POKEBALL = class_2960.method_60655(CobbleChallengeMod.MOD_ID, "textures/gui/pokeball_16.png");
    private static final class_2960 POKEBALL_BIG = class_2960.method_60655(CobbleChallengeMod.MOD_ID, "textures/gui/pokeball_32.png");

    public ChallengeScreen(class_1297 npcEntity) {
        super(class_2561.method_30163("Challenge Arena"));
        this.npcEntity = npcEntity;

        // Get fixed level from the NPC, if any
        if (npcEntity instanceof ChallengeNpcEntity challengeNpc) {
            this.fixedLevel = challengeNpc.getFixedLevel();
        } else {
            this.fixedLevel = 0;
        }
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        boolean showLevelPicker = (fixedLevel == 0);

        // Panel sized for all content
        panelH = showLevelPicker ? 270 : 195;
        // Centers the panel; e.g. on a 480x270 screen with the level grid, panelX = 100 and panelY
        // = 0.
        panelX = (this.field_22789 - PANEL_W) / 2;
        panelY = (this.field_22790 - panelH) / 2;

        if (showLevelPicker) {
            initWithLevelPicker();
        } else {
            initWithFixedLevel();
        }
    }

    private void initWithLevelPicker() {
        // Level buttons: 5 per row, 2 rows
        int btnW = 46;
        int btnH = 20;
        int gapX = 4;
        int gapY = 4;
        // 5 * 46 + 4 * 4 = 246 px, leaving 17 px on each side of the 280 px panel.
        int gridW = 5 * btnW + 4 * gapX;
        int gridStartX = panelX + (PANEL_W - gridW) / 2;
        // The two rows sit at panelY + 58 and panelY + 82 and end at panelY + 102, inside the
        // section box drawPanel paints from panelY + 36 to panelY + 106.
        int gridStartY = panelY + 58;

        for (int i = 0; i < 10; i++) {
            int row = i / 5;
            int col = i % 5;
            int bx = gridStartX + col * (btnW + gapX);
            int by = gridStartY + row * (btnH + gapY);
            // Button i maps to level (i + 1) * 10, e.g. i = 7 is row 1, column 2, Lv 80; the
            // lambda captures this per-iteration value.
            int level = (i + 1) * 10;

            class_124 color = getLevelColor(level);
            levelButtons[i] = class_4185.method_46430(
                class_2561.method_43470("Lv " + level).method_27692(color),
                button -> onLevelSelected(level)
            ).method_46434(bx, by, btnW, btnH).method_46431();

            this.method_37063(levelButtons[i]);
        }

        // Options below level grid
        int optionsY = panelY + 118;
        initOptionsAndStart(optionsY);
    }

    private void initWithFixedLevel() {
        // Presetting the level lets initOptionsAndStart build the start button already labelled
        // and enabled, and lets the reward preview show from the first frame.
        selectedLevel = fixedLevel;

        // Options right under title area (no level grid)
        int optionsY = panelY + 55;
        initOptionsAndStart(optionsY);

        // Update start button for fixed level
        if (startButton != null) {
            startButton.field_22763 = true;
            startButton.method_25355(
                class_2561.method_43470("\u2694 START BATTLE \u2694")
                    .method_27695(class_124.field_1060, class_124.field_1067)
            );
        }
    }

    private void initOptionsAndStart(int optionsY) {
        int optBtnW = 120;
        int optBtnH = 20;
        int optGap = 10;
        // (280 - 2 * 120 - 10) / 2 = 15, so the two 120 px columns start at panelX + 15 and panelX
        // + 145.
        int optStartX = panelX + (PANEL_W - 2 * optBtnW - optGap) / 2;

        maxIvsButton = class_4185.method_46430(
            class_2561.method_30163(getMaxIvsText()),
            button -> {
                // Each toggle flips its own flag and rebuilds its label from the matching
                // get...Text method, so the label always follows the field. The flags are read
                // only when the payload is built.
                maxIVs = !maxIVs;
                button.method_25355(class_2561.method_30163(getMaxIvsText()));
            }
        ).method_46434(optStartX, optionsY, optBtnW, optBtnH).method_46431();
        this.method_37063(maxIvsButton);

        legendariesButton = class_4185.method_46430(
            class_2561.method_30163(getLegendariesText()),
            button -> {
                allowLegendaries = !allowLegendaries;
                button.method_25355(class_2561.method_30163(getLegendariesText()));
            }
        ).method_46434(optStartX + optBtnW + optGap, optionsY, optBtnW, optBtnH).method_46431();
        this.method_37063(legendariesButton);

        // Row 2: Level Sync + Double Battle
        int row2Y = optionsY + optBtnH + 5;
        levelSyncButton = class_4185.method_46430(
            class_2561.method_30163(getLevelSyncText()),
            button -> {
                levelSync = !levelSync;
                button.method_25355(class_2561.method_30163(getLevelSyncText()));
            }
        ).method_46434(optStartX, row2Y, optBtnW, optBtnH).method_46431();
        this.method_37063(levelSyncButton);

        doubleBattleButton = class_4185.method_46430(
            class_2561.method_30163(getDoubleBattleText()),
            button -> {
                doubleBattle = !doubleBattle;
                button.method_25355(class_2561.method_30163(getDoubleBattleText()));
            }
        ).method_46434(optStartX + optBtnW + optGap, row2Y, optBtnW, optBtnH).method_46431();
        this.method_37063(doubleBattleButton);

        // Start button - centered at bottom
        int startBtnW = 200;
        int startBtnH = 20;
        int startX = panelX + (PANEL_W - startBtnW) / 2;
        // The start button sits 14 px under row 2: at panelY + 177 with the grid or panelY + 114
        // for a fixed level. Both positions are above the reward text at panelY + panelH - 32.
        int startY = row2Y + optBtnH + 14;

        startButton = class_4185.method_46430(
            class_2561.method_43470(selectedLevel > 0 ? "\u2694 START BATTLE \u2694" : "Select a level first").method_27695(selectedLevel > 0 ? class_124.field_1060 : class_124.field_1080, selectedLevel > 0 ? class_124.field_1067 : class_124.field_1056),
            button -> onStartBattle()
        ).method_46434(startX, startY, startBtnW, startBtnH).method_46431();

        // onLevelSelected enables this button later and relies on startButton being set. Both init
        // paths call initOptionsAndStart, so it exists before any level button can be clicked.
        startButton.field_22763 = (selectedLevel > 0);
        this.method_37063(startButton);
    }

    /**
     * Colour bands for grid labels: 10 to 30, 40 to 60, 70 to 90, and 100 each get their own
     * class_124 constant.
     */
    private class_124 getLevelColor(int level) {
        if (level <= 30) return class_124.field_1060;
        if (level <= 60) return class_124.field_1054;
        if (level <= 90) return class_124.field_1061;
        return class_124.field_1076;
    }

    /**
     * Records the pick and relabels all ten buttons: the chosen one gets the star prefix and the
     * shared highlight style, the rest get back their band colour. Its glow frame is drawn
     * separately in drawOverlayElements.
     */
    private void onLevelSelected(int level) {
        selectedLevel = level;

        // Update level button styles to show selection
        for (int i = 0; i < 10; i++) {
            int lvl = (i + 1) * 10;
            if (lvl == selectedLevel) {
                levelButtons[i].method_25355(
                    class_2561.method_43470("\u2726 Lv " + lvl).method_27695(class_124.field_1065, class_124.field_1067)
                );
            } else {
                levelButtons[i].method_25355(
                    class_2561.method_43470("Lv " + lvl).method_27692(getLevelColor(lvl))
                );
            }
        }

        // Enable start button
        startButton.field_22763 = true;
        startButton.method_25355(
            class_2561.method_43470("\u2694 START BATTLE \u2694").method_27695(class_124.field_1060, class_124.field_1067)
        );
    }

    private void onStartBattle() {
        // Nothing is sent while selectedLevel is 0. Otherwise the payload takes the level,
        // npcEntity.method_5628() and the four flags in constructor order, then method_25419 runs.
        if (selectedLevel > 0 && npcEntity != null) {
            ClientPlayNetworking.send(
                new StartBattlePayload(selectedLevel, npcEntity.method_5628(), maxIVs, allowLegendaries, levelSync, doubleBattle)
            );
            this.method_25419();
        }
    }

    /**
     * The enabled and disabled strings differ only in their colour codes and check or cross mark;
     * the other three label getters follow the same pattern.
     */
    private String getMaxIvsText() {
        return maxIVs ? "\u00A7a\u2714 \u00A7fMax IVs" : "\u00A7c\u2718 \u00A77Max IVs";
    }

    private String getLegendariesText() {
        return allowLegendaries ? "\u00A7a\u2714 \u00A7fLegends" : "\u00A7c\u2718 \u00A77Legends";
    }

    private String getLevelSyncText() {
        return levelSync ? "\u00A7a\u2714 \u00A7fLv Sync" : "\u00A7c\u2718 \u00A77Lv Sync";
    }

    private String getDoubleBattleText() {
        return doubleBattle ? "\u00A7a\u2714 \u00A7fDouble" : "\u00A7c\u2718 \u00A77Double";
    }

    @Override
    public void method_25393() {
        super.method_25393();
        tickCount++;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // The parent background is drawn first so the panel lands on top of it; widgets and
        // overlay come afterwards from method_25394.
        super.method_25420(context, mouseX, mouseY, delta);

        // Draw panel background
        drawPanel(context);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Order matters: background and panel (method_25420), then widgets, then overlay, so the
        // glow border and text end up over the buttons. The parent render draws the background.
        super.method_25394(context, mouseX, mouseY, delta);

        // Draw overlay elements on top
        drawOverlayElements(context);
    }

    private void drawPanel(class_332 ctx) {
        // pulse swings between 0.4 and 1.0, so the glow alpha ga runs from 20 to 50 and is packed
        // into the top byte over RGB 0xD4AA00.
        float pulse = (float)(Math.sin(tickCount * 0.08) * 0.3 + 0.7);
        int ga = (int)(50 * pulse);
        int glowCol = (ga << 24) | 0xD4AA00;
        // The glow rectangle reaches 3 px past the panel on every side; the background drawn next
        // covers its middle, so only a rim shows.
        ctx.method_25294(panelX - 3, panelY - 3, panelX + PANEL_W + 3, panelY + panelH + 3, glowCol);

        // Main background
        ctx.method_25294(panelX, panelY, panelX + PANEL_W, panelY + panelH, 0xF0080818);

        // Title bar
        ctx.method_25294(panelX + 2, panelY + 2, panelX + PANEL_W - 2, panelY + 30, 0xE0200810);

        // Borders
        int gold = 0xFFD4AA00;
        ctx.method_25294(panelX, panelY, panelX + PANEL_W, panelY + 2, gold);
        ctx.method_25294(panelX, panelY + panelH - 2, panelX + PANEL_W, panelY + panelH, gold);
        ctx.method_25294(panelX, panelY, panelX + 2, panelY + panelH, gold);
        ctx.method_25294(panelX + PANEL_W - 2, panelY, panelX + PANEL_W, panelY + panelH, gold);

        // Accent lines
        int red = 0xFFCC2222;
        ctx.method_25294(panelX + 2, panelY + 2, panelX + 30, panelY + 4, red);
        ctx.method_25294(panelX + PANEL_W - 30, panelY + 2, panelX + PANEL_W - 2, panelY + 4, red);

        // Side accents
        ctx.method_25294(panelX + 2, panelY + 2, panelX + 4, panelY + 20, red);
        ctx.method_25294(panelX + PANEL_W - 4, panelY + 2, panelX + PANEL_W - 2, panelY + 20, red);

        // Title divider
        int sepY = panelY + 31;
        ctx.method_25294(panelX + 20, sepY, panelX + PANEL_W - 20, sepY + 1, 0xBBD4AA00);
        // Center diamond
        ctx.method_25294(panelX + PANEL_W/2 - 2, sepY - 1, panelX + PANEL_W/2 + 2, sepY + 2, gold);

        // Section box behind level grid (difficulty picker)
        if (fixedLevel == 0) {
            int boxY = panelY + 36;
            int boxH = 70;
            ctx.method_25294(panelX + 8, boxY, panelX + PANEL_W - 8, boxY + boxH, 0x40101028);
            ctx.method_25294(panelX + 8, boxY, panelX + PANEL_W - 8, boxY + 1, 0x60D4AA00);

            // Section box behind options
            int optBoxY = panelY + 110;
            int optBoxH = 60;
            ctx.method_25294(panelX + 8, optBoxY, panelX + PANEL_W - 8, optBoxY + optBoxH, 0x40101028);
            ctx.method_25294(panelX + 8, optBoxY, panelX + PANEL_W - 8, optBoxY + 1, 0x60D4AA00);
        } else {
            // Smaller section for options only (fixed level)
            int optBoxY = panelY + 38;
            int optBoxH = 67;
            ctx.method_25294(panelX + 8, optBoxY, panelX + PANEL_W - 8, optBoxY + optBoxH, 0x40101028);
            ctx.method_25294(panelX + 8, optBoxY, panelX + PANEL_W - 8, optBoxY + 1, 0x60D4AA00);
        }
    }

    private void drawOverlayElements(class_332 ctx) {
        // Everything drawn in this method sits between this method_22903 call and the method_22909
        // call at the end, with the 400 offset from method_46416 in force; new overlay drawing
        // belongs inside that pair.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(0.0F, 0.0F, 400.0F);

        int centerX = panelX + PANEL_W / 2;

        // Title text
        class_2561 title;
        if (fixedLevel == 0) {
            title = class_2561.method_43470("\u26A1 COBBLE CHALLENGE \u26A1").method_27692(class_124.field_1067);
        } else {
            title = class_2561.method_43470("\u26A1 LEVEL " + fixedLevel + " CHALLENGE \u26A1").method_27692(class_124.field_1067);
        }
        // Text is centered by measuring it: x = centerX - width / 2.
        int titleW = this.field_22793.method_27525(title);
        ctx.method_51439(this.field_22793, title, centerX - titleW / 2, panelY + 11, 0xFFD700, true);

        // Animated Pokeballs flanking the title
        float bobL = (float)(Math.sin(tickCount * 0.07) * 2.0);
        // Adding PI puts the right ball in opposite phase, so one rises while the other sinks,
        // each by at most 2 px.
        float bobR = (float)(Math.sin(tickCount * 0.07 + Math.PI) * 2.0);
        int pokeY = panelY + 9;
        ctx.method_25290(POKEBALL, panelX + 8, pokeY + (int)bobL, 0.0F, 0.0F, 16, 16, 16, 16);
        ctx.method_25290(POKEBALL, panelX + PANEL_W - 24, pokeY + (int)bobR, 0.0F, 0.0F, 16, 16, 16, 16);

        // Section labels
        if (fixedLevel == 0) {
            // "Select difficulty" label
            class_2561 selLabel = class_2561.method_43470("\u25B6 SELECT DIFFICULTY").method_27692(class_124.field_1080);
            int selW = this.field_22793.method_27525(selLabel);
            ctx.method_51439(this.field_22793, selLabel, centerX - selW / 2, panelY + 40, 0xAAAAAA, false);

            // "Options" label
            class_2561 optLabel = class_2561.method_43470("\u2699 BATTLE OPTIONS").method_27692(class_124.field_1080);
            int optW = this.field_22793.method_27525(optLabel);
            ctx.method_51439(this.field_22793, optLabel, centerX - optW / 2, panelY + 113, 0xAAAAAA, false);
        } else {
            // Only "Options" label for fixed level
            class_2561 optLabel = class_2561.method_43470("\u2699 BATTLE OPTIONS").method_27692(class_124.field_1080);
            int optW = this.field_22793.method_27525(optLabel);
            ctx.method_51439(this.field_22793, optLabel, centerX - optW / 2, panelY + 42, 0xAAAAAA, false);
        }

        // Selected level glow border
        if (fixedLevel == 0 && selectedLevel > 0) {
            // Maps the level back to its button, e.g. 30 gives index 2; the range and null checks
            // skip values that match no grid button.
            int index = (selectedLevel / 10) - 1;
            if (index >= 0 && index < 10 && levelButtons[index] != null) {
                class_4185 btn = levelButtons[index];
                int bx = btn.method_46426(), by = btn.method_46427(), bw = btn.method_25368(), bh = btn.method_25364();
                float glowPulse = (float)(Math.sin(tickCount * 0.12) * 0.4 + 0.6);
                // glowPulse lies between 0.2 and 1.0, so alpha runs from 40 to 200; the four 2 px
                // strips frame the button just outside its edges.
                int glowA = (int)(200 * glowPulse);
                int gc = (glowA << 24) | 0xFFD700;
                ctx.method_25294(bx - 2, by - 2, bx + bw + 2, by, gc);
                ctx.method_25294(bx - 2, by + bh, bx + bw + 2, by + bh + 2, gc);
                ctx.method_25294(bx - 2, by - 2, bx, by + bh + 2, gc);
                ctx.method_25294(bx + bw, by - 2, bx + bw + 2, by + bh + 2, gc);
            }
        }

        // Reward section
        int rewardY = panelY + panelH - 32;
        if (selectedLevel > 0) {
            int coins = calculateReward(selectedLevel);
            class_2561 rewardText = class_2561.method_43470("\u2605 Reward: " + coins + " Relic Coins \u2605")
                .method_27695(class_124.field_1054, class_124.field_1067);
            int rw = this.field_22793.method_27525(rewardText);
            ctx.method_51439(this.field_22793, rewardText, centerX - rw / 2, rewardY, 0xFFD700, true);

            class_2561 diffLabel = getDifficultyStars(selectedLevel);
            int dw = this.field_22793.method_27525(diffLabel);
            ctx.method_51439(this.field_22793, diffLabel, centerX - dw / 2, rewardY + 13, 0xAAAAAA, true);
        } else {
            float fade = (float)(Math.sin(tickCount * 0.06) * 0.3 + 0.7);
            // fade lies between 0.4 and 1.0, giving alpha 102 to 255.
            int alpha = Math.max(40, (int)(255 * fade));
            int color = (alpha << 24) | 0x8888CC;
            class_2561 prompt = class_2561.method_43470("Choose a difficulty to begin").method_27692(class_124.field_1056);
            int pw = this.field_22793.method_27525(prompt);
            ctx.method_51439(this.field_22793, prompt, centerX - pw / 2, rewardY + 6, color, false);
        }

        // Bottom Pokeball decoration
        int bottomPokeX = centerX - 8;
        // The bottom Pokeball sits 20 px above the reward text, centered by subtracting half of
        // its 16 px width.
        int bottomPokeY = panelY + panelH - 52;
        float pokeGlow = (float)(Math.sin(tickCount * 0.1) * 0.3 + 0.7);
        int pg = (int)(30 * pokeGlow);
        ctx.method_25294(bottomPokeX - 2, bottomPokeY - 2, bottomPokeX + 18, bottomPokeY + 18, (pg << 24) | 0xDD4444);
        ctx.method_25290(POKEBALL, bottomPokeX, bottomPokeY, 0.0F, 0.0F, 16, 16, 16, 16);

        // Corner diamonds
        drawCornerDiamond(ctx, panelX + 1, panelY + 1);
        // Each diamond is 5x5, so offsets of 1 and PANEL_W - 6 keep it one pixel inside each
        // corner.
        drawCornerDiamond(ctx, panelX + PANEL_W - 6, panelY + 1);
        drawCornerDiamond(ctx, panelX + 1, panelY + panelH - 6);
        drawCornerDiamond(ctx, panelX + PANEL_W - 6, panelY + panelH - 6);

        ctx.method_51448().method_22909();
    }

    private void drawCornerDiamond(class_332 ctx, int x, int y) {
        int gold = 0xFFFFD700;
        int darkGold = 0xFFB8860B;
        ctx.method_25294(x + 2, y, x + 3, y + 1, gold);
        ctx.method_25294(x + 1, y + 1, x + 4, y + 2, gold);
        ctx.method_25294(x, y + 2, x + 5, y + 3, darkGold);
        ctx.method_25294(x + 1, y + 3, x + 4, y + 4, gold);
        ctx.method_25294(x + 2, y + 4, x + 3, y + 5, gold);
    }

    /**
     * Five-star rating in bands of 20 levels; e.g. level 50 gives three filled and two empty stars
     * followed by Hard, coloured field_1054.
     */
    private class_2561 getDifficultyStars(int level) {
        int filled;
        class_124 color;
        String label;
        if (level <= 20) { filled = 1; color = class_124.field_1060; label = "Easy"; }
        else if (level <= 40) { filled = 2; color = class_124.field_1060; label = "Normal"; }
        else if (level <= 60) { filled = 3; color = class_124.field_1054; label = "Hard"; }
        else if (level <= 80) { filled = 4; color = class_124.field_1061; label = "Very Hard"; }
        else { filled = 5; color = class_124.field_1079; label = "EXTREME"; }

        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < filled; i++) stars.append("\u2605");
        for (int i = filled; i < 5; i++) stars.append("\u2606");
        stars.append(" ").append(label);
        return class_2561.method_43470(stars.toString()).method_27692(color);
    }

    private int calculateReward(int level) {
        // Level 100 is its own case because the formula would give 23. Otherwise the reward is 5
        // coins at level 10 plus 2 per further 10 levels, e.g. 50 gives 5 + 4 * 2 = 13. Integer
        // division also floors a fixed level such as 55 to 13.
        if (level == 100) return 25;
        return 5 + (level - 10) / 10 * 2;
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
