// Stand-in for Minecraft 1.21.1's net.minecraft.resources.ResourceLocation: a namespaced id "ns:path".
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class ResourceLocation {
	public static final Codec<ResourceLocation> CODEC = Codec.STRING.comapFlatMap(s -> {
		ResourceLocation id = tryParse(s);
		return id != null ? DataResult.success(id) : DataResult.<ResourceLocation>error(() -> "Not a valid resource location: " + s);
	}, ResourceLocation::toString);
	private final String namespace, path;

	private ResourceLocation(String namespace, String path) {
		// Bad characters throw IllegalArgumentException here; Minecraft throws its
		// ResourceLocationException.
		if (!valid(namespace, false) || !valid(path, true))
			throw new IllegalArgumentException("Non [a-z0-9/._-] character in resource location: " + namespace + ":" + path);
		this.namespace = namespace;
		this.path = path;
	}

	private static boolean valid(String s, boolean slash) {
		if (s.isEmpty() && !slash) return false;
		for (char c : s.toCharArray())
			if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-' || slash && c == '/')) return false;
		return true;
	}

	public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
		return new ResourceLocation(namespace, path);
	}

	public static ResourceLocation withDefaultNamespace(String path) {
		return new ResourceLocation("minecraft", path);
	}

	public static ResourceLocation parse(String s) {
		int i = s.indexOf(':');
		return i < 0 ? withDefaultNamespace(s) : new ResourceLocation(i == 0 ? "minecraft" : s.substring(0, i), s.substring(i + 1));
	}

	public static ResourceLocation tryParse(String s) {
		try {
			return parse(s);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public String getNamespace() { return namespace; }

	public String getPath() { return path; }

	@Override
	public String toString() { return namespace + ":" + path; }

	@Override
	public boolean equals(Object o) {
		return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
	}

	@Override
	public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
}
