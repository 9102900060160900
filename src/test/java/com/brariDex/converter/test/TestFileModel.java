/*
 * Checks MyFileFilter's acceptance, extension parsing, description and remembered directory, then
 * drives AFileReader and AFileWriter through their file choosers with DialogAnswerer. setUp gives
 * each test a fresh temporary directory. The reader and writer tests pass a null parent and answer
 * the single chooser dialog with a File, with or without an extension, then check the name and
 * content the reader or writer ends up with.
 */
package com.brariDex.converter.test;

import com.brariDex.converter.model.AFileReader;
import com.brariDex.converter.model.AFileWriter;
import com.brariDex.converter.model.MyFileFilter;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * The rules of the file choosers' filter and of the file reader and writer behind them.
 */
public class TestFileModel extends TestCase {

    /**
     * Listed in lower case, yet testAccept expects "Page.HTML" to be accepted, so matching is
     * expected to ignore case.
     */
    private static final String[] HTML = {
        "html", "htm"
    };

    private MyFileFilter filter = new MyFileFilter(HTML, "HTML files");
    private File dir;
    private AFileReader reader;
    private AFileWriter writer;

    protected void setUp() throws Exception {
        // A new directory for every test; nothing here deletes it afterwards.
        dir = Files.createTempDirectory("conv").toFile();
    }

    public void testAccept() {
        // Directories are expected to pass the filter whatever their name.
        assertTrue(filter.accept(dir));
        assertTrue(filter.accept(new File("Page.HTML")));
        assertTrue(filter.accept(new File("page.htm")));
        assertFalse(filter.accept(new File("page.twiki")));
        assertFalse(filter.accept(new File("README")));
        assertFalse(filter.accept(null));
    }

    public void testGetExtension() {
        // Only the part after the last dot counts, so "a.tar.gz" gives "gz". A dot at the start or
        // at the end gives null.
        assertEquals("gz", filter.getExtension(new File("a.tar.gz")));
        assertNull(filter.getExtension(new File(".profile")));
        assertNull(filter.getExtension(new File("page.")));
    }

    public void testDescription() {
        MyFileFilter twiki = new MyFileFilter("twiki", "TWiki files");
        assertEquals("TWiki files (.twiki)", twiki.getDescription());
        twiki.setExtensionListInDescription(false);
        assertEquals("TWiki files", twiki.getDescription());
    }

    public void testRememberedDirectory() {
        // Backslashes are expected back as slashes. A new filter with another extension reads the
        // same directory, so it is not kept per filter.
        filter.writeConfFile("C:\\docs\\web");
        assertEquals("C:/docs/web", new MyFileFilter("twiki").getPWD());
    }

    public void testReaderAddsExtensionAndEndsLinesWithNewline() throws Exception {
        // CRLF endings and no final newline; the reader is expected to return "\n" endings plus a
        // trailing newline.
        Files.writeString(new File(dir, "notes.html").toPath(), "a\r\nb");
        DialogAnswerer.answer(() -> reader = new AFileReader(null, HTML, "HTML files"), null, new File(dir, "notes"));
        assertEquals(new File(dir, "notes.html").getPath(), reader.getAbsoluteFileName());
        assertEquals("a\nb\n", reader.getFileContent());
    }

    /**
     * Only the file name is looked at for a dot, not the directory.
     */
    public void testWriterExtension() throws Exception {
        // The dot in this directory's name must not count as the file's extension.
        File site = new File(dir, "web.site");
        site.mkdir();
        DialogAnswerer.answer(() -> writer = new AFileWriter(null, HTML, "HTML files"), null, new File(site, "page"));
        assertEquals(new File(site, "page.html").getPath(), writer.getAbsoluteFilename());
        // An extension that is not in the list is still kept as given.
        DialogAnswerer.answer(() -> writer = new AFileWriter(null, HTML, "HTML files"), null, new File(site, "page.txt"));
        assertEquals(new File(site, "page.txt").getPath(), writer.getAbsoluteFilename());
    }
}
