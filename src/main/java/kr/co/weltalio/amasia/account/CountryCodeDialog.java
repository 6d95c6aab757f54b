/*
 * Shows a searchable dialog of countries and reports the tapped country to a listener before
 * closing. onCreate fills a private list from Country.getAll() and hands that same list to a
 * CountryAdapter. Each keystroke in the search field refills the list in place and notifies the
 * adapter. A query matches a name as a contiguous substring, where a Hangul initial consonant in
 * the query matches any syllable that starts with it and any other character must match exactly.
 * Filtering, item clicks and the adapter all rely on onCreate having created the list and adapter
 * first.
 */
package kr.co.weltalio.amasia.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import app.ui.binding.CountryDialogBinding;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import kr.co.weltalio.amasia.util.Country;

public class CountryCodeDialog extends Dialog {
  /**
   * The 19 Hangul initial consonants, in the order Unicode uses to compose syllables, so the
   * syllable block index computed in getInitialConsonant picks the matching entry.
   */
  private static final char[] initialConsonants = {
    'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ',
    'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ',
    'ㅌ', 'ㅍ', 'ㅎ'
  };

  private Context context;
  private ArrayList<Country> countries;
  private OnCountrySelectedListener listener;
  private CountryAdapter adapter;
  private CountryDialogBinding binding;

  public interface OnCountrySelectedListener {
    void onCountrySelected(Country country);
  }

  public CountryCodeDialog(Context context, OnCountrySelectedListener listener) {
    super(context);
    this.context = context;
    this.listener = listener;
  }

  private void bindEvents() {
    binding.countryDialogXBtn.setOnClickListener(this::onCloseClick);
  }

  private char getInitialConsonant(char ch) {
    // Each initial consonant owns 21 vowels × 28 finals = 588 syllables, so the offset from U+AC00
    // divided by 588 gives its index; for '한' (U+D55C), the offset 10588 divided by 588 gives 18,
    // which is 'ㅎ'. The caller must pass a syllable, or the index falls outside the array.
    int unicode = (ch - 0xAC00) / (21 * 28);
    return initialConsonants[unicode];
  }

  private boolean isHangulSyllable(char ch) {
    // U+AC00 through U+D7A3 is the full range of the 11172 precomposed Hangul syllables.
    return (ch >= 0xAC00 && ch <= 0xD7A3);
  }

  private boolean isInitialConsonant(char ch) {
    for (char consonant : initialConsonants) {
      if (consonant == ch) {
        return true;
      }
    }
    return false;
  }


  private void onCloseClick(View view) {
    dismiss();
  }

  private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
      // The position indexes the same list the adapter shows, so after filtering it still refers
      // to the row that was tapped.
      listener.onCountrySelected(countries.get(position));
      dismiss();
    }
  };

  void sortCountries() {
    Comparator comparator = new Comparator<Country>() {
      private final Collator collator = Collator.getInstance();

      @Override
      public int compare(Country o1, Country o2) {
        // The comparator compares the second name to the first, so the names end up in reverse
        // order under the default locale's collation.
        return collator.compare(o2.getName(), o1.getName());
      }
    };

    Collections.sort(countries, comparator);
  }

  /**
   * Only the non-empty branch sorts; an empty query restores the list in the order
   * Country.getAll() returns it. The list is cleared and refilled in place because the adapter
   * holds the same object.
   */
  public void filterCountries(String text) {
    if (text.isEmpty()) {
      countries.clear();
      countries.addAll(Country.getAll());
    } else {
      countries.clear();

      for (Country country : Country.getAll()) {
        if (matchesChosung(country.getName(), text)) {
          countries.add(country);
        }
      }

      sortCountries();
    }

    adapter.notifyDataSetChanged();
  }

  /**
   * Slides the query across the word and stops at the first start position where every query
   * character matches. For example, "ㅎㅁ" matches "대한민국" at position 1, because '한' starts with ㅎ
   * and '민' starts with ㅁ.
   */
  public boolean matchesChosung(String word, String searchQuery) {
    int wordLength = word.length();
    int queryLength = searchQuery.length();
    int maxIndex = wordLength - queryLength;

    // An empty query gives maxIndex equal to the word length and then matches at position 0, but
    // filterCountries never passes one.
    if (maxIndex < 0) {
      return false; // searchQuery가 word보다 길면 매칭 불가
    }

    for (int i = 0; i <= maxIndex; i++) {
      int k = 0;

      while (k < queryLength) {
        char queryChar = searchQuery.charAt(k);
        // A consonant in the query is checked against a syllable's initial consonant, or is
        // compared directly when the word's character is not a syllable.
        if (isInitialConsonant(queryChar)) {
          char wordChar = word.charAt(i + k);
          if (isHangulSyllable(wordChar)) {
            if (getInitialConsonant(wordChar) == queryChar) {
              k++;
            } else {
              break;
            }
          } else if (wordChar == queryChar) {
            // word의 문자가 한글 음절이 아닌 경우 그대로 비교
            k++;
          } else {
            break;
          }
        } else {
          // Non-consonant query characters are compared exactly, so Latin letters are
          // case-sensitive.
          if (word.charAt(i + k) == queryChar) {
            k++;
          } else {
            break; // word의 문자와 searchQuery의 문자가 일치하지 않음
          }
        }
      }

      if (k == queryLength) {
        return true; // 모든 문자가 일치
      }
    }

    return false; // 일치하는 문자열을 찾지 못함
  }

  // 텍스트 변경 리스너
  private TextWatcher searchWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // Refilters on every change, including deletions back to an empty field, which restores the
    // full list.
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Filter the list based on the search query
      filterCountries(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    binding = CountryDialogBinding.inflate(getLayoutInflater());

    setContentView(binding.getRoot());

    // This is a new list, so clearing it during filtering leaves the list returned by
    // Country.getAll() untouched.
    countries = new ArrayList<>();
    countries.addAll(Country.getAll());

    // The adapter gets the Context passed to the constructor.
    adapter = new CountryAdapter(context, countries);

    binding.countryDialogListView.setOnItemClickListener(itemClickListener);
    binding.countryDialogListView.setAdapter(adapter);

    binding.countryDialogSearchEdit.addTextChangedListener(searchWatcher);

    bindEvents();
  }
}
