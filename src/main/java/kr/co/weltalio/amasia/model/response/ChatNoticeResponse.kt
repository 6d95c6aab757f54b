/*
 * Holds a chat notice's gender, language and message, filled by Gson from the matching JSON keys.
 */
package kr.co.weltalio.amasia.model.response

import com.google.gson.annotations.SerializedName

data class ChatNoticeResponse(
        @SerializedName("gender") val gender: String,
        @SerializedName("lang") val lang: String,
        @SerializedName("message") val message: String
)
