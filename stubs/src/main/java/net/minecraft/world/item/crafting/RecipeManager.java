// Remplacant (stand-in) de Minecraft : les recettes chargees, lues dans data/<ns>/recipe/*.json par le serializer de leur type.
package net.minecraft.world.item.crafting;

import com.google.gson.Gson;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Keeps recipes in one list in load order instead of Minecraft's maps by id and type, so files
 * with the same id from two data roots are both kept.
 */
public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    /** Lit tous les fichiers data/<ns>/recipe/*.json du classpath. */
    @SuppressWarnings("unchecked")
    public void loadFromClasspath() {
        recipes.clear();
        try {
            for (URI root : Collections.list(RecipeManager.class.getClassLoader().getResources("data")).stream()
                    .map(u -> { try { return u.toURI(); } catch (Exception e) { throw new IllegalStateException(e); } }).toList()) {
                FileSystem fs = root.getScheme().equals("jar") ? FileSystems.newFileSystem(root, Map.of()) : null;
                Path data = Path.of(root);
                try (Stream<Path> files = Files.walk(data)) {
                    for (Path file : files.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                        Path rel = data.relativize(file);
                        // Only files directly under recipe/ are read; Minecraft also loads nested
                        // folders, naming them ns:folder/name.
                        if (rel.getNameCount() != 3 || !rel.getName(1).toString().equals("recipe")) continue;
                        String path = rel.getName(2).toString().replace(".json", "");
                        try (var in = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
                            Map<String, Object> json = new Gson().fromJson(in, Map.class);
                            RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse((String) json.get("type")));
                            // A bad file aborts the whole load here, where Minecraft logs it and
                            // skips that recipe.
                            if (serializer == null) throw new IllegalStateException("Type de recette inconnu dans " + file);
                            recipes.add(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath(rel.getName(0).toString(), path),
                                    serializer.codec().decode(json)));
                        }
                    }
                }
                if (fs != null) fs.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Lecture des recettes impossible", e);
        }
    }

    /** Recoit les recettes du serveur comme le client : chacune passe par le stream codec de son serializer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void syncFrom(RecipeManager server, RegistryAccess access) {
        recipes.clear();
        for (RecipeHolder<?> holder : server.recipes) {
            RecipeSerializer serializer = holder.value().getSerializer();
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), access);
            serializer.streamCodec().encode(buf, holder.value());
            recipes.add(new RecipeHolder<>(holder.id(), (Recipe<?>) serializer.streamCodec().decode(buf)));
        }
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> out = new ArrayList<>();
        for (RecipeHolder<?> h : recipes) if (h.value().getType() == type) out.add((RecipeHolder<T>) h);
        return out;
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return getAllRecipesFor(type).stream().filter(h -> h.value().matches(input, level)).findFirst();
    }

    public List<RecipeHolder<?>> getRecipes() { return recipes; }
}
