package com.poly.polyjuicyores.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.poly.polyjuicyores.core.EntityPaint;
import com.poly.polyjuicyores.core.config.JuicyConfig;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * Pintura de entidades en el cliente: guarda el recolor sincronizado de cada entidad y la dibuja
 * con la textura recoloreada del ore, o con un tinte plano si no se puede recolorear.
 * Con preview (hover en inventario) usa el estado de la preview.
 */
@Mod.EventBusSubscriber(modid = "polyjuicyores", value = Dist.CLIENT)
public final class EntityPaintClient {

  private EntityPaintClient() {}

  /** Paquete S→C: sincroniza (o borra con code<0) el recolor de una entidad. */
  public static void apply(int entityId, int code) {
    // A negative code is a delete, not a colour. Every other value is stored as it is.
    if (code < 0) EntityPaint.CLIENT.remove(entityId);
    else EntityPaint.CLIENT.put(entityId, code);
  }

  @SubscribeEvent
  public static void onLeave(EntityLeaveLevelEvent e) {
    if (!e.getLevel().m_5776_()) return;
    // Drops the entry when the entity leaves, so a later entity reusing the id does not show its
    // paint.
    EntityPaint.CLIENT.remove(e.getEntity().m_19879_());
  }

  @SubscribeEvent
  public static void onLogout(ClientPlayerNetworkEvent.LoggingOut e) {
    // Paint state is per connection. Nothing carries over to the next server.
    EntityPaint.CLIENT.clear();
  }

  /**
   * Sustituye el render de un mob pintado (o en preview) por uno con los buffers recoloreados
   * según el look del ore.
   */
  @SubscribeEvent
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
    // The replacement render below runs while rendering is true. Any Pre event it raises therefore
    // passes through untouched and is not replaced a second time.
    if (rendering) return;
    LivingEntity le = event.getEntity();
    if (le instanceof Player) return; // los jugadores se pintan en onRenderStage
    EntityPaint.State st;
    // The preview takes priority over the synced code for the same entity.
    if (le == previewEntity && previewState != null) st = previewState; // preview del hover (cursor)
    else {
      Integer code = EntityPaint.CLIENT.get(le.m_19879_());
      if (code == null) return;
      Minecraft mc = Minecraft.m_91087_();
      // A stored id can point to a different entity, so the level lookup must return this exact
      // instance.
      if (mc.f_91073_ == null || mc.f_91073_.m_6815_(le.m_19879_()) != le) return; // id viejo: no parchea otra entidad
      st = EntityPaint.decode(code);
      if (st == null) return;
    }
    LivingEntityRenderer r = event.getRenderer();
    float pt = event.getPartialTick();
    String look = PaintedBuffers.lookOf(st);
    int tintRgb = st.dyed() ? (st.rgb() & 0xFFFFFF) : -1; // -1: sin tinte
    MultiBufferSource buf = PaintedBuffers.wrap(event.getMultiBufferSource(), look, tintRgb, r.m_5478_(le), itemIdOf(le));
    // Con brillo configurado para el ore, luz máxima (15728880); si no, la luz de entorno.
    int light = JuicyConfig.shine(st.ore()) ? 15728880 : event.getPackedLight();
    float yRot = Mth.m_14179_(pt, le.f_19859_, le.m_146908_());
    // Cancels the normal render so the entity is drawn only once, with the wrapped buffers.
    event.setCanceled(true);
    rendering = true;
    try {
      r.m_7392_(le, yRot, pt, event.getPoseStack(), buf, light);
    } finally { rendering = false; }
  }

  /** Sin etiqueta de nombre mientras se pintan entidades. */
  @SubscribeEvent
  public static void onNameTag(RenderNameTagEvent e) {
    // The painting flag is only set during the pass in onRenderStage. The entities drawn a second
    // time there therefore get no extra name tag.
    if (painting) e.setResult(Event.Result.DENY);
  }

  private static boolean painting;
  private static boolean rendering;
  /** Entidad en preview (hover del inventario) y su estado; el render la pinta sin estar en CLIENT. */
  public static LivingEntity previewEntity;
  public static EntityPaint.State previewState;

  @SubscribeEvent
  @SuppressWarnings("unchecked")
  public static void onRenderStage(RenderLevelStageEvent e) {
    // The preview is handled only in onRenderLivingPre. With no synced codes, this pass does
    // nothing.
    if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || EntityPaint.CLIENT.isEmpty()) return;
    Minecraft mc = Minecraft.m_91087_();
    ClientLevel level = mc.f_91073_;
    if (level == null) return;
    EntityRenderDispatcher dispatcher = mc.m_91290_();
    Vec3 cam = e.getCamera().m_90583_();
    Frustum frustum = e.getFrustum();
    PoseStack poseStack = e.getPoseStack();
    float pt = e.getPartialTick();
    MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
    // Flushes first so earlier geometry is not drawn under the states set below.
    buffers.m_109911_(); // vacía lo pendiente antes de pintar
    painting = true;
    dispatcher.m_114468_(false); // sin sombras mientras se pintan
    try {
      for (Map.Entry<Integer, Integer> en : EntityPaint.CLIENT.entrySet()) {
        Entity ent = level.m_6815_(en.getKey());
        // Players and non-living entities are drawn here a second time, on top of their normal
        // render.
        if (ent == null || ent.m_20145_() || !ent.m_6084_()) continue;
        if (ent instanceof Boat) continue; // las barcas se excluyen
        if (ent instanceof LivingEntity && !(ent instanceof Player)) continue; // mobs → onRenderLivingPre
        // Solo entidades dentro del frustum.
        if (!dispatcher.m_114397_(ent, frustum, cam.f_82479_, cam.f_82480_, cam.f_82481_)) continue;
        EntityPaint.State st = EntityPaint.decode(en.getValue());
        // The low 24 bits of the raw code are used as the colour. This applies even when decode
        // returns null, in which case the entity still gets the flat tint.
        int rgb = en.getValue() & 0xFFFFFF;
        // Position is interpolated by partial tick, then made relative to the camera for the draw
        // call.
        double x = Mth.m_14139_(pt, ent.f_19790_, ent.m_20185_());
        double y = Mth.m_14139_(pt, ent.f_19791_, ent.m_20186_());
        double z = Mth.m_14139_(pt, ent.f_19792_, ent.m_20189_());
        float yRot = Mth.m_14179_(pt, ent.f_19859_, ent.m_146908_());
        // Con brillo configurado para el ore, luz máxima (15728880); si no, la luz de la entidad.
        int light = (st != null && JuicyConfig.shine(st.ore())) ? 15728880 : dispatcher.m_114394_(ent, pt);
        ResourceLocation base = textureOf(dispatcher, ent);
        String look = st == null ? null : PaintedBuffers.lookOf(st);
        ResourceLocation itemId = itemIdOf(ent);
        boolean paint = look != null && PaintedBuffers.canRecolor(base, look, itemId);
        if (paint) {
          MultiBufferSource out = PaintedBuffers.wrap(buffers, look, st.dyed() ? rgb : -1, base, itemId);
          dispatcher.m_114384_(ent, x - cam.f_82479_, y - cam.f_82480_, z - cam.f_82481_, yRot, pt, poseStack, out, light);
          buffers.m_109911_(); // vacía el buffer de la entidad
        } else {
          // Fallback: tinte plano con el color del shader, restaurado tras dibujar la entidad.
          float cr = 0.2f + 0.8f * ((rgb >> 16) & 0xFF) / 255f;
          float cg = 0.2f + 0.8f * ((rgb >> 8) & 0xFF) / 255f;
          float cb = 0.2f + 0.8f * (rgb & 0xFF) / 255f;
          RenderSystem.setShaderColor(cr, cg, cb, 1f);
          try {
            dispatcher.m_114384_(ent, x - cam.f_82479_, y - cam.f_82480_, z - cam.f_82481_, yRot, pt, poseStack, buffers, light);
            // The flush must happen before the colour is restored. A later flush would draw this
            // entity's vertices untinted, or tint others.
            buffers.m_109911_();
          } finally {
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
          }
        }
      }
    } finally {
      // Shadows and the flag are restored even if one entity's render throws.
      dispatcher.m_114468_(true);
      painting = false;
    }
  }

  /** Textura base del modelo normal de la entidad, o null si no la resolvemos. */
  @Nullable
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static ResourceLocation textureOf(EntityRenderDispatcher d, Entity e) {
    try {
      EntityRenderer er = d.m_114382_(e);
      return er == null ? null : er.m_5478_(e);
    } catch (RuntimeException ex) {
      return null;
    }
  }

  /** Item del que deriva la entidad (pickResult), o null. */
  @Nullable
  private static ResourceLocation itemIdOf(Entity e) {
    try {
      ItemStack stack = e.m_142340_();
      return stack == null || stack.m_41619_() ? null : ForgeRegistries.ITEMS.getKey(stack.m_41720_());
    } catch (RuntimeException ex) {
      return null;
    }
  }

}
