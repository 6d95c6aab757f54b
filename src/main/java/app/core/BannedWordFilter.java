/*
 * Checks text against the session's chat-restricted words and reports a hit when any word occurs
 * in it, ignoring case.
 */
package app.core;

import app.session.AppSession;

import kotlin.text.StringsKt;

public final class BannedWordFilter {
    public static final BannedWordFilter INSTANCE = new BannedWordFilter();

    private BannedWordFilter() {}

    public final boolean containsBannedWord(String input) {
        for (String myKeyword : AppSession.getInstance().chatRestrictWords) {
            String myInput = input.toLowerCase();

            String mKeyword = myKeyword.toLowerCase();

            // Both sides are already lowercased, so a case-sensitive test is enough; an empty word
            // list yields false.
            if (StringsKt.contains(myInput, mKeyword, false)) {
                return true;
            }
        }

        return false;
    }
}
