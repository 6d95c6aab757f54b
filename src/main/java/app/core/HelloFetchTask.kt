/*
 * Downloads a JSON server list on an AsyncTask background thread and delivers it to a callback,
 * mapped by Gson to ServerListResponse. doInBackground calls the companion's fetchHelloJson, which
 * returns null on a non-200 status or on any exception, and that null reaches the callback
 * unchanged.
 */
package app.core

import com.google.gson.Gson
import app.util.ErrorReporter
import android.os.AsyncTask
import app.locale.Brand
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class HelloFetchTask(private val callback: ResultCallback<ServerListResponse>) : AsyncTask<String, String, ServerListResponse>() {

    override fun doInBackground(vararg params: String?): ServerListResponse? {
        val jsonObject = HelloFetcher.fetchHelloJson().takeIf { it != null } ?: return null
        try {
            val serverListResponse = Gson().fromJson(jsonObject.toString(), ServerListResponse::class.java)
            return serverListResponse
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }

    override fun onPostExecute(netVo: ServerListResponse?) {
        // Reports on every completion, including when netVo is null, then passes netVo on to the
        // callback.
        ErrorReporter.report(Throwable("helloResponse is OK"))
        super.onPostExecute(netVo)
        callback.accept(netVo)
    }

    companion object HelloFetcher {
        private val helloUrl: String
            // The system property daytalk.helloUrl points the app at another server list (e.g. the stand-ins)
            get() = System.getProperty("daytalk.helloUrl") ?: if (Brand.AMASIA_Dev.code == "daytalk")
                "https://config-files.example/dev-hello.json"
            else
                "https://config-files.example/hello.json"

        fun fetchHelloJson(): JSONObject? {
            var helloJsonObject: JSONObject? = null
            try {
                val url = URL(helloUrl)
                val con = url
                    .openConnection() as HttpURLConnection
                // Allows 5 s to connect and up to 50 s of waiting on each read.
                con.readTimeout = 50000
                con.connectTimeout = 5000
                con.requestMethod = "GET"
                con.connect()

                // Other status codes skip the body, so the method returns null.
                if (con.responseCode == HttpURLConnection.HTTP_OK) {

                    val sb = StringBuilder()
                    var line: String?
                    val br = BufferedReader(InputStreamReader(con.inputStream, "utf8"), 8)
                    while (true) {
                        line = br.readLine() ?: break
                        // trimIndent drops the blank first and last lines and the common indent,
                        // so a non-blank line such as '  "id": 1' is appended as '"id": 1' plus a
                        // newline.
                        sb.append("\n                                   $line\n\n                                   ".trimIndent())
                    }
                    sb.toString().let { helloJsonObject = JSONObject(it) }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return helloJsonObject
        }
    }
}
