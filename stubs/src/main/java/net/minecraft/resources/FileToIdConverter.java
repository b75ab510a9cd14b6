// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The data files of one kind, {@code data/<ns>/<folder>/<path>.json}, by id {@code ns:path}. The server's
 * data packs are the classpath here: every folder and jar that holds a {@code data/} directory; where two
 * hold the same id, the first on the classpath wins.
 */
public class FileToIdConverter {
    private final String folder;

    private FileToIdConverter(String folder) { this.folder = folder; }

    /** The JSON files under data/&lt;ns&gt;/&lt;folder&gt;/. */
    public static FileToIdConverter json(String folder) { return new FileToIdConverter(folder); }

    /** Every file of this kind on the classpath, read as JSON; a file that can't be read is skipped with a message. */
    public Map<ResourceLocation, JsonObject> listJson() {
        Map<ResourceLocation, JsonObject> out = new LinkedHashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = FileToIdConverter.class.getClassLoader();
        try {
            Enumeration<URL> roots = loader.getResources("data");
            while (roots.hasMoreElements()) {
                Path data = path(roots.nextElement().toURI());
                if (!Files.isDirectory(data)) continue;
                try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(data)) {
                    for (Path ns : namespaces) read(ns.getFileName().toString().replace("/", ""), ns.resolve(folder), out);
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            System.err.println("[stand-in] could not list data/*/" + folder + ": " + e);
        }
        return out;
    }

    private static void read(String namespace, Path base, Map<ResourceLocation, JsonObject> out) throws IOException {
        if (!Files.isDirectory(base)) return;
        List<Path> files;
        try (Stream<Path> walk = Files.walk(base)) {
            files = walk.filter(p -> p.toString().endsWith(".json")).sorted().toList();
        }
        for (Path file : files) {
            String rel = base.relativize(file).toString().replace('\\', '/');
            ResourceLocation id = new ResourceLocation(namespace, rel.substring(0, rel.length() - ".json".length()));
            if (out.containsKey(id)) continue;
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                out.put(id, JsonParser.parseReader(r).getAsJsonObject());
            } catch (IOException | RuntimeException e) {
                System.err.println("[stand-in] could not read " + file + ": " + e);
            }
        }
    }

    /** A folder on disk, or a folder inside a jar (whose file system is opened once). */
    private static Path path(URI uri) throws IOException {
        try {
            return Path.of(uri);
        } catch (FileSystemNotFoundException e) {
            FileSystems.newFileSystem(uri, Map.of());
            return Path.of(uri);
        }
    }
}
