// Stand-in for Minecraft 1.21.1's net.minecraft.world.InteractionResultHolder: a result plus an object.
package net.minecraft.world;

public class InteractionResultHolder<T> {
	private final InteractionResult result;

	/**
	 * The object argument is dropped, unlike vanilla, whose getObject returns it.
	 */
	public InteractionResultHolder(InteractionResult result, T object) {
		this.result = result;
	}

	public InteractionResult getResult() { return result; }

	public static <T> InteractionResultHolder<T> success(T o) { return new InteractionResultHolder<>(InteractionResult.SUCCESS, o); }

	public static <T> InteractionResultHolder<T> consume(T o) { return new InteractionResultHolder<>(InteractionResult.CONSUME, o); }

	public static <T> InteractionResultHolder<T> pass(T o) { return new InteractionResultHolder<>(InteractionResult.PASS, o); }

	public static <T> InteractionResultHolder<T> fail(T o) { return new InteractionResultHolder<>(InteractionResult.FAIL, o); }
}
