// Stand-in for Brigadier's com.mojang.brigadier.tree.ArgumentCommandNode: a named, typed argument.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
	private final String name;
	private final ArgumentType<T> type;

	public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement) {
		super(command, requirement);
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public Object parse(StringReader reader) throws CommandSyntaxException {
		T value = type.parse(reader);
		// This check for trailing data lives here; in Brigadier the dispatcher makes it after the
		// node parses.
		if (reader.canRead() && reader.peek() != ' ')
			throw reader.error("Expected whitespace to end one argument, but found trailing data");
		return value;
	}
}
