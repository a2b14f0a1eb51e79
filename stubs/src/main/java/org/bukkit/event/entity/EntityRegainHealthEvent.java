// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityRegainHealthEvent extends EntityEvent {
    public enum RegainReason {
        REGEN, SATIATED, EATING, MAGIC
    }

    private final RegainReason reason;

    public EntityRegainHealthEvent(Entity entity, RegainReason reason) {
        super(entity);
        this.reason = reason;
    }

    public RegainReason getRegainReason() {
        return reason;
    }
}
