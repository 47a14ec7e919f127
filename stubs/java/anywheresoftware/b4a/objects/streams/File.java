/*
 * Stand-in for the B4A File keywords: static helpers over the app's folders. DirAssets reads the app's
 * assets (context.getAssets()), DirInternal is context.getFilesDir(), DirInternalCache context.getCacheDir().
 */
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class File {
    private static final String ASSETS = "AssetsDir";

    /**
     * This stub's InputStream wrapper has only Close, unlike B4A's InputStream, which also has
     * members such as ReadBytes and BytesAvailable.
     */
    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    /**
     * This stub's OutputStream wrapper adds no members, unlike B4A's OutputStream, which has
     * Close, Flush and WriteBytes, so the stream here is reached only through getObject().
     */
    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
    }

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirInternalCache() {
        return BA.applicationContext.getCacheDir().toString();
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    public static boolean Exists(String dir, String fileName) {
        if (!ASSETS.equals(dir))
            return new java.io.File(dir, fileName).exists();
        try {
            openAsset(fileName).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean IsDirectory(String dir, String fileName) {
        return !ASSETS.equals(dir) && new java.io.File(dir, fileName).isDirectory();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static long Size(String dir, String fileName) {
        return new java.io.File(dir, fileName).length();
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(ASSETS.equals(dir) ? openAsset(fileName) : new FileInputStream(new java.io.File(dir, fileName)));
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return w;
    }

    public static String ReadString(String dir, String fileName) throws IOException {
        try (InputStream in = OpenInput(dir, fileName).getObject()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    public static void WriteString(String dir, String fileName, String text) throws IOException {
        try (OutputStream out = OpenOutput(dir, fileName, false).getObject()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An asset by its name, else by its lower-cased name. */
    private static InputStream openAsset(String fileName) throws IOException {
        try {
            return BA.applicationContext.getAssets().open(fileName);
        } catch (IOException e) {
            String lower = fileName.toLowerCase(BA.cul);
            if (lower.equals(fileName))
                throw e;
            return BA.applicationContext.getAssets().open(lower);
        }
    }
}
