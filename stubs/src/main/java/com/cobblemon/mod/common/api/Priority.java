// Stand-in for Cobblemon's Priority: subscribers run from highest to lowest.
package com.cobblemon.mod.common.api;

public enum Priority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
