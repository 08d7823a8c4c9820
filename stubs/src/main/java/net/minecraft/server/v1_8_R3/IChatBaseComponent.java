// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real server.
package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonParser;

public interface IChatBaseComponent {
	String getText();

	class ChatSerializer {
		/** Reads the text of a JSON chat component such as {"text": "..."}. */
		public static IChatBaseComponent a(String json) {
			// Only the top-level text key is read, unlike the real serializer.
			final String text = JsonParser.parseString(json).getAsJsonObject().get("text").getAsString();
			return new IChatBaseComponent() {
				public String getText() {
					return text;
				}
			};
		}
	}
}
