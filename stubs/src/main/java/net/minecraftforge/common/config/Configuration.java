// Stand-in for Forge: plain, only what CubixAE calls.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The file holds categories in order, each as "name {", one "T:key=value" line per property (T = D or B), and "}".
 * Lines starting with '#' are comments. The file is read when made; get() keeps a value already read, or adds the
 * default; save() writes everything back.
 */
public class Configuration {
    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<>();

    public Configuration(File file) {
        this.file = file;
        load();
    }

    public void load() {
        categories.clear();
        if (file == null || !file.isFile()) return;
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Map<String, Property> category = null;
        for (String raw : lines) {
            String line = raw.trim();
            int eq = line.indexOf('=');
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.endsWith("{")) {
                category = categories.computeIfAbsent(line.substring(0, line.length() - 1).trim(), k -> new LinkedHashMap<>());
            } else if (line.equals("}")) {
                category = null;
            } else if (category != null && line.length() > 2 && line.charAt(1) == ':' && eq > 2) {
                String value = line.substring(eq + 1);
                category.put(line.substring(2, eq), new Property(line.charAt(0), value, value));
            }
        }
    }

    /**
     * Only double (D) and boolean (B) properties can be read or written here, while Forge also has
     * int, string and list types.
     */
    public Property get(String category, String key, double defaultValue) {
        return get(category, key, 'D', String.valueOf(defaultValue));
    }

    public Property get(String category, String key, boolean defaultValue) {
        return get(category, key, 'B', String.valueOf(defaultValue));
    }

    private Property get(String category, String key, char type, String defaultValue) {
        Map<String, Property> props = categories.computeIfAbsent(String.valueOf(category), k -> new LinkedHashMap<>());
        Property old = props.get(key);
        // Each call stores a new Property that carries over the old value, so a Property returned
        // earlier is no longer the saved one. Forge returns the same Property object it already
        // holds.
        Property p = new Property(type, old != null ? old.value : defaultValue, defaultValue);
        props.put(key, p);
        return p;
    }

    public void save() {
        List<String> out = new ArrayList<>();
        out.add("# Configuration file");
        for (Map.Entry<String, Map<String, Property>> c : categories.entrySet()) {
            out.add("");
            out.add(c.getKey() + " {");
            for (Map.Entry<String, Property> p : c.getValue().entrySet()) {
                out.add("    " + p.getValue().type + ":" + p.getKey() + "=" + p.getValue().value);
            }
            out.add("}");
        }
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) Files.createDirectories(dir.toPath());
            Files.write(file.toPath(), out, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
