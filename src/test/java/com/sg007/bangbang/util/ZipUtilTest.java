/*
 * Builds an archive whose only entry is css/main.css, with no entry for the css folder itself. It
 * checks that ZipUtil.unzip creates that folder and writes the file's bytes unchanged.
 */
package com.sg007.bangbang.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void unzipMakesTheFoldersThatTheArchiveDoesNotList() throws Exception {
        // TemporaryFolder deletes the archive and the target after the test.
        File zip = folder.newFile("html.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("css/main.css"));
            out.write("body{}".getBytes("UTF-8"));
        }
        File target = folder.newFolder("cache");
        ZipUtil.unzip(zip.getPath(), target.getPath());
        assertEquals("body{}", new String(Files.readAllBytes(new File(target, "css/main.css").toPath()), "UTF-8"));
    }
}
