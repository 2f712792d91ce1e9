package com.beldetor.detection.common.utils

import com.beldetor.detection.data.entity.Account
import java.io.File

/** The detection module's signed-in user, held while its screens run. */
object UserUtils {
    @JvmStatic
    var currUser: Account? = null

    /** Deletes the files of dir whose names start with prefix (a detection's temporary files). */
    fun deleteDir(dir: File?, prefix: String) {
        dir?.listFiles()?.forEach { file ->
            if (file.name.startsWith(prefix)) {
                if (file.isDirectory) file.deleteRecursively() else file.delete()
            }
        }
    }
}
