package noval.reader.lfive.entity;

/**
 * Posted when a note has been saved, so the notes list reloads.
 */
public class NoteSaveEvent {
}
