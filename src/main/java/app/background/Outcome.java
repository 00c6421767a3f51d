package app.background;

/**
 * The decision of one incoming-call surface retry: Idle, Dispatch or Reschedule.
 */
public abstract class Outcome {
}
