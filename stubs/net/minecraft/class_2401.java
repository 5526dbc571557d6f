// Stand-in for Minecraft's LeverBlock: its powered, facing and face properties.
package net.minecraft;

public class class_2401 {
    public static final class_2769<Boolean> field_11265 = new class_2769<>(false);
    public static final class_2769<class_2350> field_11177 = new class_2769<>(class_2350.field_11043);
    public static final class_2769<class_2738> field_11007 = new class_2769<>(class_2738.field_12471);
}
