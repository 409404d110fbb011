/*
 * Runs the mod's client code inside a launched world and checks what it draws, shows or changes.
 * Drawn takes the place of the game's buffer source and keeps, per render type name, a vertex
 * count, the brightest colour channel, the vertical extent and a position sum. Most tests follow
 * one pattern: summon or build an entity, render it once, change a flag, effect or animation
 * state, render it again, and compare the two records. Several tests put the world back
 * afterwards, removing effects, blocks or the camera target they set.
 */
package net.dalnolix.wip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.dalnolix.wip.client.ClientFlashHandler;
import net.dalnolix.wip.client.PossessionOverlayHandler;
import net.dalnolix.wip.client.renderer.WipShaders;
import net.dalnolix.wip.effect.ModEffects;
import net.dalnolix.wip.entity.FireologerEntity;
import net.dalnolix.wip.entity.IEntityDataAccessors;
import net.dalnolix.wip.entity.IFreezableAllay;
import net.dalnolix.wip.entity.IHasVexWings;
import net.dalnolix.wip.entity.IShadowMimicData;
import net.dalnolix.wip.entity.ModEntities;
import net.dalnolix.wip.entity.ShadomancerEntity;
import net.dalnolix.wip.entity.ShadowPlayerEntity;
import net.dalnolix.wip.entity.SinisterEntity;
import net.dalnolix.wip.network.CameraShakePacket;
import net.dalnolix.wip.network.NetworkHandler;
import net.dalnolix.wip.network.PossessionPackets;
import net.dalnolix.wip.particle.ModParticles;
import net.dalnolix.wip.particle.PhotonicOrbParticle;
import net.dalnolix.wip.particle.ShadowDustParticle;
import net.dalnolix.wip.particle.SunFlameParticle;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.model.AllayModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import standin.CountingVertexConsumer;
import standin.Launcher;

class ClientJobsTest {

    /** What each render type got: vertices, the brightest colour channel, the heights spanned. */
    static final class Drawn implements MultiBufferSource {
        /**
         * Keyed by the render type's text, in the order types are first asked for, so layer
         * lookups find the earliest match.
         */
        final Map<String, Layer> layers = new LinkedHashMap<>();

        static final class Layer extends CountingVertexConsumer {
            int brightest;
            /**
             * Y bounds start at the opposite extremes so the first vertex sets both; a layer with
             * no vertices keeps them.
             */
            double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE, pose;

            @Override
            public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
                // Only red, green and blue count; a fully black pass keeps this at 0 whatever its
                // alpha.
                brightest = Math.max(brightest, Math.max(red, Math.max(green, blue)));
                return this;
            }

            @Override
            public VertexConsumer m_5483_(double x, double y, double z) {
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                // Weighting the axes 1, 2 and 3 makes the sum shift when parts move or rotate: a
                // vertex at (1, 2, 3) adds 14. It serves only to compare one render with another.
                pose += x + 2 * y + 3 * z;
                // Passing on to the base keeps the vertex count in step with the bounds tracked
                // here.
                return super.m_5483_(x, y, z);
            }
        }

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            // Asking for the same render type twice returns the same layer, so repeated passes
            // with one type add up in it.
            return layers.computeIfAbsent(renderType.toString(), k -> new Layer());
        }

        int vertices() {
            return layers.values().stream().mapToInt(Layer::vertices).sum();
        }

        /** The vertices drawn in render types whose name or texture contains this text. */
        int vertices(String part) {
            // A substring match: "pillager" counts every type whose text holds it, while
            // "sinister_glow" leaves "sinister_charge_glow" out.
            return layers.entrySet().stream().filter(e -> e.getKey().contains(part)).mapToInt(e -> e.getValue().vertices()).sum();
        }

        Layer layer(String part) {
            // Returns the first matching layer in insertion order and throws when none matched, so
            // asking for a layer that was never drawn fails the test.
            return layers.entrySet().stream().filter(e -> e.getKey().contains(part)).findFirst().orElseThrow().getValue();
        }
    }

    static Minecraft minecraft(Launcher launcher) {
        return launcher.clientSide.minecraft;
    }

    /**
     * Each call gets a fresh record, so two renders of one entity never mix their counts.
     */
    static Drawn render(Launcher launcher, Entity entity) {
        Drawn drawn = new Drawn();
        minecraft(launcher).m_91290_().m_114384_(entity, 0, 0, 0, entity.m_146908_(), 0f, new PoseStack(), drawn, 15728880);
        return drawn;
    }

    @Test
    void everyModEntityAndTheIllusionBlockRenderThroughTheirRegisteredRenderers() throws Exception {
        Launcher launcher = TestWorld.launcher();
        List<ResourceLocation> ids = BuiltInRegistries.f_256780_.m_6566_().stream()
                .filter(id -> id.m_135827_().equals(Wip.MOD_ID)).sorted().toList();
        // Five entities to a row, four blocks apart: id number 7 goes to x 8, z 4.
        for (int i = 0; i < ids.size(); i++) launcher.summon(ids.get(i).toString(), i % 5 * 4, 66, i / 5 * 4);
        launcher.tick(2);
        Set<String> rendered = new TreeSet<>();
        // Every mod entity in the level is drawn and must give at least one vertex; the id is
        // passed as the failure message.
        for (Entity e : launcher.level.m_8583_()) {
            String id = EntityType.m_20613_(e.m_6095_()).toString();
            if (!id.startsWith(Wip.MOD_ID + ":")) continue;
            assertTrue(render(launcher, e).vertices() > 0, id);
            rendered.add(id);
        }
        // The sorted set holds each id once, so this only passes when every registered mod id had
        // a live entity that drew something.
        assertEquals(ids.stream().map(ResourceLocation::toString).toList(), List.copyOf(rendered));

        launcher.run("setblock 2 64 2 wip:illusion_lava");
        var blockEntity = launcher.level.m_7702_(new BlockPos(2, 64, 2));
        Drawn drawn = new Drawn();
        @SuppressWarnings({"unchecked", "rawtypes"})
        var renderer = (net.minecraft.client.renderer.blockentity.BlockEntityRenderer) launcher.clientSide.blockEntityRenderers.get(blockEntity.m_58903_());
        renderer.m_6922_(blockEntity, 0f, new PoseStack(), drawn, 15728880, 0);
        assertEquals(24, drawn.vertices());
        // The block is cleared again so it does not stay in the world after the test.
        launcher.run("setblock 2 64 2 minecraft:air");
    }

    @Test
    void bossLayersDrawByTheBossState() throws Exception {
        Launcher launcher = TestWorld.launcher();
        SinisterEntity sinister = (SinisterEntity) launcher.summon("wip:sinister", 3, 66, 3);
        Drawn idle = render(launcher, sinister);
        sinister.setIsCharging(true);
        Drawn charging = render(launcher, sinister);
        sinister.setIsCharging(false);
        sinister.setCombining(true);
        Drawn combining = render(launcher, sinister);
        // Idle, charging and combining each show only their own layers, checked by texture text in
        // the render type.
        assertTrue(idle.vertices("sinister_glow") > 0 && idle.vertices("sinister_charge_glow") == 0 && idle.vertices("sinister_allay") == 0);
        assertTrue(charging.vertices("sinister_charge_glow") > 0 && charging.vertices("sinister_glow") == 0);
        assertTrue(combining.vertices("sinister_allay") > 0);

        FireologerEntity fireologer = (FireologerEntity) launcher.summon("wip:fireologer", 6, 66, 3);
        // The bare model's texture holds no "fireologer_", so at state 0 every extra layer must be
        // off.
        assertEquals(0, render(launcher, fireologer).vertices("fireologer_"));
        // Row 0 is left empty since the loop starts at state 1; the ".png" in the magma entry
        // keeps it from also matching the magma glow texture.
        String[][] layersByState = {{}, {"fireologer_magma.png", "fireologer_magma_glow"}, {"fireologer_fire0"}, {"fireologer_sun"}};
        for (int state = 1; state <= 3; state++) {
            fireologer.setLayerState(state);
            Drawn drawn = render(launcher, fireologer);
            for (String texture : layersByState[state]) assertTrue(drawn.vertices(texture) > 0, state + " " + texture);
        }

        Drawn reflector = render(launcher, launcher.summon("wip:reflector", 9, 66, 3));
        // The reflector must draw all four named layers in one render.
        for (String layer : List.of("reflector_body", "end_gateway", "photonic_orb", "blue_glint")) assertTrue(reflector.vertices(layer) > 0, layer);
    }

    @Test
    void shadowPlayerTakesTheShapeOfTheEntityItMimics() throws Exception {
        Launcher launcher = TestWorld.launcher();
        ShadowPlayerEntity shadow = (ShadowPlayerEntity) launcher.summon("wip:shadow_player", 3, 66, 3);
        int asPlayer = render(launcher, shadow).vertices();
        shadow.setOriginalEntityId("wip:sinister");
        int asSinister = render(launcher, shadow).vertices();
        // Only the base texture layer of a real sinister is counted, so its glow layers do not
        // enter the comparison.
        int sinisterModel = render(launcher, launcher.summon("wip:sinister", 6, 66, 3)).vertices("sinister.png");
        // a shadow player is a mimic: drawn black by the renderer and once more by ShadowLayer, each in the mimicked shape
        assertNotEquals(asPlayer, asSinister);
        assertEquals(2 * sinisterModel, asSinister);
    }

    @Test
    void shadomancerSpellAnimationsPoseItsModelOnTheClient() throws Exception {
        Launcher launcher = TestWorld.launcher();
        // Built on the client level and never added to it, so only its own flags and tick count
        // drive the pose.
        ShadomancerEntity shadomancer = ModEntities.SHADOMANCER.get().m_20615_(minecraft(launcher).f_91073_);
        double rest = render(launcher, shadomancer).layer("shadomancer.png").pose;
        for (int state : new int[] {2, 3}) {
            shadomancer.setAnimationState(state);
            // Adding ten ticks each time moves the animation far enough that a different state
            // cannot leave the position sum unchanged.
            shadomancer.f_19797_ += 10;
            assertNotEquals(rest, render(launcher, shadomancer).layer("shadomancer.png").pose, 1e-3, "state " + state);
        }
        shadomancer.setAnimationState(0);
        // Going back to state 0 must give the resting sum again, within 0.001.
        assertEquals(rest, render(launcher, shadomancer).layer("shadomancer.png").pose, 1e-3);
    }

    @Test
    void addedLayersDrawAMimicBlackAndARaiderWithWings() throws Exception {
        Launcher launcher = TestWorld.launcher();
        Entity raider = launcher.summon("wip:shadomancer", 3, 66, 3);
        // Wings are off by default, so a render without the flag draws none.
        assertEquals(0, render(launcher, raider).vertices("vex_wings"));
        ((IHasVexWings) raider).wip$setHasVexWings(true);
        assertTrue(render(launcher, raider).vertices("vex_wings") > 0);

        ((IShadowMimicData) raider).wip$setShadowMimic(true);
        // Ten ticks pass after the mimic flag is set before the raider is drawn again.
        launcher.tick(10);
        Drawn mimic = render(launcher, raider);
        assertTrue(mimic.vertices("shadow_mimic") > 0);
        // Every pass that drew anything, apart from the wings, must have a brightest channel of 0,
        // that is, fully black.
        mimic.layers.values().stream().filter(l -> l.vertices() > 0 && l != mimic.layer("vex_wings"))
                .forEach(l -> assertEquals(0, l.brightest));
    }

    @Test
    void shadowTunedRaiderDodgingAHitIsDrawnDarkAndShrinking() throws Exception {
        Launcher launcher = TestWorld.launcher();
        Entity raider = launcher.summon("wip:shadomancer", 3, 64, 3);
        Drawn.Layer plain = render(launcher, raider).layer("shadomancer.png");
        // Eight charges are set so that one dodged attack leaves seven, the figure the tint check
        // below is built on.
        raider.m_20088_().m_135381_(((IEntityDataAccessors) raider).getShadowTuneDodgeChargesAccessor(), 8);
        launcher.run("attack " + raider.m_19879_());
        launcher.tick(2);
        Drawn.Layer dodging = render(launcher, raider).layer("shadomancer.png");
        // The undodged model uses a channel at full 255.
        assertEquals(255, plain.brightest);
        // 7 charges left: darkness 7/8 tints the model (and ShadowLayer's pass) to at most 0.44
        assertEquals(112, dodging.brightest);
        // the dodge's shrink, 2 of its 5 ticks in
        assertEquals(0.699, (dodging.maxY - dodging.minY) / (plain.maxY - plain.minY), 1e-3);
    }

    @Test
    void theFourParticleProvidersMakeTheirParticles() throws Exception {
        Launcher launcher = TestWorld.launcher();
        ParticleEngine engine = minecraft(launcher).f_91061_;
        // Both photonic types map to one class; the map keys are the four registered types, so
        // each provider is tried once.
        Map<Object, Class<?>> made = Map.of(ModParticles.SHADOW_DUST.get(), ShadowDustParticle.class,
                ModParticles.SUNFLAME.get(), SunFlameParticle.class,
                ModParticles.PHOTONIC_DAY.get(), PhotonicOrbParticle.class, ModParticles.PHOTONIC_NIGHT.get(), PhotonicOrbParticle.class);
        for (Map.Entry<Object, Class<?>> e : made.entrySet()) {
            // Each particle is asked for at one spot with a small upward speed, and the result
            // must be the class its provider builds.
            var particle = engine.m_107370_((net.minecraft.core.particles.SimpleParticleType) e.getKey(), 1, 65, 1, 0, 0.1, 0);
            assertInstanceOf(e.getValue(), particle, e.getKey().toString());
        }
        launcher.tick(1);
        // After one tick the engine still holds particles, so they are not removed on their first
        // update.
        assertFalse(engine.particles().isEmpty());
    }

    @Test
    void bothShadersLoadAndTheirUniformsFollowTheRingAndTheOrbs() throws Exception {
        Launcher launcher = TestWorld.launcher();
        Entity reflector = launcher.summon("wip:reflector", 3, 66, 3);
        Entity blackHole = launcher.summon("wip:outposter_black_hole", 6, 66, 3);
        launcher.tick(10);
        render(launcher, reflector);
        // The orb shader's GameTime must equal the reflector's tick count divided by 20, within
        // 0.00001.
        assertEquals((reflector.f_19797_) / 20f, WipShaders.photonicOrbShader.m_173356_("GameTime").values()[0], 1e-5);
        render(launcher, blackHole);
        // For the black hole only a positive time is checked.
        assertTrue(WipShaders.outposterBlackHoleShader.m_173356_("GameTime").values()[0] > 0);
    }

    @Test
    void cameraShakePacketTurnsTheCamera() throws Exception {
        Launcher launcher = TestWorld.launcher();
        launcher.tick(1);
        float still = minecraft(launcher).f_91063_.m_109153_().m_90590_();
        NetworkHandler.sendToAll(new CameraShakePacket(launcher.player.m_20182_(), 20f, 0.5f, 10, 5));
        launcher.tick(1);
        // One tick after the packet the camera's value differs from the still reading.
        assertNotEquals(still, minecraft(launcher).f_91063_.m_109153_().m_90590_());
        launcher.tick(20);
        // Twenty ticks later it must be back to exactly the still value, so the shake ends on its
        // own.
        assertEquals(still, minecraft(launcher).f_91063_.m_109153_().m_90590_());
    }

    @Test
    void possessionPacketsShowAndHideTheOverlay() throws Exception {
        Launcher launcher = TestWorld.launcher();
        NetworkHandler.sendToPlayer(new PossessionPackets.PossessionStartPacket(), launcher.player);
        GuiGraphics possessed = new GuiGraphics(minecraft(launcher));
        minecraft(launcher).f_91065_.m_280421_(possessed, 0f);
        NetworkHandler.sendToPlayer(new PossessionPackets.PossessionEndPacket(), launcher.player);
        GuiGraphics free = new GuiGraphics(minecraft(launcher));
        minecraft(launcher).f_91065_.m_280421_(free, 0f);
        // The overlay adds exactly two draw calls while possessed, and the end packet removes
        // both.
        assertEquals(2, possessed.drawCalls() - free.drawCalls());
        assertFalse(PossessionOverlayHandler.isPossessed());
    }

    @Test
    void paleIllnessWhitensAndThickensTheFogAndDrawsItsOverlay() throws Exception {
        Launcher launcher = TestWorld.launcher();
        launcher.tick(1);
        float[] clear = minecraft(launcher).f_91063_.fog();
        int drawn = Tesselator.m_85913_().drawnVertices();
        launcher.run("effect player wip:pale_illness 5 1");
        launcher.tick(1);
        float[] pale = minecraft(launcher).f_91063_.fog();
        // The first two fog entries rise and the fifth falls under the effect.
        assertTrue(pale[0] > clear[0] && pale[1] > clear[1]);
        assertTrue(pale[4] < clear[4]);
        // The effect also draws extra vertices through the shared tesselator.
        assertTrue(Tesselator.m_85913_().drawnVertices() > drawn);
        launcher.run("effect player wip:pale_illness 20 1");
        launcher.tick(1);
        // A longer run of the effect keeps the fifth fog entry below its clear value.
        assertTrue(minecraft(launcher).f_91063_.fog()[4] < clear[4]);
        // The effect is removed and a few ticks pass so the player ends without it.
        launcher.player.m_21195_(ModEffects.PALE_ILLNESS.get());
        launcher.tick(4);
    }

    @Test
    void squashedEntityIsDrawnFlattened() throws Exception {
        Launcher launcher = TestWorld.launcher();
        Entity sinister = launcher.summon("wip:sinister", 3, 66, 3);
        Drawn.Layer upright = render(launcher, sinister).layer("sinister.png");
        launcher.run("effect " + sinister.m_19879_() + " wip:squashed 5 1");
        Drawn.Layer squashed = render(launcher, sinister).layer("sinister.png");
        // Under the effect the model's height is 0.7 of its upright height, within 0.001.
        assertEquals(0.7, (squashed.maxY - squashed.minY) / (upright.maxY - upright.minY), 1e-3);
    }

    @Test
    void flashBrightensOverThreeTicksThenFades() throws Exception {
        Launcher launcher = TestWorld.launcher();
        int drawn = Tesselator.m_85913_().drawnVertices();
        ClientFlashHandler.triggerFlash(3);
        launcher.tick(3);
        // Three ticks after a three-tick trigger the flash has reached its full 1.
        assertEquals(1f, ClientFlashHandler.FlashAmount, 1e-6);
        assertTrue(Tesselator.m_85913_().drawnVertices() > drawn);
        launcher.tick(20);
        assertEquals(0f, ClientFlashHandler.FlashAmount, 1e-6);
        // Twenty ticks later it has faded to 0 and the shader colour's alpha is back at 1.
        assertEquals(1f, RenderSystem.getShaderColor()[3]);
    }

    @Test
    void slotDisableCoversEveryInventorySlotButTheSelectedOne() throws Exception {
        Launcher launcher = TestWorld.launcher();
        var player = minecraft(launcher).f_91074_;
        // Nine slots over the player's inventory indexes 0 to 8, 18 pixels apart.
        List<Slot> slots = java.util.stream.IntStream.range(0, 9).mapToObj(i -> new Slot(player.m_150109_(), i, i * 18, 0)).toList();
        AbstractContainerScreen screen = new AbstractContainerScreen(slots, Component.m_237113_("inventory")) {};
        GuiGraphics plain = new GuiGraphics(minecraft(launcher));
        screen.m_88315_(plain, 0, 0, 0f);
        launcher.run("effect player wip:slot_disable 5");
        launcher.tick(1);
        GuiGraphics disabled = new GuiGraphics(minecraft(launcher));
        screen.m_88315_(disabled, 0, 0, 0f);
        // The effect adds eight draw calls over the nine slots: all but the selected one.
        assertEquals(8, disabled.drawCalls() - plain.drawCalls());
        // The effect is removed and one tick passes so the player ends without it.
        launcher.player.m_21195_(ModEffects.SLOT_DISABLE.get());
        launcher.tick(1);
    }

    @Test
    void freezingAllayShivers() throws Exception {
        Launcher launcher = TestWorld.launcher();
        Allay allay = (Allay) launcher.summon("minecraft:allay", 3, 66, 3);
        AllayModel model = (AllayModel) ((net.minecraft.client.renderer.entity.LivingEntityRenderer<?, ?>) minecraft(launcher).m_91290_().m_114382_(allay)).m_7200_();
        // The model is posed at age 3 both times, so any change in the wing value comes from the
        // freezing flag alone.
        model.m_6973_(allay, 0, 0, 3f, 0, 0);
        float still = model.m_142109_().m_171324_("body").m_171324_("right_wing").f_104205_;
        ((IFreezableAllay) allay).wip$setFreezing(true);
        model.m_6973_(allay, 0, 0, 3f, 0, 0);
        assertNotEquals(still, model.m_142109_().m_171324_("body").m_171324_("right_wing").f_104205_);
    }

    @Test
    void watchingAPaleAllayOrAShadomancerLoadsItsPostShader() throws Exception {
        Launcher launcher = TestWorld.launcher();
        Minecraft minecraft = minecraft(launcher);
        minecraft.m_91118_(launcher.summon("wip:pale_allay", 3, 66, 3));
        assertEquals(new ResourceLocation("wip", "shaders/post/pale_allay.json"), minecraft.f_91063_.currentEffect());
        minecraft.m_91118_(launcher.summon("wip:shadomancer", 3, 66, 3));
        assertEquals(new ResourceLocation("wip", "shaders/post/shadomancer.json"), minecraft.f_91063_.currentEffect());
        // The camera entity is cleared with null so later code does not keep following the raider.
        minecraft.m_91118_(null);
    }

    /** A GeckoLib-animated raider, as another mod would bring. */
    static class GeoPillager extends AbstractIllager implements GeoAnimatable {
        GeoPillager(Level level) {
            super(EntityType.f_20513_, level);
        }

        @Override
        public void m_7895_(int wave, boolean unusedFalse) {
        }

        @Override
        public SoundEvent m_7930_() {
            return null;
        }
    }

    @Test
    void geckoLibRendererGetsTheShadowAndVexWingLayers() throws Exception {
        Launcher launcher = TestWorld.launcher();
        ResourceLocation body = new ResourceLocation("wip", "geo/vex_wings.geo.json");
        GeoModel<GeoPillager> model = new GeoModel<>() {
            @Override
            public ResourceLocation getModelResource(GeoPillager animatable) {
                return body;
            }

            @Override
            public ResourceLocation getTextureResource(GeoPillager animatable) {
                return new ResourceLocation("textures/entity/illager/pillager.png");
            }
        };
        GeoEntityRenderer<GeoPillager> renderer = new GeoEntityRenderer<>(minecraft(launcher).m_91290_().context(), model);
        GeoPillager pillager = new GeoPillager(launcher.level);
        Drawn plain = new Drawn();
        // The first render has neither wings nor mimic, giving the baseline counts.
        renderer.m_7392_(pillager, 0f, 0f, new PoseStack(), plain, 15728880);
        ((IHasVexWings) pillager).wip$setHasVexWings(true);
        ((IShadowMimicData) pillager).wip$setShadowMimic(true);
        Drawn drawn = new Drawn();
        renderer.m_7392_(pillager, 0f, 0f, new PoseStack(), drawn, 15728880);
        assertEquals(0, plain.vertices("vex_wings"));
        assertTrue(drawn.vertices("vex_wings") > 0);
        // With the mimic flag the pillager texture is drawn twice, doubling its count, and the
        // wing layer appears.
        assertEquals(2 * plain.vertices("pillager"), drawn.vertices("pillager"));
    }
}
