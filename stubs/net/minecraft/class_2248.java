// Stand-in for Minecraft's Block.
package net.minecraft;

import java.util.Map;

public class class_2248 {
    private final String translationKey;
    final boolean solid;
    private final class_2680 defaultState = new class_2680(this, Map.of());

    /**
     * Unlike Minecraft's Block, this takes a key, not settings.
     */
    public class_2248(String translationKey, boolean solid) {
        this.translationKey = translationKey;
        this.solid = solid;
    }

    public String method_63499() {
        return translationKey;
    }

    public class_2680 method_9564() {
        return defaultState;
    }
}
