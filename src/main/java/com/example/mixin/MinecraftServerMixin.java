/*
 * Calls StringDuperEventHandler.onServerTickPost with the server itself after the body of
 * method_3748, the server tick that the tests drive, so the handler's farm work happens once per
 * tick.
 */
package com.example.mixin;

import com.example.StringDuperEventHandler;

import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MinecraftServer.class, remap = false)
public abstract class MinecraftServerMixin {

    @Inject(method = "method_3748", at = @At("TAIL"), remap = false)
    private void stringduper$onTickEnd(BooleanSupplier shouldKeepTicking, CallbackInfo ci) {
        // The mixin class is not typed as a MinecraftServer, so this is cast through Object; at
        // run time it is the target server.
        StringDuperEventHandler.onServerTickPost((MinecraftServer) (Object) this);
    }
}
