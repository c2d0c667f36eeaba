/*
 * Contract that the mob mixin implements and the attack and damage hooks call on matching mobs.
 */
package lanvotro.bridge;

import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1657;

public interface AllyGoalsBridge {
    void lanvotro$initAllyGoals(class_1657 owner); 
    boolean lanvotro$isOwnedBy(UUID ownerUuid);  
    void lanvotro$commandAttack(class_1309 target);  
}
