// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;

/** Health 0 means death: the death event is fired. */
public class LivingEntity extends Entity implements ProjectileSource {
    double health = 20;
    private Player killer;
    private final List<PotionEffect> effects = new ArrayList<>();

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > 20) {
            throw new IllegalArgumentException("Health must be between 0 and 20, not " + health);
        }
        this.health = health;
        if (health == 0) {
            die();
        }
    }

    public boolean isDead() {
        return health <= 0;
    }

    public Player getKiller() {
        return killer;
    }

    /** Damage from the plugin: an EntityDamageEvent that handlers may cancel. */
    public void damage(double amount) {
        EntityDamageEvent event = Bukkit.getServer().callEvent(new EntityDamageEvent(this, EntityDamageEvent.DamageCause.CUSTOM, amount));
        if (!event.isCancelled()) {
            takeDamage(event.getDamage(), null);
        }
    }

    public void takeDamage(double amount, Player by) {
        if (by != null) {
            killer = by;
        }
        health = Math.max(0, health - amount);
        if (health == 0) {
            die();
        }
    }

    /** Dies now, killed by the given player when one is given. */
    public void kill(Player by) {
        killer = by;
        setHealth(0);
    }

    protected void die() {
        Bukkit.getServer().callEvent(new EntityDeathEvent(this, new ArrayList<>()));
        remove();
    }

    public boolean addPotionEffect(PotionEffect effect) {
        return effects.add(effect);
    }

    public List<PotionEffect> getActivePotionEffects() {
        return effects;
    }

    @Override
    public <T extends Entity> T launchProjectile(Class<? extends T> projectile) {
        // Always spawns an Arrow 1.5 blocks above the feet, so asking for any other projectile
        // class fails in cast with a ClassCastException; Bukkit spawns the class that was asked
        // for.
        Arrow arrow = (Arrow) getWorld().spawnEntity(getLocation().add(0, 1.5, 0), EntityType.ARROW);
        arrow.setShooter(this);
        return projectile.cast(arrow);
    }
}
