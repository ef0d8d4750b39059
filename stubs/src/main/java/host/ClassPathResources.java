// Part of the stand-in host (the mod loader): finds resources under a root folder in every class path entry.
package host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ClassPathResources {
    private ClassPathResources() {
    }

    public static List<URL> find(String root, String relativePattern) {
        List<URL> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(root))) {
                if (url.getProtocol().equals("file")) {
                    Path base = Path.of(URI.create(url.toString()));
                    try (Stream<Path> paths = Files.walk(base)) {
                        for (Path path : paths.sorted().toList()) {
                            if (base.relativize(path).toString().replace('\\', '/').matches(relativePattern)) {
                                found.add(path.toUri().toURL());
                            }
                        }
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    String prefix = root + "/";
                    for (var entry : Collections.list(jar.entries())) {
                        String name = entry.getName();
                        if (name.startsWith(prefix) && name.substring(prefix.length()).matches(relativePattern)) {
                            found.add(ClassLoader.getSystemClassLoader().getResource(name));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }
}
