// Stand-in for Firebase Cloud Messaging FirebaseMessaging: the topics this process (this "device") subscribes
// to, kept in memory. Data messages come in through LoopbackPushServer (started here), which stands in for
// the FCM send endpoint; a message for a subscribed topic is handed to the app's FirebaseMessagingService on a
// worker thread, as the real SDK does.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.internal.Stubs;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final Set<String> topics = ConcurrentHashMap.newKeySet();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
            LoopbackPushServer.start(FirebaseApp.getInstance().getApplicationContext());
        }
        BiConsumer<String, Map<String, String>> deliver = instance::deliver;
        System.getProperties().put(LoopbackPushServer.DELIVER, deliver);
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Names are not checked here, while Firebase rejects a topic name with characters outside
        // letters, digits and -_.~%.
        topics.add(topic);
        return Stubs.done(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Stubs.done(null);
    }

    /** A data message sent to a topic: delivered when this process subscribes to it. */
    void deliver(String topic, Map<String, String> data) {
        if (!topics.contains(topic)) return;
        Log.i("FirebaseMessaging", "message to /topics/" + topic);
        worker.execute(() -> {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
            for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
                try {
                    FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
                    service.deliver(context, new RemoteMessage(data));
                } catch (Exception e) {
                    Log.e("FirebaseMessaging", "delivery to " + info.serviceInfo.name + " failed", e);
                }
            }
        });
    }
}
