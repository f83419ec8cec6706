// Plain stand-in for the ad SDK's express ad: a small grey "AD" view, or a dialog that reports shown, then closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Context context;
    private final float heightDp;
    private TextView view;
    private ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, float heightDp) {
        this.context = context;
        this.heightDp = heightDp;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = new TextView(context);
            view.setText("AD");
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.LTGRAY);
            int h = heightDp > 0 ? (int) (heightDp * context.getResources().getDisplayMetrics().density)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        }
        return view;
    }

    public void render() {
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(getExpressAdView(), 0, heightDp);
            }
        });
    }

    /**
     * Shows no dialog and ignores the activity, posting onAdShow and then onAdDismiss straight
     * away; the SDK's dialog stays up until the user closes it.
     */
    public void showInteractionExpressAd(Activity activity) {
        ExpressAdInteractionListener l = listener;
        if (l != null) {
            TTAdSdk.post(() -> l.onAdShow(getExpressAdView(), 0));
            TTAdSdk.post(l::onAdDismiss);
        }
    }
}
