package app.globals

import android.annotation.SuppressLint
import android.content.Context
import app.data.DictionaryDatabase
import kotlin.reflect.KClass

/**
 * State shared by the screens: the application context and the dictionary database helpers.
 */
@SuppressLint("StaticFieldLeak")
object AppGlobals {
    lateinit var myContext: Context

    @JvmField
    var dictionary: DictionaryDatabase? = null

    @JvmField
    var databaseHelper: DictionaryDatabase? = null

    @JvmField
    var database: DictionaryDatabase? = null

    @JvmStatic
    fun canonicalName(kClass: KClass<*>): String? = kClass.qualifiedName
}
