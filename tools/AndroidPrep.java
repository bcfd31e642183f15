/*
 * Prepares Android resources and R classes for a plain Java build, with all work in main and the
 * static helpers doing single jobs. main reads key=value options and clears earlier output. It
 * then unpacks every AAR listed in aars.txt: jars go through unpackJar, res XML through fixXml,
 * and each library's symbol names are kept per package. It then runs aapt once over the app's and
 * the libraries' res and parses the R.txt that aapt writes. writeR turns those symbols into Java
 * sources, which the system compiler builds into target/classes. aapt needs every AAR unpacked
 * before it runs, and the R sources need aapt's R.txt.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * The Android step of the Maven build, run in generate-sources as `java tools/AndroidPrep.java key=value...`:
 * unpacks the AARs listed by dependency:list onto the class path, links src/main/res with the AARs' res using
 * Debian's aapt, writes and compiles the R classes (full R for the manifest package and each `fullR` package,
 * R2 copies for `r2`, and each AAR's own R) and writes Robolectric's test_config.properties.
 */
public class AndroidPrep {
  /**
   * Matches a dependency:list line. Group 1 is groupId, 2 is artifactId, an optional classifier is
   * skipped, 3 is version, 4 is scope and 5 is the .aar path; e.g.
   * "com.x:lib:aar:1.0:test:/repo/lib-1.0.aar" gives scope "test".
   */
  static final Pattern AAR = Pattern.compile("^\\s*([^:\\s]+):([^:]+):aar:(?:[^:]+:)?([^:]+):(\\w+):(.+\\.aar)\\s*$");
  /**
   * Used with find(), so only the first package attribute in a manifest counts.
   */
  static final Pattern PKG = Pattern.compile("package=\"([^\"]+)\"");

  public static void main(String[] args) throws Exception {
    // Defaults for the three comma-list options, so o.get on them never returns null.
    Map<String, String> o = new HashMap<>();
    o.put("fullR", "");
    o.put("r2", "");
    o.put("noRes", "");
    // The value is everything after the first '='. An argument with no '=' makes substring throw,
    // and a repeated key keeps its last value.
    for (String a : args) o.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
    Path out = Paths.get("target/android").toAbsolutePath(), manifest = Paths.get("src/main/AndroidManifest.xml").toAbsolutePath();
    Path classes = Paths.get("target/classes"), testClasses = Paths.get("target/test-classes");
    Path framework = Paths.get("/usr/share/android-framework-res/framework-res.apk");
    if (!Files.isRegularFile(framework)) fail(framework + " missing: run tools/setup-android-tools.sh");
    // Clears output from earlier runs; aars.txt and the other files directly under out are left
    // alone.
    for (String d : new String[] {"aar", "gen", "assets", "aapt-gen"}) deleteTree(out.resolve(d));
    Files.createDirectories(out.resolve("assets"));
    Files.createDirectories(out.resolve("aapt-gen"));

    List<String> resDirs = new ArrayList<>(Collections.singletonList(Paths.get("src/main/res").toAbsolutePath().toString()));
    Map<String, Set<String>> libSymbols = new TreeMap<>();
    Set<String> written = new HashSet<>();
    // Lines that do not match AAR, such as headers, are skipped.
    for (String line : Files.readAllLines(out.resolve("aars.txt"))) {
      Matcher m = AAR.matcher(line);
      if (!m.matches()) continue;
      String ga = m.group(1) + ":" + m.group(2);
      Path dest = m.group(4).equals("test") ? testClasses : classes;
      // The directory is keyed on group and artifact only, so two versions of one artifact share
      // it.
      Path dir = out.resolve("aar").resolve(m.group(1) + "_" + m.group(2));
      // noRes holds prefixes of "group:artifact". Empty entries are ignored because "".split(",")
      // yields one empty string, and every name starts with "".
      boolean skipRes = Arrays.stream(o.get("noRes").split(",")).anyMatch(p -> !p.isEmpty() && ga.startsWith(p));
      String pkg = null;
      List<String> rTxt = Collections.emptyList();
      try (ZipFile z = new ZipFile(m.group(5))) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String name = e.getName();
          if (e.isDirectory()) continue;
          if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
            unpackJar(z.getInputStream(e), dest, written);
          } else if (name.startsWith("res/") && !skipRes) {
            byte[] b = z.getInputStream(e).readAllBytes();
            // Only XML is rewritten; images and other binary res are copied byte for byte.
            if (name.endsWith(".xml")) b = fixXml(name, new String(b, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            write(dir.resolve(name), b);
          } else if (name.startsWith("assets/")) {
            Path t = out.resolve(name);
            // The first AAR to supply an asset path keeps it.
            if (!Files.exists(t)) write(t, z.getInputStream(e).readAllBytes());
          } else if (name.equals("AndroidManifest.xml")) {
            Matcher pm = PKG.matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
            // If there is no manifest or no package attribute, pkg stays null and this AAR gets no
            // R class of its own.
            if (pm.find()) pkg = pm.group(1);
          } else if (name.equals("R.txt")) {
            rTxt = Arrays.asList(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).split("\n"));
          }
        }
      }
      // The directory exists only if the AAR had res entries and they were not skipped.
      if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
      if (pkg != null) {
        Set<String> keys = libSymbols.computeIfAbsent(pkg, k -> new HashSet<>());
        // The limit of 4 keeps a styleable array value whole: "int[] styleable Foo { 0x1, 0x2 }"
        // yields the key "styleable Foo" and the value "{ 0x1, 0x2 }". Two AARs with the same
        // package merge their keys.
        for (String r : rTxt) { String[] p = r.split(" ", 4); if (p.length == 4) keys.add(p[1] + " " + p[2]); }
      }
    }

    List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "--auto-add-overlay", "-M", manifest.toString(),
        "-I", framework.toString(), "-A", out.resolve("assets").toString(), "-F", out.resolve("resources.ap_").toString(),
        "-J", out.resolve("aapt-gen").toString(), "--output-text-symbols", out.toString()));
    for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
    // Output is merged and read to the end before waitFor, so a full pipe cannot stall aapt.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) fail("aapt failed:\n" + log);

    Map<String, String[]> all = new LinkedHashMap<>();
    // These are the symbols of the whole link, keyed by "type name" in aapt's order. A repeated
    // key replaces its value but keeps its first position.
    for (String r : Files.readAllLines(out.resolve("R.txt"))) { String[] q = r.split(" ", 4); if (q.length == 4) all.put(q[1] + " " + q[2], q); }
    Matcher am = PKG.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
    if (!am.find()) fail("no package= in " + manifest);
    // The manifest's package always gets a full R and comes first.
    Set<String> full = new LinkedHashSet<>(Collections.singletonList(am.group(1)));
    full.addAll(list(o.get("fullR")));
    Path gen = out.resolve("gen");
    List<File> srcs = new ArrayList<>();
    for (String pkg : full) srcs.add(writeR(gen, pkg, "R", all.values(), true));
    for (String pkg : list(o.get("r2"))) srcs.add(writeR(gen, pkg, "R2", all.values(), true));
    for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) {
      // Skipped because a full R for that package was already written to the same file.
      if (full.contains(e.getKey())) continue;
      // Keeps only the symbols the library's own R.txt named, with the values from the app-wide
      // link.
      List<String[]> own = all.entrySet().stream().filter(s -> e.getValue().contains(s.getKey())).map(Map.Entry::getValue).collect(Collectors.toList());
      // fin=false writes non-final fields, which javac does not inline into other classes as
      // constants.
      srcs.add(writeR(gen, e.getKey(), "R", own, false));
    }
    JavaCompiler jc = ToolProvider.getSystemJavaCompiler();
    try (StandardJavaFileManager fm = jc.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
      Files.createDirectories(classes);
      // The R classes are built for Java 8 straight into target/classes; any compile error ends
      // the build.
      if (!jc.getTask(null, fm, null, Arrays.asList("--release", "8", "-nowarn", "-d", classes.toString()), null,
          fm.getJavaFileObjectsFromFiles(srcs)).call()) fail("compiling R classes failed");
    }

    Properties tc = new Properties();
    tc.setProperty("android_merged_manifest", manifest.toString());
    tc.setProperty("android_resource_apk", out.resolve("resources.ap_").toString());
    tc.setProperty("android_custom_package", am.group(1));
    // A properties file for Robolectric, pointing at the manifest, the linked resources.ap_ and
    // the app package.
    Path tcf = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(tcf.getParent());
    try (OutputStream os = Files.newOutputStream(tcf)) { tc.store(os, "written by tools/AndroidPrep.java"); }
  }

  /**
   * Splits on commas, trims each part and drops empty ones, so "" gives an empty list.
   */
  static List<String> list(String s) {
    return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
  }

  /** aapt v1 cannot read some newer constructs of the AARs' res: rewrites them. */
  static String fixXml(String name, String s) {
    // Outside values/, a reference to "@id/x" becomes "@+id/x", which declares the id where it is
    // used. In values/, <id> becomes <item type="id">, and format is dropped from android: attrs
    // in either attribute order.
    if (!name.startsWith("res/values")) return s.replace("\"@id/", "\"@+id/");
    s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
    s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
    return s.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
  }

  static File writeR(Path gen, String pkg, String cls, Collection<String[]> syms, boolean fin) throws IOException {
    // TreeMap sorts the nested classes by resource type; fields keep the order of syms.
    Map<String, StringBuilder> byType = new TreeMap<>();
    // s[3] is pasted in as is; a brace list from R.txt is a valid Java array initializer.
    for (String[] s : syms)   // {javaType, type, name, value}
      byType.computeIfAbsent(s[1], k -> new StringBuilder()).append("    public static ").append(fin ? "final " : "")
          .append(s[0]).append(' ').append(s[2]).append(" = ").append(s[3]).append(";\n");
    StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class " + cls + " {\n");
    for (Map.Entry<String, StringBuilder> e : byType.entrySet())
      sb.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
    Path f = gen.resolve(pkg.replace('.', '/')).resolve(cls + ".java");
    write(f, sb.append("}\n").toString().getBytes(StandardCharsets.UTF_8));
    return f.toFile();
  }

  /** The first AAR to hold a class wins, as on a class path. */
  static void unpackJar(InputStream in, Path dest, Set<String> written) throws IOException {
    ZipInputStream z = new ZipInputStream(in);
    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
      String name = e.getName();
      // The key is dest's text with name appended, so a class is written only the first time it is
      // seen for that destination. Jar manifests and module-info classes are never copied.
      if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class") || !written.add(dest + name)) continue;
      write(dest.resolve(name), z.readAllBytes());
    }
  }

  /**
   * Creates missing parent directories; Files.write replaces any existing file.
   */
  static void write(Path f, byte[] b) throws IOException { Files.createDirectories(f.getParent()); Files.write(f, b); }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    // Reverse order puts children before their directories, so each directory is empty when it is
    // deleted.
    try (Stream<Path> s = Files.walk(d)) { for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f); }
  }

  /**
   * Exits with status 1, so no later step in main runs and the calling build fails.
   */
  static void fail(String msg) { System.err.println("AndroidPrep: " + msg); System.exit(1); }
}
