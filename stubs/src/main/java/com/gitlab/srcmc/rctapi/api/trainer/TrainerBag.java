// Stand-in for the RCT API's TrainerBag; no items are used in battles here.
package com.gitlab.srcmc.rctapi.api.trainer;

public class TrainerBag {
}
