// Stand-in: Firebase's Kotlin entry point; its services (analytics) are plain stand-ins.
package com.google.firebase.ktx

object Firebase
