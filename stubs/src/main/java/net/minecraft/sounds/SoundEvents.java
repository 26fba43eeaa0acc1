// Remplacant (stand-in) de Minecraft : les sons vanilla que le mod nomme.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only these few vanilla sounds under the default namespace; Minecraft's class declares
 * every vanilla sound, so any other sound does not exist in this stub.
 */
public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = register("block.amethyst_block.chime");
    public static final SoundEvent AMETHYST_CLUSTER_PLACE = register("block.amethyst_cluster.place");
    public static final SoundEvent BLAZE_SHOOT = register("entity.blaze.shoot");
    public static final SoundEvent ENDERMAN_TELEPORT = register("entity.enderman.teleport");
    public static final SoundEvent ENDER_DRAGON_DEATH = register("entity.ender_dragon.death");
    public static final SoundEvent ENDER_DRAGON_GROWL = register("entity.ender_dragon.growl");
    public static final SoundEvent GLASS_BREAK = register("block.glass.break");
    public static final SoundEvent GRASS_BREAK = register("block.grass.break");
    public static final SoundEvent LAVA_POP = register("block.lava.pop");
    public static final SoundEvent POWDER_SNOW_PLACE = register("block.powder_snow.place");
    public static final SoundEvent SPIDER_AMBIENT = register("entity.spider.ambient");
    public static final SoundEvent SPIDER_HURT = register("entity.spider.hurt");
    public static final SoundEvent WARDEN_ROAR = register("entity.warden.roar");
    public static final SoundEvent WARDEN_SONIC_BOOM = register("entity.warden.sonic_boom");
    public static final SoundEvent WITHER_AMBIENT = register("entity.wither.ambient");
    public static final Holder<SoundEvent> GENERIC_EXPLODE = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(register("entity.generic.explode"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_DIAMOND = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(register("item.armor.equip_diamond"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_NETHERITE = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(register("item.armor.equip_netherite"));

    private static SoundEvent register(String id) {
        ResourceLocation loc = ResourceLocation.withDefaultNamespace(id);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, loc, SoundEvent.createVariableRangeEvent(loc));
    }
}
