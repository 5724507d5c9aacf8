package net.mcreator.jdevcreativeiou.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

/**
 * Routes block geometry into one translucent layer, with every vertex's alpha scaled by an opacity,
 * so a block renders as a see-through copy of itself.
 */
public final class GhostBuffer {
    private GhostBuffer() {
    }

    /** The layer every ghost vertex is written to. */
    public static RenderType layer() {
        return RenderType.translucent();
    }

    public static MultiBufferSource wrap(MultiBufferSource source, float opacity) {
        // The requested type is ignored: all geometry goes to the translucent layer, with a new
        // wrapper per request.
        return type -> new Faded(source.getBuffer(layer()), opacity);
    }

    private record Faded(VertexConsumer inner, float opacity) implements VertexConsumer {
        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            inner.addVertex(x, y, z);
            // Returns this, not inner, so chained calls stay faded.
            return this;
        }

        @Override
        public VertexConsumer setColor(int red, int green, int blue, int alpha) {
            // Only alpha is scaled and rounded: 255 at 0.4 gives 102, at 0.75 gives 191.
            inner.setColor(red, green, blue, Math.round(alpha * opacity));
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            inner.setUv(u, v);
            return this;
        }

        @Override
        public VertexConsumer setUv1(int u, int v) {
            inner.setUv1(u, v);
            return this;
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            inner.setUv2(u, v);
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            inner.setNormal(x, y, z);
            return this;
        }
    }
}
