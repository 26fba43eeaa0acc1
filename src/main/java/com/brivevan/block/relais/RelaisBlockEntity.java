/*
 * Relay block entity that holds a buffer of Sylvite tagged with the colour of the last transfer it
 * accepted. receive fills the buffer up to 1_000, or up to 3_000 for the advanced variant. Every
 * 20 ticks, the server tick marks the entity changed while the buffer is not empty. Bandwidth and
 * range are exposed through getters, and the buffer, colour and flag are saved.
 */
package com.brivevan.block.relais;

import com.brivevan.core.SylvaTiles;
import com.brivevan.energy.SylviteColor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class RelaisBlockEntity extends BlockEntity {

    // Bandwidth for standard and advanced relais
    private static final long BANDWIDTH_STD = 100L;
    /**
     * The advanced variant triples the standard bandwidth. In this class the value is only read
     * through getBandwidth.
     */
    private static final long BANDWIDTH_ADV = 300L;

    private final boolean advanced;

    // Buffer of Sylvite this relais is currently holding in transit
    private long bufferedSylvite = 0;
    private SylviteColor bufferedColor = SylviteColor.FORET;

    private long maxBuffer() {
        // Buffer capacity: 3_000 for the advanced variant and 1_000 for the standard one.
        return advanced ? 3_000L : 1_000L;
    }

    private int tickCounter = 0;

    public RelaisBlockEntity(BlockPos pos, BlockState state, boolean advanced) {
        super(advanced ? SylvaTiles.RELAIS_ADV.get() : SylvaTiles.RELAIS.get(), pos, state);
        this.advanced = advanced;
    }

    /**
     * RelaisBlock uses this constructor and passes the type that matches the flag. The other
     * constructor derives the type from the flag itself.
     */
    public RelaisBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, boolean advanced) {
        super(type, pos, state);
        this.advanced = advanced;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, RelaisBlockEntity be) {
        be.tickCounter++;
        // Runs once every 20 ticks.
        if (be.tickCounter % 20 == 0) {
            be.transmit(level, pos);
        }
    }

    private void transmit(Level level, BlockPos pos) {
        if (bufferedSylvite <= 0) return;
        // Only marks the entity dirty while Sylvite is buffered
        setChanged();
    }

    /** Accepts up to the free buffer space and returns the amount taken */
    public long receive(SylviteColor color, long amount) {
        // Example: a standard relay holding 900 that is offered 250 takes 100 and returns 100. A
        // full buffer returns 0 and keeps its old colour.
        long space = maxBuffer() - bufferedSylvite;
        long actual = Math.min(amount, space);
        if (actual > 0) {
            bufferedSylvite += actual;
            // Each call that accepts anything overwrites the colour, so the buffer only records
            // the latest colour.
            bufferedColor = color;
            setChanged();
        }
        return actual;
    }

    public long getBandwidth() { return advanced ? BANDWIDTH_ADV : BANDWIDTH_STD; }
    /**
     * The advanced variant reaches 128, twice the standard range of 64.
     */
    public int  getRange()     { return advanced ? 128 : 64; }
    public boolean isAdvanced(){ return advanced; }
    public long getBuffered()  { return bufferedSylvite; }
    public SylviteColor getBufferedColor() { return bufferedColor; }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.saveAdditional(tag, regs);
        tag.putLong("buffered", bufferedSylvite);
        tag.putString("color", bufferedColor.id);
        tag.putBoolean("advanced", advanced);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.loadAdditional(tag, regs);
        bufferedSylvite = tag.getLong("buffered");
        // The advanced flag is final and set by the constructor, so it is not read back from the
        // tag.
        bufferedColor = SylviteColor.byId(tag.getString("color"));
    }
}
