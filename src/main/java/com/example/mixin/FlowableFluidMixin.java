/*
 * Runs at the start of class_3609.method_15745, the call in which a flowing fluid writes its block
 * into a position, and lets StringDuperEventHandler veto it. With remap = false, Mixin uses the
 * target and method names exactly as written.
 */
package com.example.mixin;

import com.example.StringDuperEventHandler;

import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3609;
import net.minecraft.class_3610;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_3609.class, remap = false)
public abstract class FlowableFluidMixin {

    @Inject(method = "method_15745", at = @At("HEAD"), cancellable = true, remap = false)
    private void stringduper$onFlow(class_1936 world, class_2338 pos, class_2680 state, class_2350 direction,
                                    class_3610 fluidState, CallbackInfo ci) {
        // Worlds that are not a class_1937 always pass through; when the handler returns true, the
        // whole method is cancelled and the block at pos stays as it was.
        if (world instanceof class_1937 level && StringDuperEventHandler.onFluidPlaceBlock(level, pos, state)) {
            ci.cancel();
        }
    }
}
