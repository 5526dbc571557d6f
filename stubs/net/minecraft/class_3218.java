// Stand-in for Minecraft's ServerWorld: a world with players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_3218 extends class_1937 {
    public final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_18766(Predicate<class_3222> filter) {
        return players.stream().filter(filter).toList();
    }
}
