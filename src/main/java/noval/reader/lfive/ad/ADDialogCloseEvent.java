package noval.reader.lfive.ad;

/**
 * Posted when a dialog ad closes.
 */
public class ADDialogCloseEvent {
}
