/*
 * Holds one event and the helpers for picking an answer: the options as a never-null list, their
 * names for a choice dialog, a lookup by name and a random draw. Names and lookup both go by
 * optionId, and the names keep list order, so the index a dialog returns matches getOptions() at
 * the same index. getOptionByName then finds that answer again by its name.
 */
package kr.co.weltalio.amasia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A main-screen event: a banner, an HTML page and its answers. Taking part costs pin pins. In a
 * selectable event the member picks the answer; otherwise one is drawn at random.
 */
public class MainEventModel implements Serializable {
    private int id;
    private String title;
    private String content;
    private String imageUrl;
    private int pin;
    private boolean isSelectable;
    private List<MainEventOptionModel> options;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The answer whose optionId is name, or null.
     */
    public MainEventOptionModel getOptionByName(String name) {
        for (MainEventOptionModel option : getOptions()) {
            // Options whose optionId is null are skipped, and when several share an id the first
            // in the list is returned.
            if (option.getOptionId() != null && option.getOptionId().equals(name)) {
                return option;
            }
        }
        return null;
    }

    public List<MainEventOptionModel> getOptions() {
        // A missing list gives a fresh empty list, so adding to it does not change the event.
        return options == null ? new ArrayList<MainEventOptionModel>() : options;
    }

    /**
     * The answers' names in list order, for the choice dialog.
     */
    public String[] getOptionsStringArray() {
        List<MainEventOptionModel> list = getOptions();
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // A null optionId stays null in the array.
            names[i] = list.get(i).getOptionId();
        }
        return names;
    }

    public int getPin() {
        return pin;
    }

    /**
     * One answer drawn at random, or null when the event has none.
     */
    public MainEventOptionModel getRandomOption() {
        List<MainEventOptionModel> list = getOptions();
        if (list.isEmpty()) return null;
        // A new Random is made on each call; with three options the index is 0, 1 or 2, each
        // equally likely.
        return list.get(new Random().nextInt(list.size()));
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelectable() {
        return isSelectable;
    }
}
