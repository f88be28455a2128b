// Stand-in for Google's push messaging service base class (Firebase Cloud Messaging), which can't
// run here: a plain Service whose callbacks the host (or a run playing the push service) calls.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}
}
