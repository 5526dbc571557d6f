// Stand-in for Minecraft's Direction.
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0), field_11036(0, 1, 0), field_11043(0, 0, -1),
    field_11035(0, 0, 1), field_11039(-1, 0, 0), field_11034(1, 0, 0);

    final int x, y, z;

    class_2350(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    private static class_2350 of(int x, int y, int z) {
        for (class_2350 d : values()) if (d.x == x && d.y == y && d.z == z) return d;
        throw new IllegalStateException("No direction " + x + " " + y + " " + z);
    }

    public class_2350 method_10153() {
        return of(-x, -y, -z);
    }

    public class_2350 method_10170() {
        return of(-z, 0, x);
    }

    public int method_10148() {
        return x;
    }

    public int method_10165() {
        return z;
    }
}
