/*
 * Picks a random drawable id from a fixed list of qd_ mipmap resources. getimagelist rebuilds the
 * list on every call, and getimage indexes it with a fresh Random.
 */
package noval.reader.lfive.util;

import java.util.ArrayList;
import java.util.Random;

import noval.reader.lfive.R;

public class ImageviewUtil {

    public static Integer getimage() {
        Random random = new Random();
        // nextInt(49) yields 0 to 48, which matches the 49 entries that getimagelist adds, so
        // every entry can be picked and none is out of range; adding or removing an entry means
        // changing this bound too.
        int n = random.nextInt(49);
        // Each call builds a new 49-element list just to read one element from it.
        return getimagelist().get(n);
    }

    public static ArrayList<Integer> getimagelist() {
        // The order of the adds decides each index: the first four groups of ten fill indices 0 to
        // 39, so qd_43 lands at 40 and qd_42 at 41.
        ArrayList<Integer> imagelist = new ArrayList<Integer>();

        imagelist.add(R.mipmap.qd_01);
        imagelist.add(R.mipmap.qd_02);
        imagelist.add(R.mipmap.qd_03);
        imagelist.add(R.mipmap.qd_04);
        imagelist.add(R.mipmap.qd_05);
        imagelist.add(R.mipmap.qd_06);
        imagelist.add(R.mipmap.qd_07);
        imagelist.add(R.mipmap.qd_08);
        imagelist.add(R.mipmap.qd_09);
        imagelist.add(R.mipmap.qd_10);

        imagelist.add(R.mipmap.qd_11);
        imagelist.add(R.mipmap.qd_12);
        imagelist.add(R.mipmap.qd_13);
        imagelist.add(R.mipmap.qd_14);
        imagelist.add(R.mipmap.qd_15);
        imagelist.add(R.mipmap.qd_16);
        imagelist.add(R.mipmap.qd_17);
        imagelist.add(R.mipmap.qd_18);
        imagelist.add(R.mipmap.qd_19);
        imagelist.add(R.mipmap.qd_21);

        imagelist.add(R.mipmap.qd_22);
        imagelist.add(R.mipmap.qd_23);
        imagelist.add(R.mipmap.qd_24);
        imagelist.add(R.mipmap.qd_25);
        imagelist.add(R.mipmap.qd_26);
        imagelist.add(R.mipmap.qd_27);
        imagelist.add(R.mipmap.qd_28);
        imagelist.add(R.mipmap.qd_29);
        imagelist.add(R.mipmap.qd_30);
        imagelist.add(R.mipmap.qd_31);

        imagelist.add(R.mipmap.qd_32);
        imagelist.add(R.mipmap.qd_33);
        imagelist.add(R.mipmap.qd_34);
        imagelist.add(R.mipmap.qd_35);
        imagelist.add(R.mipmap.qd_36);
        imagelist.add(R.mipmap.qd_37);
        imagelist.add(R.mipmap.qd_38);
        imagelist.add(R.mipmap.qd_39);
        imagelist.add(R.mipmap.qd_40);
        imagelist.add(R.mipmap.qd_41);

        imagelist.add(R.mipmap.qd_43);

        imagelist.add(R.mipmap.qd_42);
        imagelist.add(R.mipmap.qd_44);
        imagelist.add(R.mipmap.qd_45);
        imagelist.add(R.mipmap.qd_46);
        imagelist.add(R.mipmap.qd_47);
        imagelist.add(R.mipmap.qd_48);
        imagelist.add(R.mipmap.qd_49);
        imagelist.add(R.mipmap.qd_50);


        return imagelist;

    }
}
