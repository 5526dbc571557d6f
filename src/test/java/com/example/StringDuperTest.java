/*
 * JUnit tests for the mod's string farm. Each test instance gets its own class_3218 and a
 * MinecraftServer over it, and builds farms with StringFarmExample.buildFarm. It then either ticks
 * the server, where MinecraftServerMixin runs the handler after every tick, or sends water into
 * the wet chain block with flow. Assertions read the item entities the world collected or the
 * block left at the wet position; a farm that fires adds two item entities.
 */
package com.example;

import static example.StringFarmExample.buildFarm;
import static example.StringFarmExample.flow;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

// Runs through the loader stand-in with the mixins applied.
class StringDuperTest {
    /**
     * Static, so every farm of every test sits 100 blocks further along z than the one before and
     * no two farms come near each other.
     */
    private static int nextZ;
    private final class_3218 world = new class_3218();
    private final MinecraftServer server = new MinecraftServer(world);

    /**
     * Returns the wet block at x = 1, y = 64 of a new farm; for length 3 the hooks are at x = 0
     * and x = 4.
     */
    private class_2338 farm(int length) {
        return buildFarm(world, 0, nextZ += 100, length);
    }

    /**
     * Each method_3748 call ends in the handler's tick work, so one loop pass is one farm tick.
     */
    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.method_3748(() -> true);
    }

    /**
     * Stops after the first tick that leaves any item entity, or after 10 ticks, which covers two
     * five-tick cycles.
     */
    private void tickToFirstDrop() {
        for (int i = 0; i < 10 && world.entities.isEmpty(); i++) tick(1);
    }

    /**
     * Sets the block's default state, so a tripwire is unattached, a lever unpowered and a
     * trapdoor closed, since those class_2769 defaults are false.
     */
    private void set(class_2338 pos, class_2248 block) {
        world.method_8501(pos, block.method_9564());
    }

    @Test
    void loadLogsTheBannerBeforeTheInitLine() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Log output is caught from System.err and restored in finally, even if onInitialize
        // throws.
        System.setErr(new PrintStream(log, true));
        try {
            new Stringduper().onInitialize();
        } finally {
            System.setErr(err);
        }
        // A missing text gives -1 from indexOf, so a missing init line fails too; the captured log
        // becomes the failure message.
        int banner = log.toString().indexOf("StringDuper (stringduper)");
        assertTrue(banner >= 0 && banner < log.toString().indexOf("StringDuper Mod initialized!"), log::toString);
    }

    @Test
    void hooksSetInTheWorldAreFoundAgainAfterReplacement() {
        class_2338 wet = farm(3);
        set(wet.method_10069(-1, 0, 0), class_2246.field_10124);
        set(wet.method_10069(3, 0, 0), class_2246.field_10124);
        // Both hooks are air now, so nothing drops; rebuilding at the same z must register the
        // hooks again through WorldMixin.
        tick(40);
        assertTrue(world.entities.isEmpty());
        buildFarm(world, 0, wet.method_10260(), 3);
        tickToFirstDrop();
        assertEquals(2, world.entities.size());
    }

    @Test
    void activeFarmDropsTwoStacksOfTwoBesideTheWetBlockEveryFifthTick() {
        class_2338 wet = farm(3);
        tickToFirstDrop();
        assertEquals(2, world.entities.size());
        for (class_1542 item : world.entities) {
            assertSame(class_1802.field_8276, item.stack.item());
            assertEquals(2, item.stack.count());
            assertEquals(1.5, item.x);
            assertEquals(64.5, item.y);
        }
        // Both stacks are centred at x 1.5 and y 64.5; along z they lie 0.2 and 0.8 into the wet
        // block, in that order.
        assertEquals(wet.method_10260() + 0.2, world.entities.get(0).z, 1e-9);
        assertEquals(wet.method_10260() + 0.8, world.entities.get(1).z, 1e-9);
        // Four more ticks add nothing and the fifth adds a second pair, so drops come every fifth
        // tick.
        tick(4);
        assertEquals(2, world.entities.size());
        tick(1);
        assertEquals(4, world.entities.size());
    }

    @Test
    void waterKeepsOffAChainOnlyWhileTheLeverIsPowered() {
        class_2338 wet = farm(3);
        // A powered lever with an attached chain cancels the flow; a plain unattached tripwire
        // lets water in, and so, after the rebuild, does an unpowered default lever.
        flow(world, wet, "lever on");
        assertTrue(world.method_8320(wet).method_27852(class_2246.field_10589));
        set(wet, class_2246.field_10589);
        flow(world, wet, "lever on, tripwire not attached");
        assertTrue(world.method_8320(wet).method_27852(class_2246.field_10382));
        buildFarm(world, 0, wet.method_10260(), 3);
        set(wet.method_10069(0, 1, -2), class_2246.field_10363);
        flow(world, wet, "lever off");
        assertTrue(world.method_8320(wet).method_27852(class_2246.field_10382));
    }

    @Test
    void aPoweredFloorLeverOnTheSupportBlockActivatesTheFarm() {
        class_2338 wet = farm(3);
        set(wet.method_10069(0, 1, -2), class_2246.field_10124);
        // The side lever is removed and a powered lever with face field_12475 is set on the stone
        // at wet + (0, 1, -1).
        world.method_8501(wet.method_10069(0, 2, -1), class_2246.field_10363.method_9564()
                .method_11657(class_2401.field_11265, true).method_11657(class_2401.field_11007, class_2738.field_12475));
        tickToFirstDrop();
        assertEquals(2, world.entities.size());
    }

    @Test
    void noStringWithoutAPoweredLeverOverAnOpenTrapdoorOrANearbyPlayer() {
        set(farm(3).method_10069(0, 1, -2), class_2246.field_10363);
        set(farm(3).method_10069(0, 0, -1), class_2246.field_10137);
        set(farm(3).method_10069(0, 0, -1), class_2246.field_10340);
        // The three farms above fail on an unpowered lever, a closed trapdoor and stone in place
        // of the trapdoor. This fourth farm is whole, but players.set(3, ...) moves the player it
        // added 64.6 blocks along z from the wet block.
        class_2338 wet = farm(3);
        world.players.set(3, new class_3222(1.5, 64.5, wet.method_10260() + 64.6));
        tick(40);
        assertTrue(world.entities.isEmpty());
    }

    @Test
    void onlyFacingHooksJoinedByAnAttachedWetChainOfOneTo42BlocksFarm() {
        // The failing farms: a hook with default facing field_11043, one unattached chain block,
        // one air gap, no water, then lengths 0 and 43.
        world.method_8501(farm(3).method_10069(-1, 0, 0), class_2246.field_10348.method_9564());
        set(farm(3).method_10069(1, 0, 0), class_2246.field_10589);
        set(farm(3).method_10069(1, 0, 0), class_2246.field_10124);
        set(farm(3).method_10069(0, 0, 1), class_2246.field_10124);
        farm(0);
        farm(43);
        tick(40);
        assertTrue(world.entities.isEmpty());
        // Length 42, and water replaced by field_27097, both still farm: 2 + 2 items.
        farm(42);
        set(farm(3).method_10069(0, 0, 1), class_2246.field_27097);
        tickToFirstDrop();
        assertEquals(4, world.entities.size());
    }

    @Test
    void atMostEightFarmsAreActiveInATick() {
        // Ten working farms give 16 items, two per farm, so only eight fire.
        for (int i = 0; i < 10; i++) farm(3);
        tickToFirstDrop();
        assertEquals(16, world.entities.size());
    }

    @Test
    void aChainWithinSevenBlocksOfAnotherOnTheSameAxisCountsOnce() {
        // Chains at z and z + 7 lie within seven blocks, so one counts; z + 15 is eight from z + 7
        // and counts as well, giving 4 items.
        int z = farm(3).method_10260();
        buildFarm(world, 0, z + 7, 3);
        buildFarm(world, 0, z + 15, 3);
        tickToFirstDrop();
        assertEquals(4, world.entities.size());
    }
}
