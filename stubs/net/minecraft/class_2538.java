// Stand-in for Minecraft's TripwireBlock: its attached property.
package net.minecraft;

public class class_2538 {
    public static final class_2769<Boolean> field_11683 = new class_2769<>(false);
}
