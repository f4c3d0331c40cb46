/*
 * Zips a small temporary tree and unzips it. It checks entry names with and without a root prefix,
 * and that extraction skips entries whose path climbs out of the destination.
 */
package com.garbenex.x

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlin.io.path.createTempDirectory
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse

class ZipTest {

    private val tmp = createTempDirectory().toFile()

    /**
     * Names are sorted so the assertions do not depend on the order the entries were written.
     */
    private fun File.entryNames() = ZipFile(this).use { zip -> zip.entries().toList().map { it.name }.sorted() }

    @Test
    fun zipAndUnzip() {
        val src = File(tmp, "src")
        File(src, "a").mkdirs()
        File(src, "b.txt").writeText("b")
        File(src, "a/One.kt").writeText("one")

        val zip = File(tmp, "out.zip")
        zip.zipFileRecursively(src)
        // Entries are relative to the zipped folder and use forward slashes, and directories get
        // no entries of their own.
        assertEquals(listOf("a/One.kt", "b.txt"), zip.entryNames())
        zip.zipFileRecursively(src, "root")
        assertEquals(listOf("root/a/One.kt", "root/b.txt"), zip.entryNames())

        val folderZip = File(tmp, "folder.zip")
        // The folder's own name is kept as the top level, so extraction yields out/src.
        src.zipFolderTo(folderZip)
        folderZip.unzipToFolder(File(tmp, "out"))
        assertEquals("one", File(tmp, "out/src/a/One.kt").readText())
        assertEquals("b", File(tmp, "out/src/b.txt").readText())
    }

    @Test
    fun unzipSkipsEntriesLeadingOutOfTheFolder() {
        val zip = File(tmp, "evil.zip")
        ZipOutputStream(FileOutputStream(zip)).use {
            // This entry would land beside dest, so unzipping must skip it while still extracting
            // in.txt.
            it.putNextEntry(ZipEntry("../x"))
            it.write("x".toByteArray())
            it.putNextEntry(ZipEntry("in.txt"))
            it.write("in".toByteArray())
        }
        zip.unzipToFolder(File(tmp, "dest"))
        assertFalse(File(tmp, "x").exists())
        assertEquals("in", File(tmp, "dest/in.txt").readText())
    }
}
