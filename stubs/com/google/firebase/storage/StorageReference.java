package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Stand-in for Firebase Storage's StorageReference: a file under the storage folder (see FirebaseStorage). */
public class StorageReference {
    public final String path;

    public StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path.isEmpty() ? name : path + "/" + name);
    }

    /** The stored copy. */
    File file() {
        return new File(System.getProperty("firebase.storage", "target/firebase-storage"), path).getAbsoluteFile();
    }

    /** Copies the file:// Uri's file here; the Task completes after the copy. */
    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        try {
            File target = file();
            target.getParentFile().mkdirs();
            Files.copy(new File(uri.getPath()).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(new UploadTask.TaskSnapshot());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** The stored copy's file:// Uri; fails if nothing is stored here. */
    public Task<Uri> getDownloadUrl() {
        File f = file();
        return f.isFile() ? Tasks.forResult(Uri.fromFile(f)) : Tasks.forException(new FileNotFoundException(f.getPath()));
    }
}
