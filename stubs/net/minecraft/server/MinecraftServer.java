// Stand-in for Minecraft's MinecraftServer: its worlds and an empty tick.
package net.minecraft.server;

import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.class_3218;

public class MinecraftServer {
    private final List<class_3218> worlds;

    public MinecraftServer(class_3218... worlds) {
        this.worlds = List.of(worlds);
    }

    public Iterable<class_3218> method_3738() {
        return worlds;
    }

    public void method_3748(BooleanSupplier shouldKeepTicking) {
    }
}
