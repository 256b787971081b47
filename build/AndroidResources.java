/*
 * Reads the two AAR path lists and unpacks each AAR through unpack and unjar, recording the
 * package of each AAR that has resources. aapt2 compiles each of those res folders into its own
 * archive, then the app's res into a last one, and a single link joins them all. run launches
 * every aapt2 step and throws on failure, so each later step only sees finished outputs. The
 * properties file is written last because it points at the apk that the link produces.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step (JDK only, run by exec-maven-plugin in generate-sources): Maven resolves AARs but puts
 * none on a class path, so this unpacks their classes (main AARs into target/classes, test-only ones
 * into target/test-classes), compiles their resources and the app's with Debian's aapt2, links them
 * into target/app.apk and the R classes, and tells Robolectric where the manifest and the apk are.
 *
 * Arguments: the project's folder, Debian's framework-res.apk.
 */
public class AndroidResources {
    /**
     * Package of the app's generated R class; the test config below names the same package so the
     * two agree.
     */
    private static final String APP_PACKAGE = "com.example.dzwxdemo";
    // androidx.cardview's R is a source file of the project; aapt2 must not write it again.
    private static final String OWN_R_PACKAGE = "androidx.cardview";
    /**
     * Takes the first package="..." attribute from an AAR's manifest, read as plain text.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        String framework = args[1];
        Path target = base.resolve("target");
        Path work = target.resolve("aar");
        Files.createDirectories(work);

        // Each file holds one line of paths joined by the platform path separator and must exist
        // before this step runs.
        List<String> mainAars = readList(target.resolve("aars-main.txt"));
        List<String> testAars = readList(target.resolve("aars-test.txt"));
        // An AAR needed by both main and test code is unpacked only once, into the main classes.
        testAars.removeAll(mainAars);

        List<String> resourceZips = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (String aar : mainAars) {
            // The folder name is the file name minus .aar, so core-1.0.aar unpacks its res under
            // target/aar/core-1.0.
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path res = work.resolve(name);
            String pkg = unpack(aar, target.resolve("classes"), res);
            if (Files.isDirectory(res.resolve("res"))) {
                Path zip = work.resolve(name + ".zip");
                run("aapt2", "compile", "--dir", res.resolve("res").toString(), "-o", zip.toString());
                resourceZips.add(zip.toString());
                // Each package listed here gets its own R class from the link; an AAR whose
                // manifest has no package attribute is left out.
                if (pkg != null && !pkg.equals(OWN_R_PACKAGE)) {
                    packages.add(pkg);
                }
            }
        }
        for (String aar : testAars) {
            // Test-only AARs pass no res folder, so their resources are neither copied nor linked.
            unpack(aar, target.resolve("test-classes"), null);
        }

        Path appZip = work.resolve("app.zip");
        run("aapt2", "compile", "--dir", base.resolve("src/main/res").toString(), "-o", appZip.toString());
        resourceZips.add(appZip.toString());

        Path apk = target.resolve("app.apk");
        // --stable-ids keeps resource ids fixed between builds, --auto-add-overlay lets a later -R
        // add resources the earlier ones lack, and --java writes the R sources.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-I", framework,
                "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "--auto-add-overlay", "--custom-package", APP_PACKAGE,
                "--extra-packages", String.join(":", packages),
                "--stable-ids", base.resolve("build/stable-ids.txt").toString(),
                "--java", target.resolve("generated-sources/r").toString(),
                "-o", apk.toString()));
        for (String zip : resourceZips) {
            // the last -R wins: the libraries first, the app last
            link.add("-R");
            link.add(zip);
        }
        run(link.toArray(new String[0]));

        // Robolectric reads this file from the test class path to find the manifest, the resource
        // apk and the R package.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_resource_apk=" + apk + "\n"
                        + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    private static List<String> readList(Path file) throws IOException {
        List<String> list = new ArrayList<>();
        // Example: "a.aar:b.aar" gives [a.aar, b.aar] where the separator is a colon; an empty
        // file splits to one empty string, which the check drops, leaving an empty list.
        for (String path : Files.readString(file).trim().split(java.io.File.pathSeparator)) {
            if (!path.isEmpty()) {
                list.add(path);
            }
        }
        return list;
    }

    /** Unpacks the AAR's jars into classes and its res/ into res (when given); returns its package. */
    private static String unpack(String aar, Path classes, Path res) throws IOException {
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (entry.isDirectory()) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry)) {
                    // The main classes.jar and every jar under libs/ are expanded into one class
                    // folder, where a later jar overwrites a same-named class.
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        unjar(in, classes);
                    } else if (name.startsWith("res/") && res != null) {
                        // The res/ prefix is kept, so files land under the given folder's own res/
                        // subfolder, the one main checks for and compiles.
                        copy(in, res.resolve(name));
                    } else if (name.equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        pkg = m.find() ? m.group(1) : null;
                    }
                }
            }
        }
        return pkg;
    }

    private static void unjar(InputStream jar, Path into) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
            // META-INF is skipped so one jar's manifest or signature files don't overwrite
            // another's in the shared folder.
            if (!entry.isDirectory() && !entry.getName().startsWith("META-INF/")) {
                copy(in, into.resolve(entry.getName()));
            }
        }
    }

    private static void copy(InputStream in, Path to) throws IOException {
        // Creates missing parent folders first, since Files.copy fails when they don't exist.
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }

    private static void run(String... command) throws IOException, InterruptedException {
        // inheritIO sends aapt2's output and errors straight to the build log.
        Process process = new ProcessBuilder(command).inheritIO().start();
        // A non-zero exit stops the whole build with the failing command line in the message.
        if (process.waitFor() != 0) {
            throw new IllegalStateException("failed: " + String.join(" ", command));
        }
    }
}
