/*
 * Checks that NetworkCallback routes Retrofit results: server answers reach onSuccess, while a 404
 * and an unreachable host reach onFailed. The await helper enqueues a call and spins the main
 * looper until one of the two methods has stored its argument. Every call goes to the local server
 * that ServerStandIn starts once for the class, except the last test's, which uses a freed port.
 */
package com.privoza.networklibs.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.AldaRen.ValentineVideoMaker.videoslideshow.ie.Service;
import com.AldaRen.ValentineVideoMaker.videoslideshow.model.ListVideoEffect;
import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.model.ListMoreApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import retrofit2.Call;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class NetworkCallbackTest {

    private static String sBaseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        sBaseUrl = ServerStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ServerStandIn.stop();
    }

    /** Runs the call and idles the main looper until the callback has answered: the data or the error. */
    private static <T> Object await(Call<T> call) throws InterruptedException {
        // A one-slot array that the callback writes and the polling loop below reads; it stays
        // null until an answer arrives.
        final Object[] result = new Object[1];
        call.enqueue(new NetworkCallback<T>() {
            @Override
            public void onSuccess(T response) {
                result[0] = response;
            }

            @Override
            public void onFailed(NetworkError error) {
                result[0] = error;
            }
        });
        // Up to 1000 passes of idling plus 10 ms sleep; the callbacks run on the main looper, and
        // if none arrives the method returns null, so the caller's cast or assertion fails.
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    @Test
    public void answersOfTheServerGoToOnSuccess() throws Exception {
        NetworkConfig.init(sBaseUrl, false);
        NetResponse<ListMoreApp> apps = (NetResponse<ListMoreApp>) await(
                RestClient.getInstance().getService().getListMoreApp("com.AldaRen.ValentineVideoMaker", "en"));
        // The test expects the server's list to hold 11 apps and an app version code of 10.
        assertEquals(11, apps.getData().getListMoreApp().size());
        assertEquals(10, apps.getData().getAppInfo().getVersionCode());

        // getCustomService returns a plain Object, so it is cast to the app's Service interface.
        Service service = (Service) RestClient.getInstance(Service.class).getCustomService();
        NetResponse<ListVideoEffect> effects = (NetResponse<ListVideoEffect>) await(service.getListVideoEffect());
        // The first effect's URL is expected to be built on the same base URL the test was given.
        assertEquals(sBaseUrl + "files/effect.mp4", effects.getData().getListVideoEffect().get(0).getVideoUrl());
    }

    @Test
    public void notFoundGoesToOnFailed() throws Exception {
        NetworkConfig.init(sBaseUrl, false);
        // A full URL under the base with the path api/none, which the test expects to be answered
        // with 404; the error message must contain that code.
        Object result = await(RestClient.getInstance().getService().getLocalISO(sBaseUrl + "api/none"));
        assertTrue(result instanceof NetworkError);
        assertTrue(((NetworkError) result).getMessage().contains("404"));
    }

    @Test
    public void unreachableServerGoesToOnFailed() throws Exception {
        int port;
        // Opening and closing a socket on port 0 yields a port that nothing listens on once the
        // socket closes, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        NetworkConfig.init("http://127.0.0.1:" + port + "/", false);
        Object result = await(RestClientTimeout.newInstance(3).getService().getMoreAppFullBanner("en"));
        assertTrue(result instanceof NetworkError);
    }
}
