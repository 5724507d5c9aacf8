// Stand-in for Brigadier's com.mojang.brigadier.tree.RootCommandNode: the nameless root of a dispatcher.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;

public class RootCommandNode<S> extends CommandNode<S> {
	public RootCommandNode() {
		super(null, s -> true);
	}

	public String getName() {
		return "";
	}

	public Object parse(StringReader reader) {
		return "";
	}
}
