// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException: a command that failed to parse or run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		// No stack trace is filled in here; Brigadier's exception records one by default.
		super(message, null, false, false);
	}
}
