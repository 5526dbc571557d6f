// Stand-in for Minecraft's Blocks.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = block("air", false);
    public static final class_2248 field_10340 = block("stone", true);
    public static final class_2248 field_10348 = block("tripwire_hook", false);
    public static final class_2248 field_10589 = block("tripwire", false);
    public static final class_2248 field_10382 = block("water", false);
    public static final class_2248 field_27097 = block("water_cauldron", true);
    public static final class_2248 field_10363 = block("lever", false);
    public static final class_2248 field_10137 = block("oak_trapdoor", true);

    /**
     * Unlike Minecraft's Blocks, nothing is registered here; a block has only a key and a solid
     * flag.
     */
    private static class_2248 block(String id, boolean solid) {
        return new class_2248("block.minecraft." + id, solid);
    }
}
