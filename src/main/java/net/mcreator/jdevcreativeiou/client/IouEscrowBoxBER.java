/*
 * Draws an escrow box's owed and paid positions in the world each frame. It reads the packed
 * position arrays, palette, offset, schematic size and rotation from the block entity. Every
 * position is unpacked, rotated within the schematic size and shifted by the offset, relative to
 * the box. Paid positions appear only when the textured path is chosen. Owed positions are
 * textured only when the config also enables textured ghosts; otherwise they become line boxes
 * tinted by lock state. getRenderBoundingBox repeats the same transform so culling covers every
 * drawn cube.
 */
package net.mcreator.jdevcreativeiou.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.jdevcreativeiou.blockentity.IouEscrowBoxBlockEntity;
import net.mcreator.jdevcreativeiou.config.JDevCreativeIOUClientConfig;
import net.mcreator.jdevcreativeiou.schematic.SchematicData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Draws the escrow box's escrowed geometry in the world. Nothing below is ever written to the level.
 * Blocks are rendered textured through {@link GhostBuffer} with the schematic's rotation applied, as long
 * as the total stays within the configured budget; beyond it, owed positions fall back to a wireframe.
 */
public class IouEscrowBoxBER implements BlockEntityRenderer<IouEscrowBoxBlockEntity> {
    /**
     * Caps the wireframe only: positions past this count in the owed array are not drawn.
     */
    private static final int MAX_BOXES = 20000;

    /**
     * A warm tint for line boxes while the box is locked, and the FREE values below for an
     * unlocked box.
     */
    private static final float LOCKED_R = 1.00f;
    private static final float LOCKED_G = 0.78f;
    private static final float LOCKED_B = 0.35f;
    private static final float FREE_R = 0.30f;
    private static final float FREE_G = 1.00f;
    private static final float FREE_B = 0.90f;

    public IouEscrowBoxBER(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(IouEscrowBoxBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        int[] owed = be.getGhostPositions();
        int[] paid = be.getPaidPositions();
        // Nothing to draw, so no palette or config is read.
        if (owed.length == 0 && paid.length == 0) {
            return;
        }
        int[] palette = be.getStatePalette();
        BlockPos offset = be.getOffset();
        BlockPos size = be.getSchematicSize();
        Rotation rotation = be.getRotation();
        // Textured needs a palette and a combined count within the config limit. For example, with
        // a limit of 1000, 800 owed plus 300 paid gives 1100, so paid positions are not drawn and
        // owed ones fall back to wireframe.
        boolean textured = palette.length > 0 && owed.length + paid.length <= JDevCreativeIOUClientConfig.texturedLimit();
        // Paid positions are drawn textured at their own opacity.
        if (textured) {
            drawTextured(be, paid, palette, offset, size, rotation, poseStack, bufferSource, packedLight,
                    JDevCreativeIOUClientConfig.paidOpacity());
        }
        // Owed positions are textured only when enabled in the config; otherwise they are drawn as wireframe.
        if (textured && JDevCreativeIOUClientConfig.texturedGhosts()) {
            drawTextured(be, owed, palette, offset, size, rotation, poseStack, bufferSource, packedLight,
                    JDevCreativeIOUClientConfig.ghostOpacity());
        } else {
            // Taken whenever the textured path is off, either over the limit or with textured
            // ghosts disabled; the tint follows the current lock state.
            drawWireframe(owed, offset, size, rotation, poseStack, bufferSource, be.isLocked());
        }
    }

    private void drawWireframe(int[] positions, BlockPos offset, BlockPos size, Rotation rotation,
                               PoseStack poseStack, MultiBufferSource bufferSource, boolean locked) {
        VertexConsumer buffer = bufferSource.getBuffer(RenderType.lines());
        float r = locked ? LOCKED_R : FREE_R;
        float g = locked ? LOCKED_G : FREE_G;
        float b = locked ? LOCKED_B : FREE_B;
        int drawn = Math.min(positions.length, MAX_BOXES);
        for (int i = 0; i < drawn; i++) {
            // Unpacks the schematic-local cell, rotates it within the schematic size, then adds
            // the offset. The result is relative to the box, because the pose stack is already at
            // the box origin.
            BlockPos local = SchematicData.rotatePos(IouEscrowBoxBlockEntity.unpack(positions[i]), size, rotation);
            double minX = offset.getX() + local.getX();
            double minY = offset.getY() + local.getY();
            double minZ = offset.getZ() + local.getZ();
            // Each cell is a unit cube outline drawn at 0.7 alpha.
            LevelRenderer.renderLineBox(poseStack, buffer, minX, minY, minZ, minX + 1, minY + 1, minZ + 1,
                    r, g, b, 0.7f);
        }
    }

    private void drawTextured(IouEscrowBoxBlockEntity be, int[] positions, int[] palette, BlockPos offset,
                              BlockPos size, Rotation rotation, PoseStack poseStack,
                              MultiBufferSource bufferSource, int packedLight, float opacity) {
        if (positions.length == 0) {
            return;
        }
        BlockRenderDispatcher blockRenderer = Minecraft.getInstance().getBlockRenderer();
        // Every block in this pass goes through a buffer source wrapped with the pass's opacity,
        // so paid and owed positions can fade differently.
        MultiBufferSource ghostBuffers = GhostBuffer.wrap(bufferSource, opacity);
        Level level = be.getLevel();
        BlockPos box = be.getBlockPos();
        for (int packed : positions) {
            int paletteIndex = IouEscrowBoxBlockEntity.paletteIndex(packed);
            // A palette index past the palette's end is skipped, so the cell is not drawn at all.
            if (paletteIndex >= palette.length) {
                continue;
            }
            // The block state is rotated as well as its position, so the block faces the same way
            // as the rotated layout.
            BlockState state = Block.stateById(palette[paletteIndex]).rotate(rotation);
            BlockPos local = SchematicData.rotatePos(IouEscrowBoxBlockEntity.unpack(packed), size, rotation);
            // Light each cube from the world cell it stands in.
            BlockPos worldPos = box.offset(offset).offset(local);
            // Light is sampled at the cube's own world cell, box position plus offset plus local;
            // without a level the box's packed light is used.
            int blockLight = level != null ? LevelRenderer.getLightColor(level, worldPos) : packedLight;
            // push and pop keep each cube's translation from adding onto the next one.
            poseStack.pushPose();
            poseStack.translate(offset.getX() + local.getX(), offset.getY() + local.getY(), offset.getZ() + local.getZ());
            blockRenderer.renderSingleBlock(state, poseStack, ghostBuffers, blockLight, OverlayTexture.NO_OVERLAY,
                    ModelData.EMPTY, GhostBuffer.layer());
            poseStack.popPose();
        }
    }

    @Override
    public AABB getRenderBoundingBox(IouEscrowBoxBlockEntity be) {
        // The render origin is the box, not the geometry; without this a schematic floating far from the
        // box would be culled away from inside its own frustum.
        BlockPos box = be.getBlockPos();
        BlockPos offset = be.getOffset();
        BlockPos size = be.getSchematicSize();
        Rotation rotation = be.getRotation();
        // Starts from a unit cube at the offset, so a box with no positions still has non-empty
        // bounds.
        double minX = offset.getX(), minY = offset.getY(), minZ = offset.getZ();
        double maxX = minX + 1, maxY = minY + 1, maxZ = minZ + 1;
        // Owed and paid positions both extend the bounds, matching everything render can draw.
        for (int[] layer : new int[][]{be.getGhostPositions(), be.getPaidPositions()}) {
            for (int packed : layer) {
                BlockPos local = SchematicData.rotatePos(IouEscrowBoxBlockEntity.unpack(packed), size, rotation);
                double x = offset.getX() + local.getX();
                double y = offset.getY() + local.getY();
                double z = offset.getZ() + local.getZ();
                minX = Math.min(minX, x);
                minY = Math.min(minY, y);
                minZ = Math.min(minZ, z);
                maxX = Math.max(maxX, x + 1);
                maxY = Math.max(maxY, y + 1);
                maxZ = Math.max(maxZ, z + 1);
            }
        }
        // For example, with offset (0,5,0) and one position that rotates to (2,0,3), the bounds
        // run x 0 to 3, y 5 to 6, z 0 to 4. move(box) then shifts them from box-relative to world
        // coordinates.
        return new AABB(minX, minY, minZ, maxX, maxY, maxZ).move(box);
    }

    @Override
    public boolean shouldRenderOffScreen(IouEscrowBoxBlockEntity be) {
        // The geometry can extend well past the box itself.
        return true;
    }

    @Override
    public int getViewDistance() {
        // Keep a placed box's geometry visible from far away.
        return 256;
    }
}
