// Remplacant (stand-in) de Minecraft : source de hasard (java.util.Random, graine fixable).
package net.minecraft.util;

import java.util.Random;

/**
 * Wraps java.util.Random behind five methods; Minecraft's interface also offers nextLong,
 * nextGaussian, fork and more.
 */
public interface RandomSource {
    static RandomSource create() { return create(new Random().nextLong()); }

    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            @Override public int nextInt(int bound) { return r.nextInt(bound); }
            @Override public double nextDouble() { return r.nextDouble(); }
            @Override public float nextFloat() { return r.nextFloat(); }
            @Override public boolean nextBoolean() { return r.nextBoolean(); }
            @Override public void setSeed(long seed) { r.setSeed(seed); }
        };
    }

    int nextInt(int bound);
    double nextDouble();
    float nextFloat();
    boolean nextBoolean();
    void setSeed(long seed);
}
