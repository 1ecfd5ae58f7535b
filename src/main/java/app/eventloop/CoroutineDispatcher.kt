package app.eventloop

/** The event loop's dispatcher base: eventloop.CoroutineDispatcher under the app's package. */
abstract class CoroutineDispatcher : eventloop.CoroutineDispatcher()
