// Stand-in for Minecraft's block state Property; a state that never set it reads the default.
package net.minecraft;

public class class_2769<T extends Comparable<T>> {
    final T defaultValue;

    public class_2769(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
