/*
 * Runs a templated shell command through the Command base class and prints what a few of the
 * library's string, version and kdoc helpers return.
 */
import com.garbenex.x.command.Command
import com.garbenex.x.pascalToSnake
import com.garbenex.x.updateFileKDoc
import com.garbenex.x.versionBigThan
import java.io.File

/** Lists one folder of the working directory; {folder} is filled from variables. */
class ListFolder(dir: File, folder: String) : Command(dir) {
    override val command = "ls {folder}"
    override val variables = mapOf("folder" to folder)
}

fun main() {
    val response = ListFolder(File("."), "src").execute()
    println("ls src succeeded: ${response.succeed}, output: ${response.output}")
    println("\"HTTPServerName\".pascalToSnake() = ${"HTTPServerName".pascalToSnake()}")
    println("\"2.10.0\".versionBigThan(\"2.9.5\") = ${"2.10.0".versionBigThan("2.9.5")}")
    // A pair with a null value is written as the bare key with no colon, so "draft" appears alone.
    println(updateFileKDoc("Example.kt", "1.0.0", "author" to "me", "draft" to null))
}
