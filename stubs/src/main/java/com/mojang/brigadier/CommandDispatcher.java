// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher: a command tree that parses and runs input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
	private final RootCommandNode<S> root = new RootCommandNode<>();

	/** Adds the command; a literal already registered under that name is merged with it. */
	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		return (LiteralCommandNode<S>) root.getChild(node.getName());
	}

	/**
	 * Walks the tree word by word (literals before arguments, skipping nodes whose requirement fails)
	 * and runs the command of the last node. Input has no leading '/'.
	 */
	public int execute(String input, S source) throws CommandSyntaxException {
		StringReader reader = new StringReader(input);
		Map<String, Object> arguments = new LinkedHashMap<>();
		CommandNode<S> node = root;
		while (reader.canRead()) {
			List<CommandNode<S>> children = node.getChildren().stream()
					.sorted(Comparator.comparing(c -> c instanceof ArgumentCommandNode)).toList();
			CommandNode<S> next = null;
			CommandSyntaxException failure = null;
			int start = reader.getCursor();
			for (CommandNode<S> child : children) {
				if (!child.canUse(source)) continue;
				try {
					Object value = child.parse(reader);
					if (value != null) {
						next = child;
						if (child instanceof ArgumentCommandNode) arguments.put(child.getName(), value);
						break;
					}
				} catch (CommandSyntaxException e) {
					if (failure == null) failure = e;
				}
				reader.setCursor(start);
			}
			if (next == null) {
				if (failure != null) throw failure;
				throw new CommandSyntaxException("Unknown or incomplete command: " + input);
			}
			node = next;
			// Skips any one character, whereas Brigadier requires a space there.
			if (reader.canRead()) reader.skip();
		}
		if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return node.getCommand().run(new CommandContext<>(source, input, arguments));
	}
}
