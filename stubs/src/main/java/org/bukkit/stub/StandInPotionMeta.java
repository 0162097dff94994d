// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
// The meta of potion items.
package org.bukkit.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;

public class StandInPotionMeta extends StandInItemMeta implements PotionMeta {
    private List<PotionEffect> effects = new ArrayList<>();

    public StandInPotionMeta(ItemMeta other) {
        super(other);
        if (other instanceof StandInPotionMeta) effects = new ArrayList<>(((StandInPotionMeta) other).effects);
    }

    @Override
    public boolean applicableTo(Material type) {
        return type == Material.POTION || type == Material.SPLASH_POTION || type == Material.LINGERING_POTION
                || type == Material.TIPPED_ARROW;
    }

    @Override
    public boolean isEmpty() { return super.isEmpty() && effects.isEmpty(); }

    @Override public List<PotionEffect> getCustomEffects() { return Collections.unmodifiableList(new ArrayList<>(effects)); }

    @Override
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        for (int i = 0; i < effects.size(); i++) {
            if (effects.get(i).getType().equals(effect.getType())) {
                if (!overwrite) return false;
                // Returns true even when the new effect matches the old one, while the server meta
                // returns false if amplifier, duration and ambient flag are unchanged.
                effects.set(i, effect);
                return true;
            }
        }
        effects.add(effect);
        return true;
    }

    @Override
    public boolean clearCustomEffects() {
        boolean changed = !effects.isEmpty();
        effects.clear();
        return changed;
    }

    @Override
    public StandInPotionMeta clone() {
        StandInPotionMeta copy = (StandInPotionMeta) super.clone();
        copy.effects = new ArrayList<>(effects);
        return copy;
    }

    @Override
    public boolean equals(Object obj) { return super.equals(obj) && effects.equals(((StandInPotionMeta) obj).effects); }

    @Override
    public int hashCode() { return super.hashCode() * 31 + effects.hashCode(); }
}
