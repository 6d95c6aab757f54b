/*
 * Declares the app's HTTP interface to its backend as a Retrofit service. It covers account
 * signup, login and recovery, user profiles and lists, chat channels and messages, follows,
 * blocks, albums, payments and exchange, publisher posts and subscriptions, marketing products,
 * notices, FAQs and events. A Retrofit instance turns the interface into an implementation. Each
 * method then returns an unstarted Call whose body is decoded into AMResponse around the declared
 * payload type. Most methods take the session token as a per-call x-access-token header. The
 * startup, signup, certification-code, login, device-id and signup-upload requests are sent
 * without it.
 */
package kr.co.weltalio.amasia.network.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.weltalio.amasia.model.AlbumModel;
import kr.co.weltalio.amasia.model.BankExchangeModel;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.model.CertifiedUserModel;
import kr.co.weltalio.amasia.model.ChatListModel;
import kr.co.weltalio.amasia.model.CoufunProductModel;
import kr.co.weltalio.amasia.model.ELoadList;
import kr.co.weltalio.amasia.model.FanModel;
import kr.co.weltalio.amasia.model.FaqModel;
import kr.co.weltalio.amasia.model.FeedbackModel;
import kr.co.weltalio.amasia.model.FollowingModel;
import kr.co.weltalio.amasia.model.InumberList;
import kr.co.weltalio.amasia.model.MainEventModel;
import kr.co.weltalio.amasia.model.MainEventResultModel;
import kr.co.weltalio.amasia.model.MainInfoModel;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.NoticeModel;
import kr.co.weltalio.amasia.model.PaymentModel;
import kr.co.weltalio.amasia.model.PopupNoticeModel;
import kr.co.weltalio.amasia.model.PublishMessageModel;
import kr.co.weltalio.amasia.model.PublishModel;
import kr.co.weltalio.amasia.model.PublishPostModel;
import kr.co.weltalio.amasia.model.PurchasedAlbumModel;
import kr.co.weltalio.amasia.model.PushModel;
import kr.co.weltalio.amasia.model.RecommendCode;
import kr.co.weltalio.amasia.model.RecommendUserListModel;
import kr.co.weltalio.amasia.model.SearchModel;
import kr.co.weltalio.amasia.model.SignupUserModel;
import kr.co.weltalio.amasia.model.StartupModel;
import kr.co.weltalio.amasia.model.SubscribeModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.model.VerifyReceipt;
import kr.co.weltalio.amasia.network.AMResponse;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface API {
	@POST("uploader/upload/{type}")
	@Multipart
	Call<AMResponse<String>> upload(@Header("x-access-token") String accessToken, @Path("type") String type, @Part MultipartBody.Part uploadFile);

	/**
	 * Works the same way as upload, with the same unnamed MultipartBody.Part rule and String
	 * payload. It differs only in the uploader_for_signup path prefix and in sending no
	 * x-access-token header, so it can be called when no session token exists yet.
	 */
	@POST("uploader_for_signup/upload/{type}")
	@Multipart
	Call<AMResponse<String>> uploadForSignup(@Path("type") String type, @Part MultipartBody.Part uploadFile);

	// 앱 시작 정보 요청
	@POST("startup/{platform}")
	Call<AMResponse<StartupModel>> startupRequest(@Path("platform") String platform, @Body RequestBody body);

	// 가입 중복 체크
	@POST("account/auth/check/duplicate")
	Call<AMResponse<List<UserModel>>> accountCheckDuplicate(@Body SignupUserModel user);

	// 인증번호 발송 요청
	@POST("account/auth/certcode/issue")
	Call<AMResponse<String>> accountRequestCertcode(@Body SignupUserModel user);

	// 인증번호 확인 요청
	@POST("account/auth/certcode/verify")
	Call<AMResponse<SignupUserModel>> accountVerifyCertcode(@Body SignupUserModel user);

	// 회원 가입 요청
	@POST("account/auth/signup")
	Call<AMResponse<UserModel>> userSignup(@Body SignupUserModel user);

	// 추천인 입력 요청
	@POST("account/auth/check/recommender")
	Call<AMResponse<UserModel>> accountCheckRecommender(@Body RequestBody body);

	// 아이디 찾기 인증번호 요청
	@POST("account/auth/certcode/find/id")
	Call<AMResponse<String>> accountFindIdRequestCertcode(@Body RequestBody body);

	// 아이디 찾기 인증번호 확인 요청
	@POST("account/auth/certcode/verify/find/id")
	Call<AMResponse<ArrayList<HashMap<String, String>>>> accountFindIdVerifyCertcode(@Body RequestBody body);

	// 비번 찾기 인증번호 요청
	@POST("account/auth/certcode/find/pwd")
	Call<AMResponse<String>> accountFindPwdRequestCertcode(@Body RequestBody body);

	// 비번 찾기 인증번호 확인 요청
	@POST("account/auth/certcode/verify/find/pwd")
	Call<AMResponse<ArrayList<HashMap<String, String>>>> accountFindPwdVerifyCertcode(@Body RequestBody body);

	// 비번 변경 요청
	@PUT("account/auth/certcode/change/find/pwd")
	Call<AMResponse<String>> accountFindPwdChangePwd(@Body RequestBody body);

	// 로그인 요청
	@POST("account/auth/login")
	Call<AMResponse<UserModel>> userLogin(@Body RequestBody body);

	// 로그아웃 요청
	@FormUrlEncoded
	@POST("account/user/logout")
	Call<AMResponse<ResponseBody>> userLogout(@Header("x-access-token") String accessToken, @Field("userId") String userId);

	// 계정삭제 요청
	@POST("account/user/withdraw")
	Call<AMResponse<ResponseBody>> withdraw(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 이메일 설정 요청
	@POST("account/user/email")
	Call<AMResponse<String>> updateUserEmail(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 마지막 로그인 시간 설정 요청
	@PUT("account/user/update/loggedin/{userId}/{lang}")
	Call<AMResponse<ResponseBody>> updateLastLoggedInTime(@Header("x-access-token") String accessToken, @Path("userId") String userId,
														  @Path("lang") String lang);

	// 핸드폰번호 업데이트 요청
	@PUT("account/user/phone/{userId}")
	Call<AMResponse<ResponseBody>> updateFemalePhone(@Header("x-access-token") String accessToken, @Path("userId") String userId, @Body RequestBody body);

	// 별점 업데이트 요청
	@POST("account/user/star")
	Call<AMResponse<ResponseBody>> updateStarInfo(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// push 토큰 값 체크 후 변경 요청
	@POST("account/user/check/devicetoken")
	Call<AMResponse<JSONObject>> checkDeviceToken(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 유저 정보 요청
	@GET("account/user/info/{userId}")
	Call<AMResponse<UserModel>> userInfo(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 유저 정보 업데이트 요청
	@POST("account/user/update/{userId}")
	Call<AMResponse<UserModel>> updateUserInfo(@Header("x-access-token") String accessToken, @Path("userId") String userId,
											   @Body RequestBody body);

	// 회원 조회
	@POST("account/new_user_list/v2")
	Call<AMResponse<List<UserModel>>> getMemberList(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 안드로이드 기기 device id 조회 요청
	@POST("account/auth/check/deviceId")
	Call<AMResponse<UserModel>> accountCheckDeviceId(@Body RequestBody body);

	// 각국 검색 유저 리스트 요청
	@POST("account/user_list/global/{gender}/{method}")
	Call<AMResponse<RecommendUserListModel>> getGlobalUserList(@Header("x-access-token") String accessToken, @Path("gender") String gender,
															   @Path("method") String method, @Body RequestBody body);

	// 검색 유저 리스트 요청
	@POST("account/user_list/{gender}/{method}")
	Call<AMResponse<RecommendUserListModel>> getUserList(@Header("x-access-token") String accessToken, @Path("gender") String gender,
														 @Path("method") String method, @Body RequestBody body);

	// 채팅방 가이드메세지 생성
	@POST("channels/guide")
	Call<AMResponse<ResponseBody>> createGuideMessage(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 채팅방 리스트 요청
	@GET("channels/{id}/{gender}")
	Call<AMResponse<List<ChatListModel>>> roomList(@Header("x-access-token") String accessToken, @Path("id") String userId,
												   @Path("gender") String gender);

	// 채널 정보 요청
	@GET("channels/info/{channelId}/{gender}")
	Call<AMResponse<ChatListModel>> channelInfo(@Header("x-access-token") String accessToken, @Path("channelId") String channelId,
												@Path("gender") String gender);

	// 팬이 된 회원 리스트 요청
	@GET("followings/{userId}")
	Call<AMResponse<List<FollowingModel>>> followingList(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 팬 추가
	@POST("followings/{userId}/{followee}")
	Call<AMResponse<FollowingModel>> addFollowee(@Header("x-access-token") String accessToken, @Path("userId") String userId,
												 @Path("followee") String followee);

	// 팬 해제
	@DELETE("followings/{followingId}")
	Call<AMResponse<ResponseBody>> removeFollowee(@Header("x-access-token") String accessToken, @Path("followingId") long followingId);

	// 메세지 리스트 요청
	@GET("messages/{channelId}/{gender}/{offset}")
	Call<AMResponse<List<MessageModel>>> messageList(@Header("x-access-token") String accessToken, @Path("channelId") String channelId,
													 @Path("gender") String gender, @Path("offset") int offset);

	// 메세지 삭제
	@DELETE("messages/{messageId}/{gender}")
	Call<AMResponse<ResponseBody>> deleteMessage(@Header("x-access-token") String accessToken, @Path("messageId") String messageId,
												 @Path("gender") String gender);

	// 채널 생성
	@POST("channels")
	Call<AMResponse<Void>> checkChannel(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 채널 pin 업데이트
	@PUT("channels/{channelId}/pin/{pin}")
	Call<AMResponse<ResponseBody>> updateChatPin(@Header("x-access-token") String accessToken, @Path("channelId") String channelId, @Path("pin") int pin);

	// chatAllPin 상태 업데이트
	@PUT("channels/allpin/{userId}/{pin}")
	Call<AMResponse<List<ChatListModel>>> updateAllChatPin(@Header("x-access-token") String accessToken, @Path("userId") String userId, @Path("pin") int pin);

	// 메시지 읽음 업데이트
	@PUT("messages/{channelId}/read")
	Call<AMResponse<ResponseBody>> updateIsRead(@Header("x-access-token") String accessToken, @Path("channelId") String channelId);

	// 알림 읽음 상태 업데이트
	@PUT("notifications/{userId}")
	Call<AMResponse<RequestBody>> changeIsReadNoti(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 채널 업데이트 (마지막 메세지 값 업데이트)
	@PUT("channels/{channelId}/lastmessage/{messageId}/{gender}")
	Call<AMResponse<ResponseBody>> updateLastMessage(@Header("x-access-token") String accessToken, @Path("channelId") String channelId,
													 @Path("messageId") String messageId, @Path("gender") String gender);

	// 채널 방 이름 업데이트
	@PUT("channels/{channelId}/roomname/{name}/{gender}")
	Call<AMResponse<ResponseBody>> updateRoomName(@Header("x-access-token") String accessToken, @Path("channelId") String channelId,
												  @Path("name") String name, @Path("gender") String gender);

	// 메세지 업데이트 (만료 여부 업데이트)
	@PUT("messages/{messageId}/expired")
	Call<AMResponse<ResponseBody>> updateIsExpired(@Header("x-access-token") String accessToken, @Path("messageId") String messageId);

	// 채널 채팅창 배경색 업데이트
	@PUT("channels/{channelId}/color")
	Call<AMResponse<ResponseBody>> updateChatColor(@Header("x-access-token") String accessToken, @Path("channelId") String channelId,
												   @Body RequestBody body);

	// 결제 기록 가져오기
	@GET("payment/today/{userId}")
	Call<AMResponse<List<PaymentModel>>> getTodayPayments(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 결제 기록 가져오기
	@GET("payment/week/{userId}")
	Call<AMResponse<List<PaymentModel>>> getLastWeekPayments(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 결제 기록 가져오기 (Expense)
	@GET("payment/expense/{userId}")
	Call<AMResponse<List<PaymentModel>>> getLastWeekExpensePayments(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 은행 정보 얻기
	@GET("bank/{userId}")
	Call<AMResponse<BankExchangeModel>> getBankInfo(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 환전 요청
	@POST("exchange/")
	Call<AMResponse<ResponseBody>> addExchange(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 피드백 리스트
	@GET("feedback/{userId}")
	Call<AMResponse<List<FeedbackModel>>> feedbackList(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 피드백 신청
	@POST("feedback/")
	Call<AMResponse<ResponseBody>> addFeedback(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 신고 하기
	@POST("report/")
	Call<AMResponse<ResponseBody>> addReport(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 차단한 리스트 요청
	@GET("blocks/{userId}")
	Call<AMResponse<List<BlockModel>>> blockList(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 차단 추가
	@POST("blocks/{userId}/{blockedUserId}/{gender}")
	Call<AMResponse<BlockModel>> addBlock(@Header("x-access-token") String accessToken, @Path("userId") String userId,
										  @Path("blockedUserId") String blockedUserId, @Path("gender") String gender);

	// 차단 해제
	@DELETE("blocks/{blockId}/{userId}/{blockedUserId}/{gender}")
	Call<AMResponse<ResponseBody>> removeBlock(@Header("x-access-token") String accessToken, @Path("blockId") long blockId,
											   @Path("userId") String userId, @Path("blockedUserId") String blockedUserId,
											   @Path("gender") String gender);

	// 셀카 인증 이미지 추가
	@POST("selfie_certification")
	Call<AMResponse<ResponseBody>> addSelfieImage(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 셀카 인증 정보 얻기
	@GET("selfie_certification/{userId}")
	Call<AMResponse<CertifiedUserModel>> getSelfieCertifiedInfo(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 사용자 인증 추가
	@POST("certified_user")
	Call<AMResponse<ResponseBody>> addCertification(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 사용자 인증 정보 얻기
	@GET("certified_user/{userId}")
	Call<AMResponse<CertifiedUserModel>> getCertifiedInfo(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 앨범 리스트 요청
	@GET("albums/m/v2/{userId}/{sort}")
	Call<AMResponse<List<AlbumModel>>> femaleAlbumList(@Header("x-access-token") String accessToken, @Path("userId") String userId,
													   @Path("sort") String sortType);

	// 추천 앨범 리스트 요청
	@GET("albums/m/v2/recommendeds/list/{country}/{offset}")
	Call<AMResponse<List<AlbumModel>>> getRecommendedAlbums(@Header("x-access-token") String accessToken, @Path("country") String country,
															@Path("offset") int offset);

	// PicTok 앨범 가져오기
	@GET("/albums/m/pictok/recommendeds/{method}")
	Call<AMResponse<List<AlbumModel>>> getPictokAlbums(@Header("x-access-token") String accessToken, @Path("method") String method);

	// 팔로우 하는 유저에 대한 picTok
	@GET("/albums/m/pictok/recommendeds/following/{userId}/{offset}")
	Call<AMResponse<List<AlbumModel>>> getPictokLikeAlbums(@Header("x-access-token") String accessToken, @Path("userId") String userId, @Path("offset") int offset);

	// 프리미엄 유저에 대한 picTok
	@GET("/albums/m/pictok/recommendeds/premium/{offset}")
	Call<AMResponse<List<AlbumModel>>> getPictokPremiumAlbums(@Header("x-access-token") String accessToken, @Path("offset") int offset);

	// 구독 하는 유저에 대한 picTok
	@GET("/albums/m/pictok/recommendeds/publisher/{offset}")
	Call<AMResponse<List<AlbumModel>>> getPictokSubscribeAlbums(@Header("x-access-token") String accessToken, @Path("offset") int offset);

	// 회원 앨범 리스트 요청
	@GET("albums/f/v2/{userId}")
	Call<AMResponse<List<AlbumModel>>> myAlbumList(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// pictok 앨범 리스트 요청
	@GET("albums/f/pictok/v2/{userId}")
	Call<AMResponse<List<AlbumModel>>> myPicTokAlbumList(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// pre 앨범 리스트 요청
	@GET("albums/f/premium/v2/{userId}")
	Call<AMResponse<List<AlbumModel>>> myPreAlbumList(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 부적합 앨범 리스트 요청
	@GET("albums/f/inferior/v2/{userId}")
	Call<AMResponse<List<AlbumModel>>> myAInflbumList(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 남성 회원 구매한 앨범 리스트 요청
	@GET("albums/m/v2/my/{userId}")
	Call<AMResponse<List<PurchasedAlbumModel>>> purchasedAlbumList(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 남성 회원 앨범 구매하기
	@POST("albums/m/buy/{userId}/{femaleId}/{albumId}/{pin}")
	Call<AMResponse<PurchasedAlbumModel>> purchaseAlbum(@Header("x-access-token") String accessToken, @Path("userId") String userId,
														@Path("femaleId") String femaleId, @Path("albumId") long albumId, @Path("pin") int pin);

	// 남성 회원 구매한 앨범 전체 삭제 하기
	@DELETE("albums/m/my/{userId}")
	Call<AMResponse<ResponseBody>> purchaseAlbumsDeleteAll(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 회원 앨범 삭제 하기
	@DELETE("albums/f/{albumId}")
	Call<AMResponse<ResponseBody>> removeAlbum(@Header("x-access-token") String accessToken, @Path("albumId") long albumId);

	// 회원 앨범 추가 하기
	@POST("albums/f/{userId}")
	Call<AMResponse<ResponseBody>> addAlbum(@Header("x-access-token") String accessToken, @Path("userId") String userId, @Body RequestBody body);

	// 회원 프리미엄 앨범 추가 하기
	@POST("albums/f/pictok/premium/{userId}")
	Call<AMResponse<ResponseBody>> addPreAlbum(@Header("x-access-token") String accessToken, @Path("userId") String userId, @Body RequestBody body);

	// pushes 요청
	@GET("pushes/{userId}")
	Call<AMResponse<List<PushModel>>> getAdminPushes(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 결재 검증 요청
	@POST("payment_aos_verify")
	Call<AMResponse<VerifyReceipt>> verifyReceipt(@Header("x-access-token") String accessToken, @Body PaymentModel body);

	// 검색 결과 요청
	@POST("search")
	Call<AMResponse<List<UserModel>>> searchUsers(@Header("x-access-token") String accessToken, @Body SearchModel keyword);

	// 결재 기록 생성
	@POST("payment")
	Call<AMResponse<ResponseBody>> addPaymentRecord(@Header("x-access-token") String accessToken, @Body PaymentModel paymentModel);

	// 다중 채팅 가능 유저 리스트
	@POST("multimsg")
	Call<AMResponse<List<UserModel>>> multiMsgUsers(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 다중 메시지 pin 업데이트
	@POST("multimsg/pin")
	Call<AMResponse<UserModel>> multiMsgUpdatePin(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 메인 정보 가져오기
	@GET("main/{app}/{gender}")
	Call<AMResponse<MainInfoModel>> getMainInfos(@Header("x-access-token") String accessToken, @Path("app") String app,
												 @Path("gender") String gender);

	// 각 국가별 공지사항 가져오기
	@GET("notices/{gender}/{country}")
	Call<AMResponse<List<NoticeModel>>> getNotices(@Header("x-access-token") String accessToken, @Path("gender") String gender,
												   @Path("country") String country);

	// 각 국가별 팝업 공지사항 가져오기
	@GET("popups/{gender}/{country}")
	Call<AMResponse<List<PopupNoticeModel>>> getPopupNotices(@Header("x-access-token") String accessToken, @Path("gender") String gender,
															 @Path("country") String country);

	// 사용자 구독리스트 얻기
	@GET("publish/subscribe/{userId}")
	Call<AMResponse<List<SubscribeModel>>> subscribeList(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 퍼블리셔 전체 얻기
	@GET("publish/publishers/all")
	Call<AMResponse<List<PublishModel>>> getAllPublishers(@Header("x-access-token") String accessToken);

	// 구독하기
	@POST("publish/subscribe")
	Call<AMResponse<SubscribeModel>> subscribe(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 구독 취소하기
	@POST("publish/unsubscribe")
	Call<AMResponse<ResponseBody>> unsubscribe(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// publish 메세지 리스트 요청
	@GET("publish/messages/{userId}/{offset}")
	Call<AMResponse<List<PublishMessageModel>>> publishMessageList(@Header("x-access-token") String accessToken, @Path("userId") String userId,
																   @Path("offset") int offset);

	// publish 메시지 추가
	@POST("publish/messages")
	Call<AMResponse<ResponseBody>> addPublishMessage(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// publish 글 리스트 요청
	@GET("publish/posts/{userId}/{offset}")
	Call<AMResponse<List<PublishPostModel>>> publishPostList(@Header("x-access-token") String accessToken, @Path("userId") String userId,
															 @Path("offset") int offset);

	// publish 글 추가하기
	@POST("publish/post")
	Call<AMResponse<ResponseBody>> addPublishPost(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 구독자 얻기
	@GET("publish/fans/{userId}")
	Call<AMResponse<List<String>>> getMyFanIds(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 퍼블리셔 정보와 구독자 유정 정보 얻기
	@GET("publish/fans/list/{userId}/{offset}")
	Call<AMResponse<List<FanModel>>> getMyFans(@Header("x-access-token") String accessToken, @Path("userId") String userId,
											   @Path("offset") int offset);

	// 퍼블리셔 정보 얻기
	@GET("publish/{userId}")
	Call<AMResponse<PublishModel>> getPublisherInfo(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 내 퍼블리셔 정보 얻기
	@GET("publish/my/{userId}")
	Call<AMResponse<PublishModel>> getMyPublisherInfo(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 쿠펀 상품 리스트
	@GET("marketing/coufun/{sort}")
	Call<AMResponse<List<CoufunProductModel>>> coufunProducts(@Header("x-access-token") String accessToken, @Path("sort") String sort);

	// 이로드 상품 리스트
	@GET("marketing/eload/list/{sort}/{userId}")
	Call<AMResponse<ELoadList>> eloadProducts(@Header("x-access-token") String accessToken, @Path("sort") String sort, @Path("userId") String userId);

	// 인넘버 상품 리스트
	@GET("marketing/inumber/{sort}/{userId}")
	Call<AMResponse<InumberList>> inumberProducts(@Header("x-access-token") String accessToken, @Path("sort") String sort, @Path("userId") String userId);

	// 인넘버 (JP) 상품 리스트
	@GET("marketing/inumber_jp/{sort}/{userId}")
	Call<AMResponse<InumberList>> inumberJPProducts(@Header("x-access-token") String accessToken, @Path("sort") String sort,
													@Path("userId") String userId);

	// 인넘버 (TW) 상품 리스트
	@GET("marketing/inumber_tw/{sort}/{userId}")
	Call<AMResponse<InumberList>> inumberTWProducts(@Header("x-access-token") String accessToken, @Path("sort") String sort,
													@Path("userId") String userId);

	// 쿠펀 구매하기
	@POST("marketing/coufun/buy")
	Call<AMResponse<String>> buyCoufun(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 이로드 구매하기
	@POST("marketing/eload/buy")
	Call<AMResponse<String>> buyEload(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 인넘버 구매하기
	@POST("marketing/inumber/buy")
	Call<AMResponse<String>> buyInumber(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 인넘버 (JP) 구매하기
	@POST("marketing/inumber_jp/buy")
	Call<AMResponse<String>> buyInumberJP(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 인넘버 (TW) 구매하기
	@POST("marketing/inumber_tw/buy")
	Call<AMResponse<String>> buyInumberTW(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 채팅방 메세지 전체 삭제
	@DELETE("messages/all/{channelId}/{gender}")
	Call<AMResponse<ResponseBody>> deleteAllMessage(@Header("x-access-token") String accessToken, @Path("channelId") String channelId,
													@Path("gender") String gender);

	// FAQ 리스트 요청
	@GET("faqs/{gender}/{locale}")
	Call<AMResponse<List<FaqModel>>> getFaqs(@Header("x-access-token") String accessToken, @Path("gender") String gender,
											 @Path("locale") String locale);

	// 앨범 좋아요
	@POST("albums/m/like/{purchasedId}")
	Call<AMResponse<ResponseBody>> likeAlbum(@Header("x-access-token") String accessToken, @Path("purchasedId") long purchasedId);

	// 앨범 좋아요 취소
	@POST("albums/m/unlike/{purchasedId}")
	Call<AMResponse<ResponseBody>> unlikeAlbum(@Header("x-access-token") String accessToken, @Path("purchasedId") long purchasedId);

	// 메인 이벤트 리스트 요청
	@GET("main/events/{app}/{gender}")
	Call<AMResponse<List<MainEventModel>>> getMainEvents(@Header("x-access-token") String accessToken, @Path("app") String app, @Path("gender") String gender);

	// 메인 이벤트 > 이벤트 설문 결과 포스팅
	@POST("main/event/result")
	Call<AMResponse<MainEventResultModel>> addMainEventResult(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 이벤트 조회수 업데이트 [id : 이벤트 아이디]
	@PUT("main/event/viewCount/{eventId}")
	Call<AMResponse<ResponseBody>> updateEventViewCount(@Header("x-access-token") String accessToken, @Path("eventId") int id);

	// 각 이벤트에 대한 나의 결과 [id : 이벤트 아이디]
	@GET("main/event/result/{userId}/{eventId}")
	Call<AMResponse<MainEventResultModel>> getMainEventResult(@Header("x-access-token") String accessToken, @Path("userId") String userId, @Path("eventId") int id);

	// 선호 관계 결제 추가
	@POST("preference_relationship")
	Call<AMResponse<ResponseBody>> addPreferencePaid(@Header("x-access-token") String accessToken, @Body RequestBody body);

	// 선호 관계 결제 확인
	@GET("preference_relationship/{id}")
	Call<AMResponse<ResponseBody>> checkPreferencePaid(@Header("x-access-token") String accessToken, @Path("id") String id);

	// 추천 코드 얻기
	@GET("account/recommend_code/{userId}")
	Call<AMResponse<RecommendCode>> getRecommendCode(@Header("x-access-token") String accessToken, @Path("userId") String userId);

	// 추천 코드 추가
	@POST("account/recommend_code/")
	Call<AMResponse<ResponseBody>> addRecommendCode(@Header("x-access-token") String accessToken, @Body RequestBody body);
}
