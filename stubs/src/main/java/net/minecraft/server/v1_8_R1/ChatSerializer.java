// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package net.minecraft.server.v1_8_R1;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/** Reads a JSON chat component: a string, an object with text and extra, or an array of those. */
public class ChatSerializer {
    public static IChatBaseComponent a(String json) {
        String text = text(new JsonParser().parse(json));
        return () -> text;
    }

    private static String text(JsonElement e) {
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        StringBuilder out = new StringBuilder();
        if (e.isJsonArray()) {
            for (JsonElement part : e.getAsJsonArray()) {
                out.append(text(part));
            }
            return out.toString();
        }
        for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
            if (field.getKey().equals("text") || field.getKey().equals("extra")) {
                out.append(text(field.getValue()));
            }
        }
        return out.toString();
    }
}
