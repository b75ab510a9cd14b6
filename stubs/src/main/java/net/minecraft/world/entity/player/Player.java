// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.entity.player;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;

/**
 * A player: inventory (which also holds the equipment), abilities, food, item cooldowns.
 * Creative mode is read from the abilities (instabuild).
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** containerMenu: the open menu; null here until something opens one. */
    @Nullable public AbstractContainerMenu f_36096_;

    public Player(Level level, UUID uuid) {
        super(EntityType.f_20532_, level);
        this.uuid = uuid;
    }

    /** getInventory */
    public Inventory m_150109_() { return inventory; }
    /** getAbilities */
    public Abilities m_150110_() { return abilities; }
    /** getFoodData */
    public FoodData m_36324_() { return foodData; }
    /** getCooldowns */
    public ItemCooldowns m_36335_() { return cooldowns; }
    /** isCreative */
    public boolean m_7500_() { return abilities.f_35937_; }

    @Override
    public float m_20192_() { return 1.62F; }

    @Override
    public SoundSource m_5720_() { return SoundSource.PLAYERS; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (abilities.f_35934_) return false;
        return super.m_6469_(source, amount);
    }

    /** tick: a sleeper on the server gets up once it is day (vanilla's check); also counts down the item cooldowns. */
    @Override
    public void m_8119_() {
        if (m_5803_() && !m_9236_().f_46443_ && m_9236_().m_46461_()) m_6145_(false, true);
        super.m_8119_();
        cooldowns.m_41518_();
    }

    /** displayClientMessage: shows the message in chat or above the hotbar (no client display here). */
    public void m_5661_(Component message, boolean actionBar) {}

    /** causeFoodExhaustion */
    public void m_36399_(float exhaustion) {
        if (!abilities.f_35934_ && !m_9236_().f_46443_) foodData.m_38703_(exhaustion);
    }

    /** drop: the item entity for the stack, thrown from the eyes (a server player also adds it to the world). */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        if (includeThrowerName) item.m_32052_(m_20148_());
        return item;
    }

    /** The equipment lives in the inventory: main hand = selected slot, armour and offhand lists. */
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    /**
     * startSleepInBed: Forge's PlayerSleepInBedEvent first (a result a listener sets refuses the sleep), then
     * vanilla's time rule (no sleep by day); else the player lies down. Vanilla returns an Either, here null
     * means asleep. The bed block, distance and monster checks are not modelled.
     */
    @Nullable
    public BedSleepingProblem m_7720_(BlockPos pos) {
        PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(this, pos);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResultStatus() != null) return event.getResultStatus();
        if (m_9236_().m_46461_()) return BedSleepingProblem.NOT_POSSIBLE_NOW;
        m_5802_(pos);
        return null;
    }

    /** stopSleepInBed: Forge's PlayerWakeUpEvent, then the player gets up. */
    public void m_6145_(boolean wakeImmediately, boolean updateLevelForSleepingPlayers) {
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this));
        m_5796_();
    }

    public enum BedSleepingProblem {
        NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, OBSTRUCTED, OTHER_PROBLEM, NOT_SAFE;
    }
}
