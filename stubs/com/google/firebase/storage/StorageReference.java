// Stand-in for Firebase Storage StorageReference: a path in FirebaseStorage's in-memory files; upload from a Uri,
// download into a File, delete, and its address (downloadUrl is the gs:// address, which getReferenceFromUrl takes).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.internal.Stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final String path; // without leading slash, "" for the root

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String p = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(p);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public UploadTask putFile(Uri uri) {
        try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri)) {
            byte[] bytes = readAll(in);
            FirebaseStorage.getInstance().files.put(path, bytes);
            return new UploadTask(Stubs.done(new UploadTask.TaskSnapshot(this, bytes.length)));
        } catch (Exception e) {
            return new UploadTask(Stubs.fail(e));
        }
    }

    public FileDownloadTask getFile(File destinationFile) {
        byte[] bytes = FirebaseStorage.getInstance().files.get(path);
        // A missing object fails with a plain FirebaseException here, as in delete and
        // getDownloadUrl; Firebase fails with a StorageException whose code is object-not-found.
        if (bytes == null) return new FileDownloadTask(Stubs.fail(new FirebaseException("Object does not exist at location.")));
        try (OutputStream out = new FileOutputStream(destinationFile)) {
            out.write(bytes);
            return new FileDownloadTask(Stubs.done(new FileDownloadTask.TaskSnapshot(this, bytes.length)));
        } catch (Exception e) {
            return new FileDownloadTask(Stubs.fail(e));
        }
    }

    public Task<Void> delete() {
        if (FirebaseStorage.getInstance().files.remove(path) == null)
            return Stubs.fail(new FirebaseException("Object does not exist at location."));
        return Stubs.done(null);
    }

    public Task<Uri> getDownloadUrl() {
        if (!FirebaseStorage.getInstance().files.containsKey(path))
            return Stubs.fail(new FirebaseException("Object does not exist at location."));
        return Stubs.done(Uri.parse(toString()));
    }

    @Override public String toString() {
        return "gs://" + FirebaseStorage.BUCKET + "/" + path;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
