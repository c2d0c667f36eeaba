/*
 * Mixes AllyGoalsBridge into class_1308 so a mob can become a player's ally.
 * lanvotro$initAllyGoals records the owner's UUID once and adds one targeting goal and two
 * behaviour goals to the mob's selectors. Ownership checks and attack commands from the attack
 * hook and the damage relay both go through that stored UUID, so they only affect mobs on which
 * initialization has already run.
 */
package lanvotro.mixin;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1355;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

import lanvotro.bridge.AllyGoalsBridge;

@Mixin(class_1308.class)
public abstract class MobEntityAllyGoalsMixin implements AllyGoalsBridge {
    @Shadow @Final public class_1355 field_6201;
    @Shadow @Final public class_1355 field_6185;

    /**
     * Guards initialization, so a second call, even with a different player, adds no duplicate
     * goals and keeps the first owner.
     */
    @Unique private boolean lanvotro$isAllyConfigured = false;
    /**
     * Null until lanvotro$initAllyGoals runs, and every ownership check compares against it.
     */
    @Unique private UUID lanvotro$owner;

    @Override
    public void lanvotro$initAllyGoals(class_1657 owner) {
        if (lanvotro$isAllyConfigured) return;
        this.lanvotro$isAllyConfigured = true;
        this.lanvotro$owner = owner.method_5667();
        class_1308 self = (class_1308)(Object)this;
        
        this.field_6185.method_6277(1, new class_1400<>(self, class_1588.class, true));

        // Drop the target if it is the owner or another summoned ally
        this.field_6201.method_6277(0, new class_1352() {
            @Override
            public boolean method_6264() {
                class_1309 t = self.method_5968();
                if (t == null) return false;
                if (t instanceof class_1657 p && p.method_5667().equals(lanvotro$owner)) return true;
                if ("Summoned Ally".equals(t.method_5477().getString())) return true;
                return false;
            }
            @Override public void method_6269() { self.method_5980(null); }
            @Override public boolean method_6266() { return false; }
        });
 
        // Follow Owner
        this.field_6201.method_6277(2, new class_1352() {
            { this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406)); }
            @Override public boolean method_6264() {
                class_1657 ownerPlayer = self.method_37908().method_18470(lanvotro$owner);
                // This compares squared distances: following starts beyond 8 blocks (64) and,
                // through method_6266, continues until within 4 blocks (16). A mob 10 blocks away
                // (100) therefore walks to about 4 blocks rather than stopping at 8.
                return ownerPlayer != null && self.method_5858(ownerPlayer) > (8.0 * 8.0);
            }
            @Override public void method_6268() {
                class_1657 ownerPlayer = self.method_37908().method_18470(lanvotro$owner);
                // The owner is looked up by UUID again on each call; if the owner is absent from
                // this world, no path is set and method_6266 returns false.
                if (ownerPlayer != null) self.method_5942().method_6335(ownerPlayer, 1.2D);
            }
            @Override public boolean method_6266() {
                class_1657 ownerPlayer = self.method_37908().method_18470(lanvotro$owner);
                return ownerPlayer != null && self.method_5858(ownerPlayer) > (4.0 * 4.0); 
            }
        });
    }

    @Override
    public boolean lanvotro$isOwnedBy(UUID ownerUuid) { 
        // Returns false for a null argument and for any mob whose owner is still unset.
        return ownerUuid != null && ownerUuid.equals(lanvotro$owner); 
    }

    @Override
    public void lanvotro$commandAttack(class_1309 target) {
        class_1308 self = (class_1308)(Object)this;
        // A null target, or one failing method_5805, leaves the current target unchanged.
        if (target != null && target.method_5805()) {
            self.method_5980(target); 
        }
    }
}
