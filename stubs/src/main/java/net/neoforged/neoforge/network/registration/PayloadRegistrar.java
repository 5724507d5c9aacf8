// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.PayloadRegistrar: records payload codecs and handlers.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
	/** A registered payload: its codec, its handler, and whether it travels to the server. */
	public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
			IPayloadHandler<T> handler, boolean toServer) {
	}

	private static final Map<CustomPacketPayload.Type<?>, Registration<?>> REGISTERED = new HashMap<>();

	/**
	 * The version is ignored in this stub, unlike NeoForge, which uses it to match payloads
	 * between client and server.
	 */
	public PayloadRegistrar(String version) {
	}

	public static Registration<?> lookup(CustomPacketPayload.Type<?> type) {
		return REGISTERED.get(type);
	}

	public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		return add(type, new Registration<>(codec, handler, true));
	}

	public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		return add(type, new Registration<>(codec, handler, false));
	}

	private PayloadRegistrar add(CustomPacketPayload.Type<?> type, Registration<?> reg) {
		if (REGISTERED.putIfAbsent(type, reg) != null)
			throw new IllegalStateException("Payload " + type.id() + " registered twice");
		return this;
	}
}
