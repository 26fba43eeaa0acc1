// Remplacant (stand-in) de NeoForge : trouve les mods du classpath (dossiers ou jars qui portent
// META-INF/neoforge.mods.toml), leurs ids et leurs classes.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class ModScanner {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static List<String> namespaces;
    private static List<Class<?>> classes;

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : ModScanner.class.getClassLoader();
    }

    /** Les ids des mods presents. */
    public static synchronized List<String> namespaces() {
        if (namespaces == null) {
            List<String> ids = new ArrayList<>();
            try {
                for (URL url : Collections.list(loader().getResources(MODS_TOML))) {
                    try (InputStream in = url.openStream()) {
                        Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        while (m.find()) ids.add(m.group(1));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Lecture de " + MODS_TOML + " impossible", e);
            }
            namespaces = ids;
        }
        return namespaces;
    }

    /** Toutes les classes des mods presents, chargees sans etre initialisees. */
    public static synchronized List<Class<?>> classes() {
        if (classes == null) {
            List<Class<?>> found = new ArrayList<>();
            try {
                for (URL url : Collections.list(loader().getResources(MODS_TOML))) {
                    URI uri = url.toURI();
                    FileSystem fs = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()) : null;
                    Path root = Path.of(uri).getParent().getParent();
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path p : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                            String name = root.relativize(p).toString().replace('/', '.').replace('\\', '.');
                            found.add(Class.forName(name.substring(0, name.length() - 6), false, loader()));
                        }
                    }
                    if (fs != null) fs.close();
                }
            } catch (Exception e) {
                throw new IllegalStateException("Recherche des classes des mods impossible", e);
            }
            classes = found;
        }
        return classes;
    }
}
