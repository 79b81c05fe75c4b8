package com.zeus.sdk.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** What the ad tests share: an app set up as the example sets it up, and what it reported. */
final class AdTests {
    private AdTests() {
    }

    static Activity startActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginTools.setApplication(activity.getApplication());
        return activity;
    }

    /** A container shown as the activity's content, for the ads that take one. */
    static FrameLayout showContainer(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    /** The callback types that ChannelCallbackHelper has logged, in order. */
    static List<String> callbacks() {
        return ShadowLog.getLogsForTag(ChannelCallbackHelper.class.getName()).stream()
                .map(log -> log.msg.split(" ")[0])
                .collect(Collectors.toList());
    }

    static void runMainLooper(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
