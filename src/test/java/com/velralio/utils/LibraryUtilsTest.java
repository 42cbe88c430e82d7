/*
 * Tests the Ant-based unzip and the collection helpers. A helper writes small UTF-8 archives with
 * a fixed entry time. The unzip tests check name encoding, the keeping of newer existing files,
 * timestamps, and the failures for escaping paths, empty archives and unwritable targets. The last
 * test covers filtering into a new list or in place, and index lookup in arrays.
 */
package com.velralio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipException;

public class LibraryUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments alternate entry name and text, so an odd count fails on the missing text; no
     * arguments give an empty archive.
     */
    private File zip(String... namesAndTexts) throws Exception {
        File f = tmp.newFile();
        ZipOutputStream out = new ZipOutputStream(f);
        out.setEncoding("UTF-8");
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            ZipEntry e = new ZipEntry(namesAndTexts[i]);
            // A fixed entry time lets the tests compare it with file modification times after
            // extraction.
            e.setTime(1500000000000L);
            out.putNextEntry(e);
            out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        out.close();
        return f;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void unzipKeepsUtf8NamesAndNewerFiles() throws Exception {
        File dest = tmp.newFolder();
        File kept = new File(dest, "keep.txt");
        Files.write(kept.toPath(), "mine".getBytes(StandardCharsets.UTF_8));
        ZipCompressorByAnt.unzip(zip("城市/北京.txt", "capital", "keep.txt", "theirs"), dest);
        assertEquals("capital", read(new File(dest, "城市/北京.txt")));
        // keep.txt already existed with the current time as its modification time, later than the
        // entry's, so it is not overwritten.
        assertEquals("mine", read(kept));
        // Extracted files take the entry's time as their modification time.
        assertEquals(1500000000000L, new File(dest, "城市/北京.txt").lastModified());
    }

    @Test
    public void unzipFailsOnEntriesOutsideTheTargetUnwritableFilesAndEmptyArchives() throws Exception {
        File dest = tmp.newFolder("d");
        try {
            ZipCompressorByAnt.unzip(zip("../evil.txt", "x"), dest);
            fail();
        } catch (ZipException expected) {
            assertTrue(expected.getMessage().contains("outside of the target dir"));
        }
        // Besides the exception, nothing may be written next to the target directory.
        assertFalse(new File(dest.getParentFile(), "evil.txt").exists());
        try {
            ZipCompressorByAnt.unzip(zip(), dest);
            fail();
        } catch (ZipException expected) {
            assertTrue(expected.getMessage().contains("is empty"));
        }
        // a folder in the place of an entry's file fails the unzip
        File taken = new File(dest, "keep.txt");
        // Time 0 makes the folder older than the entry, so unzip tries to replace it instead of
        // skipping it as newer.
        assertTrue(taken.mkdir() && taken.setLastModified(0));
        try {
            ZipCompressorByAnt.unzip(zip("keep.txt", "theirs"), dest);
            fail();
        } catch (ZipException expected) {
            assertTrue(expected.getMessage().contains("Unable to expand to file"));
        }
    }

    @Test
    public void filterMakesANewListOrFiltersInPlace() {
        CollectionFilter shortOnes = new CollectionFilter() {
            public boolean accept(Object o) { return ((String) o).length() < 3; }
        };
        List<String> src = new LinkedList<String>(Arrays.asList("a", "long", "bb", "longer", "huge"));
        // With true, the result is a new list of the source's own class (here LinkedList), and the
        // source keeps all 5 items.
        List<?> copy = (List<?>) CollectionUtils.filter(src, shortOnes, true);
        assertEquals(Arrays.asList("a", "bb"), copy);
        assertTrue(copy instanceof LinkedList);
        assertNotSame(src, copy);
        assertEquals(5, src.size());
        List<String> same = new ArrayList<String>(src);
        // With false, the given list is filtered in place and the same object is returned.
        assertSame(same, CollectionUtils.filter(same, shortOnes, false));
        assertEquals(Arrays.asList("a", "bb"), same);
        assertEquals(1, CollectionUtils.indexOf(new String[] {"a", "bb"}, "bb"));
        // indexOf works on both object and int arrays and gives -1 when the value is absent.
        assertEquals(-1, CollectionUtils.indexOf(new int[] {3, 4}, 5));
    }
}
