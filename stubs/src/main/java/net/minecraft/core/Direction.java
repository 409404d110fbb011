// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.core;

import net.minecraft.util.RandomSource;
import org.joml.Quaternionf;

public enum Direction {
    DOWN(0, -1, 0, Axis.Y),
    UP(0, 1, 0, Axis.Y),
    NORTH(0, 0, -1, Axis.Z),
    SOUTH(0, 0, 1, Axis.Z),
    WEST(-1, 0, 0, Axis.X),
    EAST(1, 0, 0, Axis.X);

    private final Vec3i normal;
    private final Axis axis;

    Direction(int x, int y, int z, Axis axis) {
        this.normal = new Vec3i(x, y, z);
        this.axis = axis;
    }

    // from3DDataValue
    public static Direction m_122376_(int i) {
        return values()[Math.abs(i % 6)];
    }

    // getRandom
    public static Direction m_235672_(RandomSource random) {
        return values()[random.m_188503_(6)];
    }

    // get3DDataValue
    public int m_122411_() {
        return ordinal();
    }

    public int m_122429_() {
        return normal.m_123341_();
    }

    public int m_122430_() {
        return normal.m_123342_();
    }

    public int m_122431_() {
        return normal.m_123343_();
    }

    public Vec3i m_122436_() {
        return normal;
    }

    public Axis m_122434_() {
        return axis;
    }

    // rotation: turns the +Y axis onto this direction
    public Quaternionf m_253075_() {
        return switch (this) {
            case DOWN -> new Quaternionf().rotationX((float) Math.PI);
            case UP -> new Quaternionf();
            case NORTH -> new Quaternionf().rotationXYZ((float) (Math.PI / 2), 0, (float) Math.PI);
            case SOUTH -> new Quaternionf().rotationX((float) (Math.PI / 2));
            case WEST -> new Quaternionf().rotationXYZ((float) (Math.PI / 2), 0, (float) (Math.PI / 2));
            case EAST -> new Quaternionf().rotationXYZ((float) (Math.PI / 2), 0, (float) (-Math.PI / 2));
        };
    }

    /**
     * Bare constants only: unlike Minecraft's Direction.Axis, this enum is neither
     * StringRepresentable nor a Predicate of directions, and it has no name, choose or plane
     * methods.
     */
    public enum Axis {
        X, Y, Z
    }
}
