/*
 * Delivers push messages to FireMsgService and reads back the notification it posts under id 1410,
 * whose content intent becomes MainActivity's launch intent. Building MainActivity with that
 * intent shows the pushed playlist in its container, or nothing extra when the message has no
 * numeric type. The token test calls FireIDService twice and reads every entry the database
 * instance recorded.
 */
package com.briviro.movietrailers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;

import com.briviro.movietrailers.activities.MainActivity;
import com.briviro.movietrailers.fragments.TrailersFragment;
import com.briviro.movietrailers.item.Device;
import com.briviro.movietrailers.service.FireIDService;
import com.briviro.movietrailers.service.FireMsgService;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 10 and 11: push messages and the token refresh. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest extends TestSupport {

    @Test
    public void pushMessageNotifiesAndItsTapShowsThePlaylist() throws Exception {
        // An earlier message's notification, still untapped, is replaced along with its tap
        Map<String, String> earlier = new HashMap<>();
        earlier.put("type", "2");
        earlier.put("id", "x6mt01");
        earlier.put("title", "Earlier");
        // Both messages post under id 1410, so the lookup below sees only the newer notification.
        notify(earlier);
        Map<String, String> data = new HashMap<>();
        data.put("type", "1");
        data.put("id", "PLtrl-action");
        data.put("title", "Action");
        Intent tap = notify(data);
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The message's "type" string "1" arrives in the tap intent as the int 1, which
        // MainActivity reads as trailers.
        assertEquals(1, tap.getIntExtra("type", 0));
        assertEquals("PLtrl-action", tap.getStringExtra("id"));
        assertEquals("Action", tap.getStringExtra("title"));

        // A fresh launch with no saved state, so MainActivity adds the pushed fragment.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        settle();
        TrailersFragment trailers = (TrailersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = (RecyclerView) trailers.getView().findViewById(R.id.recyclerview);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void pushMessageWithoutANumericTypeOpensJustTheMainScreen() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("type", "trailers");
        data.put("id", "PLtrl-action");
        Intent tap = notify(data);
        // An unparsable type becomes 0 and the id is blanked to "", so MainActivity's check
        // returns before adding anything.
        assertEquals(0, tap.getIntExtra("type", -1));
        assertEquals("", tap.getStringExtra("id"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        settle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void tokenRefreshPushesADeviceUnderAppInstalls() {
        FireIDService service = Robolectric.buildService(FireIDService.class).create().get();
        service.onTokenRefresh();
        // A second refresh adds a second entry rather than replacing the first, giving two devices
        // below.
        service.onTokenRefresh();
        List<Device> devices = new ArrayList<>();
        for (Map.Entry<String, Object> entry : FirebaseDatabase.getInstance().values.entrySet()) {
            // Every key written lies under "AppInstalls/list/"; nothing else is stored.
            assertTrue(entry.getKey().startsWith("AppInstalls/list/"));
            devices.add((Device) entry.getValue());
        }
        assertEquals(2, devices.size());
        Device device = devices.get(0);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.firebaseToken);
        assertEquals(Build.MODEL + " " + Build.DEVICE, device.model);
        // Plain string concatenation with no separator: SDK 28 with codename "REL" gives "28REL".
        assertEquals(Build.VERSION.SDK_INT + Build.VERSION.CODENAME, device.version);
    }

    /** Delivers a message with the given data and the body "New trailers"; the notification's tap. */
    private static Intent notify(Map<String, String> data) {
        FireMsgService service = Robolectric.buildService(FireMsgService.class).create().get();
        // The body "New trailers" becomes the notification text.
        service.onMessageReceived(new RemoteMessage(data, "New trailers"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Fetched by id 1410; a message posted under another id would make this null and fail.
        Notification notification = shadowOf(manager).getNotification(1410);
        assertEquals("Message", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New trailers", notification.extras.getString(Notification.EXTRA_TEXT));
        // The Intent wrapped in the notification's PendingIntent, that is, what a tap would
        // launch.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
