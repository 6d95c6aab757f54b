/*
 * Lets a signup user choose how to verify a phone: the domestic button starts PhoneCertActivity
 * for a result, and the foreign button opens SMS signup. When verification returns, calculateAge
 * turns the birthday into an age. Under 19 shows a refusal dialog. Otherwise the phone, a fixed
 * Korean country code and the session access key go into the shared signupUser and
 * PreferenceActivity opens. After either outcome the screen finishes.
 */
package kr.co.weltalio.amasia.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ncanvas.daytalk.R;

import app.session.AppSession;
import app.ui.binding.SignupCertInfoBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kr.co.weltalio.amasia.ui.PreferenceActivity;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.PhoneCertActivity;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

public class SignupCertInfoActivity extends AMActivity {
    private SignupCertInfoBinding binding;

    /**
     * Counts full years between birthDate and today by comparing the calendar year, month and day
     * fields, ignoring time of day. Example: born 20 years back with the birthday month still
     * ahead gives yearDiff 20 and a negative monthDiff, so 19. A null date returns 0. A date later
     * in the current year gives -1, because the decrement also applies when yearDiff is 0.
     */
    public static int calculateAge(Date birthDate) {
        // 기본적으로 나이 0
        int age = 0;
        if (birthDate != null) {

            // 현재 날짜 정보 얻기
            Calendar calendar = Calendar.getInstance();
            int todayYear = calendar.get(Calendar.YEAR);
            int todayMonth = calendar.get(Calendar.MONTH) + 1;
            int todayDay = calendar.get(Calendar.DATE);

            // 생년월일 정보 얻기
            calendar.setTime(birthDate);
            int birthYear = calendar.get(Calendar.YEAR);
            int birthMonth = calendar.get(Calendar.MONTH) + 1;
            int birthDay = calendar.get(Calendar.DATE);

            int yearDiff = todayYear - birthYear;
            int monthDiff = todayMonth - birthMonth;
            int dayDiff = todayDay - birthDay;

            // 계산된 '년'도의 차이가 0보다 클경우
            if (yearDiff > 0) {
                age = yearDiff;
            }

            // 생일(월)이 아직 지나지 않았거나, 같은 달에서 생일(일)이 아직 지나지 않았으면
            // '아직 생일이 지나지 않았다'로 본다.
            if (monthDiff < 0 || monthDiff == 0 && dayDiff < 0) {
                --age;
            }
        }
        return age;
    }

    private void onPhoneCertClick(View view) {
        Intent certActivity = new Intent(SignupCertInfoActivity.this, PhoneCertActivity.class);
        // Request code 100 is the value onActivityResult checks for.
        startActivityForResult(certActivity, 100);
    }

    private void onNextSmsClick(View view) {
        Intent intent = new Intent(getBaseContext(), SignupSmsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBeforeResume() {
        super.onBeforeResume();

        // The listeners are set again on each resume, and each call replaces the previous listener
        // on that button.
        binding.domesticBtn.setOnClickListener((view) -> onPhoneCertClick(view));
        binding.foreignBtn.setOnClickListener((view) -> onNextSmsClick(view));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores cancelled results, other request codes and a missing result intent.
        if (resultCode != Activity.RESULT_OK || requestCode != 100 || data == null)
            return;

        Gender gender = Gender.fromCode(data.getStringExtra("gender"));
        String phone = data.getStringExtra("phone");
        String birthday = data.getStringExtra("birthday");

        // A birthday that is missing or not in yyyy-MM-dd form leaves age at 0, which fails the
        // under-19 check below.
        int age = 0;
        try {
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = dataFormat.parse(birthday);

            age = calculateAge(date);
        } catch (Exception e) {
            age = 0;
        }
        if (age < 19) {
            BasicDialog dialog = BasicDialogFactory.createAlert(this, "19세 미만의 청소년은 이용할 수 없습니다");
            dialog.show();
        } else {
            AppSession.getInstance().signupUser.phone = phone;
            AppSession.getInstance().signupUser.countryCode = "+82";
            AppSession.getInstance().signupUser.country = "KR";
            AppSession.getInstance().signupUser.access = AppSession.getInstance().accessKey;

            Intent intent = new Intent(getBaseContext(), PreferenceActivity.class);
            startActivity(intent);
        }

        // Runs for both outcomes, so this screen never stays on the back stack after a
        // verification result.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = SignupCertInfoBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        setBackTitleResource(R.string.sgnup_certInfo_activity);
    }
}
