/*
 * Checks the payment bookkeeping of a job whose cells, bottom up, are fire and two oak planks,
 * with oak planks marked loose so spruce can pay for them.
 */
package net.mcreator.jdevcreativeiou.job;

import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.mcreator.jdevcreativeiou.schematic.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.*;

class SchematicJobStateTest {
	@BeforeAll
	static void load() {
		ModLoader.load();
	}

	static SchematicJobState job(SchematicFilters f) {
		return new SchematicJobState(null, null, null, BlockPos.ZERO, null, new SchematicData("t", new BlockPos(1, 3, 1),
				List.of(new SchematicBlockEntry(BlockPos.ZERO, Blocks.FIRE.defaultBlockState()),
						new SchematicBlockEntry(new BlockPos(0, 1, 0), Blocks.OAK_PLANKS.defaultBlockState()),
						new SchematicBlockEntry(new BlockPos(0, 2, 0), Blocks.OAK_PLANKS.defaultBlockState()))), f);
	}

	@Test
	void creditsCountShownCellsAndRefundsBuiltOnesInThePaidItem() {
		SchematicJobState j = job(SchematicFilters.NONE.withLoose("minecraft:oak_planks", true));
		// Two spruce pay toward the oak requirement. One shown cell gives a credit of one oak, and
		// building the fire cell leaves both spruce refundable; building plank cell 2 then uses
		// one of them.
		j.pay(OAK_PLANKS, SPRUCE_PLANKS, 2);
		j.markShown(1);
		j.markBuilt(0);
		assertEquals(Map.of(OAK_PLANKS, 1), j.credits());
		assertEquals(Map.of(SPRUCE_PLANKS, 2), j.refundable());
		j.markBuilt(2);
		assertEquals(Map.of(SPRUCE_PLANKS, 1), j.refundable());
		// Revoking that cell reopens the job with one oak still owed.
		j.revokeCell(2, OAK_PLANKS);
		assertFalse(j.complete);
		assertEquals(1, j.remaining(OAK_PLANKS));
	}
}
