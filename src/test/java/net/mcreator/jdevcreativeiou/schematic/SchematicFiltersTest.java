/*
 * Checks the filters codecs: JSON fields may be missing or repeated, and a field of the wrong type
 * fails the whole parse. The network codec reads back what it wrote.
 */
package net.mcreator.jdevcreativeiou.schematic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import io.netty.buffer.Unpooled;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;

import org.junit.jupiter.api.Test;

class SchematicFiltersTest {
	static SchematicFilters parse(String json) {
		// Returns null when decoding fails.
		return SchematicFilters.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).result().orElse(null);
	}

	@Test
	void jsonFieldsAreOptionalAndBadTypesFail() {
		// The repeated "a" collapses into one loose material.
		assertEquals(new SchematicFilters(Set.of(), Set.of("a")), parse("{\"looseMaterials\":[\"a\",\"a\"]}"));
		assertEquals(SchematicFilters.NONE, parse("{}"));
		assertEquals(null, parse("{\"disabledGroups\":5}"));
	}

	@Test
	void streamCodecRoundTrips() {
		var buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
		SchematicFilters f = new SchematicFilters(Set.of("flowers", "x"), Set.of("minecraft:oak_planks"));
		SchematicFilters.STREAM_CODEC.encode(buf, f);
		assertEquals(f, SchematicFilters.STREAM_CODEC.decode(buf));
		// Decoding consumes every written byte.
		assertTrue(buf.readableBytes() == 0);
	}
}
