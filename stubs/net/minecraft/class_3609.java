// Stand-in for Minecraft's FlowableFluid: flowing into a block replaces it with the fluid's block.
package net.minecraft;

public class class_3609 {
    private final class_2248 block;

    public class_3609(class_2248 block) {
        this.block = block;
    }

    public class_3610 method_15785() {
        return new class_3610(block.method_9564());
    }

    public void method_15745(class_1936 world, class_2338 pos, class_2680 state, class_2350 direction, class_3610 fluidState) {
        world.method_30092(pos, fluidState.method_15759(), 3, 512);
    }
}
