package kr.co.weltalio.amasia.network;

import android.os.Build;

import d.y.d.l;

import app.session.AppSession;

import g.a0;
import g.d0;
import g.g0;
import g.i0;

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

	public static String chatUrl = AppSession.getInstance().autoSignin ? "http://messaging.example:3001/" : "http://messaging2.example:3001/";
	public static String apiUrl = AppSession.getInstance().autoSignin ? "https://backend.example:3000/" : "https://backend2.example:3000/";
	public static String apiHost = AppSession.getInstance().autoSignin ? "backend.example" : "backend2.example";

	private RetrofitClient() {
	}

	private Object createService(String baseUrl, Class<?> className) {

		g.n0.a_2 loggingInterceptor = new g.n0.a_2();
		loggingInterceptor.d(g.n0.a_2.a_3.BASIC);

		d0.b_2 client = new d0.b_2();
		client.f(6, TimeUnit.SECONDS);
		client.e(3, TimeUnit.SECONDS);
		client.a(loggingInterceptor);
		client.a(chain -> addCommonHeaders(chain));

		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.client(client.b())
				.addConverterFactory(GsonConverterFactory.create())
				.build();

		Object service = retrofit.create(className);
		l.d(service, "retrofit.create(className)");
		return service;
	}

	private static i0 addCommonHeaders(a0.a_2 chain) throws IOException {

		int versionNum;

		try {
			versionNum = AppPreferences.getInstance().getInt2("APP_VERSION");
		} catch (Exception e) {
			versionNum = 93;
			e.printStackTrace();
		}

		g0.a_2 requestBuilder = chain.request().h();
		requestBuilder.a("app", AppSession.brandName);
		requestBuilder.a("platform", "android");
		requestBuilder.a("app_version", String.valueOf(versionNum));
		UserModel currentUser = AppSession.getInstance().currentUser;
		String str = "";
		requestBuilder.a("lang", currentUser == null || (str = currentUser.getCountry()) == null ? "" : str);
		currentUser = AppSession.getInstance().currentUser;
		if (currentUser == null || (str = currentUser.getGender().toString()) == null) {
			str = "";
		}
		requestBuilder.a("gender", str);

		return chain.e(requestBuilder.b());
	}

	public final String getCertificationUrl(String userId) {
		l.e(userId, "userId");
		return RetrofitClient.apiUrl + "certification/android/" + userId;
	}

	public final API getApi() {
		Object createService = createService(apiUrl, API.class);
		return (API) createService;
	}

	public final API getApiForActivity(AMActivity activity) {

		if (activity == null) {
			return getApi();
		}


		if (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed()) {
			activity.showProgressDialog();
		}

		Object createService = createService(apiUrl, API.class);
		return (API) createService;
	}

	public final API getApiForFragment(BaseFragment fragment) {
		l.e(fragment, "fragment");

		if (Build.VERSION.SDK_INT < 17 || !fragment.requireActivity().isDestroyed()) {
			AMActivity activity = (AMActivity) fragment.getActivity();
			d.y.d.l.c(activity);
			activity.showProgressDialog();
		}

		Object createService = createService(apiUrl, API.class);
		return (API) createService;
	}
}
