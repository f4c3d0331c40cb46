/*
 * Packs a folder tree into a zip and extracts a zip into a folder. Packing walks directories
 * recursively and names each file entry by its path under the root folder's own name, so zipping
 * /a/b yields entries that start with b. Empty directories add no entry. Extraction streams each
 * entry to disk, creates missing directories, and skips any entry whose resolved path falls
 * outside the destination.
 */
package com.garbenex.x

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

fun File.zipFolderTo(target: File) {
    ZipOutputStream(FileOutputStream(target)).use { zos ->
        zipFolderRecursive(this, this.name, zos)
    }
}
private fun zipFolderRecursive(folder: File, parentFolder: String, zos: ZipOutputStream) {
    // listFiles returns null for a non-directory or on an I/O error, which ends this branch
    // silently.
    val files = folder.listFiles() ?: return
    for (file in files) {
        if (file.isDirectory) {
            zipFolderRecursive(file, parentFolder + File.separator + file.name, zos)
            continue
        }
        zos.putNextEntry(ZipEntry(parentFolder + File.separator + file.name))
        FileInputStream(file).use { fileStream ->
            val buffer = ByteArray(1024)
            // Loops until read returns -1 at the end of the file.
            var len = fileStream.read(buffer)
            while (len >= 0) {
                zos.write(buffer, 0, len)
                len = fileStream.read(buffer)
            }
        }
    }
}

fun File.unzipToFolder(folder: File) {
    unzip(this, folder)
}

private fun unzip(zipFile: File, destinationDir: File) {
    val buffer = ByteArray(1024)
    try {
        if (!destinationDir.exists()) {
            destinationDir.mkdirs()
        }
        // The canonical form resolves .. and symlinks, so the startsWith check below compares real
        // paths.
        val destinationPath = destinationDir.canonicalFile.toPath()
        ZipInputStream(FileInputStream(zipFile)).use { zis ->
            var entry = zis.nextEntry
            while (entry != null) {
                val filePath = destinationDir.absolutePath + File.separator + entry.name
                // An entry such as ../x resolves outside the destination and is skipped without
                // being written.
                if (!File(filePath).canonicalFile.toPath().startsWith(destinationPath)) {
                    zis.closeEntry()
                    entry = zis.nextEntry
                    continue
                }
                if (entry.isDirectory) {
                    val dir = File(filePath)
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                } else {
                    val file = File(filePath)
                    val parentDir = file.parentFile
                    if (!parentDir.exists()) {
                        parentDir.mkdirs()
                    }
                    FileOutputStream(filePath).use { fos ->
                        var len = zis.read(buffer)
                        // Stops when read returns 0 or -1, either of which ends the current entry.
                        while (len > 0) {
                            fos.write(buffer, 0, len)
                            len = zis.read(buffer)
                        }
                    }
                }
                zis.closeEntry()
                entry = zis.nextEntry
            }
        }
    } catch (e: Exception) {
        // Failures are printed and passed on to the caller; files already extracted stay in place.
        e.printStackTrace()
        throw e
    }
}
