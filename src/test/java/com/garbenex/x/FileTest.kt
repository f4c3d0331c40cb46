/*
 * Exercises the file helpers against a temporary tree that is built when the class is created. The
 * tree holds a directory a with One.kt, an empty directory, and b.txt at the top. The tests cover
 * recursive search and walks, emptiness checks, copying with overwrite and error callbacks, and
 * replacing content in place. Some tests add files to the root, so each one relies only on the
 * initial tree plus its own additions.
 */
package com.garbenex.x

import java.io.File
import kotlin.io.path.createTempDirectory
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class FileTest {

    /**
     * The directory a must exist before One.kt is written into it, because writeText does not
     * create parent directories.
     */
    private val root = createTempDirectory().toFile().also {
        File(it, "a").mkdirs()
        File(it, "empty").mkdirs()
        File(it, "a/One.kt").writeText("one")
        File(it, "b.txt").writeText("b")
    }

    @Test
    fun findingFiles() {
        val one = File(root, "a/One.kt")
        assertEquals(listOf(one), root.findFileByNameRecursively("One.kt"))
        assertEquals(listOf(one), root.filterFileRecursively { it.isKotlinSourceFile() })
        val all = mutableListOf<File>()
        // Only regular files are visited, so neither a nor the empty directory shows up in the
        // collected set.
        root.allFilesRecursively { all.add(it) }
        assertEquals(setOf(one, File(root, "b.txt")), all.toSet())
        val found = mutableListOf<File>()
        @Suppress("DEPRECATION")
        root.findFileRecursively { found.add(it) }
        // The deprecated walker must visit the same files in the same order as
        // allFilesRecursively.
        assertEquals(all, found)
        assertFalse(root.emptyRecursively())
        // A directory with no files counts as empty, and so does a path that does not exist.
        assertTrue(File(root, "empty").emptyRecursively())
        assertTrue(File(root, "missing").emptyRecursively())
    }

    @Test
    fun copyingFiles() {
        val target = createTempDirectory().toFile()
        val copied = mutableListOf<String>()
        // onSuccess fires only for files, yet the empty directory is still recreated at the
        // target, as the next assertion checks.
        root.copyRecursively(target, onSuccess = { copied.add(it.toRelativeString(target)) })
        assertEquals(setOf("a/One.kt", "b.txt"), copied.toSet())
        assertTrue(File(target, "empty").isDirectory)
        assertEquals("one", File(target, "a/One.kt").readText())

        val out = File(root, "out")
        // The path relative to the given base is kept, so a/One.kt lands under out/a.
        File(root, "a/One.kt").copyToDir(out, root.absolutePath)
        assertEquals("one", File(out, "a/One.kt").readText())
    }

    @Test
    fun copyRecursivelyOverwritesOnlyWhenAsked() {
        val target = File(root, "target").also { it.mkdirs() }
        File(target, "b.txt").writeText("old")
        val src = File(root, "a").also { File(it, "b.txt").writeText("new") }
        // Without overwrite, an existing target file keeps its old content, while files that are
        // not yet there, such as One.kt, are still copied.
        src.copyRecursively(target)
        assertEquals("old", File(target, "b.txt").readText())
        assertEquals("one", File(target, "One.kt").readText())
        src.copyRecursively(target, overwrite = true)
        assertEquals("new", File(target, "b.txt").readText())

        val errors = mutableListOf<File>()
        // A source that does not exist is passed once to onError instead of being thrown.
        File(root, "missing").copyRecursively(target, onError = { errors.add(it) })
        assertEquals(listOf(File(root, "missing")), errors)
    }

    @Test
    fun editingFileContent() {
        val file = File(root, "lines.txt")
        file.writeLines(listOf("a", "b"))
        // writeLines ends every line with a newline, including the last one.
        assertEquals("a\nb\n", file.read())
        file.replaceContent("a", "c")
        assertEquals("c\nb\n", file.read())
        file.replace { it.writeText("new") }
        assertEquals("new", file.read())
        // After replace, no file with a .tmp suffix is left beside the target.
        assertFalse(File("${file.absolutePath}.tmp").exists())

        val dir = File(root, "a")
        // The directory's earlier contents are gone, and only the file written in the block
        // remains.
        dir.replaceDir { File(it, "n.txt").writeText("n") }
        assertEquals(listOf("n.txt"), dir.list()?.toList())

        val lines = mutableListOf<String>()
        // The default unit is four spaces per level, so level 2 gives eight spaces, and level 1
        // with a tab unit gives one tab.
        lines.addLevel(2, "x")
        lines.addLevel(1, "y", "\t")
        assertEquals(listOf("        x", "\ty"), lines)
    }
}
