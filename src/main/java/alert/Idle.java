/*
 * Outcome meaning no retry action. One shared instance, IDLE, is reused.
 */
package alert;

import app.background.Outcome;

public final class Idle extends Outcome {
    public static final Idle IDLE = new Idle();
}
