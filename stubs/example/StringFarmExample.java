// Example game run for the README's start command: plays the game's part around the loaded mod.
package example;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class StringFarmExample {

    public static void main(String[] args) {
        class_3218 world = new class_3218();
        MinecraftServer server = new MinecraftServer(world);
        class_2338 wet = buildFarm(world, 0, 0, 3);
        for (int i = 0; i < 20; i++) server.method_3748(() -> true);
        System.out.println(world.entities.size() + " string items dropped in 20 ticks:");
        for (class_1542 item : world.entities) {
            System.out.printf("  %d string at (%.1f, %.1f, %.1f)%n", item.stack.count(), item.x, item.y, item.z);
        }
        flow(world, wet, "lever on");
        world.method_8501(wet.method_10069(0, 1, -2), class_2246.field_10363.method_9564());
        flow(world, wet, "lever off");
    }

    public static void flow(class_3218 world, class_2338 pos, String when) {
        class_3609 water = class_3612.field_15910;
        water.method_15745(world, pos, world.method_8320(pos), class_2350.field_11035, water.method_15785());
        System.out.println("Water flows into the wet chain block, " + when + ": "
                + world.method_8320(pos).method_26204().method_63499());
    }

    // Hooks at x and x + length + 1 facing each other, attached tripwire between them and, beside the
    // first chain block (returned), water, a powered lever on stone over an open trapdoor, and a player.
    public static class_2338 buildFarm(class_3218 world, int x, int z, int length) {
        class_2680 hook = class_2246.field_10348.method_9564();
        world.method_8501(new class_2338(x, 64, z), hook.method_11657(class_2537.field_11666, class_2350.field_11034));
        world.method_8501(new class_2338(x + length + 1, 64, z),
                hook.method_11657(class_2537.field_11666, class_2350.field_11039));
        for (int i = 1; i <= length; i++) {
            world.method_8501(new class_2338(x + i, 64, z),
                    class_2246.field_10589.method_9564().method_11657(class_2538.field_11683, true));
        }
        class_2338 wet = new class_2338(x + 1, 64, z);
        world.method_8501(wet.method_10069(0, 0, 1), class_2246.field_10382.method_9564());
        world.method_8501(wet.method_10069(0, 0, -1),
                class_2246.field_10137.method_9564().method_11657(class_2533.field_11631, true));
        world.method_8501(wet.method_10069(0, 1, -1), class_2246.field_10340.method_9564());
        world.method_8501(wet.method_10069(0, 1, -2),
                class_2246.field_10363.method_9564().method_11657(class_2401.field_11265, true));
        world.players.add(new class_3222(x + 1.5, 64, z + 10.5));
        return wet;
    }
}
