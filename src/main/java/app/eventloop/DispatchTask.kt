package app.eventloop

/** A task that an event loop queues and runs. */
abstract class DispatchTask<out T> : Runnable
