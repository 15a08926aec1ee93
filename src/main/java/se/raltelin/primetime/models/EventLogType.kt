package se.raltelin.primetime.models

import com.google.gson.annotations.SerializedName

/**
 * What type of event log request it is
 */
enum class EventLogType {
    /**
     * Gson writes and reads these numeric strings instead of the constant names. Codes step by ten
     * within a category and by a hundred between categories, so renaming a constant keeps the JSON
     * unchanged.
     */
    @SerializedName("0")
    NOT_SET,

    @SerializedName("10")
    APP_LAUNCH,

    /////////////////////// Show Lifecycle Events
    @SerializedName("100")
    METADATA_RECEIVED,
    @SerializedName("110")
    METADATA_FAILED_TO_PARSE,
    @SerializedName("120")
    METADATA_POSTED,

    /////////////////////// Video Events
    @SerializedName("200")
    VIDEO_ERROR_RETRYING,
    @SerializedName("210")
    VIDEO_ERROR_UNRETRYABLE,

    //////////////////// Question Events
    @SerializedName("300")
    QUESTION_SHOWED,
    @SerializedName("310")
    QUESTION_UI_INTERACTION,
    @SerializedName("320")
    QUESTION_UI_ERROR_PRESENTED,
    @SerializedName("330")
    QUESTION_RESULT_SHOWED,

    // Interaction Events
    @SerializedName("400")
    ANSWER_POSTED,
    @SerializedName("410")
    ANSWER_POSTED_COMPLETED,
    // Explicitly for failure
    @SerializedName("420")
    ANSWER_POSTED_FAILED,
    // Explicitly for success
    @SerializedName("430")
    ANSWER_POSTED_SUCCEED,
}
