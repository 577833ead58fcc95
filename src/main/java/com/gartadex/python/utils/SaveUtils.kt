package com.gartadex.python.utils

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

object SaveUtils {

    /**
     * Writes the bitmap as path/fileName.png, making the folder when needed.
     */
    fun savePhotoToSDCard(context: Context, bitmap: Bitmap, path: String, fileName: String) {
        File(path).mkdirs()
        FileOutputStream(File(path, "$fileName.png")).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
