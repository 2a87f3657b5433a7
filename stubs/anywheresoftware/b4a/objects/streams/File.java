// Stand-in for the B4A runtime's File, written from its callers in this project.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
    public String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public String getDirAssets() {
        return "AssetsDir";
    }

    public String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    public OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return out;
    }

    /** Copies the input to the output and closes the input. */
    public void Copy2(InputStream in, OutputStream out) throws IOException {
        in.transferTo(out);
        in.close();
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    /**
     * This stub's InputStreamWrapper has no members, unlike B4A's InputStream wrapper, which
     * offers methods such as ReadBytes and Close.
     */
    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }
}
