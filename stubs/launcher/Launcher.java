// Stand-in launcher: does the host's part, as a player meets the mod in single-player. It loads the mod as FML
// would, logs a player in, links a drone to the monitor in hand, renders frames as Forge's GUI does and prints
// what each frame draws, renders one frame without the drone, then logs out.
package launcher;

import com.atsuishio.superbwarfare.client.overlay.DroneHudOverlay;
import com.atsuishio.superbwarfare.client.overlay.RenderContext;
import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;
import com.mojang.blaze3d.platform.Window;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

public final class Launcher {
    /** Superb Warfare's drone monitor. */
    public static final Item MONITOR = new Item();
    private static final Minecraft MC = Minecraft.m_91087_();
    private static boolean loaded;
    /** The drone in the level, while there is one. */
    public static DroneEntity drone;

    static {
        ForgeRegistries.ITEMS.register(new ResourceLocation("superbwarfare", "monitor"), MONITOR);
    }

    public static void main(String[] args) throws Exception {
        load();
        logIn();
        linkDrone();
        for (int frame = 1; frame <= 3; frame++) {
            print("frame " + frame, frame(0.5F));
            tick(20);
        }
        drone.m_146870_();
        print("frame 4, the drone is gone", frame(0.5F));
        logOut();
        System.out.println("== logged out");
    }

    /** Finds the class that carries @Mod with the id of META-INF/mods.toml, constructs it on the client, then sets it up. */
    public static void load() throws Exception {
        if (loaded) return;
        loaded = true;
        URL modsToml = Launcher.class.getClassLoader().getResource("META-INF/mods.toml");
        String toml = new String(modsToml.openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        if (!modId.find()) throw new IllegalStateException("mods.toml names no modId");
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        FMLEnvironment.dist = Dist.CLIENT;
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, Launcher.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId.group(1))) type.getDeclaredConstructor().newInstance();
            }
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterClientReloadListenersEvent(MC.m_91098_()));
    }

    /** Joins a new level with ground under it; the server side sees the player log in. */
    public static void logIn() {
        ClientLevel level = new ClientLevel();
        for (int x = -48; x <= 48; x++) {
            for (int z = -48; z <= 48; z++) level.setSolidBlock(x, 63, z);
        }
        MC.f_91073_ = level;
        MC.f_91074_ = new LocalPlayer(level);
        MC.f_91074_.m_6034_(0.0D, 64.0D, 0.0D);
        level.m_7967_(MC.f_91074_);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(new ServerPlayer(level)));
    }

    /** Puts a drone in the air, flying and looking down. */
    public static DroneEntity spawnDrone() {
        DroneEntity spawned = new DroneEntity(MC.f_91073_);
        spawned.m_6034_(8.0D, 80.0D, 12.0D);
        spawned.m_20256_(new Vec3(0.25D, 0.02D, 0.3D));
        spawned.m_146922_(-30.0F);
        spawned.f_19859_ = -30.0F;
        spawned.m_146926_(25.0F);
        spawned.ammo = 4;
        spawned.power = 0.1F;
        MC.f_91073_.m_7967_(spawned);
        return spawned;
    }

    /** Spawns a drone and puts a monitor linked to it, in use, in the player's main hand. */
    public static DroneEntity linkDrone() {
        drone = spawnDrone();
        ItemStack monitor = new ItemStack(MONITOR);
        CompoundTag tag = monitor.m_41784_();
        tag.m_128379_("Using", true);
        tag.m_128379_("Linked", true);
        tag.m_128359_("LinkedDrone", drone.m_20149_());
        MC.f_91074_.mainHand = monitor;
        return drone;
    }

    /** Advances the level; the drone flies on and turns. */
    public static void tick(int ticks) {
        MC.f_91073_.setGameTime(MC.f_91073_.m_46467_() + ticks);
        if (drone == null) return;
        Vec3 motion = drone.m_20184_();
        drone.m_6034_(drone.m_20185_() + motion.f_82479_ * ticks, drone.m_20186_() + motion.f_82480_ * ticks,
                drone.m_20189_() + motion.f_82481_ * ticks);
        drone.f_19859_ = drone.m_146908_();
        drone.m_146922_(drone.m_146908_() + 5.0F);
    }

    /** One frame as Forge's GUI draws it; returns what was drawn, in order. */
    public static List<String> frame(float partialTick) {
        List<String> drawn = MC.m_91385_().drawn;
        drawn.clear();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(partialTick));
        for (VanillaGuiOverlay layer : VanillaGuiOverlay.values()) {
            boolean hidden = MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(layer));
            drawn.add((hidden ? "hidden " : "layer ") + layer.id());
        }
        Window window = MC.m_91268_();
        Entity camera = drone != null && drone.m_6084_() ? drone : MC.f_91074_;
        DroneHudOverlay.INSTANCE.render(new RenderContext(new GuiGraphics(MC), window.m_85445_(), window.m_85446_(),
                partialTick, camera.m_20182_()));
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(partialTick));
        return List.copyOf(drawn);
    }

    public static void logOut() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        MC.f_91074_ = null;
        MC.f_91073_ = null;
        drone = null;
    }

    private static void print(String title, List<String> drawn) {
        System.out.println("== " + title);
        for (String line : drawn) System.out.println("  " + shown(line));
    }

    /** OSD glyphs U+E020-U+E05F as the ASCII characters they stand for, other glyphs by code. */
    public static String shown(String line) {
        StringBuilder out = new StringBuilder();
        for (char c : line.toCharArray()) {
            if (c >= 0xE020 && c <= 0xE05F) out.append((char) (c - 0xE000));
            else if (c >= 0xE000 && c <= 0xE0FF) out.append(String.format("{%02X}", c - 0xE000));
            else out.append(c);
        }
        return out.toString();
    }
}
