/*
 * Unpacks a zip file into a directory using the Apache Ant zip classes with UTF-8 entry names.
 * unzip checks both paths, walks every entry and passes each stream to extractFile. extractFile
 * strips a leading separator, refuses names that resolve outside the target, and writes an entry
 * only when the file is missing or older than the entry. Any failure, including an empty archive,
 * reaches the caller as a ZipException that carries the stack trace.
 */
package com.velralio.utils;

import com.dp.android.elong.crash.LogWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipException;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class ZipCompressorByAnt {
    public static final String TAG = "APACHEZIP";

    public static void unzip(File src, File dest) throws ZipException {
        if (src == null) {
            throw new ZipException("src is null.");
        }
        if (dest == null) {
            throw new ZipException("dest is null.");
        }
        // dest may be missing. It is then created by the parent-directory step in extractFile.
        if (dest.exists() && !dest.isDirectory()) {
            throw new ZipException("dest must be a directory. filepath:'"
                    + dest.getAbsolutePath() + "'");
        }
        if (src.isDirectory()) {
            throw new ZipException("src must not be a directory Use nested filesets instead."
                    + "filepath:'" + dest.getAbsolutePath() + "'");
        }
        if (!src.exists()) {
            throw new ZipException("src '" + src.getAbsolutePath() + "' doesn't exist.");
        }
        if (!src.canRead()) {
            throw new ZipException("src '" + src.getAbsolutePath() + "' cannot be read.");
        }
        ZipFile zipFile = null;

        try {
            // The third argument tells Ant's ZipFile to read entry names from unicode extra fields
            // when they are present.
            zipFile = new ZipFile(src, "utf-8", true);
            Enumeration<ZipEntry> e = zipFile.getEntries();
            boolean isEmpty = true;

            while (e.hasMoreElements()) {
                isEmpty = false;
                InputStream is = null;
                ZipEntry entry = e.nextElement();
                try {
                    is = zipFile.getInputStream(entry);
                    // The entry's stream is closed in the finally block even when extractFile
                    // throws.
                    extractFile(src, dest, is, entry.getName(),
                            new Date(entry.getTime()), entry.isDirectory());
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ioe) {
                            // Nothing to do
                        }
                    }
                }
            }
            // This is thrown inside the try, so the catch below wraps it. The caller sees the
            // "Error while expanding" message with this exception inside the trace.
            if (isEmpty) {
                throw new ZipException("archive '" + src.getAbsolutePath() + "'" + " is empty");
            }
        } catch (Exception e) {
            throw new ZipException("Error while expanding "
                    + src.getAbsolutePath()
                    + "\n"
                    + LogWriter.getStackTrace(e)
                    );
        } finally {
            // Closes the archive on every path, whether extraction succeeded or failed.
            org.apache.tools.zip.ZipFile.closeQuietly(zipFile);
        }
    }

    private static void extractFile(File srcF, File dir, InputStream compressedInputStream,
            String entryName, Date entryDate, boolean isDirectory) throws Exception {
        String relativeName = entryName;
        // A leading '/', '\\' or platform separator is dropped so the name resolves relative to
        // dir. Example: "/a/b.txt" becomes "a/b.txt" under dir.
        if (relativeName.length() > 0
                && (relativeName.charAt(0) == File.separatorChar || relativeName.charAt(0) == '/' || relativeName
                        .charAt(0) == '\\')) {
            relativeName = relativeName.substring(1);
        }

        File f = new File(dir, relativeName);
        // Rejects entries such as "../x" whose canonical path leaves dir, before anything is
        // written.
        if (!isInsideDirectory(dir, f)) {
            throw new ZipException("entry '" + entryName + "' is outside of the target dir");
        }
        try {
            // An existing file at least as new as the entry is left untouched, so running unzip
            // again over the same target skips files that haven't changed.
            if (!f.exists() || f.lastModified() < entryDate.getTime()) {
                // create intermediary directories - sometimes zip don't add them
                File dirF = f.getParentFile();
                if (dirF != null) {
                    // Parent directories are created here because an archive may omit directory
                    // entries.
                    dirF.mkdirs();
                }

                if (isDirectory) {
                    f.mkdirs();
                } else {
                    FileOutputStream fos = null;
                    try {
                        byte[] buffer = new byte[1024];
                        int length = 0;
                        fos = new FileOutputStream(f);
                        // Copies in 1024-byte chunks until read returns -1; the >= 0 test keeps
                        // looping on a zero-length read.
                        while ((length = compressedInputStream.read(buffer)) >= 0) {
                            fos.write(buffer, 0, length);
                        }

                        // fos is set to null after a clean close, so the finally block closes it
                        // only on the failure path.
                        fos.close();
                        fos = null;
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ioe) {
                                // ignore
                            }
                        }
                    }
                }

                // Gives the file the entry's timestamp, so the freshness check above matches on a
                // later run.
                f.setLastModified(entryDate.getTime());
            }
        } catch (FileNotFoundException ex) {
            // A target that can't be opened for writing becomes a ZipException naming that path.
            throw new ZipException("Unable to expand to file "
                    + f.getAbsolutePath() + "\n" + LogWriter.getStackTrace(ex));
        }
    }

    /**
     * Compares canonical paths, so symlinks and ".." segments are resolved first, and dir itself
     * counts as inside. Adding a trailing separator to the prefix stops a sibling such as "/out2"
     * from matching "/out".
     */
    private static boolean isInsideDirectory(File dir, File f) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = f.getCanonicalPath();
        if (filePath.equals(dirPath)) {
            return true;
        }
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.startsWith(prefix);
    }
}
