/*
 * Shows a list of Country entries in a list view, with each country's name and its dial code
 * prefixed with "+". A row view is inflated only when no recycled view is offered. At that point a
 * CountryViewHolder looks up the row's text views and is stored as the view's tag. Later calls for
 * a recycled row read the holder back from the tag instead of searching the layout again.
 */
package kr.co.weltalio.amasia.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ncanvas.daytalk.R;

import java.util.ArrayList;

import kr.co.weltalio.amasia.util.Country;

class CountryAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private ArrayList<Country> countries;

  public CountryAdapter(Context context, ArrayList<Country> countries) {
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The caller's list is kept by reference, so any changes the caller makes to it are shown
    // after notifyDataSetChanged.
    this.countries = countries;
  }

  @Override
  public int getCount() {
    return countries.size();
  }

  @Override
  public Object getItem(int position) {
    return countries.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The item id is just the row position, so it does not stay with a country when the list is
    // filtered or reordered.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    CountryViewHolder holder;

    if (convertView == null) {
      holder = new CountryViewHolder();

      convertView =inflater.inflate(R.layout.item_country_dialog, parent, false);

      holder.bindViews(convertView);

      convertView.setTag(holder);
    } else {
      holder = (CountryViewHolder) convertView.getTag();
    }

    holder.nameView.setText(countries.get(position).getName());
    holder.numberView.setText("+" + countries.get(position).getDialCode());

    return convertView;
  }
}
