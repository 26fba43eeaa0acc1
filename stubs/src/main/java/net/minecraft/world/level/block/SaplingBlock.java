// Remplacant (stand-in) de Minecraft : pousse d'arbre (aucune croissance ici).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

public class SaplingBlock extends Block {
    public static final MapCodec<SaplingBlock> CODEC = simpleCodec(SaplingBlock::new);

    public SaplingBlock(Properties properties) { super(properties); }

    @Override
    protected MapCodec<? extends SaplingBlock> codec() { return CODEC; }
}
