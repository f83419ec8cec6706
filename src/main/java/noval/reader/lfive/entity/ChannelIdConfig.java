package noval.reader.lfive.entity;

import java.util.Arrays;

import noval.reader.lfive.App;
import noval.reader.lfive.R;

/** Numeric id of the build's channel, as the policy request sends it; 0 for any other channel. */
public class ChannelIdConfig {

    private static final String[] CHANNELS = {"huawei", "vivo", "xiaomi", "oppo"};

    public static int getValue() {
        return Arrays.asList(CHANNELS).indexOf(App.getContext().getString(R.string.channel)) + 1;
    }
}
