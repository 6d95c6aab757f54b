/*
 * Decides whether the current session user should see a profile-completion reward dialog or a
 * prompt to finish the profile, and records the claim with the server. Each check builds a fresh
 * RewardEventInfo from the startup reward-event JSON and reads the shared AppSession user. While
 * the event runs and no reward is recorded, the two should methods give opposite answers;
 * otherwise both return false.
 */
package kr.co.weltalio.amasia.util;

import android.content.Context;

import com.ncanvas.daytalk.R;

import app.session.AppSession;

import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class RewardManager {

  public RewardManager() {

  }

  /**
   * Picks the "male" or "female" object by the user's gender. If parsing fails before isDoing is
   * read, isDoing keeps its default false, so both checks return false.
   */
  class RewardEventInfo {
    boolean isDoing;

    public RewardEventInfo() {
      try {
        JSONObject jStartup = new JSONObject(AppSession.getInstance().startup.getRewardEvent());
        JSONObject jInfo = jStartup.getJSONObject(AppSession.getInstance().currentUser.getGender() == Gender.MALE ? "male" : "female");
        isDoing = jInfo.getBoolean("isDoing");
        jInfo.getInt("pin");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * Any failed check returns false at once. Both genders need an image URL other than their
   * gender's default, a non-empty status message and non-null background images. Only female users
   * must also have a voice greeting.
   */
  private boolean isProfileComplete() {
    UserModel currentUser = AppSession.getInstance().currentUser;
    if(AppSession.getInstance().currentUser.getGender() == Gender.FEMALE) {
      // 여자
      if(currentUser.getImageUrl().equals("https://images.example/profile-images/default_female.png")) {
        // 여성 기본프로필 사용 중
        return false;
      }
      if(currentUser.getStatusMessage() == null || currentUser.getStatusMessage().equals("") || currentUser.getStatusMessage().length() < 1) {
        // 하고 싶은 말 미입력
        return false;
      }
      if(currentUser.getBgImages() == null) {
        // 배경이미지 미선택
        return false;
      }
      if(currentUser.getVoiceGreetingMessage() == null) {
        // 음성인사 미등록
        return false;
      }
    } else {
      // 남자
      if(currentUser.getImageUrl().equals("https://images.example/profile-images/default_male.png")) {
        // 남성 기본프로필 사용 중
        return false;
      }
      if(currentUser.getStatusMessage() == null || currentUser.getStatusMessage().equals("") || currentUser.getStatusMessage().length() < 1) {
        // 하고 싶은 말 미입력
        return false;
      }
      if(currentUser.getBgImages() == null) {
        // 배경이미지 미선택
        return false;
      }
    }
    return true;
  }

  public BasicDialog createRewardDialog(Context context) {
    // Any gender other than FEMALE gets the male text.
    BasicDialog dialog = BasicDialogFactory.createAlert(context, context.getString(AppSession.getInstance().currentUser.getGender() == Gender.FEMALE ? R.string.reward_complete_female : R.string.reward_complete_male));
    return dialog;
  }
  /**
   * For example, with isDoing true, isReward false and a complete profile this returns true; the
   * same user with isReward true gets false.
   */
  public boolean shouldShowRewardDialog() {
    UserModel user = AppSession.getInstance().currentUser;
    RewardEventInfo rewardEventInfo = new RewardEventInfo();
    if(!rewardEventInfo.isDoing) {
      return false;
    }
    if(user.isReward()) {
      return false;
    }
    if(isProfileComplete()) {
      return true;
    }
    return false;
  }
  /**
   * With the event running and no reward recorded, this returns true exactly when
   * isProfileComplete is false.
   */
  public boolean shouldPromptProfile() {
    UserModel user = AppSession.getInstance().currentUser;
    RewardEventInfo rewardEventInfo = new RewardEventInfo();
    if(!rewardEventInfo.isDoing) {
      return false;
    }
    if(user.isReward()) {
      return false;
    }
    if(isProfileComplete()) {
      return false;
    }
    return true;
  }

  /**
   * The request is enqueued, so this returns before the server answers.
   */
  public void claimReward() {
    JsonRequestBody json = new JsonRequestBody();
    json.put("isReward", true);
    RetrofitClient.instance.getApi().updateUserInfo(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId(), json.toRequestBody()).enqueue(new ApiCallback<AMResponse<UserModel>>() {
      @Override
      public void onResponse(Response<AMResponse<UserModel>> response) {
        // Setting the in-memory flag makes both checks return false from now on.
        AppSession.getInstance().currentUser.setReward(true);
      }

      // Nothing changes locally, so the reward still counts as unclaimed.
      @Override
      public void onFailure(Throwable t) {

      }
    });
  }
}
