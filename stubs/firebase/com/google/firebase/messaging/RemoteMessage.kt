// Stand-in for Google's push message (Firebase Cloud Messaging), which can't run here: a message
// with an optional notification part of title and body.
package com.google.firebase.messaging

class RemoteMessage(val notification: Notification? = null) {

    class Notification(val title: String?, val body: String?)
}
