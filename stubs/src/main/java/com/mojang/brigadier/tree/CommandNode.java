// Stand-in for Brigadier's CommandNode: a literal or an argument, its command, requirement and children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class CommandNode<S> {
    public final String name;
    /** The argument's type, or null for a literal. */
    public final ArgumentType<?> type;
    public final Command<S> command;
    public final Predicate<S> requirement;
    public final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, ArgumentBuilder<S, ?> builder) {
        this.name = name;
        this.type = type;
        this.command = builder.getCommand();
        this.requirement = builder.getRequirement();
        for (ArgumentBuilder<S, ?> child : builder.getArguments()) {
            children.add(child.build());
        }
    }
}
