// Stand-in for Brigadier's com.mojang.brigadier.builder.LiteralArgumentBuilder: builds a literal node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
	private final String literal;

	protected LiteralArgumentBuilder(String literal) {
		this.literal = literal;
	}

	public static <S> LiteralArgumentBuilder<S> literal(String name) {
		return new LiteralArgumentBuilder<>(name);
	}

	protected LiteralArgumentBuilder<S> getThis() {
		return this;
	}

	protected CommandNode<S> createNode() {
		return new LiteralCommandNode<>(literal, getCommand(), getRequirement());
	}

	@Override
	public LiteralCommandNode<S> build() {
		return (LiteralCommandNode<S>) super.build();
	}
}
