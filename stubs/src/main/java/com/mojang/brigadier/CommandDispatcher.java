// Stand-in for Brigadier's CommandDispatcher: registers command trees and runs a command line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<CommandNode<S>> roots = new ArrayList<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        roots.add(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        List<CommandNode<S>> candidates = roots;
        CommandNode<S> node = null;
        for (String token : input.trim().split(" +")) {
            node = find(candidates, token, context);
            candidates = node.children;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(context);
    }

    /**
     * Takes the first permitted node in order, a literal by name or any argument, with no retry
     * after a failed parse; Brigadier prefers a matching literal and tries the other children.
     */
    private CommandNode<S> find(List<CommandNode<S>> nodes, String token, CommandContext<S> context)
            throws CommandSyntaxException {
        for (CommandNode<S> node : nodes) {
            if (!node.requirement.test(context.getSource())) continue;
            if (node.type == null && node.name.equals(token)) return node;
            if (node.type != null) {
                context.arguments.put(node.name, node.type.parse(token));
                return node;
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command at '" + token + "'");
    }
}
