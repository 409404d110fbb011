// Stand-in for the host launcher, not a real class: the client half of a --client run.
package standin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Fires the client mod-bus events, keeps the client's view of the world and runs the client commands. */
public class ClientSide {
    private final Launcher launcher;
    public final Minecraft minecraft;
    public LocalPlayer player;
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers;

    ClientSide(Launcher launcher) {
        this.launcher = launcher;
        minecraft = new Minecraft();
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        launcher.modBus.post(setup);
        setup.runEnqueuedWork();
        // Layer definitions, layers, particle providers and shaders are posted once here; in the
        // game the layer and shader events are posted again on each resource reload, which this
        // constructor does not repeat.
        launcher.modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        EntityRenderDispatcher dispatcher = minecraft.m_91290_();
        dispatcher.m_6213_();
        launcher.modBus.post(new EntityRenderersEvent.AddLayers(dispatcher.f_114362_, dispatcher.getSkinMap(), dispatcher.context()));
        blockEntityRenderers = BlockEntityRenderers.m_173598_(new BlockEntityRendererProvider.Context(minecraft.m_91289_(), minecraft.m_167973_()));
        launcher.modBus.post(new RegisterParticleProvidersEvent());
        // Resources come from the class path, as the game's resource manager finds them in the mod's jar.
        ResourceProvider resources = location -> {
            String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
            if (ClientSide.class.getClassLoader().getResource(path) == null) return Optional.empty();
            return Optional.of(new Resource(() -> {
                InputStream in = ClientSide.class.getClassLoader().getResourceAsStream(path);
                return in;
            }));
        };
        launcher.modBus.post(new RegisterShadersEvent(resources));
    }

    /** The local player joins the launcher's world. */
    void join() {
        ClientLevel level = new ClientLevel(Level.f_46428_, 0L);
        minecraft.m_91156_(level);
        player = new LocalPlayer(level);
        minecraft.f_91074_ = player;
        sync();
    }

    /** What the server would send the client: the player's place and effects. */
    private void sync() {
        Entity server = launcher.player;
        player.m_7678_(server.m_20185_(), server.m_20186_(), server.m_20189_(), server.m_146908_(), server.m_146909_());
        player.m_21219_();
        // Each effect is rebuilt from three of the server instance's values, so any other setting
        // on that instance is not carried over to the client copy.
        for (MobEffectInstance effect : launcher.player.m_21220_()) player.m_7292_(new MobEffectInstance(effect.m_19544_(), effect.m_19557_(), effect.m_19564_()));
    }

    /**
     * One client tick and one renderer call run per server tick, driven by the launcher's loop,
     * with no timer of the client's own as the game has.
     */
    void tick() {
        sync();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        minecraft.m_91398_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        minecraft.f_91063_.m_109093_(0f, System.nanoTime(), true);
    }

    /** `render <x> <y> <z>`: the block entity there through its registered renderer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderBlockEntity(BlockPos pos) {
        BlockEntity blockEntity = launcher.level.m_7702_(pos);
        BlockEntityRenderer renderer = blockEntity == null ? null : blockEntityRenderers.get(blockEntity.m_58903_());
        CountingBufferSource buffer = new CountingBufferSource();
        if (renderer != null) renderer.m_6922_(blockEntity, 0f, new PoseStack(), buffer, 15728880, 655360);
        System.out.println("rendered block " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " "
                + (blockEntity == null ? "none" : BuiltInRegistries.f_257049_.m_7981_(blockEntity.m_58903_())) + " " + buffer.vertices());
    }

    /** Runs a client command; false if the command is not one. */
    boolean run(String[] a, String command) {
        switch (a[0]) {
            case "render" -> {
                // `render <n>`: one entity, with its vertices per render type; `render <x> <y> <z>`: the block entity there
                if (a.length == 4) renderBlockEntity(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
                for (Entity e : a.length == 2 ? List.of(launcher.entity(a[1])) : a.length == 4 ? List.<Entity>of() : launcher.level.m_8583_()) {
                    CountingBufferSource buffer = new CountingBufferSource();
                    minecraft.m_91290_().m_114384_(e, 0, 0, 0, e.m_146908_(), 0f, new PoseStack(), buffer, 15728880);
                    System.out.println("rendered " + e.m_19879_() + " " + EntityType.m_20613_(e.m_6095_()) + " " + buffer.vertices());
                    if (a.length == 2) buffer.buffers().forEach((type, c) -> System.out.println("  " + type + " " + c.vertices()));
                }
            }
            case "particle" -> {
                // `particle <id>`: the client's particle engine makes one through the type's registered provider
                Particle particle = minecraft.f_91061_.m_107370_((ParticleOptions) BuiltInRegistries.f_257034_.m_7745_(new ResourceLocation(a[1])), 0.5, 65, 0.5, 0, 0, 0);
                System.out.println("particle " + a[1] + " " + (particle == null ? "none" : particle.getClass().getSimpleName()));
            }
            case "frame" -> {
                // one client frame: the camera and fog after Forge's viewport events, the post effect, the HUD's draws
                int drawn = Tesselator.m_85913_().drawnVertices();
                GuiGraphics gui = new GuiGraphics(minecraft);
                minecraft.f_91063_.m_109089_(0f, System.nanoTime(), new PoseStack());
                minecraft.f_91065_.m_280421_(gui, 0f);
                Camera camera = minecraft.f_91063_.m_109153_();
                float[] fog = minecraft.f_91063_.fog();
                System.out.printf("frame camera %.2f %.2f fog %.2f %.2f %.2f %.1f-%.1f effect %s gui %d quads %d%n", camera.m_90590_(), camera.m_90589_(),
                        fog[0], fog[1], fog[2], fog[3], fog[4], minecraft.f_91063_.currentEffect(), gui.drawCalls(), (Tesselator.m_85913_().drawnVertices() - drawn) / 4);
            }
            case "camera" -> {
                // `camera <n>`: entity n becomes the camera entity, as spectating a mob does; `camera player` sets it back
                Entity e = a[1].equals("player") ? player : launcher.entity(a[1]);
                minecraft.m_91118_(e);
                System.out.println("camera " + (e == player ? "player" : e.m_19879_() + " " + EntityType.m_20613_(e.m_6095_()))
                        + " effect " + minecraft.f_91063_.currentEffect());
            }
            case "screen" -> {
                if (a.length > 1 && a[1].equals("config")) {
                    minecraft.m_91152_(ConfigScreenHandler.getScreenFactoryFor(launcher.modId).orElseThrow().apply(minecraft, null));
                }
                if (a.length > 1 && a[1].equals("inventory")) {
                    sync();
                    minecraft.m_91152_(new InventoryScreen(player));
                }
                printScreen();
                if (minecraft.f_91080_ instanceof AbstractContainerScreen screen) {
                    // a container screen drawn once: each slot draws its own box, any further draws are overlays on slots
                    GuiGraphics gui = new GuiGraphics(minecraft);
                    screen.m_88315_(gui, 0, 0, 0f);
                    System.out.println("  slots " + screen.slots().size() + " overlays " + (gui.drawCalls() - screen.slots().size()));
                }
            }
            case "click" -> {
                // By its text (the first such widget) or by its number in the screen's listing, "#3".
                String text = command.substring(command.indexOf(' ') + 1);
                List<GuiEventListener> widgets = widgets();
                GuiEventListener widget = text.matches("#\\d+") ? widgets.get(Integer.parseInt(text.substring(1)))
                        : widgets.stream().filter(w -> w instanceof AbstractWidget aw && aw.m_6035_().getString().equals(text))
                                .findFirst().orElseThrow(() -> new IllegalArgumentException("no widget " + text));
                if (!((AbstractWidget) widget).f_93623_) System.out.println("inactive " + widget);
                else if (widget instanceof Button button) button.m_5691_();
                else minecraft.f_91080_.m_7522_(widget);
                printScreen();
            }
            case "type" -> {
                EditBox box = (EditBox) widgets().stream().filter(w -> w instanceof EditBox e && e.m_93696_()).findFirst()
                        .or(() -> widgets().stream().filter(w -> w instanceof EditBox).findFirst()).orElseThrow();
                minecraft.f_91080_.m_7522_(box);
                for (char c : command.substring(command.indexOf(' ') + 1).toCharArray()) minecraft.f_91080_.m_5534_(c, 0);
                printScreen();
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /** The open screen's widgets, with those in its lists' rows. */
    public List<GuiEventListener> widgets() {
        List<GuiEventListener> all = new ArrayList<>();
        if (minecraft.f_91080_ != null) collect(minecraft.f_91080_.m_6702_(), all);
        return all;
    }

    private static void collect(List<? extends GuiEventListener> listeners, List<GuiEventListener> all) {
        for (GuiEventListener l : listeners) {
            all.add(l);
            if (l instanceof ContainerObjectSelectionList<?> list)
                for (ContainerObjectSelectionList.Entry<?> entry : list.m_6702_()) collect(entry.m_6702_(), all);
        }
    }

    private void printScreen() {
        Screen screen = minecraft.f_91080_;
        if (screen == null) {
            System.out.println("screen none");
            return;
        }
        System.out.println("screen " + screen.getClass().getSimpleName() + " \"" + screen.m_96636_().getString() + "\"");
        List<GuiEventListener> widgets = widgets();
        for (int i = 0; i < widgets.size(); i++) {
            if (!(widgets.get(i) instanceof AbstractWidget w)) continue;
            String args = w.m_6035_().m_214077_() instanceof TranslatableContents t && t.m_237523_().length > 0
                    ? " " + Arrays.toString(t.m_237523_()) : "";
            System.out.println("  #" + i + " " + w + args + (w.f_93623_ ? "" : " (inactive)"));
        }
    }
}
