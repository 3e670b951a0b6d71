// Stand-in for Brigadier's LiteralCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.builder.ArgumentBuilder;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, ArgumentBuilder<S, ?> builder) {
        super(literal, null, builder);
    }
}
