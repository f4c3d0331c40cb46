/*
 * Extension helpers that walk a directory tree top-down and ignore walk errors, used to find,
 * test, copy and zip regular files. Other helpers read or rewrite whole files and swap in a
 * temporary replacement. Every recursive finder goes through allFilesRecursively, which visits
 * only existing entries that are not directories. replace and replaceDir hand the callback a
 * sibling temporary file or directory, then delete the original and rename the temporary into its
 * place, so the callback must finish writing before it returns.
 */
package com.garbenex.x

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.PrintWriter
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Matches the bare file name, not the path; a missing root gives an empty list.
 */
fun File.findFileByNameRecursively(name: String): List<File> {
    return filterFileRecursively { it.name == name }
}

fun File.filterFileRecursively(condition: (File) -> Boolean): List<File> {
    val list = mutableListOf<File>()
    allFilesRecursively {
        if (condition(it)) {
            list.add(it)
        }
    }
    return list
}

fun File.allFilesRecursively(action: (src: File) -> Unit) {
    // The empty onFail skips unreadable subdirectories silently, and nothing runs when the root is
    // absent.
    if(exists()) {
        walkTopDown()
            .onFail { _, _ -> }
            .filter { it.exists() && !it.isDirectory }
            .forEach(action)
    }
}

@Deprecated("bad name", ReplaceWith("allFilesRecursively(onFind)"))
fun File.findFileRecursively(onFind: (file: File) -> Unit) {
    allFilesRecursively(onFind)
}

fun File.emptyRecursively(): Boolean {
    var empty = true
    // The result is true for a missing root or a tree holding only directories, and false once any
    // regular file is seen.
    if(exists()) {
        walkTopDown()
            .onFail { _, _ -> }
            .forEach {
                if (it.exists() && !it.isDirectory) {
                    empty = false
                    return@forEach
                }
            }
    }
    return empty
}

/**
 * @param fromDir from directory
 * @param intoPath path in zip file
 *
 * */
fun File.zipFileRecursively(fromDir: File, intoPath: String? = null) {
    ZipOutputStream(FileOutputStream(this)).use { zipStream ->
        BufferedOutputStream(zipStream).use { bufferedZipStream ->
            val fromDirAbsolutePath = fromDir.absolutePath
            fromDir.findFileRecursively {
                // The entry name is the path relative to fromDir, prefixed by intoPath and a
                // separator when given; for example, fromDir /a, file /a/b/c.txt and intoPath x
                // give x/b/c.txt.
                zipStream.putNextEntry(ZipEntry("${if (intoPath != null) intoPath + File.separator else ""}${it.absolutePath.removePrefix(fromDirAbsolutePath + File.separator)}"))
                FileInputStream(it).use { fileStream ->
                    BufferedInputStream(fileStream).use { bufferedFileStream ->
                        val bytes = ByteArray(1024)
                        var len = -1
                        // The loop copies in chunks of up to 1024 bytes until read returns -1 at
                        // end of stream.
                        while(bufferedFileStream.read(bytes).also { len = it } != -1) {
                            bufferedZipStream.write(bytes, 0, len)
                        }
                    }
                }
                // buffered bytes must reach the current entry before the next one is opened
                bufferedZipStream.flush()
            }
        }
    }
}

/**
 * @param target target folder
 * */
fun File.copyRecursively(
    target: File,
    overwrite: Boolean = false,
    onError: ((file: File)->Unit)? = null,
    onSuccess: ((file: File)->Unit)? = null,
) {
    if(!exists()) {
        onError?.invoke(this)
    }
    // When the root is missing, the exists filter drops it, so only onError fires.
    walkTopDown()
        .onFail { file, _ ->
            onError?.invoke(file)
        }
        .filter { it.exists() }
        .forEach {
            val relPath = it.toRelativeString(this)
            val dstFile = File(target, relPath)
            // An existing destination blocks the entry unless both sides are directories; with
            // overwrite it is deleted first, and a failed delete skips the entry.
            if (dstFile.exists() && !(it.isDirectory && dstFile.isDirectory)) {
                val stillExists = if (!overwrite) true else if (dstFile.isDirectory) !dstFile.deleteRecursively() else !dstFile.delete()
                if (stillExists) return@forEach
            }

            if (it.isDirectory) {
                dstFile.mkdirs()
            } else {
                // A copy counts as successful when the source and the copy have equal lengths.
                if (it.copyTo(dstFile, overwrite).length() != it.length()) {
                    onError?.invoke(it)
                } else {
                    onSuccess?.invoke(dstFile)
                }
            }
        }
}

fun File.isKotlinSourceFile(): Boolean {
    return absolutePath.endsWith(".kt")
}

fun File.read(): String {
    var result = ""
    // The buffer size comes from length() converted to Int, and String(content) decodes with the
    // platform default charset.
    val content = ByteArray(length().toInt())
    FileInputStream(this).use {
        it.read(content)
        result = String(content)
    }
    return result
}

fun File.replaceContent(oldStr: String, newStr: String) {
    val content = read()
    PrintWriter(this).use {outPut->
        outPut.write(content.replace(oldStr, newStr))
        outPut.flush()
    }
}

fun File.writeLines(lines: List<String>) {
    PrintWriter(this).use {outPut->
        outPut.buffered().use { writer ->
            lines.forEach {
                writer.write(it)
                writer.newLine()
            }
            writer.flush()
        }
    }
}

fun MutableList<String>.addLevel(level: Int, element: String, space: String = "    ") {
    // Level 2 with the default space puts eight spaces before the element.
    add("${buildString { for (i in 0 until level) append(space) }}$element")
}

fun File.copyToDir(toDir: File, fromPath: String? = null) {
    // The part of the parent path after fromPath is recreated under toDir; when fromPath is empty
    // or is not a prefix, the file lands directly in toDir.
    var toPath = if(fromPath.isNullOrEmpty()) "" else (if(parent.startsWith(fromPath)) parent.removePrefix(fromPath) else "")
    val toParent = toDir.absolutePath + File.separator + toPath
    File(toParent).mkdirs()
    copyTo(File("${toParent}${File.separator}${name}"), false)
}

fun File.replace(action: (tmpFile: File)->Unit) {
    val tmpFile = File("${absolutePath}.tmp")
    // A stale temporary file is removed so the action starts without one.
    if (tmpFile.exists()) tmpFile.delete()
    action(tmpFile)
    delete()
    tmpFile.renameTo(this)
}

fun File.replaceDir(action: (dir: File)->Unit) {
    val tmpDir = File("${absolutePath}_tmp")
    if (tmpDir.exists()) tmpDir.deleteRecursively()
    tmpDir.mkdir()
    action(tmpDir)
    deleteRecursively()
    tmpDir.renameTo(this)
}
