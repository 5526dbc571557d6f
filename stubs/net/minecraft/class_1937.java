// Stand-in for Minecraft's World: a map of block states and a list of spawned item entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 implements class_1936 {
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_5321<class_1937> key = new class_5321<>();
    public final List<class_1542> entities = new ArrayList<>();

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public boolean method_8649(class_1542 entity) {
        return entities.add(entity);
    }

    /**
     * Flags and depth are ignored and true is always returned; Minecraft returns false when the
     * state is unchanged.
     */
    @Override
    public boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
        blocks.put(pos.method_10062(), state);
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_30092(pos, state, 3, 512);
    }
}
