// Stand-in for Minecraft's MultiBufferSource: hands out vertex consumers per render type; BufferSource records every vertex.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        public final List<Vertex> vertices = new ArrayList<>();

        public BufferSource() {
        }

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return new Recorder(renderType);
        }

        public static final class Vertex {
            public final RenderType type;
            public final float x, y, z;
            public int color = -1;

            Vertex(RenderType type, float x, float y, float z) {
                this.type = type;
                this.x = x;
                this.y = y;
                this.z = z;
            }
        }

        private final class Recorder implements VertexConsumer {
            private final RenderType type;
            private Vertex last;

            Recorder(RenderType type) {
                this.type = type;
            }

            @Override
            public VertexConsumer addVertex(float x, float y, float z) {
                last = new Vertex(type, x, y, z);
                vertices.add(last);
                return this;
            }

            @Override
            public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                last.color = (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | blue & 255;
                return this;
            }

            /**
             * These setters drop UV, overlay, lightmap and normal data, so only position and
             * colour are recorded. Minecraft's buffers write every element.
             */
            @Override
            public VertexConsumer setUv(float u, float v) {
                return this;
            }

            @Override
            public VertexConsumer setUv1(int u, int v) {
                return this;
            }

            @Override
            public VertexConsumer setUv2(int u, int v) {
                return this;
            }

            @Override
            public VertexConsumer setNormal(float x, float y, float z) {
                return this;
            }
        }
    }
}
