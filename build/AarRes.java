import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Links the app's resources with the res/ of every *.aar under AAR_DIR using aapt (Debian package 'aapt'),
 * against framework-res.apk (Debian package 'android-framework-res'). Writes R.java for the app package
 * and for every AAR package that has resources (aapt --extra-packages), a resources .ap_ file, and
 * com/android/tools/test_config.properties for Robolectric.
 * Usage: java AarRes.java AAR_DIR WORK_DIR MANIFEST APP_RES GEN_DIR APK_OUT FRAMEWORK_RES TEST_RES_DIR [RES_DIR=PACKAGE ...]
 * Each trailing RES_DIR=PACKAGE adds a res folder (after the app's) and generates R for PACKAGE;
 * with an empty RES_DIR it only generates R for PACKAGE from the one table (the app's own packages).
 */
public class AarRes {
  public static void main(String[] a) throws Exception {
    Path aarDir = Paths.get(a[0]), work = Paths.get(a[1]), manifest = Paths.get(a[2]).toAbsolutePath(),
        appRes = Paths.get(a[3]), gen = Paths.get(a[4]), apk = Paths.get(a[5]).toAbsolutePath(),
        framework = Paths.get(a[6]), testRes = Paths.get(a[7]);
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-J", gen.toString(), "-M", manifest.toString(), "-I", framework.toString(), "-F", apk.toString()));
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    List<String> pkgs = new ArrayList<>();
    for (int i = 8; i < a.length; i++) {
      String dir = a[i].substring(0, a[i].indexOf('=')), pkg = a[i].substring(a[i].indexOf('=') + 1);
      if (!dir.isEmpty()) { cmd.add("-S"); cmd.add(dir); }
      pkgs.add(pkg);
    }
    List<Path> aars;
    try (Stream<Path> s = Files.walk(aarDir)) {
      aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
    for (Path aar : aars) {
      Path out = work.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
      String pkg = null; boolean hasRes = false;
      try (ZipFile zf = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(zf.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          if (n.equals("AndroidManifest.xml")) {
            String m = new String(zf.getInputStream(e).readAllBytes(), "UTF-8");
            java.util.regex.Matcher mm = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(m);
            if (mm.find()) pkg = mm.group(1);
          } else if (n.startsWith("res/")) {
            Path f = out.resolve(n).normalize();
            if (!f.startsWith(out)) continue;
            Files.createDirectories(f.getParent());
            Files.copy(zf.getInputStream(e), f, StandardCopyOption.REPLACE_EXISTING);
            hasRes = true;
          }
        }
      }
      if (hasRes) { cmd.add("-S"); cmd.add(out.resolve("res").toString()); if (pkg != null) pkgs.add(pkg); }
    }
    if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
    Files.createDirectories(gen); Files.createDirectories(apk.getParent());
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + cmd);
    Path props = testRes.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(props.getParent());
    Files.writeString(props, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk + "\n");
    System.out.println("AarRes: " + pkgs.size() + " AAR packages with res " + pkgs + " -> " + apk);
  }
}
