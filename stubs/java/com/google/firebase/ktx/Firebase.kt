// Stand-in for Firebase's Kotlin entry point (com.google.firebase.ktx.Firebase; vendor cloud
// service, not available here): an empty receiver object for the ktx extension properties.
package com.google.firebase.ktx

object Firebase
