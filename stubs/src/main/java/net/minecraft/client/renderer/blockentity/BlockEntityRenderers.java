// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.blockentity.BlockEntityRenderers (renderer registry).
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderers {
	private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();
	private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new HashMap<>();

	public static <T extends BlockEntity> void register(BlockEntityType<? extends T> type,
														BlockEntityRendererProvider<T> provider) {
		PROVIDERS.put(type, provider);
		RENDERERS.remove(type);
	}

	/** For the host: the renderer for a block entity's type (made once from its provider), or null if none. */
	@SuppressWarnings("unchecked")
	public static <T extends BlockEntity> BlockEntityRenderer<T> rendererFor(T blockEntity) {
		BlockEntityType<?> type = blockEntity.getType();
		BlockEntityRendererProvider<?> provider = PROVIDERS.get(type);
		if (provider == null) {
			return null;
		}
		// Built once and cached here; Minecraft rebuilds renderers on each resource reload.
		return (BlockEntityRenderer<T>) RENDERERS.computeIfAbsent(type,
				t -> provider.create(new BlockEntityRendererProvider.Context()));
	}
}
