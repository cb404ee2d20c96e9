/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.u60;

/** A banner slot: keeps its load request, which is never answered, so it stays empty. */
public final class AdView extends FrameLayout {
  private u60 pendingRequest;

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void a(c request) {
    pendingRequest = request.a();
  }
}
