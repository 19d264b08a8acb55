import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * android-all (the Robolectric jar the app compiles against) also holds the platform's hidden
 * methods, which the SDK the app was written for does not show, so javac takes an app method of
 * the same name (e.g. BaseApplication.getUser()) for a clashing override. This copies the named
 * classes out of the jar without those methods into DEST, which comes first on javac's class
 * path; the build deletes them again once the app is compiled.
 * Usage: java StripHidden.java ANDROID_ALL_JAR DEST class/Name#method[#descriptor] ...
 */
public class StripHidden {
  public static void main(String[] a) throws IOException {
    Map<String, List<String[]>> byClass = new LinkedHashMap<>();
    for (int i = 2; i < a.length; i++) {
      String[] p = a[i].split("#");
      byClass.computeIfAbsent(p[0], k -> new ArrayList<>()).add(p);
    }
    try (ZipFile jar = new ZipFile(a[0])) {
      for (Map.Entry<String, List<String[]>> e : byClass.entrySet()) {
        byte[] in = jar.getInputStream(jar.getEntry(e.getKey() + ".class")).readAllBytes();
        Path out = Paths.get(a[1], e.getKey() + ".class");
        Files.createDirectories(out.getParent());
        Files.write(out, strip(in, e.getValue()));
      }
    }
  }

  static byte[] strip(byte[] b, List<String[]> drop) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bos);
    out.writeInt(in.readInt());
    out.writeInt(in.readInt());
    int cpCount = in.readUnsignedShort();
    out.writeShort(cpCount);
    String[] utf = new String[cpCount];
    for (int i = 1; i < cpCount; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      switch (tag) {
        case 1: utf[i] = in.readUTF(); out.writeUTF(utf[i]); break;
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
        case 5: case 6: out.writeLong(in.readLong()); i++; break;
        case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
        case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
        default: throw new IOException("constant tag " + tag);
      }
    }
    out.writeShort(in.readUnsignedShort());
    out.writeShort(in.readUnsignedShort());
    out.writeShort(in.readUnsignedShort());
    int ifaces = in.readUnsignedShort();
    out.writeShort(ifaces);
    for (int i = 0; i < ifaces; i++) out.writeShort(in.readUnsignedShort());
    copyMembers(in, out, utf, Collections.emptyList());
    copyMembers(in, out, utf, drop);
    out.write(in.readAllBytes());
    return bos.toByteArray();
  }

  static void copyMembers(DataInputStream in, DataOutputStream out, String[] utf, List<String[]> drop) throws IOException {
    int count = in.readUnsignedShort();
    ByteArrayOutputStream kept = new ByteArrayOutputStream();
    DataOutputStream k = new DataOutputStream(kept);
    int n = 0;
    for (int i = 0; i < count; i++) {
      ByteArrayOutputStream one = new ByteArrayOutputStream();
      DataOutputStream o = new DataOutputStream(one);
      o.writeShort(in.readUnsignedShort());
      int name = in.readUnsignedShort(), desc = in.readUnsignedShort();
      o.writeShort(name);
      o.writeShort(desc);
      int attrs = in.readUnsignedShort();
      o.writeShort(attrs);
      for (int j = 0; j < attrs; j++) {
        o.writeShort(in.readUnsignedShort());
        int len = in.readInt();
        o.writeInt(len);
        o.write(in.readNBytes(len));
      }
      boolean dropped = false;
      for (String[] d : drop) {
        if (d[1].equals(utf[name]) && (d.length < 3 || d[2].equals(utf[desc]))) dropped = true;
      }
      if (!dropped) { k.write(one.toByteArray()); n++; }
    }
    out.writeShort(n);
    out.write(kept.toByteArray());
  }
}
