package app.files;

import android.util.Base64;

import com.pelnelio.scm.application.GlobalAccess;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Decodes Base64 data and writes it to fileName in the app's cache directory, replacing an older
 * file of that name. call() returns the absolute path of the written file. owner is the view model
 * the result is for; mode is the kind of file (1 a downloaded document).
 */
public final class FileWriteTask implements Callable<String> {
    public final String base64Data;
    public final Object owner;
    public final String fileName;
    public final int mode;

    public FileWriteTask(String base64Data, Object owner, String fileName, int mode) {
        this.base64Data = base64Data;
        this.owner = owner;
        this.fileName = fileName;
        this.mode = mode;
    }

    @Override
    public String call() throws Exception {
        byte[] bytes = Base64.decode(this.base64Data, Base64.DEFAULT);
        File file = new File(GlobalAccess.getGlobalAppContext().getCacheDir(), this.fileName);
        FileOutputStream out = new FileOutputStream(file, false);
        try {
            out.write(bytes);
            out.flush();
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
