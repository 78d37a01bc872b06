// Stand-in for Minecraft's Language: only what void_multi_tool calls.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.neoforged.fml.ModLoader;

/// en_us from every loaded mod's assets/<modid>/lang/en_us.json.
public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            for (String namespace : ModLoader.modIds()) {
                var url = Language.class.getClassLoader().getResource("assets/" + namespace + "/lang/en_us.json");
                if (url == null) continue;
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> instance.entries.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException e) { throw new UncheckedIOException(e); }
            }
        }
        return instance;
    }
    public boolean has(String key) { return entries.containsKey(key); }
    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}
