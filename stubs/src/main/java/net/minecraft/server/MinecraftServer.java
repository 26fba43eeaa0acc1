// Remplacant (stand-in) de Minecraft : le serveur (integre au client ici), ses mondes et ses recettes.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final RecipeManager recipeManager = new RecipeManager();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer() {
        // Exactly these three dimensions are built in the constructor, and nothing in this class
        // loads or ticks them.
        for (ResourceKey<Level> key : new ResourceKey[]{Level.OVERWORLD, Level.NETHER, Level.END})
            levels.put(key, new ServerLevel(this, key));
    }

    public RecipeManager getRecipeManager() { return recipeManager; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
}
