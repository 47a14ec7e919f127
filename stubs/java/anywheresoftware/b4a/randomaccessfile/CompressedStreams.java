/*
 * Stand-in for the B4A RandomAccessFile library's CompressedStreams: WrapInputStream(in, "gzip") hands on to
 * java.util.zip.GZIPInputStream, which reads the header at once and so throws on data that is not gzip.
 */
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class CompressedStreams {
    public File.InputStreamWrapper WrapInputStream(InputStream in, String compressMethod) throws IOException {
        if (!"gzip".equalsIgnoreCase(compressMethod))
            throw new IOException("Unsupported compression: " + compressMethod);
        return AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), new GZIPInputStream(in));
    }
}
