// Stand-in for Minecraft 1.21.1's net.minecraft.commands.arguments.coordinates.BlockPosArgument: "x y z" as three integers.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

public class BlockPosArgument implements ArgumentType<BlockPos> {
	public static BlockPosArgument blockPos() { return new BlockPosArgument(); }

	@Override
	public BlockPos parse(StringReader reader) throws CommandSyntaxException {
		int[] c = new int[3];
		for (int i = 0; i < 3; i++) {
			if (i > 0) {
				if (!reader.canRead() || reader.peek() != ' ')
					throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
				reader.skip();
			}
			c[i] = reader.readInt();
		}
		return new BlockPos(c[0], c[1], c[2]);
	}

	/** The position, if inside the world's height (-64 to 319); the whole world is loaded here. */
	public static BlockPos getLoadedBlockPos(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		BlockPos pos = context.getArgument(name, BlockPos.class);
		// Fixed bounds here, while Minecraft checks the level's bounds and loading.
		if (pos.getY() < -64 || pos.getY() > 319)
			throw new CommandSyntaxException("That position is out of this world!");
		return pos;
	}
}
