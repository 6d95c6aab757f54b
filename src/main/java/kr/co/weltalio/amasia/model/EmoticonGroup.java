/*
 * Lists the emoticons of each picker tab, and the array order is the order in which they are
 * shown.
 */
package kr.co.weltalio.amasia.model;

/**
 * The emoticon tabs of the picker, in tab order. Each group holds a multiple of eight emoticons,
 * since the picker fills whole pages of eight.
 */
public enum EmoticonGroup {
    GROUP1(new Emoticon[]{Emoticon.E1_01, Emoticon.E1_02, Emoticon.E1_03, Emoticon.E1_04, Emoticon.E1_05, Emoticon.E1_06, Emoticon.E1_07, Emoticon.E1_08}),
    GROUP2(new Emoticon[]{Emoticon.E2_01, Emoticon.E2_02, Emoticon.E2_03, Emoticon.E2_04, Emoticon.E2_05, Emoticon.E2_06, Emoticon.E2_07, Emoticon.E2_08});

    private final Emoticon[] emoticons;

    EmoticonGroup(Emoticon[] emoticons) {
        this.emoticons = emoticons;
    }

    /**
     * The group's own array is returned, not a copy, so a caller that changes it changes the group
     * everywhere.
     */
    public Emoticon[] getEmoticon() {
        return emoticons;
    }
}
