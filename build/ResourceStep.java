/*
 * Prepares Android resources so tests can run on a plain JVM. main unzips each AAR under
 * target/aar/test and extracts its jars as classes. For AARs also listed under target/aar/main, it
 * copies their rewritten res folders and collects the packages whose code looks up its own R
 * class. One aapt run then builds resources.ap_ and the R sources, both get their type ids
 * rewritten, and a properties file points the tests at the apk. The static base and target are
 * assigned at the top of main and read by main and buildLStarApk, so buildLStarApk must not run
 * before main sets them.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The build's resource step (run by the pom in generate-sources): unpacks the AARs that the
 * dependency plugin copied, puts their classes on the class paths, compiles the app's resources
 * with theirs through Debian's aapt into the apk that Robolectric reads, and writes the libraries'
 * R classes. The app's own R.java and androidx.recyclerview's are kept as they are; to match their
 * ids, attr is pinned at type 1 and anim at type 3 (aapt wants attr first), then the two type ids
 * are swapped in the apk and in the generated R classes.
 */
public class ResourceStep {

    /**
     * Written to the test config as android_custom_package; aapt itself generates R only for the
     * library packages collected in main.
     */
    static final String APP_PACKAGE = "com.lorrilio.wasfatancapps";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Read by swapType and swapInTable; swapTypesInSource spells the digits 1 and 3 in its own
     * regex, so changing these values means changing that pattern too.
     */
    static final int ATTR_TYPE = 1, ANIM_TYPE = 3;

    static Path base, target;

    public static void main(String[] args) throws Exception {
        // args[0] is the project root; without it this throws ArrayIndexOutOfBoundsException.
        base = Path.of(args[0]).toAbsolutePath();
        target = base.resolve("target");
        Path unpacked = target.resolve("aar/unpacked");
        // Each run starts from empty output trees; copyResources copies without replacing, so a
        // leftover aar/res tree would make it fail.
        deleteTree(unpacked);
        deleteTree(target.resolve("aar/res"));
        deleteTree(target.resolve("generated-sources/r"));

        // An AAR found in both folders counts as main; list returns sorted names, so AARs are
        // handled alphabetically.
        TreeSet<String> mainAars = list(target.resolve("aar/main"));
        List<String> resDirs = new ArrayList<>();
        Map<String, Path> libraries = new LinkedHashMap<>();
        for (String aar : list(target.resolve("aar/test"))) {
            boolean main = mainAars.contains(aar);
            Path dir = unpacked.resolve(aar);
            unzip(target.resolve("aar/test").resolve(aar), dir);
            // Classes of main AARs go to target/classes, the rest to target/test-classes.
            Path classes = target.resolve(main ? "classes" : "test-classes");
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.forEach(jars::add); }
            }
            // unzip replaces existing files, so a later jar overwrites a same-named class from an
            // earlier one.
            for (Path jar : jars) unzip(jar, classes);
            // Test-only AARs stop here: they give classes but no resources and no R package.
            if (!main) continue;
            String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
            // Takes the first package attribute; with none, the AAR gets no R class but its res
            // folder is still copied.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            // The LinkedHashMap keeps AAR order, and a library whose classes never name pkg/R$
            // gets no generated R.
            if (m.find() && !m.group(1).equals("androidx.recyclerview") && usesOwnR(jars, m.group(1))) {
                libraries.put(m.group(1), dir);
            }
            if (Files.isDirectory(dir.resolve("res"))) {
                Path res = target.resolve("aar/res").resolve(aar);
                copyResources(dir.resolve("res"), res);
                resDirs.add(res.toString());
            }
        }

        // Built before the main aapt run because that run includes it with -I.
        Path lStar = buildLStarApk();
        Path apk = target.resolve("resources.ap_");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // The first package becomes --custom-package and the rest are joined with ':' for
        // --extra-packages. At least one library must qualify or get(0) throws; with exactly one,
        // --extra-packages gets an empty string.
        List<String> packages = new ArrayList<>(libraries.keySet());
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        // Library res folders follow the app's own -S, in AAR name order.
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString(), "-I", FRAMEWORK, "-I", lStar.toString(),
                "-J", gen.toString(), "--custom-package", packages.get(0),
                "--extra-packages", String.join(":", packages.subList(1, packages.size())),
                "-F", apk.toString()));
        run(cmd);

        // The apk and the generated sources both get the swap, so each R constant keeps naming the
        // same resource in the apk.
        swapTypesInApk(apk);
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path java : s.filter(p -> p.toString().endsWith(".java")).toList()) {
                Files.writeString(java, swapTypesInSource(Files.readString(java)));
            }
        }

        // Placed under test-classes so the file sits on the test class path at
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /** True when a class of the jars refers to the package's R class, so that class must exist. */
    static boolean usesOwnR(List<Path> jars, String pkg) throws IOException {
        // ISO_8859_1 gives one byte per char, matching how an ASCII class name is stored. For
        // androidx.core the needle is androidx/core/R$, which matches references to R$id or
        // R$layout.
        byte[] needle = (pkg.replace('.', '/') + "/R$").getBytes(StandardCharsets.ISO_8859_1);
        for (Path jar : jars) {
            try (ZipFile zip = new ZipFile(jar.toFile())) {
                for (ZipEntry e : zip.stream().toList()) {
                    if (!e.getName().endsWith(".class")) continue;
                    try (InputStream in = zip.getInputStream(e)) {
                        if (indexOf(in.readAllBytes(), needle) >= 0) return true;
                    }
                }
            }
        }
        return false;
    }

    static int indexOf(byte[] data, byte[] needle) {
        // The labelled continue restarts at the next position after the first mismatch; returns
        // the first match offset, or -1 when there is none or the needle is longer than data.
        outer:
        for (int i = 0; i + needle.length <= data.length; i++) {
            for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Copies a library's res folder, rewriting the three forms that aapt1 rejects. */
    static void copyResources(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).toList()) {
                Path out = to.resolve(from.relativize(p).toString());
                Files.createDirectories(out.getParent());
                // Non-XML files such as images are copied byte for byte.
                if (!p.toString().endsWith(".xml")) {
                    Files.copy(p, out);
                    continue;
                }
                String xml = Files.readString(p);
                // In values folders, <id name="x"/> becomes <item type="id" name="x"/>, and format
                // is dropped from attr tags that name an android: attribute, but only when format
                // comes before name.
                if (p.getParent().getFileName().toString().startsWith("values")) {
                    xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
                } else {
                    // Elsewhere every "@id/ becomes "@+id/, so each reference also declares its
                    // id.
                    xml = xml.replace("\"@id/", "\"@+id/");
                }
                Files.writeString(out, xml);
            }
        }
    }

    /** A compile-time apk that declares android:lStar (API 31), unknown to the API 29 framework-res. */
    static Path buildLStarApk() throws Exception {
        Path dir = target.resolve("lstar");
        Files.createDirectories(dir.resolve("res/values"));
        // Package "android" makes the attribute resolve as android:lStar in the main aapt run; the
        // public tag fixes its id.
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/attrs.xml"), "<resources>\n"
                + "    <attr name=\"lStar\" format=\"float\"/>\n"
                + "    <public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/>\n</resources>\n");
        Path apk = dir.resolve("lstar.apk");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    static int swapType(int ref) {
        // Example: 0x7f010005 has top byte 0x7f and type 1, so it becomes 0x7f030005; 0x7f020004
        // (type 2) or any id with a different top byte is returned unchanged.
        int type = (ref >>> 16) & 0xff;
        if ((ref >>> 24) != 0x7f || (type != ATTR_TYPE && type != ANIM_TYPE)) return ref;
        return (ref & 0xff00ffff) | ((type == ATTR_TYPE ? ANIM_TYPE : ATTR_TYPE) << 16);
    }

    static String swapTypesInSource(String java) {
        // The text form of swapType: 0x7f010005 becomes 0x7f030005 and 0x7f03abcd becomes
        // 0x7f01abcd; only a lower-case 0x followed by exactly 7f0 matches.
        Matcher m = Pattern.compile("0x7f0([13])([0-9a-fA-F]{4})").matcher(java);
        StringBuilder out = new StringBuilder();
        while (m.find()) m.appendReplacement(out, "0x7f0" + (m.group(1).equals("1") ? "3" : "1") + m.group(2));
        return m.appendTail(out).toString();
    }

    /** Swaps the value of a Res_value at offset if it is a reference or an attribute. */
    static void swapValue(ByteBuffer b, int offset) {
        // Layout read here: data type byte at +3, 32-bit data at +4; values of other data types
        // pass through untouched.
        int dataType = b.get(offset + 3) & 0xff;
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            b.putInt(offset + 4, swapType(b.getInt(offset + 4)));
        }
    }

    static void swapTypesInApk(Path apk) throws IOException {
        // Rewrites into a sibling .tmp file and moves it over the apk at the end, so the zip is
        // never read while it is being written.
        Path out = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile zip = new ZipFile(apk.toFile());
             ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e : zip.stream().toList()) {
                byte[] data;
                try (InputStream in = zip.getInputStream(e)) { data = in.readAllBytes(); }
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) {
                    swapInTable(b);
                } else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) {
                    swapInXml(b);
                }
                // A fresh entry carries no old compressed size, which would no longer match after
                // the data is recompressed.
                ZipEntry copy = new ZipEntry(e.getName());
                copy.setMethod(e.getMethod());
                // ZipOutputStream needs size and CRC before putNextEntry for STORED entries; for
                // deflated ones it computes them while writing.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                zos.putNextEntry(copy);
                zos.write(data);
                zos.closeEntry();
            }
        }
        Files.move(out, apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    static void swapInTable(ByteBuffer b) {
        // Walks the top-level chunks from the header size (short at +2) to the total size (int at
        // +4), advancing by each chunk's size. Only 0x0200 chunks whose int at +8 is 0x7f, the top
        // byte swapType requires, are processed.
        for (int chunk = b.getShort(2); chunk < b.getInt(4); chunk += b.getInt(chunk + 4)) {
            if (b.getShort(chunk) != 0x0200 || b.getInt(chunk + 8) != 0x7f) continue;
            // the type names: index = type id - 1
            int pool = chunk + b.getInt(chunk + 268);
            // The int at +268 locates the type-name pool, and pool+2 holds its header size, so
            // index is the start of its string offsets. Swapping entries 0 and 2 swaps the names
            // of types 1 and 3.
            int index = pool + b.getShort(pool + 2);
            int first = b.getInt(index + 4 * (ATTR_TYPE - 1));
            b.putInt(index + 4 * (ATTR_TYPE - 1), b.getInt(index + 4 * (ANIM_TYPE - 1)));
            b.putInt(index + 4 * (ANIM_TYPE - 1), first);
            int end = chunk + b.getInt(chunk + 4);
            for (int sub = chunk + b.getShort(chunk + 2); sub < end; sub += b.getInt(sub + 4)) {
                short type = b.getShort(sub);
                if (type != 0x0201 && type != 0x0202) continue;
                // The type id byte at +8 is swapped in both 0x0201 and 0x0202 chunks; only 0x0201
                // chunks carry entries to rewrite.
                int id = b.get(sub + 8) & 0xff;
                if (id == ATTR_TYPE || id == ANIM_TYPE) b.put(sub + 8, (byte) (id == ATTR_TYPE ? ANIM_TYPE : ATTR_TYPE));
                if (type == 0x0202) continue;
                int count = b.getInt(sub + 12), entries = sub + b.getInt(sub + 16);
                for (int i = 0; i < count; i++) {
                    // Offsets follow this chunk's header; -1 marks an absent entry, and the rest
                    // are relative to the entries start.
                    int offset = b.getInt(sub + b.getShort(sub + 2) + 4 * i);
                    if (offset == -1) continue;
                    int entry = entries + offset;
                    int size = b.getShort(entry) & 0xffff;
                    // With flag 0x0001 clear, one Res_value follows the entry header. With it set,
                    // the parent id sits at +8, the count at +12, and 12-byte items follow, each a
                    // 4-byte name id and then a Res_value.
                    if ((b.getShort(entry + 2) & 0x0001) == 0) {
                        swapValue(b, entry + size);
                        continue;
                    }
                    b.putInt(entry + 8, swapType(b.getInt(entry + 8)));
                    for (int k = 0, map = entry + size; k < b.getInt(entry + 12); k++, map += 12) {
                        b.putInt(map, swapType(b.getInt(map)));
                        swapValue(b, map + 4);
                    }
                }
            }
        }
    }

    static void swapInXml(ByteBuffer b) {
        for (int chunk = b.getShort(2); chunk < b.getInt(4); chunk += b.getInt(chunk + 4)) {
            int type = b.getShort(chunk), header = b.getShort(chunk + 2);
            if (type == 0x0180) {
                // Every 4-byte int in a 0x0180 chunk's body goes through swapType.
                for (int i = chunk + header; i < chunk + b.getInt(chunk + 4); i += 4) b.putInt(i, swapType(b.getInt(i)));
            } else if (type == 0x0102) {
                int ext = chunk + header;
                // The extension holds the first attribute's offset, the attribute size and the
                // count; each attribute's Res_value starts 12 bytes in.
                int start = b.getShort(ext + 8), size = b.getShort(ext + 10), count = b.getShort(ext + 12);
                for (int i = 0; i < count; i++) swapValue(b, ext + start + i * size + 12);
            } else if (type == 0x0104) {
                // A 0x0104 chunk carries one Res_value 4 bytes after its header.
                swapValue(b, chunk + header + 4);
            }
        }
    }

    static TreeSet<String> list(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(p -> p.getFileName().toString()).collect(java.util.stream.Collectors.toCollection(TreeSet::new));
        }
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipFile file = new ZipFile(zip.toFile())) {
            for (ZipEntry e : file.stream().toList()) {
                // normalize plus startsWith skips any entry whose path would land outside the
                // target folder, such as one starting with ../.
                Path out = to.resolve(e.getName()).normalize();
                // META-INF entries are skipped, so jar manifests and signatures stay out of the
                // class folders.
                if (e.isDirectory() || !out.startsWith(to) || e.getName().startsWith("META-INF/")) continue;
                Files.createDirectories(out.getParent());
                try (InputStream in = file.getInputStream(e)) {
                    Files.copy(in, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void run(List<String> cmd) throws Exception {
        // stderr is merged into stdout and fully read before waitFor, so aapt cannot stall on a
        // full pipe; the output is printed only when the exit code is nonzero.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        p.getInputStream().transferTo(out);
        if (p.waitFor() != 0) {
            System.err.println(out.toString(StandardCharsets.UTF_8));
            throw new IllegalStateException("failed: " + String.join(" ", cmd));
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their parent, so each folder is empty when its
            // turn comes.
            s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }
}
