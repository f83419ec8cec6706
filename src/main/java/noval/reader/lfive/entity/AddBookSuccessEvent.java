/*
 * Event that reports whether adding a book succeeded; the flag is fixed at construction and read
 * through isSuccess.
 */
package noval.reader.lfive.entity;

public class AddBookSuccessEvent {
    private boolean success;

    public AddBookSuccessEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
