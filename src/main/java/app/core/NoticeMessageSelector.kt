/*
 * Picks the chat notice text for the current user from the notice JSON kept in the session's
 * startup data, matching the user's gender first and then the language, with English as the
 * fallback language.
 */
package app.core

import com.google.gson.Gson
import app.session.AppSession
import kr.co.weltalio.amasia.model.response.ChatNoticeResponse
import kr.co.weltalio.amasia.model.response.ChatNoticesResponse
import kr.co.weltalio.amasia.util.Gender
import org.json.JSONException

object NoticeMessageSelector {
    fun getNoticeMessage(): String? {
        var greetingData: ChatNoticeResponse
        try {
            val mdc = Gson()
            val messageNoticeInfo = AppSession.getInstance().startup.messageNoticeInfo
            val chatNoticesResponse = mdc.fromJson(messageNoticeInfo, ChatNoticesResponse::class.java)
            val messageNoticeList = chatNoticesResponse.getMessageNotices()
            // Any gender other than MALE, including an unset one, goes to the female branch.
            val myGender = AppSession.getInstance().currentUser.getGender()
            // Prefer the notice in the user's language, otherwise the English one
            if (myGender == Gender.MALE) {
                // runCatching also absorbs a notice with a null gender, so any failure here falls
                // back to the EN search; e.g. lang 'ko' with only EN notices gives the EN message.
                greetingData = runCatching {
                    messageNoticeList.filter { Gender.fromCode(it.gender!!.toUpperCase()) == Gender.MALE }
                        .first { it.lang == AppSession.getInstance().currentUser.lang.toUpperCase() }
                }.getOrElse {
                    // If no male EN notice exists either, first throws NoSuchElementException,
                    // which this method does not catch.
                    messageNoticeList.filter { Gender.fromCode(it.gender!!.toUpperCase()) == Gender.MALE }
                        .first { it.lang == "EN" }
                }
            } else {
                greetingData = runCatching {
                    messageNoticeList
                        .filter { Gender.fromCode(it.gender!!.toUpperCase()) == Gender.FEMALE }
                        .first { it.lang == AppSession.getInstance().currentUser.lang.toUpperCase() }
                }.getOrElse {
                    messageNoticeList
                        .filter { Gender.fromCode(it.gender!!.toUpperCase()) == Gender.FEMALE }
                        .first { it.lang == "EN" }
                }
            }

            return greetingData.message
        } catch (e: JSONException) {
            e.printStackTrace()
            // A JSONException yields an empty string rather than null.
            return ""
        }

    }
}
