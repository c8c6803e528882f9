package app.model

/** One ocr_store row, in the table's column order. */
class WordEntry(
    val id: String,
    val sourceLanguage: String?,
    val sourceText: String?,
    val targetLanguage: String?,
    val targetText: String?,
    val image: ByteArray?,
    val dateTime: String?
)
