// Stand-in for Minecraft's TripwireHookBlock: its facing property.
package net.minecraft;

public class class_2537 {
    public static final class_2769<class_2350> field_11666 = new class_2769<>(class_2350.field_11043);
}
