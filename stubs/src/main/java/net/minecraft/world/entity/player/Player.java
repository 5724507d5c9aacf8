// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Player: a person with an inventory, messages and menus.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
	private final String name;
	private final Inventory inventory;
	private boolean creative;
	/** The open menu, or null when none is open. */
	public AbstractContainerMenu containerMenu;

	/** The uuid is the offline-mode uuid of the name, so two players of one name are one person. */
	protected Player(Level level, String name) {
		this(level, name, null);
	}

	/** With a non-null shared inventory this player uses that one (the client player shares the server player's). */
	protected Player(Level level, String name, Inventory shared) {
		super(level);
		this.name = name;
		this.inventory = shared != null ? shared : new Inventory(this);
		setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
	}

	public Component getName() { return Component.literal(name); }

	public Inventory getInventory() { return inventory; }

	public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

	public ItemStack getItemInHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
	}

	public boolean isCreative() { return creative; }

	public void setCreative(boolean creative) { this.creative = creative; }

	/** Prints "[actionbar] text" or, for chat, chatLine(message). */
	public void displayClientMessage(Component message, boolean actionBar) {
		// This prints to standard output; vanilla shows the message on the player's screen.
		System.out.println(actionBar ? "[actionbar] " + message.getString() : chatLine(message));
	}

	public void sendSystemMessage(Component message) { System.out.println(chatLine(message)); }

	/** "[chat] text", then " [click: action value]" for each part (itself, then siblings depth first) with a click event. */
	public static String chatLine(Component message) {
		StringBuilder out = new StringBuilder("[chat] ").append(message.getString());
		appendClicks(message, out);
		return out.toString();
	}

	private static void appendClicks(Component part, StringBuilder out) {
		ClickEvent click = part.getStyle().getClickEvent();
		if (click != null)
			out.append(" [click: ").append(click.getAction().name().toLowerCase(Locale.ROOT)).append(' ').append(click.getValue()).append(']');
		for (Component sibling : part.getSiblings())
			appendClicks(sibling, out);
	}

	/** Only a server player opens menus (see ServerPlayer). */
	public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) { return OptionalInt.empty(); }

	public void closeContainer() {
		AbstractContainerMenu menu = containerMenu;
		containerMenu = null;
		if (menu != null)
			menu.removed(this);
	}

	/**
	 * Eye height is fixed at 1.62; vanilla lowers it when crouching or swimming.
	 */
	public Vec3 getEyePosition() { return new Vec3(getX(), getY() + 1.62, getZ()); }

	public Vec3 getLookAngle() {
		double pitch = Math.toRadians(getXRot()), yaw = Math.toRadians(-getYRot());
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	/** Turns the eyes towards target. */
	public void lookAt(Vec3 target) {
		Vec3 d = target.subtract(getEyePosition());
		setXRot((float) -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z))));
		// Yaw is not wrapped to -180..180 here, unlike vanilla.
		setYRot((float) Math.toDegrees(Math.atan2(d.z, d.x)) - 90F);
	}
}
