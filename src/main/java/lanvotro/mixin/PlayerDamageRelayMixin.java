/*
 * Injects at the start of class_1309's damage method. When the damaged entity is a player and the
 * source has a living attacker, each mob within 32 blocks that implements AllyGoalsBridge and is
 * owned by that player is told to attack the attacker.
 */
package lanvotro.mixin;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import lanvotro.bridge.AllyGoalsBridge;

@Mixin(class_1309.class)
public abstract class PlayerDamageRelayMixin {

    // When a player is hurt by a living attacker, send the player's nearby allies after it
    @Inject(method = "damage", at = @At("HEAD"))
    private void lanvotro$relayOwnerHurt(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309)(Object)this;
        if (!(self instanceof class_1657 owner)) return;

        // Only the entity returned by the source's method_5529 is checked, so damage with no
        // living entity behind it sends no allies.
        if (!(source.method_5529() instanceof class_1309 attacker)) return;
        
        // This is the same 64-block cube around the owner that the attack hook uses.
        int radius = 32;  
        class_238 searchBox = new class_238(
            owner.method_23317() - radius, owner.method_23318() - radius, owner.method_23321() - radius,
            owner.method_23317() + radius, owner.method_23318() + radius, owner.method_23321() + radius
        );
        List<class_1308> allies = world.method_8390(class_1308.class, searchBox, 
            m -> m instanceof AllyGoalsBridge);

        for (class_1308 m : allies) {
            AllyGoalsBridge bridge = (AllyGoalsBridge) m;
            if (bridge.lanvotro$isOwnedBy(owner.method_5667())) {
                bridge.lanvotro$commandAttack(attacker);
            }
        }
    }
}
