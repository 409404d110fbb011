/*
 * Sets the mod up at load time: the constructor attaches each registry holder to the mod event
 * bus, registers the common config and hooks the setup listeners, while the two nested classes run
 * only on the client. ClientModEvents, on the mod bus, registers particle providers, model layer
 * definitions, extra render layers, shaders and entity and block-entity renderers during client
 * startup. ClientForgeEvents, on the game event bus, reacts to the SQUASHED effect on every render
 * and client tick: it flattens the drawn entity and writes a matching eye height into the local
 * player through a reflected field. The client listeners read registry entries with get(), so
 * those entries must already be registered by the time they run.
 */
package net.dalnolix.wip;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.dalnolix.wip.advancement.ModCriteriaTriggers;
import net.dalnolix.wip.block.ModBlocks;
import net.dalnolix.wip.block.entity.ModBlockEntities;
import net.dalnolix.wip.client.renderer.IllusionBlockRenderer;
import net.dalnolix.wip.compat.GeckoLibCompat;
import net.dalnolix.wip.config.ConfigScreen;
import net.dalnolix.wip.effect.ModEffects;
import net.dalnolix.wip.entity.ModEntities;
import net.dalnolix.wip.entity.client.BlackHoleModel;
import net.dalnolix.wip.entity.client.BlackHoleRenderer;
import net.dalnolix.wip.entity.client.CageModel;
import net.dalnolix.wip.entity.client.CageRenderer;
import net.dalnolix.wip.entity.client.DisorderModel;
import net.dalnolix.wip.entity.client.DisorderRenderer;
import net.dalnolix.wip.entity.client.FallingBlockRenderer;
import net.dalnolix.wip.entity.client.FireologerModel;
import net.dalnolix.wip.entity.client.FireologerRenderer;
import net.dalnolix.wip.entity.client.FlameArrowRenderer;
import net.dalnolix.wip.entity.client.FlamelingModel;
import net.dalnolix.wip.entity.client.FlamelingRenderer;
import net.dalnolix.wip.entity.client.MagmaChunkModel;
import net.dalnolix.wip.entity.client.MagmaChunkRenderer;
import net.dalnolix.wip.entity.client.MagmaballRenderer;
import net.dalnolix.wip.entity.client.ModModelLayers;
import net.dalnolix.wip.entity.client.OutposterArrowRenderer;
import net.dalnolix.wip.entity.client.OutposterBlackHoleRenderer;
import net.dalnolix.wip.entity.client.PaleAllayModel;
import net.dalnolix.wip.entity.client.PaleAllayRenderer;
import net.dalnolix.wip.entity.client.PhotonicOrbRenderer;
import net.dalnolix.wip.entity.client.ReflectorModel;
import net.dalnolix.wip.entity.client.ReflectorRenderer;
import net.dalnolix.wip.entity.client.RhinoModel;
import net.dalnolix.wip.entity.client.RhinoRenderer;
import net.dalnolix.wip.entity.client.ScarecrowModel;
import net.dalnolix.wip.entity.client.ScarecrowRenderer;
import net.dalnolix.wip.entity.client.ShadomancerModel;
import net.dalnolix.wip.entity.client.ShadomancerRenderer;
import net.dalnolix.wip.entity.client.ShadowBoltRenderer;
import net.dalnolix.wip.entity.client.ShadowMimicRenderer;
import net.dalnolix.wip.entity.client.ShadowNoteRenderer;
import net.dalnolix.wip.entity.client.ShadowPlayerRenderer;
import net.dalnolix.wip.entity.client.SinisterModel;
import net.dalnolix.wip.entity.client.SinisterRenderer;
import net.dalnolix.wip.entity.client.SpinningBlockRenderer;
import net.dalnolix.wip.entity.client.SunLaserRenderer;
import net.dalnolix.wip.entity.client.VexWingsModel;
import net.dalnolix.wip.entity.client.WaveModel;
import net.dalnolix.wip.entity.client.WaveRenderer;
import net.dalnolix.wip.entity.client.layer.ShadowLayer;
import net.dalnolix.wip.entity.client.layer.VexWingsLayer;
import net.dalnolix.wip.event.ClientEvents;
import net.dalnolix.wip.item.ModCreativeModTabs;
import net.dalnolix.wip.item.Moditems;
import net.dalnolix.wip.network.NetworkHandler;
import net.dalnolix.wip.particle.ModParticles;
import net.dalnolix.wip.particle.PhotonicOrbParticle;
import net.dalnolix.wip.particle.ShadowDustParticle;
import net.dalnolix.wip.particle.SunFlameParticle;
import net.dalnolix.wip.sound.ModSounds;
import net.dalnolix.wip.util.ClientProxy;
import net.dalnolix.wip.util.CommonProxy;
import net.dalnolix.wip.util.ServerProxy;

import org.slf4j.Logger;

/**
 * FML finds this class through the annotation and calls the no-argument constructor once during
 * mod loading. MOD_ID also names the shader ResourceLocations and both nested subscriber
 * annotations, so changing it moves all of them together.
 */
@Mod(Wip.MOD_ID)
public class Wip
{
    public static final String MOD_ID = "wip";
    public static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * DistExecutor picks the supplier for the running side, so PROXY holds a ClientProxy on the
     * physical client and a ServerProxy on a dedicated server. Both are used only through the
     * CommonProxy type, and the unused side's class is never constructed.
     */
    public static final CommonProxy PROXY = DistExecutor.safeRunForDist(() -> ClientProxy::new, () -> ServerProxy::new);

    public Wip() {
        // The mod bus is where the registry, setup and client-startup events for this mod are
        // posted, so every holder and listener that needs them is attached here in the
        // constructor, before those events fire.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Each register call hands a holder's entries to the mod bus. Nothing in the constructor
        // calls get() on an entry, because the entries resolve only after the registry events have
        // run.
        Moditems.register(modEventBus);
        ModCreativeModTabs.register(modEventBus);

        ModCriteriaTriggers.register(modEventBus);

        ModSounds.register(modEventBus);

        ModBlocks.register(modEventBus);

        ModParticles.register(modEventBus);

        ModBlockEntities.register(modEventBus);
        ModEntities.register(modEventBus);

        ModEffects.register(modEventBus);

        // Register ourselves for server and other game events we are interested in
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, net.dalnolix.wip.config.ModConfig.SPEC, "wip-common.toml");
        // The line above registers the COMMON config spec under the file name wip-common.toml.
        // Below, commonSetup goes on the mod bus, while register(this) puts this instance's
        // @SubscribeEvent methods, such as onServerStarting, on the game event bus instead.
        modEventBus.addListener(this::commonSetup);
        MinecraftForge.EVENT_BUS.register(this);
        // ConfigScreen.register is reached only when the loader reports the client dist, so the
        // config screen class is never run on a dedicated server.
        if (net.minecraftforge.fml.loading.FMLEnvironment.dist == net.minecraftforge.api.distmarker.Dist.CLIENT) {
            ConfigScreen.register();
        }

        // addCreative receives each creative tab contents build event but adds nothing, so any
        // items placed into tabs come from elsewhere.
        modEventBus.addListener(this::addCreative);
    }

    public static void init(ForgeConfigSpec.Builder COMMON_BUILDER, ForgeConfigSpec.Builder CLIENT_BUILDER) {
    }

    /**
     * Runs once on the mod bus after registration has finished, so ModEntities.registerWaveMembers
     * can read entries that now exist.
     */
    public void commonSetup(FMLCommonSetupEvent event)
    {
        // Forge runs common setup listeners in parallel, and enqueueWork defers the lambda to the
        // main thread, where registerWaveMembers and NetworkHandler.register run one after the
        // other.
        event.enqueueWork(() -> {
        ModEntities.registerWaveMembers();
        NetworkHandler.register();
        });
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {

    }

    // You can use SubscribeEvent and let the Event Bus discover methods to call
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event)
    {
    }

    // You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
    @Mod.EventBusSubscriber(modid = Wip.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents
    {
        /**
         * Both onClient and onClientSetup listen for the same FMLClientSetupEvent, and nothing in
         * this code sets the order in which they run.
         */
        @SubscribeEvent
        public static void onClient(FMLClientSetupEvent event) {
            GeckoLibCompat.init();
        }

        @SubscribeEvent
        public static void registerParticleFactories(RegisterParticleProvidersEvent event) {
            // Each particle type is bound to a factory that receives the sprite set loaded for
            // that type. These types must already be registered through ModParticles, because
            // get() is called on them here.
            event.registerSpriteSet(ModParticles.SHADOW_DUST.get(), ShadowDustParticle.Provider::new);
            // The day and night orb types share one provider class. The boolean chosen here, true
            // for PHOTONIC_DAY and false for PHOTONIC_NIGHT, is the only thing that tells the two
            // apart.
            event.registerSpriteSet(ModParticles.PHOTONIC_DAY.get(), sprites -> new PhotonicOrbParticle.Provider(sprites, true));
            event.registerSpriteSet(ModParticles.PHOTONIC_NIGHT.get(), sprites -> new PhotonicOrbParticle.Provider(sprites, false));
            event.registerSpriteSet(ModParticles.SUNFLAME.get(), SunFlameParticle.Provider::new);
        }

        @SubscribeEvent
        public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
            // One definition per ModModelLayers location; a renderer baking a location without
            // one here fails.
            event.registerLayerDefinition(ModModelLayers.SINISTER_LAYER, SinisterModel::createBodyLayer);
            event.registerLayerDefinition(ModModelLayers.SHADOMANCER_LAYER, ShadomancerModel::createBodyLayer);
            event.registerLayerDefinition(ModModelLayers.RHINO_LAYER, RhinoModel::createBodyLayer);
            event.registerLayerDefinition(ModModelLayers.DISORDER_LAYER, DisorderModel::createBodyLayer);
            event.registerLayerDefinition(ModModelLayers.FLAMELING_LAYER, FlamelingModel::createBodyLayer);
            event.registerLayerDefinition(ModModelLayers.FIREOLOGER_LAYER, FireologerModel::createBodyLayer);
            event.registerLayerDefinition(ModModelLayers.PALE_ALLAY_LAYER, PaleAllayModel::createBodyLayer);
            event.registerLayerDefinition(ModModelLayers.MAGMA_CHUNK_LAYER, MagmaChunkModel::createBodyLayer);
            event.registerLayerDefinition(ModModelLayers.BLACK_HOLE_LAYER, BlackHoleModel::createBodyLayer);
            event.registerLayerDefinition(ModModelLayers.VEX_WINGS_LAYER, VexWingsModel::createBodyLayer);
            // Unlike the other layers, OUTPOSTER_LAYER takes its definition from the renderer
            // class instead of a model class.
            event.registerLayerDefinition(ModModelLayers.OUTPOSTER_LAYER, OutposterBlackHoleRenderer::createBodyLayer);
            event.registerLayerDefinition(ModModelLayers.SCARECROW_LAYER, ScarecrowModel::createBodyLayer);
            event.registerLayerDefinition(ModModelLayers.CAGE_LAYER, CageModel::createBodyLayer);
            event.registerLayerDefinition(ModModelLayers.REFLECTOR_LAYER, ReflectorModel::createBodyLayer);
            event.registerLayerDefinition(ModModelLayers.WAVE_LAYER, WaveModel::createBodyLayer);
        }

        @SubscribeEvent
        public static void registerEntityRenders(EntityRenderersEvent.AddLayers event) {
            // Iterates the player renderers in the skin map and attaches ShadowLayer and
            // VexWingsLayer to each one. The casts are needed because the map only gives generic
            // renderer types.
            event.getContext().m_174022_().getSkinMap().forEach((model, renderer) -> {
                RenderLayerParent<Player, EntityModel<Player>> layerParent = event.getSkin(model);
                // getSkin may return null for a skin key, and such entries are skipped so that
                // neither layer is built around a null parent.
                if (layerParent != null) {
                    ((LivingEntityRenderer<Player, EntityModel<Player>>)renderer).m_115326_(
                            new ShadowLayer<>(layerParent));
                    ((LivingEntityRenderer<Player, EntityModel<Player>>)renderer).m_115326_(new VexWingsLayer<>(layerParent));
                }
            });
            // A second pass covers the renderers in the f_114362_ map reached through the
            // Minecraft instance. Every entry that is a LivingEntityRenderer gets the same two
            // layers, each built with the renderer itself as its parent.
            Minecraft.m_91087_().m_91290_().f_114362_.values().forEach(r -> {
                // The map also holds renderers that are not LivingEntityRenderer, and those cannot
                // take render layers, so the instanceof check skips them.
                if (r instanceof LivingEntityRenderer<?,?>) {
                    ((LivingEntityRenderer)r).m_115326_(new ShadowLayer<>((RenderLayerParent)r));
                    ((LivingEntityRenderer)r).m_115326_(new VexWingsLayer<>((RenderLayerParent)r));
                }
            });
        }

        @SubscribeEvent
        public static void registerShaders(RegisterShadersEvent event) throws java.io.IOException {
            // Both shaders are loaded from this event's resource provider under the wip namespace,
            // using the same vertex format f_85812_. An IOException from constructing a
            // ShaderInstance passes straight out of this method.
            ResourceProvider rp = event.getResourceProvider();
            // The event calls the lambda with the loaded shader, and the lambda stores it in a
            // static field on WipShaders. Those fields stay unset until this event has run.
            event.registerShader(
                    new net.minecraft.client.renderer.ShaderInstance(rp, new ResourceLocation(Wip.MOD_ID, "outposter_black_hole"), DefaultVertexFormat.f_85812_),
                    s -> net.dalnolix.wip.client.renderer.WipShaders.outposterBlackHoleShader = s
            );
            event.registerShader(
                    new net.minecraft.client.renderer.ShaderInstance(rp, new ResourceLocation(Wip.MOD_ID, "photonic_orb"), DefaultVertexFormat.f_85812_),
                    s -> net.dalnolix.wip.client.renderer.WipShaders.photonicOrbShader = s
            );
        }

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event)
        {
            // ClientEvents.INSTANCE is registered on the game event bus only here, so its handlers
            // only ever run on the client, after client setup.
            MinecraftForge.EVENT_BUS.register(ClientEvents.INSTANCE);
            // Each entity type is mapped to a renderer factory. The factories are invoked later
            // with a renderer context, and the model-based renderers then bake the layer locations
            // registered in registerLayerDefinitions.
            EntityRenderers.m_174036_(ModEntities.SINISTER.get(), SinisterRenderer::new);
            EntityRenderers.m_174036_(ModEntities.SHADOW_NOTE.get(), ShadowNoteRenderer::new);
            EntityRenderers.m_174036_(ModEntities.SHADOW_PLAYER.get(), ShadowPlayerRenderer::new);
            EntityRenderers.m_174036_(ModEntities.SHADOW_MIMIC.get(), ShadowMimicRenderer::new);
            EntityRenderers.m_174036_(ModEntities.OUTPOSTER_ARROW.get(), OutposterArrowRenderer::new);
            EntityRenderers.m_174036_(ModEntities.SPINNING_BLOCK.get(), SpinningBlockRenderer::new);
            EntityRenderers.m_174036_(ModEntities.FALLING_BLOCK.get(), FallingBlockRenderer::new);
            EntityRenderers.m_174036_(ModEntities.CAGE.get(), CageRenderer::new);
            EntityRenderers.m_174036_(ModEntities.SCARECROW.get(), ScarecrowRenderer::new);
            EntityRenderers.m_174036_(ModEntities.FLAME_ARROW.get(), FlameArrowRenderer::new);
            EntityRenderers.m_174036_(ModEntities.MAGMA_CHUNK.get(), MagmaChunkRenderer::new);
            EntityRenderers.m_174036_(ModEntities.MAGMABALL.get(), MagmaballRenderer::new);
            EntityRenderers.m_174036_(ModEntities.SUN_LASER.get(), SunLaserRenderer::new);
            EntityRenderers.m_174036_(ModEntities.SHADOW_BOLT.get(), ShadowBoltRenderer::new);
            EntityRenderers.m_174036_(ModEntities.SHADOMANCER.get(), ShadomancerRenderer::new);
            EntityRenderers.m_174036_(ModEntities.RHINO.get(), RhinoRenderer::new);
            EntityRenderers.m_174036_(ModEntities.DISORDER.get(), DisorderRenderer::new);
            EntityRenderers.m_174036_(ModEntities.FLAMELING.get(), FlamelingRenderer::new);
                EntityRenderers.m_174036_(ModEntities.FIREOLOGER.get(), FireologerRenderer::new);
                EntityRenderers.m_174036_(ModEntities.PHOTONIC_ORB.get(), PhotonicOrbRenderer::new);
                EntityRenderers.m_174036_(ModEntities.PALE_ALLAY.get(), PaleAllayRenderer::new);
                EntityRenderers.m_174036_(ModEntities.BLACK_HOLE.get(), BlackHoleRenderer::new);
                EntityRenderers.m_174036_(ModEntities.REFLECTOR.get(), ReflectorRenderer::new);
                EntityRenderers.m_174036_(ModEntities.WAVE.get(), WaveRenderer::new);
                EntityRenderers.m_174036_(ModEntities.OUTPOSTER_BLACK_HOLE.get(), OutposterBlackHoleRenderer::new);
            // The illusion block entity gets its renderer through the same kind of factory mapping
            // as the entities above.
            BlockEntityRenderers.m_173590_(ModBlockEntities.ILLUSION_BLOCK_ENTITY.get(), IllusionBlockRenderer::new);

            // Picks the render type used to draw the ILLUSION_FIRE block, selected by m_110463_ as
            // it stands.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.ILLUSION_FIRE.get(), RenderType.m_110463_());
        }
    }

    // Forge-side listener for client events (not mod bus)
    @Mod.EventBusSubscriber(modid = Wip.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientForgeEvents {
        /**
         * The Entity field named by the string is looked up once, when this class is first loaded,
         * and reused on every tick.
         */
        private static final java.lang.reflect.Field eyeHeightField = net.minecraftforge.fml.util.ObfuscationReflectionHelper.findField(
                net.minecraft.world.entity.Entity.class, "f_19816_"); // eyeHeight

        static {
            // Field.set fails with IllegalAccessException unless the field has been made
            // accessible, so this must run before onClientTick writes to it.
            eyeHeightField.setAccessible(true);
        }

        /**
         * Fires before every living entity is rendered, not only the local player, so any entity
         * carrying SQUASHED is drawn flattened.
         */
        @SubscribeEvent
        public static void onRenderLiving(net.minecraftforge.client.event.RenderLivingEvent.Pre<?, ?> event) {
            net.minecraft.world.entity.LivingEntity entity = event.getEntity();
            if (entity.m_21023_(net.dalnolix.wip.effect.ModEffects.SQUASHED.get())) {
                // amp is one more than the value read from the effect instance. The value 0 gives
                // amp 1, scale max(0.1, 0.9 - 0.1) = 0.8, and any amp of 8 or more reaches the 0.1
                // floor.
                int amp = entity.m_21124_(net.dalnolix.wip.effect.ModEffects.SQUASHED.get()).m_19564_() + 1;
                float scale = Math.max(0.1f, 0.9f - 0.1f * amp);
                com.mojang.blaze3d.vertex.PoseStack poseStack = event.getPoseStack();
                // Only the vertical axis of the pose stack is scaled, so the entity keeps its
                // width and depth and is drawn shorter by the factor scale.
                poseStack.m_85841_(1.0f, scale, 1.0f);
            }
        }

        /**
         * Keeps the local player's eye height in line with the squashed rendering, using the same
         * scale formula as onRenderLiving.
         */
        @SubscribeEvent
        public static void onClientTick(net.minecraftforge.event.TickEvent.ClientTickEvent event) {
            // A client tick posts both START and END. Returning on START makes the body run once
            // per tick, after the game's own tick work, so the written value is the last one
            // applied in that tick.
            if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
            net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
            // The player is null when no world is loaded, so the method returns early then. The
            // second null check also skips the tick, before anything is read from the player.
            if (player == null || player.m_21221_() == null) return;

            try {
                if (player.m_21023_(net.dalnolix.wip.effect.ModEffects.SQUASHED.get())) {
                    int amp = player.m_21124_(net.dalnolix.wip.effect.ModEffects.SQUASHED.get()).m_19564_() + 1;
                    // With amp 1, scale is 0.8, and the value written below becomes f_20378_ times
                    // 0.8 times 0.9, which is 0.72 of f_20378_ on the dimensions returned for the
                    // player.
                    float scale = Math.max(0.1f, 0.9f - 0.1f * amp);
                    net.minecraft.world.entity.EntityDimensions dims = player.m_6972_(player.m_20089_());
                    // Reduce eye height beyond simple linear scaling to account for body compression
                    eyeHeightField.set(player, dims.f_20378_ * scale * 0.9f);
                } else {
                    // Without the effect, the dimensions are refreshed on every tick, which
                    // recomputes the normal per-pose eye height. This restores the value once the
                    // effect ends.
                    player.m_6210_();
                }
            } catch (IllegalAccessException e) {
                // Reaching this catch means the reflective write failed. The error is printed and
                // the eye height for that tick keeps whatever value it already had.
                e.printStackTrace();
            }
        }
    }
}
