// Stand-in for Minecraft's TrapdoorBlock: its open property.
package net.minecraft;

public class class_2533 {
    public static final class_2769<Boolean> field_11631 = new class_2769<>(false);
}
