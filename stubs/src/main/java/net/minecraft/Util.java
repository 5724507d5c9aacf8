// Stand-in for Minecraft 1.21.1's net.minecraft.Util: the platform helper (opening a path prints it).
package net.minecraft;

import java.nio.file.Path;
import java.util.Locale;

public final class Util {
	public static OS getPlatform() {
		String name = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
		return name.contains("win") ? OS.WINDOWS : name.contains("mac") ? OS.OSX
				: name.contains("linux") || name.contains("unix") ? OS.LINUX : OS.UNKNOWN;
	}

	public enum OS {
		LINUX, WINDOWS, OSX, UNKNOWN;

		/** The desktop's file browser is another program; the stand-in prints what it would open. */
		public void openPath(Path path) {
			System.out.println("[open] " + path.toAbsolutePath());
		}
	}
}
