package net.mcreator.jdevcreativeiou.schematic;

/**
 * Where a schematic in the selection list lives:
 * <ul>
 *   <li>{@link #YOURS} — a local schematic; editable.</li>
 *   <li>{@link #SERVER} — a schematic exposed by the server; not editable.</li>
 * </ul>
 * The enum carries only a label and editability.
 */
public enum SchematicSource {
	YOURS("Local Schematic:"),
	SERVER("Server Schematic:");

	private final String label;

	SchematicSource(String label) {
		this.label = label;
	}

	public String label() {
		return this.label;
	}

	/** Whether schematics from this source can be edited. */
	public boolean isEditable() {
		// Only YOURS returns true. Every other constant is read-only.
		return this == YOURS;
	}
}
