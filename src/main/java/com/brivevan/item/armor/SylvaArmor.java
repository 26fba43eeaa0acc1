/*
 * Defines three tiered armor materials, registered into the built-in armor material registry when
 * the class loads, and an armor item that carries a tier number. Each stack stores its own sylvite
 * amount in the TOOL_SYLVITE data component. setSylvite writes that amount clamped to a cap chosen
 * by tier, and the tooltip shows the amount against the same cap. Both places hold their own copy
 * of the tier-to-cap table (2→500, 3→1500, 5→5000, else 200), so a change to one must be made to
 * the other.
 */
package com.brivevan.item.armor;

import com.brivevan.core.SylvaDataComponents;

import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;

public class SylvaArmor extends ArmorItem {

    /**
     * Read by value in the cap table and tooltip; only 2, 3 and 5 have their own caps and styling,
     * and any other value falls to the 200 cap.
     */
    private final int tier;
    private final String tierSuffix;

    // Matériaux armure
    public static final Holder<ArmorMaterial> MATERIAL_T2 = registerMaterial("sylva_t2",
        new ArmorMaterial(
            Map.of(ArmorItem.Type.HELMET,4,ArmorItem.Type.CHESTPLATE,6,ArmorItem.Type.LEGGINGS,5,ArmorItem.Type.BOOTS,3),
            18, SoundEvents.ARMOR_EQUIP_DIAMOND, () -> Ingredient.of(Items.EMERALD),
            List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("brivevan", "sylva_t2"))), 0.0f, 0.0f));

    /**
     * T3 sets toughness 1.0 and knockback resistance 0.1.
     */
    public static final Holder<ArmorMaterial> MATERIAL_T3 = registerMaterial("sylva_t3",
        new ArmorMaterial(
            Map.of(ArmorItem.Type.HELMET,6,ArmorItem.Type.CHESTPLATE,9,ArmorItem.Type.LEGGINGS,8,ArmorItem.Type.BOOTS,5),
            15, SoundEvents.ARMOR_EQUIP_NETHERITE, () -> Ingredient.of(Items.DIAMOND),
            List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("brivevan", "sylva_t3"))), 1.0f, 0.1f));

    /**
     * T5 has the highest defense (13 on the chestplate) and the lowest enchantment value of the
     * three.
     */
    public static final Holder<ArmorMaterial> MATERIAL_T5 = registerMaterial("sylva_t5",
        new ArmorMaterial(
            Map.of(ArmorItem.Type.HELMET,8,ArmorItem.Type.CHESTPLATE,13,ArmorItem.Type.LEGGINGS,11,ArmorItem.Type.BOOTS,7),
            10, SoundEvents.ARMOR_EQUIP_NETHERITE, () -> Ingredient.of(Items.NETHERITE_INGOT),
            List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("brivevan", "sylva_t5"))), 3.0f, 0.3f));

    /**
     * Registers the material under the "brivevan" namespace at class initialisation, so each
     * material id may be registered only once.
     */
    private static Holder<ArmorMaterial> registerMaterial(String id, ArmorMaterial mat) {
        return Registry.registerForHolder(BuiltInRegistries.ARMOR_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("brivevan", id), mat);
    }

    public SylvaArmor(Holder<ArmorMaterial> material, ArmorItem.Type type,
                      int tier, String tierSuffix, Item.Properties props) {
        super(material, type, props);
        this.tier = tier;
        this.tierSuffix = tierSuffix;
    }

    public int getTier() { return tier; }

    /**
     * A stack with no component reads as 0.
     */
    public static long getSylvite(ItemStack stack) {
        return stack.getOrDefault(SylvaDataComponents.TOOL_SYLVITE.get(), 0L);
    }

    /**
     * Caps only from above, so a negative amount is stored as given. Example: a tier 3 stack set
     * to 2000 stores 1500. A stack whose item is not a SylvaArmor gets the 200 cap.
     */
    public static void setSylvite(ItemStack stack, long amount) {
        long max = 200;
        if (stack.getItem() instanceof SylvaArmor armor) {
            max = switch (armor.tier) { case 2 -> 500; case 3 -> 1500; case 5 -> 5000; default -> 200; };
        }
        stack.set(SylvaDataComponents.TOOL_SYLVITE.get(), Math.min(amount, max));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        long sv = getSylvite(stack);
        // Must match the cap table in setSylvite, or the tooltip shows a maximum the stored value
        // can't reach or can pass.
        long maxSv = tier == 2 ? 500 : tier == 3 ? 1500 : tier == 5 ? 5000 : 200;
        lines.add(Component.literal("Armure Sylva Tier " + tier)
            .withStyle(tier == 5 ? ChatFormatting.GOLD : ChatFormatting.DARK_GREEN));
        lines.add(Component.literal("Sylvite: ").withStyle(ChatFormatting.GRAY)
            .append(Component.literal(sv + "/" + maxSv + " sv").withStyle(ChatFormatting.GREEN)));
        // The bonus lines are cumulative, so tier 5 shows both the tier 3 line and its own.
        if (tier >= 3) lines.add(Component.literal("Bonus: -20% degats pres d'un Noyau")
            .withStyle(ChatFormatting.GRAY));
        if (tier >= 5) lines.add(Component.literal("Bonus: Invulnerabilite 2s apres kill boss")
            .withStyle(ChatFormatting.GOLD));
    }
}
