/*
 * Moves entity paint states between items, projectiles and mobs on the server. Two static caches
 * hold short-lived intent: PLACING maps a player's UUID to a count-one stack they last
 * right-clicked with, and IMPACTS lists painted projectile hits. onJoin prunes both by game-time
 * age before reading them, so a mob spawned up to two ticks after a click, or one tick after a
 * hit, can still match. Join, leave, conversion, drop and interaction callbacks copy a state onto
 * a new mob, onto a bucket or dropped item, or recolour a mob with a gem, dye or water bucket.
 * Players who start tracking a painted entity get its state through PaintNet.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.EntityPaint;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.PaintNet;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.frog.Tadpole;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MobBucketItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingConversionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 生物染色的同步 / 继承 / 引入:
 *
 * <ul>
 *   <li>**放置意图** -- RightClickItem/Block 时把玩家手上已污染的自定义物品或生物桶
 *       连同 tick 记到 {@link #PLACING}；生物在 2 tick 内进入世界且与该物品匹配时继承染色。</li>
 *   <li>**幼体继承** -- 染色弹射物命中时，位置与染色存到 {@link #IMPACTS}；
 *       幼体入世（{@link EntityJoinLevelEvent} 且非 {@code loadedFromDisk}）时取
 *       1 tick 内 3 格半径内的命中记录继承。</li>
 *   <li>**蝌蚪→青蛙** -- 青蛙入世时继承附近蝌蚪的染色。</li>
 * </ul>
 *
 * 都发生在服务端，下行走 {@link PaintNet}。
 */
@Mod.EventBusSubscriber(modid = "polyjuicyores")
public final class EntityPaintEvents {

    /**
     * tick is the game time of the click; onJoin compares it with the join tick to enforce the
     * two-tick window.
     */
    private record Placing(ItemStack stack, long tick) {}

    /** 弹射物命中位置 + 染色（带时间戳，1-tick 窗口）。 */
    private record Impact(EntityPaint.State state, double x, double y, double z, long tick) {}

    /**
     * Concurrent collections let onJoin iterate and prune while entries are added or removed;
     * ConcurrentHashMap iterators are weakly consistent, so PLACING.remove inside the entrySet
     * loop does not throw.
     */
    private static final List<Impact> IMPACTS = new CopyOnWriteArrayList<>();
    private static final Map<UUID, Placing> PLACING = new ConcurrentHashMap<>();
    /**
     * Used twice in onDrop: to inflate the search box and as a true distance bound (squared 1.21).
     */
    private static final double DROP_RADIUS = 1.1D; // 掉落物与相邻染色生物的匹配半径

    private EntityPaintEvents() {}

    // ---------- 放置意图缓存（服务端） ----------

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onUseItem(PlayerInteractEvent.RightClickItem event) {
        // Registered at LOWEST priority and not opted into cancelled events, so a click that an
        // earlier handler cancels (eclipse start, food contamination) is never remembered.
        remember(event.getEntity(), event.getLevel(), event.getItemStack());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onUseBlock(PlayerInteractEvent.RightClickBlock event) {
        remember(event.getEntity(), event.getLevel(), event.getItemStack());
    }

    private static void remember(Player player, Level level, ItemStack held) {
        if (level.m_5776_() || held.m_41619_()) return;
        // Only mod custom items and mob buckets can later produce a mob, so nothing else is
        // recorded.
        if (!(Contamination.isCustom(held.m_41720_())) && !(held.m_41720_() instanceof MobBucketItem)) return;
        // 未污染的物品不记录
        if (Contamination.of(held) == null) return;
        ItemStack copy = held.m_41777_();
        copy.m_41764_(1);
        // One entry per player: a newer click replaces the older one.
        PLACING.put(player.m_20148_(), new Placing(copy, level.m_46467_()));
    }

    // ---------- 生物进入世界：掉落物 / 幼体 / 蝌蚪 / 放置意图 ----------

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Only fresh spawns are handled; entities loaded with a chunk are skipped. Dropped items
        // go to onDrop and take none of the mob paths below.
        if (!(event.getLevel() instanceof ServerLevel level) || event.loadedFromDisk()) return;
        Entity entity = event.getEntity();
        if (entity instanceof ItemEntity drop) { onDrop(level, drop); return; }
        long now = level.m_46467_();
        // An impact at tick 100 survives joins at ticks 100 and 101 and is removed at 102.
        IMPACTS.removeIf(i -> now - i.tick() > 1);
        // 弹射物继承：新出生的幼体
        if (entity instanceof LivingEntity living && living.m_6162_()) inheritFromImpact(living);
        // 蝌蚪→青蛙继承
        if (entity instanceof Frog frog) inheritFromTadpole(level, frog);
        // Placement matching is skipped when nobody has a pending click.
        if (PLACING.isEmpty()) return;
        // 丢弃超过 2 tick 的放置意图
        PLACING.values().removeIf(p -> now - p.tick > 2);
        // The entity's pickup item is looked up once and compared against every pending entry.
        ItemStack pick = EntityPaint.itemOf(entity);
        for (Map.Entry<UUID, Placing> entry : PLACING.entrySet()) {
            Player player = level.m_46003_(entry.getKey());
            // This uses the same squared-distance measure as onLeave's 64 check, so 100 limits the
            // match to players within 10 blocks.
            if (player == null || player.m_20280_(entity) > 100D) continue;
            // 桶放出的生物按桶物品匹配，否则按生物的拾取物品匹配
            ItemStack storedItem = entry.getValue().stack;
            boolean matchesBucket =
                (storedItem.m_41720_() instanceof MobBucketItem)
                && entity instanceof Bucketable bucketable
                && ItemStack.m_41656_(bucketable.m_28282_(), storedItem);
            // A bucket entry matches a Bucketable whose bucket item equals it; any entry can also
            // match through the pickup item.
            if (!matchesBucket && (pick == null || !ItemStack.m_41656_(pick, storedItem))) continue;
            // 绑到生物后从 PLACING 删除
            EntityPaint.State st = EntityPaint.fromStack(entry.getValue().stack);
            // An entry whose stack yields no state stays in the map, and the loop goes on to the
            // next player.
            if (st == null) continue;
            EntityPaint.set(entity, st);
            // After one match the entry is removed and the method returns, so a single click
            // paints at most one mob.
            PLACING.remove(entry.getKey());
            return;
        }
    }

    /**
     * 青蛙入世时，取附近第一只有染色的蝌蚪，把染色继承给青蛙。
     */
    private static void inheritFromTadpole(ServerLevel level, Frog frog) {
        if (EntityPaint.of(frog) != null) return; // 已有染色则不覆盖
        // The frog's box is inflated by 0.5, and the first painted tadpole in list order supplies
        // the colour.
        for (Tadpole tadpole : level.m_45976_(Tadpole.class, frog.m_20191_().m_82400_(0.5D))) {
            EntityPaint.State st = EntityPaint.of(tadpole);
            if (st == null) continue;
            EntityPaint.set(frog, st);
            return;
        }
    }

    /**
     * 生物转化（如村民→僵尸村民）时，把源实体的染色继承给新实体。
     */
    @SubscribeEvent
    public static void onConverted(LivingConversionEvent.Post event) {
        LivingEntity from = event.getEntity();
        LivingEntity to = event.getOutcome();
        // to == from guards against a conversion that hands back the same entity, which would be a
        // pointless self-copy.
        if (from.m_9236_().m_5776_() || to == null || to == from) return;
        EntityPaint.State st = EntityPaint.of(from);
        if (st == null) return;
        if (EntityPaint.of(to) != null) return; // 目标已自带染色，不覆盖
        EntityPaint.set(to, st);
    }

    // ---------- 可装桶生物离开世界 → 染色写到桶上 ----------

    /**
     * 有染色的 {@link Bucketable} 以 DISCARDED 离开世界（如被装进桶）时，
     * 在附近（距离平方 64 以内）的玩家手上/背包里找一只与之匹配的未污染生物桶，把染色写上去。
     *
     * <p>找桶顺序：主手 → 副手 → 背包。找不到就放弃。</p>
     */
    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        Entity entity = event.getEntity();
        if (!(entity instanceof Bucketable bucketable)) return;
        // Only the DISCARDED removal reason writes paint to a bucket; other removal reasons leave
        // the state on the vanished entity.
        if (entity.m_146911_() != Entity.RemovalReason.DISCARDED) return;
        EntityPaint.State st = EntityPaint.of(entity);
        if (st == null) return;
        ItemStack expected = bucketable.m_28282_();
        // 把实体数据写进 expected，供 findBucket 严格比较
        bucketable.m_6872_(expected);
        // Players are tried in list order, and the first one within range who holds a matching
        // clean bucket receives the paint.
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_20280_(entity) > 64.0D) continue;
            ItemStack bucket = findBucket(player, expected);
            // findBucket returns an empty stack instead of null when nothing matches.
            if (bucket.m_41619_()) continue;
            EntityPaint.toStack(st, bucket);
            return;
        }
    }

    private static ItemStack findBucket(Player player, ItemStack expected) {
        // Buckets that are already contaminated are skipped, so an existing paint on a bucket is
        // never overwritten.
        for (ItemStack stack : List.of(player.m_21205_(), player.m_21206_())) {
            if (!stack.m_41619_() && stack.m_41720_() instanceof MobBucketItem
                    && Contamination.of(stack) == null && ItemStack.m_150942_(stack, expected)) return stack;
        }
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_() && stack.m_41720_() instanceof MobBucketItem
                    && Contamination.of(stack) == null && ItemStack.m_150942_(stack, expected)) return stack;
        }
        return ItemStack.f_41583_;
    }

    // ---------- 弹射物命中 → 幼体继承 ----------

    /**
     * 有染色的弹射物命中时，把染色和命中位置记进缓存。
     */
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        Projectile projectile = event.getProjectile();
        if (projectile.m_9236_().m_5776_()) return;
        EntityPaint.State state = EntityPaint.of(projectile);
        if (state == null) return;
        // Position and game time are taken at the moment of impact; onJoin prunes the entry one
        // tick later.
        IMPACTS.add(new Impact(state, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(),
            projectile.m_9236_().m_46467_()));
    }

    private static void inheritFromImpact(LivingEntity baby) {
        long now = baby.m_9236_().m_46467_();
        for (Impact impact : IMPACTS) {
            // This is the same one-tick window as the prune in onJoin. Impacts are kept in
            // insertion order, so the earliest qualifying hit wins.
            if (now - impact.tick() > 1) continue;
            // 3 格半径
            if (baby.m_20275_(impact.x(), impact.y(), impact.z()) > 9.0D) continue;
            EntityPaint.set(baby, impact.state());
            return;
        }
    }

    // ---------- 掉落物 → 从相邻生物取走染色 ----------

    private static void onDrop(ServerLevel level, ItemEntity item) {
        ItemStack dropStack = item.m_32055_();
        // 只处理无主人的掉落物
        if (item.m_19749_() != null) return;
        // Only clean custom items can take paint, so a drop that is already contaminated keeps its
        // own.
        if (Contamination.of(dropStack) != null || !Contamination.isCustom(dropStack.m_41720_())) return;
        // 最近的已染色生物掉出与其拾取物相同的物品 → 染色转到掉落物上，生物褪色
        AABB box = item.m_20191_().m_82400_(DROP_RADIUS);
        // The item itself is excluded, and only painted entities are candidates.
        List<Entity> candidates = level.m_6249_((Entity) null, box,
            e -> e != item && EntityPaint.of(e) != null);
        // Only the nearest painted entity is tried; if its pickup item differs from the drop, no
        // other candidate is considered.
        candidates.stream()
            .min(Comparator.comparingDouble(e -> e.m_20280_(item)))
            .ifPresent(origin -> {
                ItemStack originStack = EntityPaint.itemOf(origin);
                EntityPaint.State state = EntityPaint.of(origin);
                if (originStack == null || state == null) return;
                if (!ItemStack.m_41656_(originStack, dropStack)) return;
                // 距离超过 DROP_RADIUS 的不算「相邻」
                if (origin.m_20280_(item) > DROP_RADIUS * DROP_RADIUS) return;
                EntityPaint.toStack(state, dropStack);
                // The changed stack is set back on the item entity after toStack writes the paint
                // into it.
                item.m_32045_(dropStack);
                // The paint moves rather than copies: the source mob's state is cleared.
                EntityPaint.set(origin, null);
            });
    }

    // ---------- 跟踪 / 玩家交互染色 ----------

    /** 玩家开始跟踪一个实体时，把现有染色一次性下发。 */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Entity target = event.getTarget();
        // Unpainted entities send nothing, so only painted targets cost a packet.
        if (EntityPaint.of(target) != null) PaintNet.sendEntityTo(player, target);
    }

    /**
     * 玩家手持宝石 / 染料 / 水桶右键生物：宝石给未染色生物染上矿色；
     * 染料给 LEVITE 染色的生物叠色；水桶洗掉染料色，恢复矿的默认色。
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        // Only the main-hand event is handled; inHands below searches both hands, so the off-hand
        // event would repeat the work.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        Player player = event.getEntity();
        // Each kind is searched in both hands separately, so a gem and a water bucket can be held
        // in different hands and still count.
        ItemStack gem = inHands(player, 0);
        ItemStack dye = inHands(player, 1);
        ItemStack bucket = inHands(player, 2);
        if (gem.m_41619_() && dye.m_41619_() && bucket.m_41619_()) return;

        Entity target = event.getTarget();
        if (!EntityPaint.eligible(target)) return;

        EntityPaint.State st = EntityPaint.of(target);
        int action; // 0=宝石染色; 1=染料叠色; 2=水桶洗色
        // The checks run in order, and each action needs a matching state: gem only on unpainted
        // mobs, dye only on LEVITE, water bucket only on dyed ones. For example, a mob painted
        // with a non-LEVITE ore when the player holds only a gem falls to the return.
        if (st == null && !gem.m_41619_()) {
            // 任何矿的宝石都能给未染色生物染色
            action = 0;
        } else if (st != null && st.ore() == JuicyOre.LEVITE && !dye.m_41619_()) {
            // LEVITE 染色的生物可用染料叠色
            action = 1;
        } else if (st != null && st.dyed() && !bucket.m_41619_()
                && (!(target instanceof Bucketable) || player.m_6144_())) {
            // 可装桶生物需潜行，避免与装桶动作冲突
            action = 2;
        } else {
            return;
        }

        // The event is cancelled before the level check, so the vanilla interaction is blocked on
        // either side, while the paint changes below run only on a ServerLevel.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        double midY = target.m_20186_() + target.m_20206_() * 0.5D;

        if (action == 0) {
            JuicyOre ore = Contamination.ofGem(gem);
            if (ore == null) return;
            // A dyed LEVITE gem passes its own colour and the dyed flag on; any other gem gives
            // the ore's tint colour.
            boolean paintDyed = ore == JuicyOre.LEVITE && LeviteColorHandler.isDyed(gem);
            int color = paintDyed ? LeviteColorHandler.getColor(gem) : Contamination.tintColor(ore);
            EntityPaint.set(target, new EntityPaint.State(ore, color, paintDyed));
            Contamination.playContaminationSound(level, player, ore);
            LeviteColorHandler.spawnDust(level, target.m_20185_(), midY, target.m_20189_(),
                Contamination.particleColor(ore, gem), 20, 0.45D);
            // Gems, dyes and buckets are not used up when the player's f_35937_ ability flag is
            // set.
            if (!player.m_150110_().f_35937_) gem.m_41774_(1);
        } else if (action == 1) {
            // 未染过色时以白色为底叠色
            int base = st.dyed() ? st.rgb() : LeviteColorHandler.DEFAULT_COLOR;
            int result = LeviteColorHandler.appliedColor(st.dyed(), base, LeviteColorHandler.dyeColorOf(dye));
            if (st.dyed() && st.rgb() == result) return; // 颜色不变则不消耗染料
            EntityPaint.set(target, new EntityPaint.State(JuicyOre.LEVITE, result, true));
            if (!player.m_150110_().f_35937_) dye.m_41774_(1);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_144133_, SoundSource.PLAYERS, 1F, 1F);
            LeviteColorHandler.spawnDust(level, target.m_20185_(), midY, target.m_20189_(), result, 18, 0.45D);
        } else { // 水桶洗色
            // 保留原矿，恢复矿的默认色
            EntityPaint.set(target, new EntityPaint.State(st.ore(), Contamination.tintColor(st.ore()), false));
            if (!player.m_150110_().f_35937_) {
                bucket.m_41774_(1);
                // The used bucket is swapped for an Items.f_42446_ stack added to the inventory.
                player.m_150109_().m_150079_(new ItemStack(Items.f_42446_));
            }
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11778_, SoundSource.PLAYERS, 1F, 1F);
            // The particles use the old dyed colour, st.rgb(), not the restored tint.
            LeviteColorHandler.spawnDust(level, target.m_20185_(), midY, target.m_20189_(), st.rgb(), 18, 0.45D);
        }
    }

    /** 在主/副手里查找第一个属于指定 kind 的物品。0=宝石, 1=染料, 2=水桶。 */
    private static ItemStack inHands(Player player, int kind) {
        for (ItemStack stack : new ItemStack[]{player.m_21205_(), player.m_21206_()}) {
            if (stack.m_41619_()) continue;
            // Any kind other than 0 or 1 falls to the bucket test.
            boolean match = switch (kind) {
                case 0 -> Contamination.ofGem(stack) != null;
                case 1 -> LeviteColorHandler.dyeColorOf(stack) != null;
                default -> stack.m_150930_(Items.f_42447_);
            };
            if (match) return stack;
        }
        return ItemStack.f_41583_;
    }
}
