// Stand-in for Minecraft's LivingEntity: an entity with a main arm.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private HumanoidArm mainArm = HumanoidArm.RIGHT;

    protected LivingEntity(Level level) {
        super(level);
    }

    public HumanoidArm getMainArm() {
        return mainArm;
    }

    public void setMainArm(HumanoidArm arm) {
        this.mainArm = arm;
    }
}
