/*
 * Renders bead artworks into recording buffers and checks the vertices. It covers flat and
 * two-layer 3D artworks as items, 3D layers carried into a decoration on another item, and the
 * arms a first-person hand pass records. Each draw starts with a new PoseStack and BufferSource,
 * and every test checks that the pose stack comes back cleared. display builds ThreeDDisplay
 * values by overriding entries of the identity settings.
 */
package com.symetor.cube;

import static org.junit.jupiter.api.Assertions.*;

import com.brainlayers.client.pegboard.BeadDecorationRendering;
import com.brainlayers.client.pegboard.BeadRendering;
import com.brainlayers.content.pegboard.BeadDecoration;
import com.brainlayers.content.pegboard.BeadPalette;
import com.brainlayers.content.pegboard.PegboardData;
import com.symetor.cube.bead.ArtworkLayer;
import com.symetor.cube.bead.GlowBeads;
import com.symetor.cube.bead.ThreeDArtwork;
import com.symetor.cube.bead.ThreeDDisplay;
import com.symetor.cube.client.ArtworkLighting;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Vertex;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class RenderingTest extends GameTest {
    /**
     * GLOW is a pixel value (colour plus 1) for the glow form of colour 3; LIGHT is the packed
     * light used for every draw.
     */
    static final int GLOW = GlowBeads.toGlow(3) + 1, LIGHT = LightTexture.pack(4, 6);
    /**
     * A 2x2 grid: a colour-2 bead, a glow bead and two empty cells.
     */
    static final int[] PIXELS = {3, GLOW, 0, 0};

    /** A 3D artwork of two 2x2 layers, the second 8/16 in front and turned 180 degrees about Z. */
    static ItemStack threeD(int... display) {
        // Depth is 3, which the decoration test reads back. The second layer's 8 is its Z offset
        // and 180 its Z rotation.
        ItemStack art = ThreeDArtwork.build(List.of(ArtworkLayer.of(2, 2, PIXELS, 0, 0, 0),
                new ArtworkLayer(2, 2, PIXELS, 0, 0, 8, 0, 0, 180)), 3);
        // With no arguments the artwork has no display settings at all.
        if (display.length > 0) {
            ThreeDDisplay.write(art, ThreeDDisplay.fromInts(display));
        }
        return art;
    }

    static List<Vertex> draw(ItemStack stack, ItemDisplayContext context) {
        BufferSource buffers = new BufferSource();
        PoseStack pose = new PoseStack();
        new BeadRendering.Artwork().renderByItem(stack, context, pose, buffers, LIGHT, 0);
        // clear() returning true is taken to show that pushes and pops balanced.
        assertTrue(pose.clear(), "pose stack left as deep as before");
        return buffers.vertices;
    }

    static int[] colors(List<Vertex> vertices) {
        // Distinct colours in first-seen order.
        return vertices.stream().mapToInt(v -> v.color).distinct().toArray();
    }

    static int[] display(int index, int value, int... more) {
        // Starts from the identity settings and overrides by index: display(7, 25, 20, 0) sets
        // entry 7 to 25 and entry 20 to 0.
        int[] values = ThreeDDisplay.identity().toInts();
        values[index] = value;
        for (int i = 0; i < more.length; i += 2) {
            values[more[i]] = more[i + 1];
        }
        return values;
    }

    // Issue 9 (1): artwork items draw their beads, glow beads tinted and others dimmed; 3D artworks draw every
    // layer and take their item transform in first person only.
    @Test
    void artworkDrawsFlatAndThreeDBeads() {
        // Ordinary beads are dimmed by the light factor, while glow beads get the glow tint and
        // ignore light.
        int dim = 0xFF000000 | GlowBeads.applyLight(BeadPalette.rgb(2), ArtworkLighting.factor(LIGHT));
        int glow = 0xFF000000 | GlowBeads.glowTint(BeadPalette.rgb(3));
        List<Vertex> flat = draw(PegboardData.artwork(2, PIXELS), ItemDisplayContext.GUI);
        // The two beads of the flat artwork give 16 vertices.
        assertEquals(16, flat.size());
        assertArrayEquals(new int[]{dim, glow}, colors(flat));
        List<Vertex> gui = draw(threeD(display(0, 100)), ItemDisplayContext.GUI);
        // Two layers of two beads each make four beads at 24 vertices apiece.
        assertEquals(4 * 24, gui.size());
        assertArrayEquals(new int[]{dim, glow}, colors(gui));
        // Vertex 48 starts the second layer, after two beads of 24, and its offset of 8/16 shows
        // as 0.5 in z.
        assertEquals(0.5F, gui.get(48).z - gui.get(0).z, 1e-5F);
        List<Vertex> firstPerson = draw(threeD(display(0, 100)), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND);
        List<Vertex> thirdPerson = draw(threeD(display(0, 100)), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND);
        for (int i = 0; i < gui.size(); i++) {
            // First person shifts every vertex by 0.88 in x and not at all in y, while third
            // person matches the GUI draw, so the item transform applies in first person only.
            assertEquals(gui.get(i).x + 0.88F, firstPerson.get(i).x, 1e-5F);
            assertEquals(gui.get(i).y, firstPerson.get(i).y, 1e-5F);
            assertEquals(gui.get(i).x, thirdPerson.get(i).x, 1e-5F);
        }
    }

    // Issue 9 (2): a decoration made from a 3D artwork keeps its layers and depth and draws each layer in place;
    // a flat decoration draws as the pegboard draws it.
    @Test
    void decorationCarriesAndDrawsThreeDLayers() {
        ItemStack base = new ItemStack(Items.STICK), connector = new ItemStack(Items.COPPER_INGOT);
        // Attaches the 3D artwork to a stick at the front, with a copper ingot as connector.
        ItemStack decorated = BeadDecoration.attach(base, threeD(), BeadDecoration.Pose.FRONT, connector);
        List<ArtworkLayer> layers = ThreeDArtwork.readDecoration(BeadDecoration.data(decorated));
        assertEquals(2, layers.size());
        assertArrayEquals(PIXELS, layers.get(1).pixels());
        assertEquals(List.of(8, 180), List.of(layers.get(1).offsetZ(), layers.get(1).rotZ()));
        // The depth of 3 is stored under the 3D compound of the decoration data.
        assertEquals(3, BeadDecoration.data(decorated).getCompound(ThreeDArtwork.KEY).getInt("Depth"));
        List<Vertex> drawn = drawDecoration(decorated);
        ItemStack flat = BeadDecoration.attach(base, PegboardData.artwork(2, PIXELS), BeadDecoration.Pose.FRONT, connector);
        // A flat artwork leaves no 3D layers in its decoration.
        assertNull(ThreeDArtwork.readDecoration(BeadDecoration.data(flat)));
        List<Vertex> flatDrawn = drawDecoration(flat);
        // Two layers give twice the flat decoration's 16 vertices.
        assertEquals(List.of(32, 16), List.of(drawn.size(), flatDrawn.size()));
        for (int i = 0; i < 16; i++) {
            Vertex front = drawn.get(i);
            // Each second-layer vertex is the matching first-layer vertex turned 180 degrees about
            // Z, so x and y change sign, and moved 0.5 forward.
            assertTrue(new Vector3f(-front.x, -front.y, front.z + 0.5F).equals(at(drawn.get(16 + i)), 1e-5F), "turned layer " + i);
            // The first layer lands exactly where the flat decoration draws.
            assertTrue(at(front).equals(at(flatDrawn.get(i)), 1e-5F), "flat " + i);
        }
    }

    static Vector3f at(Vertex v) {
        return new Vector3f(v.x, v.y, v.z);
    }

    static List<Vertex> drawDecoration(ItemStack stack) {
        BufferSource buffers = new BufferSource();
        PoseStack pose = new PoseStack();
        BeadDecorationRendering.draw(stack, pose, buffers);
        assertTrue(pose.clear());
        return buffers.vertices;
    }

    // Issue 9 (3): in first person a 3D artwork with display settings draws the arms they show, in their pose,
    // skips an arm switched off and leaves the pose stack as it was.
    @Test
    void firstPersonDrawsShownArms() {
        // Its arms list records each arm draw with its arm and pose.
        ItemInHandRenderer renderer = new ItemInHandRenderer(client, client.getItemRenderer());
        PoseStack pose = new PoseStack();
        // Entry 7 at 25 shows as a translation of 0.25, and entry 20 at 0 switches an arm off, so
        // only the right arm is drawn.
        renderer.renderArmWithItem(client.player, 0, 0, InteractionHand.MAIN_HAND, 0, threeD(display(7, 25, 20, 0)),
                0, pose, new BufferSource(), LIGHT);
        assertTrue(pose.clear());
        assertEquals(1, renderer.arms.size());
        assertEquals(HumanoidArm.RIGHT, renderer.arms.getFirst().arm());
        assertEquals(new Vector3f(0.25F, 0, 0), renderer.arms.getFirst().pose().getTranslation(new Vector3f()));
        // Entry 13 at 50 shows both arms; the left one, third in the list, moves by 0.5.
        renderer.renderArmWithItem(client.player, 0, 0, InteractionHand.MAIN_HAND, 0, threeD(display(13, 50)),
                0, pose, new BufferSource(), LIGHT);
        assertTrue(pose.clear());
        // skip(1) passes over the draw from the first call, as the list is not cleared between
        // calls.
        assertEquals(List.of(HumanoidArm.RIGHT, HumanoidArm.LEFT), renderer.arms.stream().skip(1).map(ItemInHandRenderer.ArmDraw::arm).toList());
        assertEquals(new Vector3f(0.5F, 0, 0), renderer.arms.get(2).pose().getTranslation(new Vector3f()));
        // with display settings in both hands, the off-hand arm is drawn by the off-hand pass alone
        renderer.arms.clear();
        ItemStack offhand = threeD(display(13, 50));
        // The off-hand now also holds an artwork with display settings, so the main-hand pass
        // leaves the left arm to the off-hand pass.
        client.player.getInventory().offhand.set(0, offhand);
        renderer.renderArmWithItem(client.player, 0, 0, InteractionHand.MAIN_HAND, 0, threeD(display(13, 50)),
                0, pose, new BufferSource(), LIGHT);
        renderer.renderArmWithItem(client.player, 0, 0, InteractionHand.OFF_HAND, 0, offhand, 0, pose, new BufferSource(), LIGHT);
        assertTrue(pose.clear());
        assertEquals(List.of(HumanoidArm.RIGHT, HumanoidArm.LEFT), renderer.arms.stream().map(ItemInHandRenderer.ArmDraw::arm).toList());
    }
}
