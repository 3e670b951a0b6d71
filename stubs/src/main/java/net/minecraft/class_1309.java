// Stand-in for Minecraft's LivingEntity: its type must have default attributes.
package net.minecraft;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        if (!FabricDefaultAttributeRegistry.ATTRIBUTES.containsKey(type)) {
            throw new IllegalStateException("No default attributes for entity type " + type.name);
        }
    }
}
