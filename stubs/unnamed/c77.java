package unnamed;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Stand-in for Firebase Storage's StorageReference: a file under the storage folder (see v67). */
public class c77 {
    public final String path;

    public c77(String path) {
        this.path = path;
    }

    /** child. */
    public c77 a(String name) {
        return new c77(path.isEmpty() ? name : path + "/" + name);
    }

    /** The stored copy. */
    File file() {
        return new File(System.getProperty("firebase.storage", "target/firebase-storage"), path).getAbsoluteFile();
    }

    /** putFile: copies the file:// Uri's file here; the Task completes after the copy. */
    public Task<b87.b> o(Uri uri) {
        try {
            File target = file();
            target.getParentFile().mkdirs();
            Files.copy(new File(uri.getPath()).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(new b87.b());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** getDownloadUrl: the stored copy's file:// Uri; fails if nothing is stored here. */
    public Task<Uri> d() {
        File f = file();
        return f.isFile() ? Tasks.forResult(Uri.fromFile(f)) : Tasks.forException(new FileNotFoundException(f.getPath()));
    }
}
