// Stand-in for Brigadier's com.mojang.brigadier.tree.LiteralCommandNode: a fixed word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;

import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
	private final String literal;

	public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
		super(command, requirement);
		this.literal = literal;
	}

	public String getName() {
		return literal;
	}

	public Object parse(StringReader reader) {
		int end = reader.getCursor() + literal.length();
		// A mismatch gives null here; Brigadier's literal node throws a syntax exception.
		if (!reader.getRemaining().startsWith(literal) || end < reader.getString().length() && reader.getString().charAt(end) != ' ')
			return null;
		reader.setCursor(end);
		return literal;
	}
}
