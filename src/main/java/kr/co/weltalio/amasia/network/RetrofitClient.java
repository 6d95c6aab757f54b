/*
 * Builds Retrofit API services for the backend, with host URLs chosen once from the session's
 * autoSignin flag. Every getter goes through createService, which makes a fresh OkHttp client with
 * short timeouts, basic logging and an interceptor that stamps each request with app, platform,
 * version, language and gender headers. The activity and fragment variants also open the host
 * screen's progress dialog before returning the service.
 */
package kr.co.weltalio.amasia.network;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import app.session.AppSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.api.API;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.BaseFragment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {

	public static final RetrofitClient instance = new RetrofitClient();

	/**
	 * These are evaluated once when the class loads, so later changes to autoSignin do not switch
	 * hosts; apiHost follows the same choice as apiUrl.
	 */
	public static String chatUrl = AppSession.getInstance().autoSignin ? "http://messaging.example:3001/" : "http://messaging2.example:3001/";
	public static String apiUrl = AppSession.getInstance().autoSignin ? "https://backend.example:3000/" : "https://backend2.example:3000/";
	public static String apiHost = AppSession.getInstance().autoSignin ? "backend.example" : "backend2.example";

	private RetrofitClient() {
	}

	/**
	 * A new client and Retrofit are built on every call, so no service instance is shared or
	 * cached.
	 */
	private Object createService(String baseUrl, Class<?> className) {

		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

		OkHttpClient.Builder client = new OkHttpClient.Builder();
		client.readTimeout(6, TimeUnit.SECONDS);
		client.connectTimeout(3, TimeUnit.SECONDS);
		client.addInterceptor(loggingInterceptor);
		client.addInterceptor(chain -> addCommonHeaders(chain));

		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.client(client.build())
				.addConverterFactory(GsonConverterFactory.create())
				.build();

		Object service = retrofit.create(className);
		Intrinsics.checkNotNullExpressionValue(service, "retrofit.create(className)");
		return service;
	}

	private static Response addCommonHeaders(Interceptor.Chain chain) throws IOException {

		int versionNum;

		try {
			// Any failure reading the stored version falls back to a fixed default, so the header
			// is always sent.
			versionNum = AppPreferences.getInstance().getInt2("APP_VERSION");
		} catch (Exception e) {
			versionNum = 93;
			e.printStackTrace();
		}

		Request.Builder requestBuilder = chain.request().newBuilder();
		requestBuilder.addHeader("app", AppSession.brandName);
		requestBuilder.addHeader("platform", "android");
		requestBuilder.addHeader("app_version", String.valueOf(versionNum));
		UserModel currentUser = AppSession.getInstance().currentUser;
		String str = "";
		// lang is empty when no user is signed in or the user has no country.
		requestBuilder.addHeader("lang", currentUser == null || (str = currentUser.getCountry()) == null ? "" : str);
		currentUser = AppSession.getInstance().currentUser;
		if (currentUser == null || (str = currentUser.getGender().toString()) == null) {
			str = "";
		}
		requestBuilder.addHeader("gender", str);

		return chain.proceed(requestBuilder.build());
	}

	public final String getCertificationUrl(String userId) {
		Intrinsics.checkNotNullParameter(userId, "userId");
		// For userId abc, this yields apiUrl followed by certification/android/abc.
		return RetrofitClient.apiUrl + "certification/android/" + userId;
	}

	public final API getApi() {
		Object createService = createService(apiUrl, API.class);
		return (API) createService;
	}

	public final API getApiForActivity(AMActivity activity) {

		// With no activity there is no screen to show progress on, so a plain service is returned.
		if (activity == null) {
			return getApi();
		}


		// isDestroyed exists only from API 17, so older devices skip the check; a destroyed
		// activity gets no dialog but still receives a service.
		if (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed()) {
			activity.showProgressDialog();
		}

		Object createService = createService(apiUrl, API.class);
		return (API) createService;
	}

	public final API getApiForFragment(BaseFragment fragment) {
		Intrinsics.checkNotNullParameter(fragment, "fragment");

		// requireActivity needs the fragment to be attached, and the cast below needs its activity
		// to be an AMActivity.
		if (Build.VERSION.SDK_INT < 17 || !fragment.requireActivity().isDestroyed()) {
			AMActivity activity = (AMActivity) fragment.getActivity();
			Intrinsics.checkNotNull(activity);
			activity.showProgressDialog();
		}

		Object createService = createService(apiUrl, API.class);
		return (API) createService;
	}
}
