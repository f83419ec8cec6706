package noval.reader.lfive.entity;

import java.util.Map;

/**
 * Reply of api/queryConfigByKey. obj holds the ad app id and code ids by name, and the mode
 * settings (adMode, adDelay, zol, status, one entry per channel).
 */
public class AdConfigModel {

    private int code;
    private int closeAd;
    private int vacation;
    private Map<String, String> obj;

    public int getCode() {
        return code;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    public Map<String, String> getObj() {
        return obj;
    }
}
