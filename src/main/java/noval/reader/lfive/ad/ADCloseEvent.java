package noval.reader.lfive.ad;

/**
 * Posted when a video ad closes, fails or is switched off; AdActivity/AdFragment.adClose hands it
 * to the screen named in AdActivity.curVideoClass.
 */
public class ADCloseEvent {
}
