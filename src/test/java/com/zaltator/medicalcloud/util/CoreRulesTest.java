package com.zaltator.medicalcloud.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** Rules of the core utilities that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /** Attachments, post media and downloads choose their viewer by the file's extension. */
    @Test
    public void fileTypeFollowsTheExtension() {
        assertEquals(FileTypeUtils.TYPE_IMAGE, FileTypeUtils.getFileType("/sdcard/a/PHOTO.JPG"));
        assertEquals(FileTypeUtils.TYPE_VIDEO, FileTypeUtils.getFileType("http://h/files/3/clip.mp4?id=3"));
        assertEquals(FileTypeUtils.TYPE_AUDIO, FileTypeUtils.getFileType("voice.mp3"));
        assertEquals(FileTypeUtils.TYPE_OTHER, FileTypeUtils.getFileType("report.pdf"));
        assertEquals(FileTypeUtils.TYPE_OTHER, FileTypeUtils.getFileType("no-extension"));
    }

    /** The server's times are shown as dates; text that is no date is shown as it came. */
    @Test
    public void serverTimesAreParsedAndShown() {
        assertEquals("2026-03-05", DateUtils.formatDate("2026-03-05T08:09:10"));
        assertEquals("2026-03-05 08:09", DateUtils.formatDateTime("2026-03-05 08:09:10"));
        assertEquals(DateUtils.formatDate(new Date(1700000000000L)), DateUtils.formatDate("/Date(1700000000000)/"));
        assertEquals("unknown", DateUtils.formatDate("unknown"));
        assertEquals("", DateUtils.formatDate((String) null));
    }
}
