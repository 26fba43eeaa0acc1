// Remplacant (stand-in) du lanceur du client Minecraft avec NeoForge : l'exemple de demarrage. boot() fait la part
// de l'hote, une fois par JVM (les essais s'en servent aussi) ; main() demarre et affiche ce qui a ete enregistre.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.library.JeiStandIn;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.ModScanner;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {
    /** Les rendus enregistres par type d'entite. */
    public static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new LinkedHashMap<>();
    public static final List<Object> MODS = new ArrayList<>();
    public static JeiStandIn jei;
    private static Minecraft minecraft;

    /**
     * Loads every mod in one synchronous pass on the calling thread and builds a client with no
     * window, unlike the game's launcher.
     */
    public static synchronized Minecraft boot() {
        if (minecraft != null) return minecraft;
        Bootstrap.bootStrap();
        IEventBus modBus = BusBuilder.builder().build();
        List<Class<?>> classes = ModScanner.classes();
        try {
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null) MODS.add(c.getConstructor(IEventBus.class, ModContainer.class)
                        .newInstance(modBus, new ModContainer()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Construction du mod impossible", e);
        }
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub != null && List.of(sub.value()).contains(FMLEnvironment.dist))
                (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
        }
        for (Registry<?> registry : new ArrayList<>(BuiltInRegistries.REGISTRIES.values()))
            modBus.post(new RegisterEvent(registry.key()));
        modBus.post(new EntityAttributeCreationEvent());
        List<Runnable> work = new ArrayList<>();
        modBus.post(new FMLCommonSetupEvent(work));
        work.forEach(Runnable::run);
        work.clear();
        modBus.post(new FMLClientSetupEvent(work));
        work.forEach(Runnable::run);
        modBus.post(new EntityRenderersEvent.RegisterRenderers(RENDERERS));

        MinecraftServer server = new MinecraftServer();
        // Recipes come straight from the classpath at boot, whereas the game loads them from data
        // packs when a world starts.
        server.getRecipeManager().loadFromClasspath();
        minecraft = new Minecraft(server);
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB)
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        level.getRecipeManager().syncFrom(server.getRecipeManager(), RegistryAccess.EMPTY);
        minecraft.level = level;
        minecraft.gameMode = new MultiPlayerGameMode(minecraft);
        minecraft.player = new LocalPlayer(level, "Joueur");
        level.addFreshEntity(minecraft.player);
        jei = JeiStandIn.load(classes);
        return minecraft;
    }

    /**
     * Prints, for each mod namespace, its registry entry counts, recipes and creative tab
     * contents, then returns instead of running the game.
     */
    public static void main(String[] args) {
        Minecraft mc = boot();
        for (String ns : ModScanner.namespaces()) {
            System.out.println("Mod " + ns + " charge.");
            BuiltInRegistries.REGISTRIES.forEach((name, registry) -> {
                long n = registry.keySet().stream().filter(id -> id.getNamespace().equals(ns)).count();
                if (n > 0) System.out.println("  " + name.getPath() + " : " + n);
            });
            mc.getSingleplayerServer().getRecipeManager().getRecipes().stream()
                    .filter(h -> h.id().getNamespace().equals(ns))
                    .forEach(h -> System.out.println("  recette " + h.id() + " (" + h.value().getType() + ")"));
            System.out.println("  recettes chargees : " + mc.getSingleplayerServer().getRecipeManager().getRecipes().stream()
                    .filter(h -> h.id().getNamespace().equals(ns)).count());
            for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
                ResourceLocation id = BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab);
                if (!id.getNamespace().equals(ns)) continue;
                System.out.println("  onglet " + id + " \"" + tab.getDisplayName().getString() + "\" : "
                        + tab.getDisplayItems().size() + " entrees");
                for (ItemStack s : tab.getDisplayItems())
                    System.out.println("    " + BuiltInRegistries.ITEM.getKey(s.getItem()) + " - " + s.getHoverName().getString());
            }
        }
        System.out.println("  rendus d'entites : " + RENDERERS.size() + ", categories JEI : " + jei.categories.size());
    }
}
