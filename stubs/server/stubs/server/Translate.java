// Stand-in for the translation web API that the app's util/Translator.java calls (request {q, target}, answer
// {data: {translations: [{translatedText, detectedSourceLanguage}]}}). It really transforms the text: it detects the
// source language from the script, translates known phrases and words with a tiny dictionary between English,
// Korean, Japanese and Chinese, keeps unknown words, and marks the result with "[src>target]".
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Translate {
    static final String[] LANGS = {"en", "ko", "ja", "zh"};

    /** One meaning per row, in the order of LANGS. Longer phrases come first so they win over single words. */
    static final String[][] WORDS = {
            {"nice to meet you", "만나서 반가워요", "はじめまして", "很高兴认识你"},
            {"how are you", "잘 지내요", "お元気ですか", "你好吗"},
            {"good morning", "좋은 아침", "おはよう", "早上好"},
            {"good night", "잘 자요", "おやすみ", "晚安"},
            {"thank you", "고마워요", "ありがとう", "谢谢"},
            {"see you", "또 봐요", "またね", "再见"},
            {"i love you", "사랑해요", "愛してる", "我爱你"},
            {"hello", "안녕하세요", "こんにちは", "你好"},
            {"hi", "안녕", "やあ", "嗨"},
            {"thanks", "고마워", "ありがとう", "谢谢"},
            {"yes", "네", "はい", "是"},
            {"no", "아니요", "いいえ", "不"},
            {"friend", "친구", "友達", "朋友"},
            {"photo", "사진", "写真", "照片"},
            {"today", "오늘", "今日", "今天"},
            {"tomorrow", "내일", "明日", "明天"},
            {"coffee", "커피", "コーヒー", "咖啡"},
            {"good", "좋아요", "いいね", "好"},
            {"love", "사랑", "愛", "爱"},
            {"name", "이름", "名前", "名字"},
            {"where", "어디", "どこ", "哪里"},
            {"you", "당신", "あなた", "你"},
            {"me", "나", "私", "我"},
    };

    String answer(byte[] body) {
        JsonObject req = Json.parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String target = norm(Json.str(req, "target", "en"));
        List<String> texts = new ArrayList<>();
        JsonElement q = req.get("q");
        if (q != null && q.isJsonArray()) {
            for (JsonElement e : q.getAsJsonArray()) texts.add(e.getAsString());
        } else if (q != null && !q.isJsonNull()) {
            texts.add(q.getAsString());
        }
        JsonArray out = new JsonArray();
        for (String text : texts) {
            String source = detect(text);
            out.add(Json.obj("translatedText", translate(text, source, target), "detectedSourceLanguage", source));
        }
        return Json.obj("data", Json.obj("translations", out)).toString();
    }

    /**
     * A target such as "zh-TW" is cut to "zh" here, so both Chinese scripts get the same answer,
     * unlike the Google Cloud Translation API, which treats zh-CN and zh-TW as different targets.
     */
    static String norm(String lang) {
        String l = lang == null ? "en" : lang.toLowerCase(Locale.ROOT);
        return l.length() > 2 ? l.substring(0, 2) : l;
    }

    /**
     * Text with no Hangul, kana or Han, French for instance, is reported as "en" here, while the
     * real service detects many more source languages.
     */
    static String detect(String text) {
        boolean han = false;
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeScript s = Character.UnicodeScript.of(text.codePointAt(i));
            if (s == Character.UnicodeScript.HANGUL) return "ko";
            if (s == Character.UnicodeScript.HIRAGANA || s == Character.UnicodeScript.KATAKANA) return "ja";
            if (s == Character.UnicodeScript.HAN) han = true;
        }
        return han ? "zh" : "en";
    }

    static int index(String lang) {
        for (int i = 0; i < LANGS.length; i++) if (LANGS[i].equals(lang)) return i;
        return -1;
    }

    static String translate(String text, String source, String target) {
        int from = index(source), to = index(target);
        if (source.equals(target) || from < 0) return text;
        if (to < 0) return "[" + source + ">" + target + "] " + text;
        String work = from == 0 ? text.toLowerCase(Locale.ROOT) : text;
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < work.length()) {
            String hit = null;
            String[] row = null;
            for (String[] r : WORDS) {
                String w = r[from];
                if (work.startsWith(w, i) && (from != 0 || boundary(work, i, i + w.length()))) {
                    hit = w;
                    row = r;
                    break;
                }
            }
            if (hit != null) {
                out.append(row[to]);
                i += hit.length();
            } else {
                out.append(text.charAt(i));
                i++;
            }
        }
        return "[" + source + ">" + target + "] " + out;
    }

    static boolean boundary(String s, int start, int end) {
        return (start == 0 || !Character.isLetter(s.charAt(start - 1))) && (end >= s.length() || !Character.isLetter(s.charAt(end)));
    }
}
