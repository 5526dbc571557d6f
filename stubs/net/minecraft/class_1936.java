// Stand-in for Minecraft's WorldAccess.
package net.minecraft;

public interface class_1936 {
    boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth);
}
