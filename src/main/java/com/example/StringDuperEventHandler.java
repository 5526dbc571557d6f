package com.example;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2401;
import net.minecraft.class_2533;
import net.minecraft.class_2537;
import net.minecraft.class_2538;
import net.minecraft.class_2680;
import net.minecraft.class_2738;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;

/**
 * StringDuperEventHandler
 *
 * Tracks registered tripwire hooks per dimension. Each server tick it looks for
 * pairs of facing hooks joined by an attached tripwire chain, and spawns string
 * at a wet chain block when a lever above an open trapdoor is powered nearby and
 * a player is within PLAYER_PROXIMITY_RADIUS blocks.
 *
 * Chain structures are revalidated at most every VALIDATION_INTERVAL_TICKS ticks
 * and cached for STRUCTURAL_CACHE_TTL ticks. Each active farm spawns string once
 * every SPAWN_INTERVAL_TICKS ticks, and at most MAX_FARMS farms are processed
 * per dimension and tick.
 */
public class StringDuperEventHandler {

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final int  MAX_CHAIN_LENGTH         = 42;
    private static final int  VALIDATION_INTERVAL_TICKS = 4;
    private static final int  STRUCTURAL_CACHE_TTL      = 20;
    private static final int  SPAWN_INTERVAL_TICKS      = 5;
    private static final int  MAX_FARMS                 = 8;
    private static final double PLAYER_PROXIMITY_RADIUS = 64.0;
    // Chains on the same axis within this many blocks of each other count as one farm
    private static final int  PARALLEL_CHAIN_RADIUS     = 7;

    private static final Map<class_5321<class_1937>, Set<Long>> hooksByDimension =
            new HashMap<>();

    private static final Map<String, CachedFarm> farmCache = new HashMap<>();
    private static final Map<String, Integer>    spawnCounters = new HashMap<>();
    private static int globalTick = 0;

    // Per-tick processing

    public static void onServerTickPost(MinecraftServer server) {
        if (server == null) return;

        globalTick++;
        // With a 20-tick cache, an expired entry is rebuilt only on ticks divisible by 4. On the
        // ticks in between the chain is skipped, so its spawn counter does not advance.
        boolean doFullValidation = (globalTick % VALIDATION_INTERVAL_TICKS) == 0;
        Set<String> reachedChains = new HashSet<>();

        for (class_3218 level : server.method_3738()) {
            // Chain ids carry no dimension, so the seen set and the farm cap are kept per dimension.
            Set<String> seenChains   = new HashSet<>();
            int activeFarmCount      = 0;
            Set<Long> hooks = hooksByDimension.get(level.method_27983());
            if (hooks == null || hooks.isEmpty()) continue;

            Iterator<Long> it = hooks.iterator();
            while (it.hasNext()) {
                long encodedPos = it.next();
                class_2338 hookPos = class_2338.method_10092(encodedPos);

                // Hooks whose block has changed are removed through the iterator. Removing them
                // from the set directly would break the iteration.
                if (!level.method_8320(hookPos).method_27852(class_2246.field_10348)) {
                    it.remove();
                    continue;
                }

                class_2680 hookState = level.method_8320(hookPos);
                class_2350 hookFacing = hookState.<class_2350>method_11654(class_2537.field_11666);
                if (hookFacing == null) continue;

                class_2338 oppositePos = scanForOppositeHook(level, hookPos, hookFacing);
                if (oppositePos == null) continue;

                String chainId = generateChainId(hookPos, oppositePos);
                // Both hooks of a pair are registered and both resolve to the same id, so the
                // second hook's visit ends here.
                if (seenChains.contains(chainId)) continue;

                // Parallel chain filter: skip if a nearby chain on the same axis
                // was already processed this tick.
                if (isParallelChainAlreadySeen(hookPos, oppositePos, hookFacing, seenChains)) continue;

                seenChains.add(chainId);
                // Cache entries and spawn counters are kept by dimension and chain id.
                chainId = level.method_27983() + "|" + chainId;
                reachedChains.add(chainId);

                CachedFarm cached = farmCache.get(chainId);
                boolean structureOk;
                FarmStructure farm;

                // A failed validation is cached as well, so a broken chain stays skipped for up to
                // 20 ticks after it is repaired. Int subtraction keeps the age correct across
                // counter wraparound.
                if (cached != null && (globalTick - cached.validatedAtTick) < STRUCTURAL_CACHE_TTL) {
                    structureOk = cached.structureValid;
                    farm = cached.farm;
                } else if (doFullValidation) {
                    farm = buildFarmStructure(level, hookPos, hookState,
                                              hookFacing, oppositePos, chainId);
                    structureOk = (farm != null);
                    farmCache.put(chainId, new CachedFarm(farm, structureOk, globalTick));
                } else {
                    continue;
                }

                if (!structureOk || farm == null) continue;
                
                // Farm cap check
                if (activeFarmCount >= MAX_FARMS) {
                    LOGGER.warn("[StringDuper] Farm cap ({}) reached \u2013 skipping chain {}",
                            MAX_FARMS, chainId);
                    break;
                }

                class_2338 wetBlock = findWetChainBlock(level, farm);
                if (wetBlock == null) continue;

                // Signal + player proximity check
                if (isLeverPowered(level, wetBlock, 3, 2) && isPlayerNearby(level, wetBlock, PLAYER_PROXIMITY_RADIUS)) {
                    activeFarmCount++;
                    // Per-farm spawn rate
                    int ticks = spawnCounters.getOrDefault(chainId, 0) + 1;
                    // Spawning happens on the fifth active tick. Each spawn drops two stacks of 2,
                    // so an active farm yields 4 items every 5 ticks.
                    if (ticks >= SPAWN_INTERVAL_TICKS) {
                        spawnCounters.put(chainId, 0);
                        spawnString(level, wetBlock, farm.chainDir);
                    } else {
                        spawnCounters.put(chainId, ticks);
                    }
                }
            }
        }

        // Entries survive only for chains reached this tick. Chains skipped by the parallel filter
        // or left after the cap break lose their cached structure and their spawn progress.
        spawnCounters.keySet().retainAll(reachedChains);
        farmCache.keySet().retainAll(reachedChains);
    }

    // FarmStructure: a validated tripwire chain between two hooks

    private static class FarmStructure {
        final String chainId;
        final List<class_2338> chainBlocks;
        final class_2350 chainDir;

        FarmStructure(String chainId, List<class_2338> chainBlocks, class_2350 chainDir) {
            this.chainId = chainId;
            this.chainBlocks = chainBlocks;
            this.chainDir = chainDir;
        }
    }

    // CachedFarm: structural validation cache entry

    private static class CachedFarm {
        final FarmStructure farm;
        final boolean structureValid;
        final int validatedAtTick;

        CachedFarm(FarmStructure farm, boolean structureValid, int tick) {
            this.farm            = farm;
            this.structureValid  = structureValid;
            this.validatedAtTick = tick;
        }
    }

    // Structural validation (full walk)

    private static FarmStructure buildFarmStructure(class_1937 level,
                                                    class_2338 hookPos,
                                                    class_2680 hookState,
                                                    class_2350 hookFacing,
                                                    class_2338 oppositePos,
                                                    String chainId) {
        // Full tripwire chain walk, only called on a cache miss
        List<class_2338> chain = findTripwireChain(level, hookPos, oppositePos, hookFacing);
        if (chain == null || chain.isEmpty()) return null;
        return new FarmStructure(chainId, chain, hookFacing);
    }

    // Parallel chain detection

    private static boolean isParallelChainAlreadySeen(class_2338 hook1, class_2338 hook2,
                                                       class_2350 facing, Set<String> seenChains) {
        boolean runsNS = (facing == class_2350.field_11043 || facing == class_2350.field_11035);
        boolean runsEW = (facing == class_2350.field_11034 || facing == class_2350.field_11039);
        if (!runsNS && !runsEW) return false;

        int y = hook1.method_10264();
        for (String seen : seenChains) {
            String[] p = seen.split("_");
            // Ids from generateChainId always have six parts. Negative coordinates use "-", so
            // splitting on "_" still gives six numbers.
            if (p.length != 6) continue;
            try {
                int sMinX=Integer.parseInt(p[0]), sMinY=Integer.parseInt(p[1]),
                    sMinZ=Integer.parseInt(p[2]),
                    sMaxX=Integer.parseInt(p[3]), sMaxZ=Integer.parseInt(p[5]);
                if (sMinY != y) continue;
                // A north-south chain has equal x at both hooks, and an east-west chain has equal
                // z.
                boolean seenRunsNS = sMinX == sMaxX;
                boolean seenRunsEW = sMinZ == sMaxZ;
                // Only the x distance and the shared y are compared, not the position along z. Two
                // north-south chains 7 or fewer blocks apart in x count as one farm even when
                // their z ranges are far apart.
                if (runsNS && seenRunsNS && Math.abs(hook1.method_10263() - sMinX) <= PARALLEL_CHAIN_RADIUS) return true;
                if (runsEW && seenRunsEW && Math.abs(hook1.method_10260() - sMinZ) <= PARALLEL_CHAIN_RADIUS) return true;
            } catch (NumberFormatException ignored) {}
        }
        return false;
    }

    // Tripwire scanning helpers

    private static class_2338 scanForOppositeHook(class_1937 level, class_2338 start, class_2350 dir) {
        // The scan goes to offset 43 so that a 42-block chain still reaches the far hook. The
        // first hook found ends the scan, and it counts only if it faces back toward the start.
        for (int i = 1; i <= MAX_CHAIN_LENGTH + 1; i++) {
            class_2338 check = start.method_10079(dir, i);
            class_2680 state = level.method_8320(check);
            if (state.method_27852(class_2246.field_10348)) {
                class_2350 facing = state.<class_2350>method_11654(class_2537.field_11666);
                return (facing == dir.method_10153()) ? check : null;
            }
            // A blocking state stops the scan unless it is tripwire.
            if (state.method_51367() && !state.method_27852(class_2246.field_10589)) return null;
        }
        return null;
    }

    private static List<class_2338> findTripwireChain(class_1937 level, class_2338 hook1,
                                                       class_2338 hook2, class_2350 dir) {
        List<class_2338> blocks = new ArrayList<>();
        class_2338 current = hook1.method_10079(dir, 1);
        while (!current.equals(hook2)) {
            class_2680 state = level.method_8320(current);
            if (!state.method_27852(class_2246.field_10589)) return null;
            if (!state.<Boolean>method_11654(class_2538.field_11683)) return null;
            blocks.add(current.method_10062());
            current = current.method_10079(dir, 1);
            // The size is checked after adding, so at most 42 blocks are accepted, which matches
            // the scan limit.
            if (blocks.size() > MAX_CHAIN_LENGTH) return null;
        }
        // Directly adjacent hooks give an empty chain, and that is treated as no farm.
        return blocks.isEmpty() ? null : blocks;
    }

    // Wet block finder

    private static class_2338 findWetChainBlock(class_1937 level, FarmStructure farm) {
        for (class_2338 cp : farm.chainBlocks) {
            // All six neighbours are checked. The first chain block in walk order that touches
            // either fluid block is used.
            for (class_2350 dir : class_2350.values()) {
                class_2680 adj = level.method_8320(cp.method_10093(dir));
                if (adj.method_27852(class_2246.field_10382) ||
                        adj.method_27852(class_2246.field_27097)) {
                    return cp;
                }
            }
        }
        return null;
    }

    // Player proximity check

    private static boolean isPlayerNearby(class_3218 level, class_2338 center, double radius) {
        // Squared distances avoid a square root. Radius 64 is compared as 4096, measured from the
        // block centre.
        double radiusSq = radius * radius;
        List<class_3222> nearby = level.method_18766(player -> player.method_5649(
                center.method_10263() + 0.5, center.method_10264() + 0.5, center.method_10260() + 0.5) <= radiusSq);
        return nearby.size() > 0;
    }

    // Signal check: a powered lever whose attached block sits above an open trapdoor

    private static boolean isLeverPowered(class_1937 level, class_2338 center, int xzRadius, int yRadius) {
        // The search covers 7 x 5 x 7 = 245 positions per call.
        for (int dx = -xzRadius; dx <= xzRadius; dx++) {
            for (int dy = -yRadius; dy <= yRadius; dy++) {
                for (int dz = -xzRadius; dz <= xzRadius; dz++) {
                    class_2338 leverPos = center.method_10069(dx, dy, dz);
                    class_2680 leverState = level.method_8320(leverPos);
                    if (leverState.method_27852(class_2246.field_10363)) {
                        if (leverState.<Boolean>method_11654(class_2401.field_11265)) {
                            // The lever's support is below a floor lever, above a ceiling lever and
                            // otherwise one step along the reversed direction property. The trapdoor
                            // must be directly below that support.
                            class_2738 face = leverState.<class_2738>method_11654(class_2401.field_11007);
                            class_2350 attachDir = face == class_2738.field_12475 ? class_2350.field_11033
                                    : face == class_2738.field_12473 ? class_2350.field_11036
                                    : leverState.<class_2350>method_11654(class_2401.field_11177).method_10153();
                            class_2338 attachedPos = leverPos.method_10093(attachDir);
                            class_2338 belowAttached = attachedPos.method_10074();
                            class_2680 belowState = level.method_8320(belowAttached);
                            // The match is a text search for "trapdoor", so any block whose string
                            // contains it qualifies.
                            if (belowState.method_26204().method_63499().contains("trapdoor")) {
                                if (belowState.<Boolean>method_11654(class_2533.field_11631)) return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
    // String spawn: two stacks placed on either side of the chain so they don't merge

    private static void spawnString(class_1937 level, class_2338 pos, class_2350 chainDir) {
        // Offsetting 0.3 along a horizontal perpendicular puts the stacks 0.6 apart across the
        // chain. For a chain along z, the offsets go along x.
        class_2350 perp = chainDir.method_10170(); // one of the two lateral axes
        double perpX = perp.method_10148() * 0.3;
        double perpZ = perp.method_10165() * 0.3;
        double cx = pos.method_10263() + 0.5;
        double cy = pos.method_10264() + 0.5;
        double cz = pos.method_10260() + 0.5;
        // Item 1: left of the chain
        class_1542 left = new class_1542(level, cx - perpX, cy, cz - perpZ, new class_1799(class_1802.field_8276, 2));
        left.method_6988();
        level.method_8649(left);
        // Item 2: right of the chain
        class_1542 right = new class_1542(level, cx + perpX, cy, cz + perpZ, new class_1799(class_1802.field_8276, 2));
        right.method_6988();
        level.method_8649(right);
    }

    // Hook registration

    public static void registerIfHook(class_1937 level, class_2338 pos) {
        // A position is recorded only if the hook is present now. It is stored as a packed long,
        // and duplicates collapse in the set.
        if (level.method_8320(pos).method_27852(class_2246.field_10348)) {
            hooksByDimension
                    .computeIfAbsent(level.method_27983(), k -> new HashSet<>())
                    .add(pos.method_10063());
        }
    }

    // Fluid placement check

    /**
     * Checks a block about to be replaced by fluid.
     *
     * @return true if the block is an attached tripwire with a powered lever nearby
     */
    public static boolean onFluidPlaceBlock(class_1937 level, class_2338 pos, class_2680 current) {
        // Only attached tripwire is considered, and it must have a powered lever over an open
        // trapdoor nearby.
        if (!current.method_27852(class_2246.field_10589)) return false;
        if (!current.<Boolean>method_11654(class_2538.field_11683)) return false;

        return isLeverPowered(level, pos, 3, 2);
    }

    // Chain ID: stable across scans, no direction bias

    private static String generateChainId(class_2338 hook1, class_2338 hook2) {
        // Min and max ordering makes the id the same from either hook. For example, (10,64,-3) and
        // (10,64,5) both give "10_64_-3_10_64_5".
        int minX = Math.min(hook1.method_10263(), hook2.method_10263());
        int maxX = Math.max(hook1.method_10263(), hook2.method_10263());
        int minY = Math.min(hook1.method_10264(), hook2.method_10264());
        int maxY = Math.max(hook1.method_10264(), hook2.method_10264());
        int minZ = Math.min(hook1.method_10260(), hook2.method_10260());
        int maxZ = Math.max(hook1.method_10260(), hook2.method_10260());
        return minX+"_"+minY+"_"+minZ+"_"+maxX+"_"+maxY+"_"+maxZ;
    }
}
