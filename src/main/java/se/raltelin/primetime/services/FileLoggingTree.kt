/*
 * Timber tree that writes messages of Debug priority and higher to one append-only file per day in
 * an internalLogs folder under the app's external files directory. Each line has the form
 * timestamp/level/text. The first message an instance logs also deletes log files dated seven or
 * more days away from today. getLogs reads every .log file back and keeps only the lines whose
 * level is not Information. getZippedLogFilesData packs the raw files into an in-memory zip.
 */
package se.raltelin.primetime.services

import android.content.Context
import android.util.Log

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlin.math.abs

import se.raltelin.primetime.models.Level
import se.raltelin.primetime.models.LogModel

import timber.log.Timber

class FileLoggingTree(private val context: Context) : Timber.Tree() {
    private var directory = File(context.getExternalFilesDir(null), "internalLogs")
    /**
     * Makes the old-file sweep run only once per instance, on the first message it writes.
     */
    private var oldFilesDeleted = false

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        // Verbose messages fall below this threshold, so the Timber.v calls inside this class are
        // not written back into the file by this tree.
        if (priority >= Log.DEBUG) {
            // When a throwable is present, its toString() is written instead of the message, and
            // the message is lost.
            t?.let {
                createLocalLog(it.toString(), priority)
            } ?: createLocalLog(message, priority)
        }
    }

    private fun createLocalLog(message: String, priority: Int) {
        try {
            if (!directory.exists()) {
                if (directory.mkdir())
                    Timber.d("Created internal log directory")
                else
                    Timber.v("Failed to create internal log directory")
            }

            if (!oldFilesDeleted) {
                oldFilesDeleted = true
                // listFiles returns null when the directory cannot be listed, and then the sweep
                // is skipped.
                directory.listFiles()?.forEach { file ->
                    if (!file.isDirectory) {
                        val string = file.name
                        if (isOldFile(string)) {
                            Timber.v("Deleting internal log $file")
                            file.delete()
                        }
                    }
                }
            }

            // The name is the local date in yyyy-MM-dd form, so all messages from one day go into
            // the same file.
            val fileOutput = File(directory, "${dateToString(Date())}.log")

            writeToFile(fileOutput.path, message, priority)
        } catch (e: Exception) {
            Timber.v("Error internal logfile $e")
        }
    }

    /**
     * Debug and Info, and any other priority not listed, all map to Information, which getLogs
     * later filters out.
     */
    private fun translatePriorityToLevel(priority: Int) =
        when (priority) {
            Log.WARN -> Level.Warning.value
            Log.ERROR -> Level.Error.value
            Log.ASSERT -> Level.Fatal.value
            else -> Level.Information.value
        }

    private fun writeToFile(path: String, text: String, priority: Int) {
        try {
            val logFile = File(path)

            // Opened in append mode and closed again for every message, so earlier lines are kept.
            val outputStream = FileOutputStream(logFile, true)

            // parseLogString splits on the first two slashes, so the timestamp and level must not
            // contain any; slashes inside the text stay in the body.
            outputStream.write((
                    "${dateTimeToString(Date())}" +
                            "/${translatePriorityToLevel(priority)}" +
                            "/$text" +
                            "\n").toByteArray())

            outputStream.close()
        } catch (e: Exception) {
            Timber.v("Failed to write file $e")
        }

    }

    // Check if file is older than 7 days
    @Throws(ParseException::class)
    private fun isOldFile(string: String): Boolean {
        // For "name.log" the split gives ["name", ""], so temp[0] is the date part of the name.
        val temp = string.split(".log")
        val dateString = temp[0]

        val date = stringToDate(dateString) ?: return false

        // abs() counts dates in the future as old too, and DAYS.convert truncates, so a file 6
        // days 23 hours away gives 6 and is kept, while one 7 days away gives 7 and is deleted.
        val diff = daysBetweenDates(Date(), date)
        return diff >= 7
    }

    private fun daysBetweenDates(startDateValue: Date, endDateValue: Date): Int {
        val differenceInMillis = endDateValue.time - startDateValue.time
        return abs(TimeUnit.DAYS.convert(differenceInMillis, TimeUnit.MILLISECONDS).toInt())
    }

    /**
     * Each call builds a new formatter that uses the default locale and time zone, so no
     * SimpleDateFormat instance is shared between calls.
     */
    private fun getSimpleDateFormat() =  SimpleDateFormat("yyyy-MM-dd")
    private fun getSimpleDateTimeFormat() =  SimpleDateFormat("yyMMdd'T'HH:mm:ss.SSS")

    @Throws(ParseException::class)
    private fun stringToDate(string: String) = getSimpleDateFormat().parse(string)

    private fun dateToString(date: Date) = getSimpleDateFormat().format(date)

    fun dateTimeToString(date: Date) = getSimpleDateTimeFormat().format(date)

    /**
     * If reading fails partway, the lines read up to that point are still returned.
     */
    private fun readInternalFileAsArray(file: File): List<String> {
        val result = arrayListOf<String>()
        try {
            BufferedReader(FileReader(file)).use { reader ->
                reader.forEachLine { line ->
                    result.add(line)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    private fun parseLogString(logString: String): LogModel? {
        // The first two groups are non-greedy, so "ts/2/a/b" gives timestamp "ts", level "2" and
        // body "a/b"; a line with fewer than two slashes gives no match and null.
        val regex = Regex("""^(.*?)\/(.*?)\/(.*)$""")
        val matchResult = regex.find(logString)

        matchResult?.let {
            val timestamp = it.groupValues[1]
            val levelRaw = it.groupValues[2]
            val body = it.groupValues[3]

            // Safely parse the level to an Int
            val level = try {
                // A non-numeric level throws NumberFormatException, which is a subclass of
                // IllegalArgumentException, so it also falls back to Information.
                Level.fromInt(levelRaw.toInt())
            } catch (e: IllegalArgumentException) {
                Level.Information // default or invalid case
            }

            if (level != Level.Information)
                return LogModel(timestamp, level, body)
        }

        return null
    }

    fun getLogs(): List<LogModel> {
        // listFiles gives no guaranteed order, so the returned entries are not sorted by date
        // across files.
        val files = directory.listFiles { f -> f.isFile && f.name.endsWith(".log") }

        if (files.isNullOrEmpty())
            return emptyList()

        Timber.i("found ${files.size} logfiles")

        val logs = mutableListOf<LogModel>()

        for (file in files) {
            val contents = readInternalFileAsArray(file)

            for (logString in contents) {
                val log = parseLogString(logString)

                if (log != null)
                    logs.add(log)
            }
        }

        return logs
    }

    /**
     * Returns null when the directory is missing, when it has no .log files, or when any I/O step
     * throws.
     */
    fun getZippedLogFilesData(): ByteArray? {
        try {
            var zipData: ByteArray? = null

            if (!directory.exists() || !directory.isDirectory)
                return zipData

            val files = directory.listFiles { f -> f.isFile && f.name.endsWith(".log") }

            if (files.isNullOrEmpty())
                return zipData

            ByteArrayOutputStream().use { baos ->
                ZipOutputStream(baos).use { zipOutputStream ->
                    for (file in files) {
                        val buffer = ByteArray(1024)

                        val zipEntry = ZipEntry(file.name)
                        zipOutputStream.putNextEntry(zipEntry)

                        BufferedInputStream(FileInputStream(file)).use { bis ->
                            var read: Int
                            // read returns -1 at end of stream, which ends the loop; each chunk of
                            // up to 1024 bytes is copied into the current entry.
                            while (bis.read(buffer).also { read = it } > 0) {
                                zipOutputStream.write(buffer, 0, read)
                            }
                        }
                        zipOutputStream.closeEntry()
                    }
                }
                // Read only after the ZipOutputStream block has closed, because closing writes the
                // archive's central directory; bytes taken before that would form an incomplete
                // zip.
                zipData = baos.toByteArray()
            }

            return zipData
        }
        catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

}
