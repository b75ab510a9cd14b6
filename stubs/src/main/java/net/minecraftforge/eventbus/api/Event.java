// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.eventbus.api;

/** The base of every event posted on a bus. Only cancelable events can be canceled, as in Forge. */
public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    /** Whether this event type can be canceled; cancelable events override this. */
    public boolean isCancelable() { return false; }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        }
        canceled = cancel;
    }

    public boolean hasResult() { return false; }

    public Result getResult() { return result; }

    public void setResult(Result value) { result = value; }
}
