// Stand-in for the host launcher, not a real class: boots a mod as Forge would and runs a small world by commands.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import io.netty.util.internal.logging.InternalLoggerFactory;
import io.netty.util.internal.logging.JdkLoggerFactory;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.GameData;

/**
 * Does the host's part and no more: reads META-INF/mods.toml, constructs the @Mod class with its mod bus, puts every
 * @Mod.EventBusSubscriber class on its bus, fires the registry events, loads the COMMON config, fires the setup
 * events (and, with --client, the client ones), then runs a flat world with one survival player at 0 64 0 and takes
 * commands, each program argument one command.
 */
public class Launcher {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    public final boolean client;
    public final Path runDir;
    public final String modId;
    public final IEventBus modBus;
    public final ServerLevel level;
    public final ServerPlayer player;
    public ClientSide clientSide;

    public static void main(String[] args) throws Exception {
        boolean client = false;
        Path data = null;
        List<String> commands = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--client")) client = true;
            else if (args[i].equals("--data")) data = Paths.get(args[++i]);
            else commands.add(args[i]);
        }
        Launcher launcher = new Launcher(client, Paths.get("run"), data);
        for (String command : commands) launcher.run(command);
    }

    public Launcher(boolean client, Path runDir, Path dataDir) throws Exception {
        this.client = client;
        this.runDir = runDir;
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        // Netty finds slf4j without a provider (the game ships one) and would warn on the first packet.
        InternalLoggerFactory.setDefaultFactory(JdkLoggerFactory.INSTANCE);
        String toml = read("META-INF/mods.toml");
        Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        if (!m.find()) throw new IllegalStateException("no modId in mods.toml");
        modId = m.group(1);
        Bootstrap.m_135870_();
        ModList.get().add(modId);
        ModList.get().add("geckolib"); // the stand-in host ships GeckoLib, as a pack with it would
        ModLoadingContext context = ModLoadingContext.activate(modId);
        modBus = context.getModEventBus();

        // Scan the mod's classes (without loading them) for @Mod and @Mod.EventBusSubscriber.
        List<String[]> subscribers = new ArrayList<>();
        String modClass = null;
        for (Map.Entry<String, Map<String, Object>> e : scan(Paths.get(URI.create(
                Launcher.class.getClassLoader().getResource("META-INF/mods.toml").toString().replace("META-INF/mods.toml", "")))).entrySet()) {
            Map<String, Object> annotations = e.getValue();
            if (annotations.containsKey(MOD) && modId.equals(annotations.get(MOD))) modClass = e.getKey();
            // Subscribers are kept by dist alone; Forge also reads the annotation's modid and
            // skips a class whose modid names another mod, but this scan never records string
            // values of that annotation.
            if (annotations.containsKey(SUBSCRIBER)) {
                @SuppressWarnings("unchecked") Map<String, Object> values = (Map<String, Object>) annotations.get(SUBSCRIBER);
                String bus = String.valueOf(values.getOrDefault("bus", "FORGE"));
                @SuppressWarnings("unchecked") List<String> dists = (List<String>) values.getOrDefault("value", List.of("CLIENT", "DEDICATED_SERVER"));
                if (dists.contains(FMLEnvironment.dist.name())) subscribers.add(new String[] {e.getKey(), bus});
            }
        }
        if (modClass == null) throw new IllegalStateException("no @Mod class for " + modId);
        // Subscriber classes are registered here, before the @Mod class is constructed, whereas
        // Forge constructs the mod instance first and registers its subscribers afterwards.
        for (String[] s : subscribers) {
            Class<?> cls = Class.forName(s[0]);
            (s[1].equals("MOD") ? modBus : MinecraftForge.EVENT_BUS).register(cls);
        }
        Class.forName(modClass).getConstructor().newInstance();

        GameData.postRegisterEvents(modBus);
        for (ModConfig config : context.getConfigs()) {
            if (config.getType() == ModConfig.Type.COMMON) config.getSpec().setConfigFile(runDir.resolve("config").resolve(config.getFileName()));
        }
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new SpawnPlacementRegisterEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();
        if (client) clientSide = new ClientSide(this);
        if (dataDir != null) {
            GatherDataEvent gather = new GatherDataEvent(dataDir);
            modBus.post(gather);
            gather.getGenerator().m_123917_();
        }

        level = new ServerLevel(0L);
        player = new ServerPlayer(level);
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        level.m_8834_(player);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        if (clientSide != null) clientSide.join();
    }

    private static String read(String resource) throws IOException {
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IOException("missing " + resource);
            return new String(in.readAllBytes());
        }
    }

    /** Class name -> (annotation descriptor -> its values: an enum array as a list of names, a string as itself). */
    private static Map<String, Map<String, Object>> scan(Path root) throws IOException {
        Map<String, Map<String, Object>> found = new java.util.TreeMap<>();
        if (!Files.isDirectory(root)) root = FileSystems.newFileSystem(root).getPath("/");
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                Map<String, Object> annotations = new java.util.HashMap<>();
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (descriptor.equals(MOD)) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String name, Object value) {
                                    annotations.put(MOD, value);
                                }
                            };
                        }
                        if (!descriptor.equals(SUBSCRIBER)) return null;
                        Map<String, Object> values = new java.util.HashMap<>();
                        annotations.put(SUBSCRIBER, values);
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String name, String desc, String value) {
                                values.put(name, value);
                            }

                            @Override
                            public AnnotationVisitor visitArray(String name) {
                                List<String> list = new ArrayList<>();
                                values.put(name, list);
                                return new AnnotationVisitor(Opcodes.ASM9) {
                                    @Override
                                    public void visitEnum(String n, String desc, String value) {
                                        list.add(value);
                                    }
                                };
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
                if (!annotations.isEmpty()) found.put(Type.getObjectType(reader.getClassName()).getClassName(), annotations);
            }
        }
        return found;
    }

    /** Runs one command and prints what it shows. */
    public void run(String command) throws Exception {
        System.out.println("> " + command);
        String[] a = command.trim().split("\\s+");
        switch (a[0]) {
            case "summon" -> {
                Entity e = summon(a[1], Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                System.out.println("summoned " + e.m_19879_() + " " + a[1]);
            }
            case "tick" -> tick(Integer.parseInt(a[1]));
            case "give" -> {
                ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(a[1])), a.length > 2 ? Integer.parseInt(a[2]) : 1);
                player.m_21008_(InteractionHand.MAIN_HAND, stack);
            }
            case "sneak" -> player.m_20260_(a[1].equals("on"));
            case "gamemode" -> {
                // the game type and its abilities on the server player, and the client is told at once
                GameType type = GameType.valueOf(a[1].toUpperCase(Locale.ROOT));
                player.f_8941_.changeGameModeForPlayer(type);
                if (clientSide != null) clientSide.player.setGameMode(type);
            }
            case "use" -> {
                if (a.length > 1) player.m_36157_(entity(a[1]), InteractionHand.MAIN_HAND);
                else use();
            }
            case "useon" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                player.m_21205_().m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND, pos));
            }
            case "attack" -> player.m_5706_(entity(a[1]));
            case "effect" -> {
                LivingEntity target = a[1].equals("player") ? player : (LivingEntity) entity(a[1]);
                MobEffect effect = BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation(a[2]));
                target.m_7292_(new MobEffectInstance(effect, Integer.parseInt(a[3]) * 20, a.length > 4 ? Integer.parseInt(a[4]) : 0));
            }
            case "setblock" -> level.m_46597_(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])),
                    BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(a[4])).m_49966_());
            case "block" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                System.out.println("block " + a[1] + " " + a[2] + " " + a[3] + " " + BuiltInRegistries.f_256975_.m_7981_(level.m_8055_(pos).m_60734_()));
            }
            case "raid" -> {
                for (Raider raider : new Raid(level, player.m_20183_()).spawnWave(Integer.parseInt(a[1]), player.m_20183_()))
                    System.out.println("raider " + raider.m_19879_() + " " + EntityType.m_20613_(raider.m_6095_()));
            }
            case "weather" -> {
                level.setRainLevel(a[1].equals("clear") ? 0F : 1F);
                level.m_46707_(a[1].equals("thunder") ? 1F : 0F);
                System.out.println("weather rain " + level.isRaining() + " thunder " + level.m_46470_());
            }
            case "reload" -> System.out.println("reloaded " + a[1] + " as " + reload(entity(a[1])).m_19879_());
            case "tab" -> {
                // each creative tab the mod registers, as the creative inventory shows it: title, icon, items in order
                for (ResourceLocation id : BuiltInRegistries.f_279662_.m_6566_()) {
                    if (!id.m_135827_().equals(modId)) continue;
                    CreativeModeTab tab = BuiltInRegistries.f_279662_.m_7745_(id);
                    System.out.println("tab " + id + " \"" + tab.getDisplayName().getString() + "\" icon " + describe(tab.m_40787_()));
                    for (ItemStack stack : tab.m_260957_()) System.out.println("  " + describe(stack));
                }
            }
            case "list" -> list();
            case "data" -> System.out.println(entity(a[1]).m_20240_(new CompoundTag()));
            case "config" -> {
                for (ModConfig config : ModLoadingContext.get().getConfigs())
                    config.getSpec().getValues().values().forEach(v -> System.out.println(v));
            }
            default -> {
                if (clientSide == null || !clientSide.run(a, command)) throw new IllegalArgumentException("unknown command: " + command);
            }
        }
    }

    public Entity summon(String id, double x, double y, double z) {
        EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(id));
        Entity e = type.m_20615_(level);
        e.m_7678_(x, y, z, 0, 0);
        if (e instanceof Mob mob) mob.m_6518_(level, level.m_6436_(e.m_20183_()), MobSpawnType.COMMAND, null, null);
        level.m_7967_(e);
        return e;
    }

    /**
     * Leaving and rejoining the world: the entity is saved and loaded into a new one of its type (same UUID), which
     * takes its place in the level, on its vehicle and under its passengers; the old one is removed without dying.
     */
    public Entity reload(Entity old) {
        CompoundTag tag = old.m_20240_(new CompoundTag());
        Entity vehicle = old.m_20202_();
        List<Entity> passengers = old.m_20197_();
        old.m_146870_();
        Entity loaded = old.m_6095_().m_20615_(level);
        loaded.m_20258_(tag);
        level.m_7967_(loaded);
        if (vehicle != null) loaded.m_7998_(vehicle, true);
        for (Entity passenger : passengers) passenger.m_7998_(loaded, true);
        return loaded;
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            level.tickGame();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            // The client ticks right after each server tick on the same thread, whereas the game
            // runs client and integrated server on separate threads with their own timing.
            if (clientSide != null) clientSide.tick();
        }
    }

    /** The player uses the held item in the air; food is eaten. */
    private void use() {
        ItemStack stack = player.m_21205_();
        stack.m_41682_(level, player, InteractionHand.MAIN_HAND);
        if (stack.m_41614_()) player.m_21008_(InteractionHand.MAIN_HAND, stack.m_41671_(level, player));
    }

    public Entity entity(String n) {
        Entity e = n.equals("player") ? player : level.m_6815_(Integer.parseInt(n));
        if (e == null) throw new IllegalArgumentException("no entity " + n);
        return e;
    }

    private void list() {
        for (Entity e : level.m_8583_()) {
            StringBuilder line = new StringBuilder();
            line.append(e.m_19879_()).append(' ').append(EntityType.m_20613_(e.m_6095_()))
                    .append(String.format(" %.2f %.2f %.2f", e.m_20185_(), e.m_20186_(), e.m_20189_()));
            if (e instanceof LivingEntity living) {
                line.append(String.format(" health %.1f/%.1f", living.m_21223_(), living.m_21233_()));
                if (living instanceof Mob mob && mob.m_5448_() != null) line.append(" target ").append(mob.m_5448_().m_19879_());
                for (MobEffectInstance effect : living.m_21220_())
                    line.append(" effect ").append(BuiltInRegistries.f_256974_.m_7981_(effect.m_19544_())).append('/').append(effect.m_19557_());
                if (!living.m_21205_().m_41619_()) line.append(" holds ").append(describe(living.m_21205_()));
            }
            if (e.m_20202_() != null) line.append(" riding ").append(e.m_20202_().m_19879_());
            for (Entity passenger : e.m_20197_()) line.append(" passenger ").append(passenger.m_19879_());
            if (e.m_213877_()) line.append(" removed");
            System.out.println(line);
        }
    }

    private static String describe(ItemStack stack) {
        return stack.m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
    }
}
