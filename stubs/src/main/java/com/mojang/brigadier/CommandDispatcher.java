// Stand-in for Brigadier's CommandDispatcher: a command tree that parses a command line and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                reader.skip();
            }
            int start = reader.getCursor();
            CommandNode<S> next = null;
            CommandSyntaxException failure = null;
            // Children are tried in insertion order, and the first one that parses wins. Brigadier
            // instead tries only the literal named by the next word when one exists, so there a
            // literal always beats a sibling argument.
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) {
                    continue;
                }
                try {
                    if (child instanceof LiteralCommandNode<S> literal) {
                        String word = literal.getLiteral();
                        String rest = reader.getRemaining();
                        if (!rest.startsWith(word) || rest.length() > word.length() && rest.charAt(word.length()) != ' ') {
                            continue;
                        }
                        reader.setCursor(start + word.length());
                    } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                        Object value = argument.getType().parse(reader);
                        if (reader.canRead() && reader.peek() != ' ') {
                            throw error("Expected whitespace to end one argument, but found trailing data");
                        }
                        arguments.put(argument.getName(), value);
                    }
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    failure = e;
                    reader.setCursor(start);
                }
            }
            if (next == null) {
                throw failure != null ? failure : error(node == root ? "Unknown command" : "Incorrect argument for command");
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw error("Unknown or incomplete command");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private static CommandSyntaxException error(String message) {
        return new SimpleCommandExceptionType(() -> message).create();
    }
}
