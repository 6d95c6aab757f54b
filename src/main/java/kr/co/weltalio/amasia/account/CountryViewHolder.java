/*
 * Holds the name and dial-code text views of one country row, so CountryAdapter looks them up only
 * once for each inflated row.
 */
package kr.co.weltalio.amasia.account;

import android.view.View;
import android.widget.TextView;

import com.ncanvas.daytalk.R;

class CountryViewHolder {
  public TextView nameView;
  public TextView numberView;

  public void bindViews(View view) {
    nameView = (TextView) view.findViewById(R.id.country_item_name);
    numberView = (TextView) view.findViewById(R.id.country_item_number);
  }
}
