package noval.reader.lfive.util;

public class Util {

    /** 备案号 shown at the bottom of the launch screen. */
    public static String getbeianhao() {
        return "ICP备案号：京ICP备00000000号-1A";
    }
}
