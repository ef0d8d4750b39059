// Stand-in for Minecraft's ItemRenderer: bakes plain item models from class-path textures and renders their quads.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

public class ItemRenderer {
    private static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    private static final ItemTransform GENERATED_THIRD = t(0, 0, 0, 0, 3, 1, 0.55F);
    private static final ItemTransform GENERATED_FIRST = t(0, -90, 25, 1.13F, 3.2F, 1.13F, 0.68F);
    private static final ItemTransforms GENERATED = new ItemTransforms(GENERATED_THIRD, GENERATED_THIRD,
            GENERATED_FIRST, GENERATED_FIRST, null, ItemTransform.NO_TRANSFORM, null, null);
    private final Map<Item, BakedModel> models = new HashMap<>();
    private final RandomSource random = RandomSource.create(42L);

    public ItemRenderer() {
    }

    /**
     * Bakes and caches one model per item, ignoring level, entity and seed; Minecraft takes the
     * model from its model manager and resolves item overrides with them.
     */
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        return models.computeIfAbsent(stack.getItem(), ItemRenderer::bake);
    }

    public void renderStatic(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
            PoseStack poseStack, MultiBufferSource bufferSource, Level level, int packedLight, int packedOverlay, int seed) {
        if (!stack.isEmpty()) {
            render(stack, context, leftHand, poseStack, bufferSource, packedLight, packedOverlay,
                    getModel(stack, level, entity, seed));
        }
    }

    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay, BakedModel model) {
        if (stack.isEmpty() || model.isCustomRenderer()) {
            return;
        }
        poseStack.pushPose();
        model.getTransforms().getTransform(context).apply(leftHand, poseStack);
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        // Always uses the translucent-cull item type of the sprite's atlas; Minecraft picks the
        // render type per item and adds a glint buffer for foil items.
        VertexConsumer buffer = bufferSource.getBuffer(
                RenderType.itemEntityTranslucentCull(model.getParticleIcon().atlasLocation()));
        // Only the unculled quads are drawn, in plain white; Minecraft also draws each side's
        // quads and applies item tint colours.
        for (BakedQuad quad : model.getQuads(null, null, random)) {
            buffer.putBulkData(poseStack.last(), quad, 1, 1, 1, 1, packedLight, packedOverlay);
        }
        poseStack.popPose();
    }

    /**
     * Builds a flat two-quad model from assets/<ns>/textures/item/<path>.png alone; without that
     * file it gives an empty model with a checkered sprite, and model JSON is never read.
     */
    private static BakedModel bake(Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        TextureAtlasSprite sprite = id == null ? null : sprite(id, "item");
        if (sprite != null) {
            return new SimpleBakedModel(List.of(quad(Direction.SOUTH, sprite, 8.5F / 16),
                    quad(Direction.NORTH, sprite, 7.5F / 16)), Map.of(), false, sprite, GENERATED);
        }
        return new SimpleBakedModel(List.of(), Map.of(), item instanceof BlockItem, missing(), ItemTransforms.NO_TRANSFORMS);
    }

    private static BakedQuad quad(Direction side, TextureAtlasSprite sprite, float z) {
        boolean south = side == Direction.SOUTH;
        int[] data = new int[32];
        for (int i = 0; i < 4; i++) {
            float x = (south ? i >= 2 : i < 2) ? 1 : 0, y = i == 0 || i == 3 ? 1 : 0;
            data[i * 8] = Float.floatToRawIntBits(x);
            data[i * 8 + 1] = Float.floatToRawIntBits(y);
            data[i * 8 + 2] = Float.floatToRawIntBits(z);
            data[i * 8 + 3] = -1;
            data[i * 8 + 4] = Float.floatToRawIntBits(sprite.getU0() + (sprite.getU1() - sprite.getU0()) * x);
            data[i * 8 + 5] = Float.floatToRawIntBits(sprite.getV0() + (sprite.getV1() - sprite.getV0()) * (1 - y));
            data[i * 8 + 7] = (south ? 127 : 129) << 16;
        }
        return new BakedQuad(data, -1, side, sprite, true);
    }

    private static TextureAtlasSprite sprite(ResourceLocation id, String folder) {
        String name = folder + "/" + id.getPath();
        try (InputStream in = ItemRenderer.class.getClassLoader()
                .getResourceAsStream("assets/" + id.getNamespace() + "/textures/" + name + ".png")) {
            return in == null ? null : atlasOf(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), name), NativeImage.read(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static TextureAtlasSprite missing() {
        NativeImage image = new NativeImage(16, 16, false);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.setPixelRGBA(x, y, (x < 8) == (y < 8) ? 0xFFF800F8 : 0xFF000000);
            }
        }
        return atlasOf(ResourceLocation.withDefaultNamespace("missingno"), image);
    }

    private static TextureAtlasSprite atlasOf(ResourceLocation name, NativeImage image) {
        return new TextureAtlasSprite(BLOCK_ATLAS, new SpriteContents(name, image), image.getWidth(), image.getHeight(), 0, 0);
    }

    private static ItemTransform t(float rx, float ry, float rz, float tx, float ty, float tz, float scale) {
        return new ItemTransform(new Vector3f(rx, ry, rz), new Vector3f(tx, ty, tz).mul(1 / 16F),
                new Vector3f(scale, scale, scale));
    }
}
