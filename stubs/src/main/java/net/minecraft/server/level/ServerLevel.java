// Remplacant (stand-in) de Minecraft : monde cote serveur (recettes du serveur, particules envoyees, joueurs,
// suivi des entites vues par chaque joueur).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    /** Les particules envoyees aux clients, dans l'ordre. */
    public final List<ParticleOptions> sentParticles = new ArrayList<>();
    /** Distance de vue du serveur, en troncons de 16 blocs. */
    public static final int VIEW_DISTANCE = 10;
    private final Map<Entity, Set<ServerPlayer>> seenBy = new LinkedHashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
    }

    @Override public ServerLevel getLevel() { return this; }
    @Override public RecipeManager getRecipeManager() { return server.getRecipeManager(); }

    public List<ServerPlayer> players() {
        return getAllEntities().stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                        double dx, double dy, double dz, double speed) {
        sentParticles.add(particle);
        return count;
    }

    /**
     * Le tick du monde, puis le suivi des entites du serveur : un joueur voit une entite a portee horizontale
     * de suivi de son type (bornee par la distance de vue) ; il cesse de la voir hors de portee ou quand l'un
     * des deux quitte le monde.
     */
    @Override
    public void tick() {
        super.tick();
        List<ServerPlayer> players = players();
        for (Entity e : getAllEntities()) seenBy.putIfAbsent(e, new LinkedHashSet<>());
        seenBy.forEach((e, seen) -> {
            double range = Math.min(e.getType().clientTrackingRange(), VIEW_DISTANCE) * 16.0;
            for (ServerPlayer p : players)
                if (p != e && !e.isRemoved() && sees(p, e, range) && seen.add(p)) e.startSeenByPlayer(p);
            seen.removeIf(p -> {
                boolean lost = e.isRemoved() || p.isRemoved() || !sees(p, e, range);
                if (lost) e.stopSeenByPlayer(p);
                return lost;
            });
        });
        seenBy.keySet().removeIf(Entity::isRemoved);
    }

    private static boolean sees(ServerPlayer p, Entity e, double range) {
        double dx = p.getX() - e.getX(), dz = p.getZ() - e.getZ();
        return dx * dx + dz * dz <= range * range;
    }
}
