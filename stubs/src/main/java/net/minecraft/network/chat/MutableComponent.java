// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.MutableComponent: a literal or translated text with style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
	private final String text;
	private final Object[] args; // null: literal text; else text is a translation key
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	MutableComponent(String text, Object[] args) {
		this.text = text;
		this.args = args;
	}

	/** This part's own text, without the siblings. */
	public String contents() {
		if (args == null) return text;
		Matcher m = ARG.matcher(Language.getInstance().getOrDefault(text));
		StringBuilder out = new StringBuilder();
		int next = 0;
		while (m.find()) {
			String value = "%";
			if (m.group(2).equals("s")) {
				int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
				// An out-of-range index gives an empty string here; Minecraft treats it as a
				// format error and shows the unformatted translation.
				Object arg = i >= 0 && i < args.length ? args[i] : "";
				value = arg instanceof Component c ? c.getString() : String.valueOf(arg);
			}
			m.appendReplacement(out, Matcher.quoteReplacement(value));
		}
		return m.appendTail(out).toString();
	}

	@Override
	public String getString() {
		StringBuilder sb = new StringBuilder(contents());
		for (Component c : siblings) sb.append(c.getString());
		return sb.toString();
	}

	@Override
	public Style getStyle() { return style; }

	@Override
	public List<Component> getSiblings() { return siblings; }

	public MutableComponent setStyle(Style style) {
		this.style = style;
		return this;
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent withStyle(UnaryOperator<Style> change) {
		return setStyle(change.apply(style));
	}

	public MutableComponent withStyle(Style over) {
		return setStyle(over.applyTo(style));
	}

	public MutableComponent withStyle(ChatFormatting... formats) {
		Style s = style;
		for (ChatFormatting f : formats) s = s.applyFormat(f);
		return setStyle(s);
	}
}
