/*
 * Lists the account IDs passed in the "datas" extra, with all but the first three characters of
 * each ID masked. Two buttons lead on: one opens FindAccountActivity with a "type" extra, which
 * selects its password tab, and the other opens LoginActivity. Both close this screen.
 */
package kr.co.weltalio.amasia.account.findAccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ncanvas.daytalk.R;

import app.locale.BrandResolver;
import app.ui.binding.FindAccountIdListBinding;

import java.util.ArrayList;

import kr.co.weltalio.amasia.account.LoginActivity;
import kr.co.weltalio.amasia.util.AMActivity;

public class FindAccountIdListActivity extends AMActivity {

  private FindAccountIdListBinding binding;

  ArrayList<String> accountIds;

  Intent intent;

  private void onFindPasswordClicked(View view) {
    intent = new Intent(this, FindAccountActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // FindAccountActivity only checks that "type" is non-null, so this value switches it to the
    // password tab.
    intent.putExtra("type", "pwd");
    startActivity(intent);
    finish();
  }

  private void onLoginClicked(View view) {
    intent = new Intent(this, LoginActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }


  @Override
  public void onBeforeResume() {
    binding.findPwdButton.setOnClickListener(this::onFindPasswordClicked);
    binding.loginButton.setOnClickListener(this::onLoginClicked);
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = FindAccountIdListBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setBackTitleResource(R.string.find_account_id_list_title);

    String countryCode = getIntent().getStringExtra("countryCode");
    String phone = getIntent().getStringExtra("phone");
    String certcode = getIntent().getStringExtra("certcode");
    // The "datas" extra is required; the loop below calls size() on it.
    accountIds = getIntent().getStringArrayListExtra("datas");

    // Copies the IDs into a separate list that the adapter owns.
    ArrayList<String> datas = new ArrayList<>();
    for(int i=0; i < accountIds.size(); i++) {
      datas.add(accountIds.get(i));
    }

    AccountIdAdapter adapter = new AccountIdAdapter(this, datas);
    binding.userListView.setAdapter(adapter);

    binding.explainTextView.setText(String.format(getString(R.string.find_account_id_list_info3), BrandResolver.INSTANCE.getSupportEmail()));
    // Called here so the buttons are wired as soon as the view exists.
    onBeforeResume();
  }
  
  /**
   * Shows one masked ID per row of a plain string list.
   */
  private class AccountIdAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> accountIds;  // String 목록

    public AccountIdAdapter(Context context, ArrayList<String> accountIds) {

      this.context = context;
      this.accountIds = accountIds;}

    @Override
    public int getCount() {

      return accountIds.size();
    }

    @Override
    public Object getItem(int position) {

      return accountIds.get(position);
    }

    @Override
    public long getItemId(int position) {

      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      // XML 레이아웃 파일을 inflate하여 View 객체 생성
      if (convertView == null) {

        // A row view is inflated only when no recycled view is offered.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_find_account_id_list, parent, false);
      }

      // TextView의 아이디를 게터한 후 text 값 설정
      TextView container = (TextView) convertView.findViewById(R.id.find_account_user_List_item_text);

      // #000 ArrayList에 있는 아이디 중 position번째 아이디 String변환
      String id = accountIds.get(position);

      // #001 String으로 반환 받은 아이디 별 처리
      char[] hiddenId = new char[id.length()];  // 길이를 지정해주어야 들어간다

      // Keeps the first three characters and replaces the rest with '*', so "abcdef" becomes
      // "abc***"; IDs of three characters or fewer are shown in full.
      for(int i=0; i<id.length(); i++) {

        if(i < 3) {     // 앞 세자리는 보여주고
          hiddenId[i] = id.charAt(i);
        } else {        // 4번째부터는 별표로 뜨게
          hiddenId[i] = '*';
        }
      }

      String hiddenCharsAsString = String.valueOf(hiddenId);
      container.setText(hiddenCharsAsString);

      return convertView;
    }
  }
}
