// Stand-in for the RCT API's battle AI; battles here are decided by the player.
package com.gitlab.srcmc.rctapi.api.ai;

public class RCTBattleAI {
}
