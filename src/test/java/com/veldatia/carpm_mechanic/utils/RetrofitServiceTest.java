package com.veldatia.carpm_mechanic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldatia.carpm_mechanic.apiCalls.login.LoginService;
import com.veldatia.carpm_mechanic.apiCalls.login.PostLoginData;
import com.veldatia.carpm_mechanic.apiCalls.login.PostUser;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.SearchFaultResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.SearchFaultService;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.misc.BannerResponse;
import com.veldatia.carpm_mechanic.fcm.Fcm;
import com.veldatia.carpm_mechanic.fcm.PostFcm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The services reach the server named by the base address setting, with the request the code
 * built, and the answers land in the response classes: one call of each form (Single,
 * Completable, Call).
 */
public class RetrofitServiceTest {

    private MockWebServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new MockWebServer();
        mServer.start();
        // The base address is read from this system property; mServer.url("/") ends in a slash,
        // which Retrofit requires of a base URL.
        System.setProperty(RetrofitService.KEY_BASE_URL, mServer.url("/").toString());
        // System properties last for the whole JVM, so a second address left over from elsewhere
        // would send createService2 to another server.
        System.clearProperty(RetrofitService.KEY_BASE_URL + "2");
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so that later tests in the same JVM do not aim at a stopped server.
        System.clearProperty(RetrofitService.KEY_BASE_URL);
        mServer.shutdown();
    }

    @Test
    public void single_sendsAccountHeadersAndQuery_andParsesNestedAnswer() throws Exception {
        mServer.enqueue(new MockResponse().setBody("{\"banners\":[{\"category\":\"top_banners\","
                + "\"banner_url\":{\"im_url\":\"http://127.0.0.1/b.png\"},\"redirection_url\":\"r\"}]}"));

        // The fallback address is unset, so createService2 goes to the same server.
        BannerResponse response = RetrofitService.createService2(ApiService.class, "a@b.c", "tok")
                .getCarouselBanners("42").blockingGet();

        // takeRequest blocks until the server has received a request, and returns requests in
        // arrival order.
        RecordedRequest request = mServer.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/api/ad_banners/?product_id=42", request.getPath());
        assertEquals("a@b.c", request.getHeader(RetrofitService.HEADER_EMAIL));
        assertEquals("tok", request.getHeader(RetrofitService.HEADER_TOKEN));
        assertEquals("top_banners", response.getBanners().get(0).getCategory());
        assertEquals("http://127.0.0.1/b.png", response.getBanners().get(0).getBannerUrl().getImUrl());
    }

    @Test
    public void completable_postsJsonBody_andFailsOnServerError() throws Exception {
        // Answers are served in queue order: the first post gets 201 and the second gets 500.
        mServer.enqueue(new MockResponse().setResponseCode(201));
        mServer.enqueue(new MockResponse().setResponseCode(500));

        Fcm fcm = new Fcm();
        fcm.setToken("t1");
        fcm.setDevice(2);
        PostFcm postFcm = new PostFcm();
        postFcm.setFcm(fcm);
        ApiService service = RetrofitService.createService(ApiService.class, "a@b.c", "tok");

        // Completable.blockingGet returns null on completion and the error otherwise; any 2xx
        // code, here 201, completes.
        assertNull(service.postFcmToken(postFcm).blockingGet());
        RecordedRequest request = mServer.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/api/fcm_tokens/", request.getPath());
        // The body is parsed rather than compared as text, so field order and spacing do not
        // matter.
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("t1", body.getAsJsonObject("fcm").get("token").getAsString());
        assertEquals(2, body.getAsJsonObject("fcm").get("device").getAsInt());

        // A non-2xx answer reaches the Completable as Retrofit's HttpException.
        assertTrue(service.postFcmToken(postFcm).blockingGet() instanceof HttpException);
    }

    @Test
    public void call_executesAndParsesList() throws Exception {
        mServer.enqueue(new MockResponse().setBody("[{\"code\":\"P0301\",\"title\":\"Misfire\","
                + "\"url\":\"api/dtcs/details/0/P0301/\",\"generic\":true}]"));

        Response<List<SearchFaultResponse>> response = RetrofitService
                .createService(SearchFaultService.class, "a@b.c", "tok")
                .getSearchFaultDetails("P0301").execute();

        // The recorded path includes the query string, so this also checks the code parameter.
        assertEquals("/api/dtcs/search/?code=P0301", mServer.takeRequest().getPath());
        SearchFaultResponse match = response.body().get(0);
        assertEquals("P0301", match.getCode());
        assertTrue(match.getGeneric());
        // A field that is absent from the answer stays null.
        assertNull(match.getCarCompanyId());
    }

    @Test
    public void simpleService_sendsNoAccountHeaders() throws Exception {
        mServer.enqueue(new MockResponse().setBody("{\"user\":{\"name\":\"N\",\"email\":\"a@b.c\"},"
                + "\"authentication_token\":\"tok\",\"product_id\":7}"));

        PostUser user = new PostUser();
        user.setEmail("a@b.c");
        user.setPassword("pw");
        PostLoginData data = new PostLoginData();
        data.setPostUser(user);

        String token = RetrofitService.createSimpleService(LoginService.class).postLoginData(data)
                .blockingGet().getAuthenticationToken();

        RecordedRequest request = mServer.takeRequest();
        // getHeader gives null for a header that was never sent.
        assertNull(request.getHeader(RetrofitService.HEADER_EMAIL));
        assertNull(request.getHeader(RetrofitService.HEADER_TOKEN));
        assertEquals("pw", JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject()
                .getAsJsonObject("user").get("password").getAsString());
        assertEquals("tok", token);
    }
}
