/*
 * Extracts a zip archive into a target directory. Every entry path is checked with resolveEntry
 * before anything is created, so no entry can land outside that directory.
 */
package com.sg007.bangbang.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    /**
     * 解压zip文件到目标目录
     * 
     * @param zipFilePath
     * @param targetOutFilePath
     * @throws IOException
     */
    public static void unzip(String zipFilePath, String targetOutFilePath) throws IOException {
        // Both streams are closed in finally blocks, so a thrown IOException still releases the
        // archive and the current output file.
        ZipInputStream zins = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
            ZipEntry ze;
            while ((ze = zins.getNextEntry()) != null) {
                String zipEntryName = ze.getName();
                if (ze.isDirectory()) {
                    // 得到文件夹，表示要解压的目标文件位于子文件夹中
                    zipEntryName = zipEntryName.substring(0, zipEntryName.length() - 1);
                    File subDir = resolveEntry(targetOutFilePath, zipEntryName);
                    subDir.mkdirs();
                } else {
                    // 得到文件
                    File outFile = resolveEntry(targetOutFilePath, zipEntryName);
                    // An archive need not list a file's folders as entries of their own.
                    outFile.getParentFile().mkdirs();
                    // Any existing file is truncated by the FileOutputStream that follows.
                    outFile.createNewFile();
                    FileOutputStream fos = new FileOutputStream(outFile);
                    try {
                        int len = 0;
                        byte[] buffer = new byte[1024];
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, so each file receives only its own bytes.
                        while ((len = zins.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            fos.flush();
                        }
                    } finally {
                        fos.close();
                    }
                }
            }
        } finally {
            zins.close();
        }
    }

    private static File resolveEntry(String targetOutFilePath, String zipEntryName) throws IOException {
        // Both paths are canonicalised, which resolves ".." and symbolic links, before they are
        // compared.
        String basePath = new File(targetOutFilePath + File.separator).getCanonicalPath();
        File entryFile = new File(targetOutFilePath + File.separator + zipEntryName);
        String entryPath = entryFile.getCanonicalPath();
        // The trailing separator stops a sibling with a shared prefix from passing. With base
        // /data/out the prefix is /data/out/, so /data/outside/a is rejected while /data/out/a is
        // allowed.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // An entry such as "../a.txt" resolves outside the base and raises IOException, which
        // aborts the whole extraction; files already written stay in place.
        if (!entryPath.equals(basePath) && !entryPath.startsWith(prefix)) {
            throw new IOException("Zip entry outside target directory: " + zipEntryName);
        }
        return entryFile;
    }

}
