/*
 * Reports every block write that goes through class_1937.method_30092, including method_8501 calls
 * and fluid flow, to StringDuperEventHandler.registerIfHook with the world and position.
 */
package com.example.mixin;

import com.example.StringDuperEventHandler;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_1937.class, remap = false)
public abstract class WorldMixin {

    @Inject(method = "method_30092", at = @At("RETURN"), remap = false)
    private void stringduper$onSetBlockState(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth,
                                             CallbackInfoReturnable<Boolean> cir) {
        // RETURN injects at each return point, and the boolean in cir is not read, so the handler
        // sees the position whether or not the write took.
        StringDuperEventHandler.registerIfHook((class_1937) (Object) this, pos);
    }
}
